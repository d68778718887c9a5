package com.galvimex.ytlib;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * One stream of "url_encoded_fmt_stream_map": "&"-separated key=value pairs with URL-encoded
 * values, among them url and, for signed streams, sig (sent back as the signature parameter).
 */
public class VideoStream {

    private String mUrl;

    public VideoStream(String urlEncodedStreamEntry) {
        String sig = null;
        for (String pair : urlEncodedStreamEntry.split("&")) {
            final int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            final String key = pair.substring(0, eq);
            final String value = decode(pair.substring(eq + 1));
            if ("url".equals(key)) {
                mUrl = value;
            } else if ("sig".equals(key)) {
                sig = value;
            }
        }
        if (mUrl != null && sig != null) {
            mUrl += "&signature=" + sig;
        }
    }

    public String getUrl() {
        return mUrl;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
