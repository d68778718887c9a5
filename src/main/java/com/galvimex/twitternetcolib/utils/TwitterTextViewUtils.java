/*
 * Turns @names, #tags and web addresses inside a TextView into links, with one Linkify pass for
 * each pattern.
 */
package com.galvimex.twitternetcolib.utils;

import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterTextViewUtils {

    private static Pattern sMentionPattern = Pattern.compile("@([A-Za-z0-9_-]+)");
    private static String sMentionScheme = "http://www.twitter.com/";

    private static Pattern sHashtagPattern = Pattern.compile("#([A-Za-z0-9_-]+)");
    private static String sHashtagScheme = "http://www.twitter.com/search/";

    public static void highlightsLinks(TextView textView) {
        Linkify.addLinks(textView, sMentionPattern, sMentionScheme, null, filter);
        Linkify.addLinks(textView, sHashtagPattern, sHashtagScheme, null, filter);
        Linkify.addLinks(textView, Patterns.WEB_URL, null, null, filter);
    }

    private static Linkify.TransformFilter filter = new Linkify.TransformFilter() {
        @Override
        public final String transformUrl(final Matcher match, String url) {
            return match.group();
        }
    };
}
