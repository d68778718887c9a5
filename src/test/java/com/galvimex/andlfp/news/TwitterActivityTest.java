/*
 * Drives TwitterActivity end to end against the local servers. It starts the activity with an
 * article and waits for it to send the user to a browser. It then follows the sign-in URL with
 * TwitterLogin.follow and feeds the callback back in as a new intent. Finally it polls the user
 * timeline with the OAuth token the app stored in default preferences until the expected tweet
 * appears. Each wait is bounded at 20 settles, so a missing step fails on an assertion instead of
 * hanging.
 */
package com.galvimex.andlfp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.galvimex.andlfp.AppHost;
import com.galvimex.lfplib.entity.news.News;
import com.galvimex.stubs.StubServer;
import com.galvimex.twitternetcolib.TwitterLogin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sharing an article on Twitter from its share dialog. */
@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {

    /** The newest tweet of the signed-in account, read from the stand-in with the stored token. */
    private static String lastTweet(String token) throws Exception {
        // The base URL comes from the system property StubServer.HOST_SETTING; the request follows
        // the 1.1 user_timeline path and asks for one tweet of the screen name "supporter".
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(StubServer.HOST_SETTING)
                + "/1.1/statuses/user_timeline.json?screen_name=supporter&count=1").openConnection();
        // The token goes in an OAuth Authorization header, so the answer depends on the token the
        // app saved.
        connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        JSONArray tweets = new JSONArray(body);
        // Returns null for an empty timeline, so the caller keeps polling instead of failing on
        // index 0.
        return tweets.length() == 0 ? null : tweets.getJSONObject(0).getString("text");
    }

    @Test
    public void sharingAnArticleTweetsItsTitleAndTheLeagueLink() throws Exception {
        AppHost.startServers();
        Application app = RuntimeEnvironment.getApplication();
        News article = new News(new JSONObject("{\"news_title\":\"Le choc de la journée\"}"));
        ActivityController<TwitterActivity> controller = Robolectric.buildActivity(TwitterActivity.class,
                new Intent(app, TwitterActivity.class).putExtra("modelToShare", article)).setup();
        Intent browser = null;
        // Settles until the activity starts something, at most 20 times; the first intent it
        // starts is expected to open the browser.
        for (int i = 0; i < 20 && (browser = AppHost.nextStartedActivity()) == null; i++) {
            AppHost.settle();
        }
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        // The browser signs in and comes back through the callback scheme.
        String callback = TwitterLogin.follow(browser.getDataString());
        // Follows the sign-in at the browser's URL and checks that the redirect uses the app's
        // callback scheme.
        assertTrue(callback.startsWith("x-oauthflow-twitter-lfp://callback"));
        // Delivers the callback the way a browser redirect would, as a new intent to the running
        // activity, which then finishes.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
        assertTrue(controller.get().isFinishing());

        // Expected tweet: the title, a newline, then the league's site URL.
        String expected = "Le choc de la journée\nhttp://www.league.example/";
        String tweet = null;
        for (int i = 0; i < 20 && !expected.equals(tweet); i++) {
            AppHost.settle();
            // An empty token means sign-in has not been stored yet, so the loop treats it as no
            // tweet and settles again.
            String token = PreferenceManager.getDefaultSharedPreferences(app).getString("oauth_token", "");
            tweet = token.isEmpty() ? null : lastTweet(token);
        }
        assertEquals(expected, tweet);
    }
}
