/*
 * Shows the stadium details of one club, taken from the "mTeamInfo" map that the launching Intent
 * carries as an extra. onCreate reads that map and fills the name, photo, capacity and plan views,
 * each only when its key is present and its value has enough text. When both coordinate keys
 * exist, it hands their values to onClickMapView, which binds the map button. On a click, the
 * button checks the coordinates and opens a geo: URI in whatever app can handle it, or shows a
 * "not available" toast.
 */
package com.galvimex.andlfp.news.menu.clubs.stade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.asyncimageview.AsyncImageView;

import java.util.HashMap;

public class StadeClubActivity extends Activity {

    private HashMap<String, Object> mTeamInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.club_stade);

        //on récupère les données du Club
        Bundle aBundleForStrings = getIntent().getExtras();
        if(aBundleForStrings != null && aBundleForStrings.containsKey("mTeamInfo")) {
            // Unchecked cast: the extra must have been stored as a HashMap under this key, or this
            // line throws ClassCastException.
            this.mTeamInfo = (HashMap<String, Object>) aBundleForStrings.get("mTeamInfo");
        }

        //On remplit la vue
        if(mTeamInfo != null) {
            if(this.mTeamInfo.containsKey("team_stade_name")) {
                Object mObject = this.mTeamInfo.get("team_stade_name");
                if(mObject != null) ((TextView)findViewById(R.id.club_stade_name)).setText(mObject.toString());
            }

            if(this.mTeamInfo.containsKey("team_stade_photo")) {
                Object mObject = this.mTeamInfo.get("team_stade_photo");
                // Values of four characters or fewer count as missing, so setUrl is not called for
                // them; the plan image below uses the same rule.
                if(mObject != null && mObject.toString().length() > 4) ((AsyncImageView)findViewById(R.id.club_stade_photo)).setUrl(mObject.toString());
            }

            if(this.mTeamInfo.containsKey("team_stade_capacity")) {
                Object mObject = this.mTeamInfo.get("team_stade_capacity");
                // A value such as "12000" is shown as the localized capacity label followed by " :
                // 12000"; single-character values are skipped.
                if(mObject != null && mObject.toString().length() > 1) ((TextView)findViewById(R.id.club_stade_capacite)).setText(getString(R.string.stadium_capacity)+" : "+mObject.toString());
            }

            if(this.mTeamInfo.containsKey("team_stade_plan")) {
                Object mObject = this.mTeamInfo.get("team_stade_plan");
                if(mObject != null && mObject.toString().length() > 4) ((AsyncImageView)findViewById(R.id.club_stade_plan)).setUrl(mObject.toString());
            }

            if(this.mTeamInfo.containsKey("team_stade_lat") && this.mTeamInfo.containsKey("team_stade_lon")) {
                // The button gets a listener only when both keys exist; their values may still be
                // null, and that is checked at click time.
                onClickMapView(this.mTeamInfo.get("team_stade_lat"), this.mTeamInfo.get("team_stade_lon"));
            }
        }
	}
	
	/**
	 * The coordinates are captured as final Objects so the anonymous listener can read them later;
	 * only their toString text is used, so either numbers or strings work.
	 */
	public void onClickMapView(final Object lat, final Object lon) {
		ImageButton ib = (ImageButton)findViewById(R.id.club_stade_view_on_map);
		ib.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//On va regarder si on a reçu des latitudes et longitudes...
				if(lat == null
						||  lon == null
						|| lat.toString().length() <= 4
						|| lon.toString().length() <= 4) {
					Toast.makeText(StadeClubActivity.this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
				} else { //...sinon on ouvre la carte
					// For lat 48.84 and lon 2.25 this builds "geo:48.84,2.25?z=15", where z sets
					// the map zoom.
					Intent aMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat.toString()+","+lon.toString()+"?z=15"));
					PackageManager aMapPM = getPackageManager();
					//On va verifier qu'on a une application qui va prendre en charge ce format URI...
					if(aMapPM.resolveActivity(aMapIntent, 0) == null) {
						Toast.makeText(StadeClubActivity.this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();						
					} else { //...sinon on lance le nécessaire pour afficher une carte avec des map.
						startActivity(aMapIntent);
					}
				}
			}
		});
	}
	
	protected void onPause() {
	    super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
    }	

}
