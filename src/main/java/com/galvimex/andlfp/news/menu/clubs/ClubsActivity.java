/*
 * Hosts a club screen: a header with the team logo, name, website, phone and address, above a
 * non-swipeable pager of club tabs. Team id, name, category and player id come from the launching
 * intent in initViews or from saved state in onCreate. When the name, id and category are all set,
 * getHeader asks TFCSession for the team record. reponseHeader fills the header and binds tap
 * actions for the website, a confirm-then-dial phone prompt and a map search. It then replaces the
 * empty pager adapter with a ClubFragAdapter that gets the team record in its extras, and later
 * page responses are forwarded to that adapter.
 */
package com.galvimex.andlfp.news.menu.clubs;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.tfc.session.TFCSession;
import com.galvimex.utils.NonSwipeableViewPager;

import java.util.HashMap;

public class ClubsActivity extends BaseUpActivity {

    /**
     * Created in onCreate and kept in step with this activity through the dispatch calls in
     * onPause, onResume, onStop and onDestroy.
     */
    private LocalActivityManager localActivityManager;
    private ClubPageIndicator mPageIndicator;
    private NonSwipeableViewPager mPager;
    private ClubFragAdapter mAdapter;
    /**
     * -1 means not given; the header is requested only when mCatId and mTid are above zero, and an
     * mPlayerId above zero selects the second pager page.
     */
    private int mCatId = -1;
    private long mTid = -1;
    private long mPlayerId = -1;
    /**
     * Set from team_twitter in reponseHeader and passed to the tabs as "tweetName"; it keeps its
     * earlier value when a later response lacks that key.
     */
    private String mTweetName = null;
    private ViewSwitcher mSwitcher;
    private Context mContext;
    private String mTName = null;
    private ProgressDialog progDialog = null;
    /**
     * The "flux" map of the latest header response, shared with every tab through the "teamInfo"
     * extra.
     */
    private HashMap<String, Object> mTeamInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Only keys that are present are restored; a missing teamName clears mTName, which then
        // blocks the header request below.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("teamName"))
                mTName = savedInstanceState.getString("teamName");
            else
                mTName = null;

            if (savedInstanceState.containsKey("teamId"))
                mTid = savedInstanceState.getLong("teamId", -1);

