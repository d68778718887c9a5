/*
 * Checks that one run of the sign-in flow through TwitterLogin ends TwitterConnexionActivity with
 * RESULT_CONNECTED and leaves a non-empty token secret in the default shared preferences.
 */
package com.galvimex.twitternetcolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.galvimex.andlfp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwitterConnexionActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    @Test
    public void signInStoresTheTokenAndReturnsConnected() {
        // signIn returns once the activity is finishing or after at most 20 settle rounds, so the
        // finishing check below fails if the flow stalled.
        TwitterConnexionActivity activity = TwitterLogin.signIn();

        assertTrue(activity.isFinishing());
        assertEquals(TwitterConnexionActivity.RESULT_CONNECTED, shadowOf(activity).getResultCode());
        assertTrue(TwitterUtils.isAuthenticated(RuntimeEnvironment.getApplication()));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("oauth_token_secret", "").length() > 0);
    }
}
