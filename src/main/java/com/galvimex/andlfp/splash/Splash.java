/*
 * Shows the splash layout, then branches on whether the device reports an ANDROID_ID. Without one,
 * a Handler waits 500 ms, shows an error toast and closes the activity. With one, it sends a stat
 * request through the shared TFCSession, naming onInfoRep as the method to answer it. A second
 * Handler then opens LandingHomeActivity after SPLASHTIME and finishes the splash. Both branches
 * post to a Handler created in onCreate, so the delayed work runs on the main thread.
 */
package com.galvimex.andlfp.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.landing.LandingHomeActivity;
import com.galvimex.tfc.session.TFCSession;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Splash.java First activity of this app. It shows the splash layout, calls the Mediametrie stat service and opens
 * LandingHomeActivity after SPLASHTIME. Without a device ID it shows an error and closes.
 */
public class Splash extends Activity {
    private static final String LOG_TAG = Splash.class.getSimpleName();

    private Context mContext;
    /**
     * Delay in milliseconds before startInterstitial runs; for example, 1500 keeps the splash on
     * screen for 1.5 s after onCreate.
     */
    private static final long SPLASHTIME = 1500; // in ms
    /**
     * Static, so every Splash instance shares the session fetched in onCreate;
     * callInfoStatServices relies on it being set first.
     */
    private static TFCSession mTs;
    /**
     * Filled by netcoPhoneInfo with the two-letter language of the current locale; it stays null
     * until that method runs.
     */
    private String mLng = null;

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException, so this step has to stay above the layout call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_splash);

        mContext = this;

        mTs = TFCSession.getInstance();

        if (Settings.Secure.getString(mContext.getContentResolver(),
            Settings.Secure.ANDROID_ID) == null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Runs 500 ms after onCreate. The activity closes here without opening the
                    // landing screen.
                    Toast.makeText(mContext, "ERROR: No device ID", Toast.LENGTH_LONG).show();
                    finish();
                }
            }, 500);
        } else {
            loadSplashScreen();
            // for Mediametrie 'O' requests
            callInfoStatServices();

            // Launch default interstitial page :
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    startInterstitial();
                }
            }, SPLASHTIME);
        }
    }

    private void startInterstitial() {
        Intent itt = new Intent(this, LandingHomeActivity.class);
        startActivity(itt);
        // Finishing removes the splash from the back stack, so pressing back on the landing screen
        // does not return here.
        finish();
    }

    private void loadSplashScreen() {

    }

    private void callInfoStatServices() {
        ConcurrentHashMap<String, Object> params = netcoPhoneInfo();
        if (params != null) {
            params.size();
        }

        // For a package named a.b the path is "/services/mediametrie/a.b".
        String tsLink = "/services/mediametrie/" + getApplicationContext().getPackageName();

        // The third argument must match the name of the public onInfoRep method below, so renaming
        // one requires renaming the other.
        mTs.getPage(this, this, "onInfoRep", tsLink, null, 0);
    }

    /**
     * Callback of the Mediametrie request, called by TFCSession by name: the stat service's
     * answer needs no action.
     */
    public void onInfoRep(HashMap<String, Object> result) {
    }

    /**
     * Returns null unless the device ID is non-empty and the locale language is exactly two
     * letters; otherwise it returns five form-style keys.
     */
    private ConcurrentHashMap<String, Object> netcoPhoneInfo() {
        ConcurrentHashMap<String, Object> params = null;

        String android_id = Settings.Secure.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID);
        // Spaces become %20; for example, brand "Brand" with model "Model 5" gives
        // "Brand_Model%205".
        String model = (Build.BRAND + "_" + Build.MODEL).replaceAll(" ", "%20");
        // Three-letter language codes fail the length check below, so the method then returns
        // null.
        mLng = getResources().getConfiguration().locale.getLanguage();

        // Check device ID is not null and the language is a 2-letter code
        if (android_id != null && android_id.length() > 0 && mLng.length() == 2) {
            params = new ConcurrentHashMap<String, Object>();

            String iPhoneModel = model;
            String iPhoneSystemName = "Android";
            String version = Build.VERSION.RELEASE;

            params.put("data[Devices][iphone_model]", iPhoneModel);
            params.put("data[Devices][iphone_system_name]", iPhoneSystemName);
            params.put("data[Devices][iphone_system_version]", version);
            params.put("data[Devices][u_key]", android_id);
            params.put("Apps_lang[apps_lng_iso2]", mLng);

        }

        return params;
    }
}
