/*
 * Checks three things: that YTUtil.getYTUri pulls the video id from each accepted link form and
 * gives null for the others, that a Format built from its number alone finds the parsed format
 * with that number, and that VideoStream percent-decodes its stream URL and adds the signature.
 */
package com.galvimex.ytlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YTUtilTest {

    @Test
    public void videoIdOfEachUrlForm() {
        assertEquals("abc123", YTUtil.getYTUri(Uri.parse("ytv://abc123")));
        assertEquals("abc123", YTUtil.getYTUri(Uri.parse("https://www.youtube.com/watch?v=abc123&t=5")));
        assertEquals("abc123", YTUtil.getYTUri(Uri.parse("http://youtu.be/abc123")));
        assertEquals("abc123", YTUtil.getYTUri(Uri.parse("https://www.youtube.com/embed/abc123")));
        // A channel path carries no id, and the short-link host is refused under a scheme other
        // than http or https.
        assertNull(YTUtil.getYTUri(Uri.parse("https://www.youtube.com/user/lfp")));
        assertNull(YTUtil.getYTUri(Uri.parse("ftp://youtu.be/abc123")));
    }

    @Test
    public void formatsAndStreamsOfVideoInfo() {
        final List<Format> formats = Arrays.asList(new Format("22/1280x720/9/0/115"), new Format("18/640x360/9/0/115"));
        // Only the leading number has to match: the entry parsed from "18/640x360/9/0/115", at
        // index 1, equals Format(18).
        assertEquals(1, formats.indexOf(new Format(18)));
        assertEquals(-1, formats.indexOf(new Format(37)));

        assertEquals("https://r1.example/videoplayback?id=1&itag=22",
                new VideoStream("itag=22&url=https%3A%2F%2Fr1.example%2Fvideoplayback%3Fid%3D1%26itag%3D22&type=video%2Fmp4").getUrl());
        // A sig value ends up as the signature parameter of the decoded URL.
        assertEquals("https://r1.example/v?id=2&signature=AB.CD",
                new VideoStream("sig=AB.CD&url=https%3A%2F%2Fr1.example%2Fv%3Fid%3D2").getUrl());
    }
}
