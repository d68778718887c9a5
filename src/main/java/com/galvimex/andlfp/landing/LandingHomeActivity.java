/*
 * Shows the landing screen and opens FacebookActivity with a page address that depends on which of
 * two buttons was tapped. Crash reporting through Fabric with Crashlytics is started when the
 * screen is created.
 */
package com.galvimex.andlfp.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.crashlytics.android.Crashlytics;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.phone.FacebookActivity;

import io.fabric.sdk.android.Fabric;

public class LandingHomeActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // requestWindowFeature must run before setContentView, because Android throws once the
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_landing);
        initButton();
    }

    private void initButton() {
        findViewById(R.id.btn_lig1).setOnClickListener(this);
        findViewById(R.id.btn_lig2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons open the same activity and differ only in the "URL" extra, so the receiving
        // screen decides what to load from that value.
        Intent intent = null;
        if (v.getId() == R.id.btn_lig1) {
            intent = new Intent(LandingHomeActivity.this, FacebookActivity.class);
            intent.putExtra("URL", "https://www.ligue1.fr/");
        } else if (v.getId() == R.id.btn_lig2) {
            intent = new Intent(LandingHomeActivity.this, FacebookActivity.class);
            intent.putExtra("URL", "https://www.ligue2.fr//");
        }
        startActivity(intent);
    }
}
