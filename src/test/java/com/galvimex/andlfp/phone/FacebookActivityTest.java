/*
 * Tests FacebookActivity, a WebView screen that takes its address from the URL extra. Two tests
 * open it the way the app does, by clicking btn_lig1 on the landing screen and starting the intent
 * that click produced. The other test starts it directly with a non-web scheme. Together they
 * cover the page load, the toast and finish for another scheme, the logo returning home, and the
 * back arrow closing the page.
 */
package com.galvimex.andlfp.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.home.HomeActivity;
import com.galvimex.andlfp.landing.LandingHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-app web page, opened from the landing screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {

    /**
     * Checking the target class before starting means a button wired to another screen fails here,
     * with a clear message.
     */
    private static FacebookActivity openFromLanding() {
        LandingHomeActivity landing = AppHost.start(LandingHomeActivity.class, new Intent());
        landing.findViewById(R.id.btn_lig1).performClick();
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), intent.getComponent().getClassName());
        return AppHost.start(FacebookActivity.class, intent);
    }

    @Test
    public void loadsTheGivenUrl() {
        FacebookActivity page = openFromLanding();
        WebView webView = page.findViewById(R.id.webview);
        // The shadow records the last address passed to the WebView, so this checks what was
        // loaded without any network access.
        assertEquals("https://www.ligue1.fr/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void otherSchemeShowsToastAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookActivity.class);
        // For an ftp address the screen must show the cannot-open toast and finish.
        intent.putExtra(FacebookActivity.URL, "ftp://files.example/list");
        FacebookActivity page = AppHost.start(FacebookActivity.class, intent);
        assertEquals(page.getString(R.string.toast_impossible_d_ouvrir_cet_url), AppHost.latestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void toolbarBackArrowAndLogo() {
        FacebookActivity page = openFromLanding();
        Toolbar toolbar = page.findViewById(R.id.toolbar);

        toolbar.findViewById(R.id.logo).performClick();
        Intent home = AppHost.nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The CLEAR_TOP bit is tested with a mask because other flags may also be set on the
        // intent.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The back arrow is found by type, as the ImageButton among the toolbar's children, and
        // clicking it must finish the page.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(page.isFinishing());
    }
}
