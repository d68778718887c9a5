/*
 * Drives CacheHelper's match and team alert calls against a Robolectric application context. It
 * checks that saving an existing match updates it, that removal reports whether a row went, and
 * that an empty store gives null rather than an empty list.
 */
package com.galvimex.lfplib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.galvimex.lfplib.bo.AlertMatchDB;
import com.galvimex.lfplib.bo.AlertTeamDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Match and team alerts through the ContentResolver and the provider the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {

    @Test
    public void alertsAreSavedUpdatedReadAndRemoved() {
        Context c = ApplicationProvider.getApplicationContext();
        assertNull(CacheHelper.getMatchAlerts(c));

        CacheHelper.saveMatchAlert(c, 9021, true, false, true);
        // This second save for 9021 replaces the first: the list below holds 9021 once, and its
        // flags are false, true, true from this call.
        CacheHelper.saveMatchAlert(c, 9021, false, true, true);
        CacheHelper.saveMatchAlert(c, 9025, true, true, true);
        assertEquals(Arrays.asList(9021L, 9025L), CacheHelper.getMatchAlerts(c));
        AlertMatchDB match = CacheHelper.getMatchAlert(c, 9021);
        assertEquals(Arrays.asList(false, true, true), Arrays.asList(match.alert_goal, match.alert_time, match.alert_lineup));
        assertTrue(CacheHelper.removeMatchAlert(c, 9021));
        assertFalse(CacheHelper.isMatchAlert(c, 9021));
        // The alert is already gone, so removal finds nothing and returns false.
        assertFalse(CacheHelper.removeMatchAlert(c, 9021));

        CacheHelper.saveTeamAlert(c, 100, 402, true, false, false);
        assertTrue(CacheHelper.isTeamAlert(c, 100, 402));
        // Team alerts are listed by the first id passed to saveTeamAlert, 100, as a Long.
        assertEquals(Arrays.asList(100L), CacheHelper.getTeamAlerts(c));
        AlertTeamDB team = CacheHelper.getTeamAlert(c, 100, 402);
        assertTrue(team.alert_goal);
        assertFalse(team.alert_time);
        assertTrue(CacheHelper.removeTeamAlert(c, 100, 402));
        assertNull(CacheHelper.getTeamAlerts(c));
    }
}
