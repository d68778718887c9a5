/*
 * Checks what the Application sets up at process start: one periodic calendar sync for the app's
 * account and authority, and trackers that are reused for the same id.
 */
package com.galvimex.andlfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.PeriodicSync;

import androidx.test.core.app.ApplicationProvider;

import com.galvimex.lfplib.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** What the Application does when Android starts the process. */
@RunWith(RobolectricTestRunner.class)
public class NetcoApplicationTest {

    @Test
    public void startRegistersTheCalendarSyncAndKeepsOneTrackerPerId() {
        NetcoApplication app = ApplicationProvider.getApplicationContext();

        // The sync is looked up by the app's own account and its content authority string, so both
        // must match what the Application registers.
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(AccountUtils.getAccount(app),
                app.getString(R.string.content_authority));
        // Exactly one entry, so a second registration for the same account and authority would
        // fail here.
        assertEquals(1, syncs.size());
        assertEquals(172800L, syncs.get(0).period);

        assertNotNull(app.getTracker("UA-TEST"));
        // Compares identity, not equality: asking twice for the same id must give back the same
        // tracker object.
        assertTrue(app.getTracker("UA-TEST") == app.getTracker("UA-TEST"));
    }
}
