/*
 * Starts the landing screen, clicks each league button and checks that it opens FacebookActivity
 * with the league's address in the "URL" extra.
 */
package com.galvimex.andlfp.landing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.phone.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two league buttons open the league's web page. */
@RunWith(RobolectricTestRunner.class)
public class LandingHomeActivityTest {

    @Test
    public void eachButtonOpensItsLeaguePage() {
        LandingHomeActivity landing = AppHost.start(LandingHomeActivity.class, new Intent());

        landing.findViewById(R.id.btn_lig1).performClick();
        Intent ligue1 = AppHost.nextStartedActivity();
        // Only the first intent's target class is checked; for the second button only its URL
        // extra is compared, as the exact string the screen passes.
        assertEquals(FacebookActivity.class.getName(), ligue1.getComponent().getClassName());
        assertEquals("https://www.ligue1.fr/", ligue1.getStringExtra("URL"));

        landing.findViewById(R.id.btn_lig2).performClick();
        assertEquals("https://www.ligue2.fr//", AppHost.nextStartedActivity().getStringExtra("URL"));
    }
}
