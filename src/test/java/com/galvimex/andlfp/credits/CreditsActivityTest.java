/*
 * Checks under Robolectric that the credits screen puts its title in the toolbar and shows the
 * credits text as the first view of its content. It also checks that the refresh item stays hidden
 * even when the screen is asked to show it.
 */
package com.galvimex.andlfp.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditsActivityTest {

    @Test
    public void showsCreditsWithoutRefresh() {
        CreditsActivity credits = AppHost.start(CreditsActivity.class, new Intent());
        Toolbar toolbar = credits.findViewById(R.id.toolbar);

        assertEquals(credits.getString(R.string.ic_menu_credits), ((TextView) toolbar.findViewById(R.id.title)).getText().toString());
        // The text sits two levels down: baseContainer's first child is a ViewGroup, and that
        // group's first child is the TextView holding credits_text.
        ViewGroup content = (ViewGroup) ((ViewGroup) credits.findViewById(R.id.baseContainer)).getChildAt(0);
        assertEquals(credits.getString(R.string.credits_text), ((TextView) content.getChildAt(0)).getText().toString());
        // Asking for the refresh button must not make the menu item visible on this screen.
        credits.setRefreshButton(true);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_refresh).isVisible());
    }
}
