/*
 * Shared helpers for the Twitter client. They read and write the OAuth token and cached profile
 * fields in default shared preferences, and build the callback scheme and URL that
 * TwitterConnexionActivity matches against. They also send GET and POST requests signed by a
 * signpost consumer through CommunicationHelper's shared client, and turn a response into its body
 * text. The request helpers and the sign-in activity rewrite hosts by the same rule, driven by an
 * optional system property. The request helpers return null instead of throwing, and the body
 * reader logs non-200 codes but still returns the body.
 */
package com.galvimex.twitternetcolib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class TwitterUtils {

    /**
     * Format arguments, in order: OS release, application label, version name.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android %s; %s/%s)";

    private static final String UTF_8 = "UTF-8";
    /**
     * Separator placed between the callback scheme and host.
     */
    private static final String STRING = "://";
    private static final String TWITTER_NAME_NETCO = "TwitterNameNetco";
    private static final String TWITTER_USERNAME_NETCO = "TwitterUsernameNetco";
    private static final String TWITTER_PROFILE_IMAGE_NETCO = "TwitterProfileImageNetco";

    /**
     * Checks if the user has already been authenticated on Twitter or not.
     *
     * @param prefs : the shared preferences
     * @return is authenticated or not
     */
    public static boolean isAuthenticated(SharedPreferences prefs) {
        // Authentication here means only that a non-empty token is stored; the secret is not
        // checked and the token is not validated against the server.
        final String token = prefs.getString(OAuth.OAUTH_TOKEN, "");
        final boolean isAuthenticated = !TextUtils.isEmpty(token);
        return isAuthenticated;
    }

    public static ProgressDialog showLoadingDialog(Context context) {
        return ProgressDialog.show(context, "", context.getString(R.string.progress_loading), true);
    }

    public static boolean isAuthenticated(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isAuth = isAuthenticated(prefs);
        return isAuth;
    }

    public static void saveScreenName(Context context, String twitterScreenName) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(TWITTER_USERNAME_NETCO, twitterScreenName).commit();
    }

    /**
     * The profile getters return null until the matching save method has run.
     */
    public static String getScreenName(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(TWITTER_USERNAME_NETCO, null);
    }

    public static void saveName(Context context, String twitterName) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(TWITTER_NAME_NETCO, twitterName).commit();
    }

    public static String getName(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(TWITTER_NAME_NETCO, null);
    }

    public static void saveProfileImage(Context context, String profileImage) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(TWITTER_PROFILE_IMAGE_NETCO, profileImage).commit();
    }

    public static String getProfileImage(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(TWITTER_PROFILE_IMAGE_NETCO, null);
    }

    public static String getOauthCallbackScheme(Context context) {
        // Concatenates the two resource strings with no separator; for example, "x" and "y" give
        // "xy". The activity compares intent URI schemes against this value.
        return context.getString(R.string.oauth_callback_scheme) + context.getString(R.string.app_id);
    }

    public static String getOauthCallbackUrl(Context context) {
        final String callbackScheme = getOauthCallbackScheme(context);
        String callbackUrl = callbackScheme + STRING + context.getString(R.string.oauth_callback_host);
        return callbackUrl;
    }

    public static HttpResponse getUrlContentAndSign(OAuthConsumer consumer, String url) {

        // Without the property, "$0" reinserts the matched scheme and host unchanged; a set value
        // replaces them and keeps the path and query.
        url = url.replaceFirst("^https?://[^/]+", System.getProperty("andlfp.stub.url", "$0"));
        // All requests share this one client, so they share its connection pool and user agent.
        final HttpClient httpClient = CommunicationHelper.getHttpClient();
        final HttpGet get = new HttpGet(url);
        HttpResponse response = null;
        try {
            // Signed after the URL is final, because the OAuth signature covers the request URL
            // and its query.
            consumer.sign(get);
            response = httpClient.execute(get);
        } catch (Exception e) {
            // Any failure while signing or executing is logged and yields null, so callers must
            // check the result.
            Log.e(TwitterUtils.class.getName(), "GET request failed", e);
        }
        return response;
    }

    public static HttpResponse postUrlContentAndSign(OAuthConsumer consumer, String url, List<NameValuePair> pairs) {
        url = url.replaceFirst("^https?://[^/]+", System.getProperty("andlfp.stub.url", "$0"));
        final HttpClient httpClient = CommunicationHelper.getHttpClient();
        final HttpPost post = new HttpPost(url);
        HttpResponse response = null;
        try {
            // The body is attached before signing, because OAuth 1.0 signs form-encoded body
            // parameters; parameters added afterwards would not match the signature.
            if (pairs != null) {
                post.setEntity(new UrlEncodedFormEntity(pairs, UTF_8));
            }
            consumer.sign(post);
            response = httpClient.execute(post);
        } catch (Exception e) {
            Log.e(TwitterUtils.class.getName(), "POST request failed", e);
        }
        return response;
    }

    public static String getUserAgent(Context context) {
        // Stays null when the package lookup or formatting throws.
        String userAgent = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            String appVersion = info.versionName;
            CharSequence applicationName = pm.getApplicationLabel(info.applicationInfo);
            // For example, release 4.4, label MyApp and version 1.2 give "Mozilla/5.0 (Linux;
            // Android 4.4; MyApp/1.2)".
            userAgent = String.format(USER_AGENT, Build.VERSION.RELEASE, applicationName, appVersion);
        } catch (Exception e) {
        }
        return userAgent;
    }

    public static String getObjectFromHttpResponse(HttpResponse response, Context ctx) {
        return getObjectFromHttpResponse(response, ctx, false);
    }

    /**
     * Both branches read the body as UTF-8 and may pass it through cleanDebug, so a non-200 caller
     * still gets the error body, plus a log entry. Null returns only when reading throws. The
     * response must be non-null, so check the request helpers' null first.
     */
    public static String getObjectFromHttpResponse(HttpResponse response, Context ctxt, boolean hack) {
        String JSONResponse = null;
        if (response.getStatusLine().getStatusCode() == 200) {
            try {
                JSONResponse = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (hack) {
                    JSONResponse = cleanDebug(JSONResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONResponse = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (hack) {
                    JSONResponse = cleanDebug(JSONResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(ctxt.getClass().getName(), "Bad response code: " + response.getStatusLine().getStatusCode());
        }

        return JSONResponse;
    }

    /**
     * Trims text around a JSON payload. A leading prefix is cut only when the first "{" sits after
     * position 0. The cut goes to the earlier of "{" and "[" when "[" also sits after position 0,
     * or to "{" when there is no "[". For example, "log{"a":[1]}" has "{" at 3 and "[" at 9, so it
     * becomes "{"a":[1]}". A body starting with "[" is left intact.
     */
    private static String cleanDebug(String str) {
        // strip leading text before the JSON content if present
        int jsobj = str.indexOf("{");
        if (jsobj > 0) {
            int jsarr = str.indexOf("[");
            if (jsarr > 0)
                str = str.substring(Math.min(jsobj, jsarr));
            else if (jsarr == -1)
                str = str.substring(jsobj);
        }

        // strip HTML comment if present
        int comment = str.lastIndexOf("<!-- Cached Render Time");
        if (comment >= 0) {
            str = str.substring(0, comment);
        }

        comment = str.indexOf("/*<table");
        if (comment >= 0) {
            str = str.substring(0, comment);
        }

        return str;
    }
}