            if (savedInstanceState.containsKey("catId")) {
                mCatId = savedInstanceState.getInt("catId", -1);
            }
            if (savedInstanceState.containsKey("playerId")) {
                mPlayerId = savedInstanceState.getLong("playerId", -1);
            }
        }
        localActivityManager = new LocalActivityManager(this, true);
        localActivityManager.dispatchCreate(savedInstanceState);
        super.setRefreshButton(true);

        // All three identifiers must be usable before styling and loading. drawbles[0] sets the
        // window logo, [1] the title bar background, and [4], when positive, is a color resource
        // for the title bar.
        if (mTName != null && mTid > 0 && mCatId > 0) {
            int[] drawbles = DesignHelper.getmDrawbleId(mCatId);
            super.setWindowLogo(drawbles[0]);
            super.setWindowTitle(getString(R.string.club));
            super.setTitleBarBackgroung(drawbles[1]);
            getHeader();
            if (drawbles[4] > 0) {
                setTitleBarColor(getResources().getColor(drawbles[4]));
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("teamName", mTName);
    }

    @Override
    protected void onRefreshClick() {
        super.onRefreshClick();
        // A refresh reloads only the header, under the same three conditions as onCreate;
        // reponseHeader then rebuilds the tab adapter.
        if (mTName != null && mCatId > 0 && mTid > 0) {
            getHeader();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each extra is read only when present, so keys missing from the intent leave the current
        // field values untouched.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("newsCat"))
                mCatId = extras.getInt("newsCat", -1);
            if (extras.containsKey("teamId"))
                mTid = extras.getLong("teamId", -1);
            if (extras.containsKey("teamName"))
                mTName = extras.getString("teamName");
            if (extras.containsKey("playerId"))
                mPlayerId = extras.getLong("playerId", -1);

        }

        mSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcherclub);
        mPageIndicator = (ClubPageIndicator) findViewById(R.id.club_tabs);
        mPager = (NonSwipeableViewPager) findViewById(R.id.viewPagerclub);
        // Empty placeholder until the team header has been loaded
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                // With a count of zero no page is ever requested, so this null is not reached; the
                // indicator can still be bound to the pager right away.
                return null;
            }

            @Override
            public int getCount() {
                return 0;
            }
        });
        mPageIndicator.setViewPager(mPager);
        mPager.setCurrentItem(0);

    }

    private void getHeader() {
        TFCSession s = TFCSession.getInstance();

        mContext = this;
        // With mTid 42 the path is /lfpexports/get_infos_team_by_tid/42; the string
        // "reponseHeader" matches the public handler below that takes the reply.
        String reqPath = String.format("/lfpexports/get_infos_team_by_tid/%d", mTid);
        s.getPage(this, mContext, "reponseHeader", reqPath, null, 0);

    }

    public void reponseHeader(HashMap<String, Object> response) {

        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();

        // A null response or one without "flux" leaves the header, mTeamInfo and the empty pager
        // untouched.
        if (response == null || !response.containsKey("flux")) {
            return;
        }

        mTeamInfo = (HashMap<String, Object>) response.get("flux");
        HashMap<String, Object> item = (HashMap<String, Object>) response.get("flux");
        if (item != null) {

            // Each header field is optional and set only when its key holds a non-null value;
            // website, phone and address also get click actions bound to that value.
            if (item.containsKey("team_logo") && item.get("team_logo") != null) {
                String logo = item.get("team_logo").toString();
                AsyncImageView iv = (AsyncImageView) findViewById(R.id.club_team_logo);
                iv.setUrl(logo);
            }
            if (item.containsKey("team_name") && item.get("team_name") != null) {
                String name = item.get("team_name").toString();
                TextView tv = (TextView) findViewById(R.id.club_team_name);
                tv.setText(name);
            }
            if (item.containsKey("team_website") && item.get("team_website") != null) {
                String website = item.get("team_website").toString();
                TextView tv = (TextView) findViewById(R.id.club_team_website);
                tv.setText(website);
                onClickWebSiteLink(website);
            }
            if (item.containsKey("team_phone") && item.get("team_phone") != null) {
                String phone = item.get("team_phone").toString();
                TextView tv = (TextView) findViewById(R.id.club_phone_layout_phone_numb);
                tv.setText(phone);
                onClickPhoneNumb(phone);
            }
            if (item.containsKey("team_address") && item.get("team_address") != null) {
                String address = item.get("team_address").toString();
                // The address is not displayed; it only feeds the map layout's click action.
                onClickMapView(address);
            }
            if (item.containsKey("team_twitter") && item.get("team_twitter") != null) {
                mTweetName = item.get("team_twitter").toString();
            }
            init();
        }
        // The extras are built even when "flux" held null, in which case the tabs receive a null
        // teamInfo. A new ClubFragAdapter replaces the previous one on every response, refreshes
        // included.
        Bundle extras = new Bundle();
        extras.putString("tweetName", mTweetName);
        extras.putInt("catId", mCatId);
        extras.putLong("teamId", mTid);
        extras.putSerializable("teamInfo", mTeamInfo);
        mAdapter = new ClubFragAdapter(getSupportFragmentManager(), this, extras, mPlayerId);
        mPager.setAdapter(mAdapter);
        // An offscreen limit equal to the page count keeps every created tab alive, so switching
        // tabs does not rebuild them.
        mPager.setOffscreenPageLimit(mAdapter.getCount());
        // A positive mPlayerId opens the second tab, index 1, instead of the first.
        if (mPlayerId > 0) {
            mPager.setCurrentItem(1);
        }
        // The indicator is rebound after the adapter swap so it shows the new tabs.
        mPageIndicator.setViewPager(mPager);
        mPageIndicator.notifyDataSetChanged();

    }

    /**
     * Relies on reponseHeader having created mAdapter; the response goes to the matching adapter
     * method, then the switcher shows its second child.
     */
    public void onTFCresponseCal(HashMap<String, Object> response) {
        mAdapter.onDataReceivedCal(response);
        dissmissProgress();
    }

    public void onTFCresponsePalma(HashMap<String, Object> response) {
        mAdapter.onDataReceivedPalma(response);
        dissmissProgress();
    }

    public void onTFCresponseLineup(HashMap<String, Object> response) {
        mAdapter.onDataReceivedLineup(response);
        dissmissProgress();
    }

    /**
     * Only flips mSwitcher to child 1; progDialog is not touched here.
     */
    public void dissmissProgress() {
        mSwitcher.setDisplayedChild(1);
    }

    private void init() {
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
    }

    /**
     * Binds a tap on the phone text to a non-cancelable yes/no dialog whose message ends with the
     * team name. Yes opens the dialer prefilled through ACTION_DIAL with tel: followed by the
     * number, which shows the number without placing the call.
     */
    public void onClickPhoneNumb(final String num) {
        TextView tv = (TextView) findViewById(R.id.club_phone_layout_phone_numb);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ClubsActivity.this);
                alertDialogBuilder.setTitle(ClubsActivity.this.getString(R.string.exit_app));

                alertDialogBuilder.setMessage(
                        ClubsActivity.this.getString(R.string.want_exit) + " " + mTName + " ?")
                        .setCancelable(false)
                        .setPositiveButton(ClubsActivity.this.getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + num));
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            // no app can dial this number
                                        }

                                    }
                                })
                        .setNegativeButton(ClubsActivity.this.getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked, just close
                                        // the dialog box and do nothing
                                        dialog.cancel();
                                    }
                                });
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();
            }
        });
    }

    /**
     * The website text is parsed unchanged as the URI to view; if no app handles it, the caught
     * exception leaves the tap without effect.
     */
    public void onClickWebSiteLink(final String link) {
        TextView tv = (TextView) findViewById(R.id.club_team_website);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open this link
                }

            }
        });
    }

    public void onClickMapView(final String add) {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.club_map_layout);
        rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The geo:0,0?q= form asks a map app to search for the address text rather than
                // show fixed coordinates.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + add));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can show this address
                }
            }
        });
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return null;

    }

    @Override
    public int getMenuId() {
        return R.id.ribbon_menu_home;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.clubs;
    }

    public void onClick(View v) {

    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE worker_type, Bundle result) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE worker_type, Bundle result) {

    }

    @Override
    protected void onPause() {
        // The hosted activities are paused before this one, and in onResume they are resumed
        // before it; isFinishing tells the manager whether they are being finished.
        localActivityManager.dispatchPause(isFinishing());
        super.onPause();
    }

    @Override
    protected void onResume() {
        localActivityManager.dispatchResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Passing isFinishing lets the manager finish its hosted activities along with this one
        // when it is finishing.
        localActivityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }

    @Override
    public void onStop() {
        localActivityManager.dispatchStop();
        super.onStop();

    }

    public void reponse(HashMap<String, Object> response) {

    }

}
