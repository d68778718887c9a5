/*
 * Turns YouTube links into video ids, fetches a video's info record over HTTP to pick a playable
 * stream URL, and starts the YouTube standalone player. It also offers helpers that read JSON
 * values without throwing and read HTTP response bodies. For playback, getYTUri pulls the id out
 * of a ytv, http or https URI and passes it to YouTubeStandalonePlayer.createVideoIntent. The two
 * calculate methods share one pipeline: download the info record, split it into a key/value map,
 * build parallel lists of Format and VideoStream entries, then step the requested format down
 * through getSupportedFallbackId until the list holds it. Every member is static, and no state is
 * kept between calls.
 */
package com.galvimex.ytlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class YTUtil {

    /**
     * manageString compares against this text ignoring case, so a JSON value of "null" or "NULL"
     * comes back as a Java null.
     */
    public final static String NULL_STRING = "null";

    /**
     * "ytv:/
     */
    public static final String SCHEME_YOUTUBE_VIDEO = "ytv";
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";

    /**
     * First path segment that marks an embed link, as in /embed/ID.
     */
    private static final String EMBED = "embed";

    /**
     * Query parameter that holds the id in watch links, as in watch?v=ID.
     */
    private static final String YOUTUBE_URL_PARAM_V = "v";
    private static final String YOUTU_BE = "youtu.be";

    /**
     * Parses the string, extracts the id with getYTUri and starts the player at time 0 with
     * autoplay on and lightbox mode off. Throws ActivityNotFoundException when no activity can
     * handle the intent.
     */
    public static void startStandalonePlayerIntent(final Activity activity, final String developerKey, String youtubeUri) throws ActivityNotFoundException {
        activity.startActivity(YouTubeStandalonePlayer.createVideoIntent(activity, developerKey, getYTUri(Uri.parse(youtubeUri)), 0, true, false));
    }

    public static void startStandalonePlayerFromVideoIDIntent(final Activity activity, String developerKey, String videoId) throws ActivityNotFoundException {
        activity.startActivity(YouTubeStandalonePlayer.createVideoIntent(activity, developerKey, videoId, 0, true, false));
    }

    public static String getYTUri(final Uri uri) {
        if (uri == null) {
            return null;
        } else {
            String videoId;
            final String scheme = uri.getScheme();
            String schemeSpecificPart = uri.getEncodedSchemeSpecificPart();
            if (schemeSpecificPart == null) {
                return null;
            }
            // The stripped value is used only by the ytv branch. A bare "//" has nothing after it,
            // so it yields null.
            if (schemeSpecificPart.startsWith("//")) {
                if (schemeSpecificPart.length() > 2) {
                    schemeSpecificPart = schemeSpecificPart.substring(2);
                } else {
                    return null;
                }
            }
            if (scheme != null && scheme.equalsIgnoreCase(SCHEME_YOUTUBE_VIDEO)) {
                videoId = schemeSpecificPart;
            } else if (scheme != null && (scheme.equalsIgnoreCase(SCHEME_HTTP) || scheme.equalsIgnoreCase(SCHEME_HTTPS))) {
                // The v query parameter wins. The host and path are checked only when it is absent
                // or empty.
                videoId = uri.getQueryParameter(YOUTUBE_URL_PARAM_V);
                if (TextUtils.isEmpty(videoId)) {
                    if (uri.getHost().equals(YOUTU_BE)) {
                        videoId = uri.getPathSegments().get(0);
                    } else {
                        final List<String> pathSegments = uri.getPathSegments();
                        if (pathSegments != null && pathSegments.size() >= 2 && pathSegments.get(0).equals(EMBED)) {
                            videoId = pathSegments.get(1);
                        }
                    }
                }
            } else {
                videoId = null;
            }
            if (videoId == null) return null;
            return videoId;
        }
    }

    /**
     * Same pipeline as calculateYouTubeUrl, with two differences: when the preferred format is
     * missing it falls back to the first stream, and when no URL results it returns the server's
     * "reason" value with it. Blocks on network I/O, so it must not run on the main thread. Throws
     * NumberFormatException if preferedFormat is not an integer.
     */
    public static YTResponse calculateYouTubeUrlWithReason(String preferedFormat, boolean is_fallback, String ytid) throws IOException, ClientProtocolException, UnsupportedEncodingException {
        String youtubeVideoInfoUrl = "https://www.youtube.com/get_video_info?&video_id=" + ytid;
        youtubeVideoInfoUrl = youtubeVideoInfoUrl.replaceFirst("^https?://[^/]+", System.getProperty("andlfp.stub.url", "$0"));
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(youtubeVideoInfoUrl);
        HttpResponse httpResponse = httpClient.execute(httpGet);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        HttpEntity httpEntity = httpResponse.getEntity();
        httpEntity.writeTo(baos);
        // The body is read whole into memory and decoded as UTF-8 before parsing.
        String youtubeInfoString = new String(baos.toString("UTF-8"));
        // Split the youtube info string into a hashmap for convinience
        String[] stringArray = youtubeInfoString.split("&");
        HashMap<String, String> parts = new HashMap<String, String>();
        for (int i = 0; i < stringArray.length; i++) {
            // Only the first two pieces of a pair are kept. A pair with no "=" or an empty value
            // ("a=") splits to one piece and is skipped, and a later duplicate key overwrites an
            // earlier one.
            String[] subStringArray = stringArray[i].split("=");
            if ((subStringArray != null) && (subStringArray.length >= 2)) {
                parts.put(subStringArray[0], URLDecoder.decode(subStringArray[1], "UTF-8"));
            }
        }
        String selectedVideoUrl = null;
        // Check for format list (fmt_list). If not available, video is not playable
        if (parts.containsKey("fmt_list")) {
            // Decoded a second time here, on top of the decode done while building the map.
            String fmtSupportedEncodedString = URLDecoder.decode((String) parts.get("fmt_list"), "UTF-8");

            List<Format> supportedFormatList = new ArrayList<Format>();

            if (fmtSupportedEncodedString != null) {
                String[] fmtSupportedStringArray = fmtSupportedEncodedString.split(",");
                for (String fmtString : fmtSupportedStringArray) {
                    // The Format list must stay in the same order as the stream list, because an
                    // index found in one is used to read the other.
                    supportedFormatList.add(new Format(fmtString));
                }
            }
            // Check for video url format list (url_encoded_fmt_stream_map). If not available, video is not playable.
            if (parts.containsKey("url_encoded_fmt_stream_map")) {
                String fmtEncodedVideoUrlString = (String) parts.get("url_encoded_fmt_stream_map");
                if (fmtEncodedVideoUrlString != null) {
                    String[] fmtEncodedVideoStringArray = fmtEncodedVideoUrlString.split(",");
                    List<VideoStream> videoStreamList = new ArrayList<VideoStream>();
                    for (String videoUrlString : fmtEncodedVideoStringArray) {
                        VideoStream videoStream = new VideoStream(videoUrlString);
                        videoStreamList.add(videoStream);
                    }

                    int preferredVideoFormat = Integer.parseInt(preferedFormat);
                    Format preferredFormat = new Format(preferredVideoFormat);
                    // Step down through the supported formats until one is available
                    while (!supportedFormatList.contains(preferredFormat) && is_fallback) {
                        int formatId = preferredFormat.getId();
                        int fallbackFormatId = getSupportedFallbackId(formatId);
                        if (formatId == fallbackFormatId)
                            break;
                        preferredFormat = new Format(fallbackFormatId);
                    }
                    int formatIndex = supportedFormatList.indexOf(preferredFormat);
                    if (formatIndex >= 0) {
                        // We have our preffered format
                        selectedVideoUrl = videoStreamList.get(formatIndex).getUrl();
                    } else if (supportedFormatList.size() > 0) {
                        // The first stream is the fallback when neither the requested format nor
                        // any step-down match is listed.
                        selectedVideoUrl = videoStreamList.get(0).getUrl();
                    }
                }
            }
        }
        String reason = null;
        // The reason is kept only when no URL was selected, so a successful lookup returns a null
        // reason.
        if (TextUtils.isEmpty(selectedVideoUrl) && parts.containsKey("reason")) {
            reason = parts.get("reason");
        }
        return new YTResponse(selectedVideoUrl, reason);
    }

    /**
     * Same download, parse and fallback steps as calculateYouTubeUrlWithReason, but it returns
     * only a URL. It returns null when fmt_list or url_encoded_fmt_stream_map is missing or when
     * no format in the fallback chain is listed, and it never falls back to the first stream.
     */
    public static String calculateYouTubeUrl(String preferedFormat, boolean is_fallback, String ytid) throws IOException, ClientProtocolException, UnsupportedEncodingException {
        String youtubeVideoInfoUrl = "https://www.youtube.com/get_video_info?&video_id=" + ytid;
        youtubeVideoInfoUrl = youtubeVideoInfoUrl.replaceFirst("^https?://[^/]+", System.getProperty("andlfp.stub.url", "$0"));
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(youtubeVideoInfoUrl);
        HttpResponse httpResponse = httpClient.execute(httpGet);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        HttpEntity httpEntity = httpResponse.getEntity();
        httpEntity.writeTo(baos);
        String youtubeInfoString = new String(baos.toString("UTF-8"));
        // Split the youtube info string into a hashmap for convinience
        String[] stringArray = youtubeInfoString.split("&");
        HashMap<String, String> parts = new HashMap<String, String>();
        for (int i = 0; i < stringArray.length; i++) {
            String[] subStringArray = stringArray[i].split("=");
            if ((subStringArray != null) && (subStringArray.length >= 2)) {
                parts.put(subStringArray[0], URLDecoder.decode(subStringArray[1], "UTF-8"));
            }
        }
        // Check for format list (fmt_list). If not available, video is not playable
        if (parts.containsKey("fmt_list")) {
            String fmtSupportedEncodedString = URLDecoder.decode((String) parts.get("fmt_list"), "UTF-8");

            List<Format> supportedFormatList = new ArrayList<Format>();

            if (fmtSupportedEncodedString != null) {
                String[] fmtSupportedStringArray = fmtSupportedEncodedString.split(",");
                for (String fmtString : fmtSupportedStringArray) {
                    supportedFormatList.add(new Format(fmtString));
                }
            }
            if (parts.containsKey("url_encoded_fmt_stream_map")) {
                String fmtEncodedVideoUrlString = (String) parts.get("url_encoded_fmt_stream_map");

                if (fmtEncodedVideoUrlString != null) {
                    String[] fmtEncodedVideoStringArray = fmtEncodedVideoUrlString.split(",");
                    List<VideoStream> videoStreamList = new ArrayList<VideoStream>();
                    for (String videoUrlString : fmtEncodedVideoStringArray) {
                        VideoStream videoStream = new VideoStream(videoUrlString);
                        videoStreamList.add(videoStream);
                    }

                    int preferredVideoFormat = Integer.parseInt(preferedFormat);
                    Format preferredFormat = new Format(preferredVideoFormat);
                    // Step down through the supported formats until one is available
                    while (!supportedFormatList.contains(preferredFormat) && is_fallback) {
                        int formatId = preferredFormat.getId();
                        int fallbackFormatId = getSupportedFallbackId(formatId);
                        if (formatId == fallbackFormatId)
                            break;
                        preferredFormat = new Format(fallbackFormatId);
                    }
                    int formatIndex = supportedFormatList.indexOf(preferredFormat);
                    if (formatIndex >= 0) {
                        // We have our preffered format
                        return videoStreamList.get(formatIndex).getUrl();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the next lower entry of the fixed list for an id in that list, otherwise the input
     * itself. Examples: 37 gives 22, 22 gives 18, and 13 gives 13, the lowest entry. An id not in
     * the list, such as 99, also comes back unchanged, which is what ends the caller's loop.
     */
    public static int getSupportedFallbackId(int videoFormatId) {
        // supported video formats
        final int[] supportedFormatIds = {
                13, 17, 18, 22, 37
        };
        int fallbackFormatId = videoFormatId;
        for (int k = supportedFormatIds.length - 1; k >= 0; k--) {
            if (videoFormatId == supportedFormatIds[k]) {
                if (k > 0) {
                    fallbackFormatId = supportedFormatIds[k - 1];
                    return fallbackFormatId;
                }
            }
        }
        return fallbackFormatId;
    }

    /**
     * Get the item at the incoming keys path and manage it as a String.
     */

    public static String manageString(JSONObject jObj, String... keys) {
        try {
            JSONObject current = jObj;
            int i = 0;
            for (String key : keys) {
                if (i == keys.length - 1) {
                    return manageString(current, key);
                } else {
                    current = current.getJSONObject(key);
                }
                i++;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Get the item at the incoming key and manage it as a String.
     */
    public static String manageString(JSONObject jObj, String key) {
        try {
            // getString throws when the key is absent, and the catch turns that into null.
            String result = jObj.getString(key);
            if (result.equalsIgnoreCase(NULL_STRING)) {
                return null;
            }
            return result;
        } catch (Exception e) {
            Log.e("", "");
        }
        return null;
    }

    /**
     * Get the item at the incoming key and manage it as an Integer.
     * if there is no result, we return default "-1"
     */
    public static int manageInt(JSONObject jObj, String key) {
        return manageInt(jObj, key, -1);
    }

    /**
     * Get the item at the incoming key and manage it as an Integer,
     * , if there is no result, we return default "-1"
     */
    public static int manageInt(JSONObject jObj, String... keys) {
        return manageInt(jObj, -1, keys);
    }

    /**
     * Get the item at the incoming key and manage it as an Integer,
     * , if there is no result, we return incoming default
     */
    public static int manageInt(JSONObject jObj, String key, int defaultvalue) {
        try {
            return jObj.getInt(key);
        } catch (Exception e) {
            return defaultvalue;
        }
    }

    /**
     * Get the item at the incoming keys path and manage it as an Integer,
     * if there is no result, we return incoming default
     */
    public static int manageInt(JSONObject jObj, int defaultValue, String... keys) {
        try {
            JSONObject current = jObj;
            int i = 0;
            for (String key : keys) {
                if (i == keys.length - 1) {
                    return manageInt(current, key, defaultValue);
                } else {
                    current = current.getJSONObject(key);
                }
                i++;
            }
        } catch (Exception e) {
            return defaultValue;
        }

        return defaultValue;
    }

    /**
     * Filled in order with the Android release, the application label and the versionName.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android %s; %s/%s)";

    /**
     * Get user agent built from the Android release, application label and version
     */
    public static String getUserAgent(Context c) {
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);
            String version = pi.versionName;
            CharSequence applicationName = pm.getApplicationLabel(pi.applicationInfo);

            return String.format(USER_AGENT, Build.VERSION.RELEASE, applicationName, version);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get server response result as a string object
     */
    public static String getObjectFromHttpResponse(HttpResponse response, Context context) {
        return getObjectFromHttpResponse(response, context, false);
    }

    /**
     * Get server response result as a string object
     */
    public static String getObjectFromHttpResponse(HttpResponse response, Context context, boolean clean_debug) {
        String res = null;

        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            try {
                res = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                if (clean_debug) {
                    res = cleanDebug(res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                res = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                if (clean_debug) {
                    res = cleanDebug(res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(context.getClass().getName(), "Bad response code: " + response.getStatusLine().getStatusCode());
        }

        return res;
    }

    private static String cleanDebug(String result) {
        // strip debug output around the payload
        int curlBracket = result.indexOf("{");
        if (curlBracket > 0) {
            int rectBracket = result.indexOf("[");
            if (rectBracket > 0) {
                result = result.substring(Math.min(curlBracket, rectBracket));
            } else if (rectBracket == -1) {
                result = result.substring(curlBracket);
            }
        }
        int i = result.lastIndexOf("<!-- Cached Render Time");
        if (i >= 0) {
            result = result.substring(0, i);
        }
        int tbl = result.indexOf("/*<table");
        if (tbl >= 0) {
            result = result.substring(0, tbl);
        }
        return result;
    }
}
