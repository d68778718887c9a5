package com.galvimex.ytlib;

/**
 * Stream URL chosen for a video, or null with the reason the server gave.
 */
public class YTResponse {

    public final String url;

    public final String reason;

    public YTResponse(String url, String reason) {
        this.url = url;
        this.reason = reason;
    }
}
