package com.galvimex.andlfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What Android reads from the app's manifest. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void targetsSdk33AndDeclaresTheAdsLibrarysActivity() {
        Application app = ApplicationProvider.getApplicationContext();
        // registerReceiver without an export flag throws from a target of 34
        assertEquals(33, app.getApplicationInfo().targetSdkVersion);
        // the activity an interstitial (AdInterstitial.show) opens
        assertNotNull(app.getPackageManager().resolveActivity(
                new Intent().setClassName(app, "com.google.android.gms.ads.AdActivity"), 0));
    }
}
