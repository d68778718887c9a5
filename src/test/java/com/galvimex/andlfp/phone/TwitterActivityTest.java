/*
 * Checks the Twitter screen's options menu in both login states, reading it through the
 * Robolectric shadow after setup. Signed out, only the connect item is visible, and after 120000
 * ms the last broadcast sent by the application has the RefreshClicked action. Signed in with a
 * saved screen name of null, only the user name item is visible, and its title starts with "@".
 */
package com.galvimex.andlfp.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.twitternetcolib.TwitterLogin;
import com.galvimex.twitternetcolib.TwitterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The Twitter screen that Android starts from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * The menu is read before settle runs, and its items are asserted afterward on that same
     * object.
     */
    private static Menu menuOf(ActivityController<TwitterActivity> controller) {
        Menu menu = shadowOf(controller.get()).getOptionsMenu();
        AppHost.settle();
        return menu;
    }

    @Test
    public void signedOutOffersTheConnectionAndRefreshesOnItsTimer() {
        ActivityController<TwitterActivity> controller = Robolectric.buildActivity(TwitterActivity.class, new Intent()).setup();
        Menu menu = menuOf(controller);
        assertTrue(menu.findItem(R.id.menu_connect_tweet).isVisible());
        assertFalse(menu.findItem(R.id.menu_username).isVisible());

        // Only the last broadcast sent by the time 120000 ms have passed is checked, so earlier
        // broadcasts do not affect the result.
        AppHost.advance(120000);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.galvimex.andcanal.RefreshClicked", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void signedInShowsTheUserName() {
        TwitterLogin.signIn();
        // The screen name is saved as null, yet the test still expects the title to start with
        // "@".
        TwitterUtils.saveScreenName(RuntimeEnvironment.getApplication(), null);

        ActivityController<TwitterActivity> controller = Robolectric.buildActivity(TwitterActivity.class, new Intent()).setup();
        Menu menu = menuOf(controller);
        assertFalse(menu.findItem(R.id.menu_connect_tweet).isVisible());
        assertTrue(menu.findItem(R.id.menu_username).isVisible());
        assertTrue(menu.findItem(R.id.menu_username).getTitle().toString().startsWith("@"));
    }
}
