/*
 * Checks the launcher screen's timing. With a device id set, building the screen adds one recorded
 * ping holding the package name and starts nothing at first; after 1500 ms it starts
 * LandingHomeActivity and finishes. Without a device id, it shows an error toast by 500 ms,
 * finishes, and still starts nothing after another 1500 ms.
 */
package com.galvimex.andlfp.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.landing.LandingHomeActivity;
import com.galvimex.stubs.LeagueStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    @Test
    public void pingsTheAudienceServiceThenOpensLandingAfterTheSplashTime() {
        // The device id must be written before the activity is built; the second test shows the
        // screen stops without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f3a2b9c7d4e60");
        // Reading the count first means the assertions look only at the ping this launch adds,
        // whatever was recorded before.
        int pings = LeagueStandIn.getMediametriePings().size();

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AppHost.settle();
        // Right after setup, no next screen may be started yet.
        assertNull(AppHost.nextStartedActivity());
        assertFalse(splash.isFinishing());
        assertEquals(pings + 1, LeagueStandIn.getMediametriePings().size());
        assertEquals("com.galvimex.andlfp", LeagueStandIn.getMediametriePings().get(pings));

        AppHost.advance(1500);
        Intent next = AppHost.nextStartedActivity();
        assertEquals(LandingHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutDeviceIdShowsTheErrorAndCloses() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AppHost.advance(500);

        assertEquals("ERROR: No device ID", AppHost.latestToast());
        assertTrue(splash.isFinishing());
        // Advancing past the splash time confirms the landing screen is never started after the
        // error.
        AppHost.advance(1500);
        assertNull(AppHost.nextStartedActivity());
    }
}
