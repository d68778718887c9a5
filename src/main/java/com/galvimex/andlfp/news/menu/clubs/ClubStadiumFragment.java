/*
 * Shows a club's stadium details from the team record passed in the fragment arguments under
 * "teamInfo". When the view is ready, it copies the stadium name, photo URL, capacity and plan URL
 * into their views. Any entry that is missing, null or too short is skipped. It then attaches the
 * stadium coordinates to the map button. The coordinates are only checked when the button is
 * tapped, which either opens a map app through a geo URI or shows a not-available toast.
 */
package com.galvimex.andlfp.news.menu.clubs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.asyncimageview.AsyncImageView;

import java.util.HashMap;

public class ClubStadiumFragment extends NetcoDataFragment implements View.OnClickListener {

    private ProgressBar mProgress;
    /**
     * Team record read from the arguments in onViewCreated; it stays null when no "teamInfo"
     * argument was given, and then no view is filled.
     */
    private HashMap<String, Object> mTeamInfo = null;
    private boolean registeredReceiver = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_stade, container, false);

        return view;
    }

    /**
     * Runs once the layout inflated in onCreateView exists, so the views looked up here are
     * present. Every key is optional, so a record holding only a stadium name sets just the name
     * view.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("teamInfo")) {
                mTeamInfo = (HashMap<String, Object>) args.getSerializable("teamInfo");
            }
            if (mTeamInfo != null) {
                if (mTeamInfo.containsKey("team_stade_name")) {
                    Object stade_name = mTeamInfo.get("team_stade_name");
                    if (stade_name != null) {
                        TextView tv = (TextView) findViewById(R.id.club_stade_name);
                        tv.setText(stade_name.toString());
                    }
                }
                if (mTeamInfo.containsKey("team_stade_photo")) {
                    Object stade_photo = mTeamInfo.get("team_stade_photo");
                    // A photo URL needs more than four characters: "abcd" is skipped and no image
                    // is loaded, while any longer string goes to the async image view as is.
                    if (stade_photo != null && stade_photo.toString().length() > 4) {
                        AsyncImageView iv = (AsyncImageView) findViewById(R.id.club_stade_photo);
                        iv.setUrl(stade_photo.toString());
                    }
                }
                if (mTeamInfo.containsKey("team_stade_capacity")) {
                    Object stade_capacity = mTeamInfo.get("team_stade_capacity");
                    // Capacity needs at least two characters, so a one-character value such as "8"
                    // is not shown; "25000" is shown as the capacity label followed by " : 25000".
                    if (stade_capacity != null && stade_capacity.toString().length() > 1) {
                        TextView tv = (TextView) findViewById(R.id.club_stade_capacite);
                        tv.setText(getString(R.string.stadium_capacity) + " : "
                                + stade_capacity.toString());
                    }
                }
                if (mTeamInfo.containsKey("team_stade_plan")) {
                    Object stade_plan = mTeamInfo.get("team_stade_plan");
                    if (stade_plan != null && stade_plan.toString().length() > 4) {
                        AsyncImageView iv = (AsyncImageView) findViewById(R.id.club_stade_plan);
                        iv.setUrl(stade_plan.toString());
                    }
                }
                // Both coordinate keys must be present for the map button to get a listener; with
                // either missing, tapping it does nothing. Null values still pass this test and
                // are rejected on click.
                if (mTeamInfo.containsKey("team_stade_lat")
                        && mTeamInfo.containsKey("team_stade_lon")) {
                    Object lat = mTeamInfo.get("team_stade_lat");
                    Object lon = mTeamInfo.get("team_stade_lon");
                    onClickMapView(lat,lon);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only installs the listener; lat and lon are captured as given and validated each time the
     * button is tapped.
     */
    public void onClickMapView(final Object lat, final Object lon) {
        final ImageButton btn = ((ImageButton) this.findViewById(R.id.club_stade_view_on_map));
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each coordinate's text must be longer than four characters: "43.6" fails and
                // shows the not-available toast, "43.60" passes.
                if (lat != null && lat.toString().length() > 4 && lon != null
                        && lon.toString().length() > 4) {

                    // With lat 43.60 and lon 1.44 the URI is geo:43.60,1.44?z=15, where z asks for
                    // zoom level 15.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("geo:" + lat.toString() + "," + lon.toString() + "?z=15"));
                    // resolveActivity returns null when no installed app handles the geo intent,
                    // so checking first shows a toast instead of letting startActivity throw
                    // ActivityNotFoundException.
                    if (getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.not_available), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.not_available),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public void update() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    public void onPageSelected() {

    }

    protected void setLoading(boolean showLoading) {
        if (showLoading == true) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE worker_type, Bundle result) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE worker_type, Bundle result) {

    }

}
