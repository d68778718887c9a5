/*
 * Runs the Twitter screen and keeps its content refreshing on a timer while tracking whether a
 * user is signed in. It reads a news category and ribbon id to style the title bar, and builds an
 * options menu that holds connect and username items. Sign-in state comes from shared preferences
 * when the menu is created; if no screen name is stored, a VERIFY_TWITTER_CREDS request is sent
 * and its callbacks settle the state. refresh broadcasts a RefreshClicked intent and re-posts
 * reloadRunnable, so the screen reloads every minute when connected or every two minutes when not.
 * onPause stops this cycle and onResume restarts it at once.
 */
package com.galvimex.andlfp.phone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.ActivityRefreshInterface;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.abstracts.TwitterConnexionInterface;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.TwitterUser;

public class TwitterActivity extends BaseUpActivity implements ActivityRefreshInterface, TwitterConnexionInterface,
        ViewPager.OnPageChangeListener {

    public static final String GA_PAGENAME = "Twitter";
    private static final int REQUEST_CODE_TWITTER = 42;
    public static final int REQUEST_CODE_TWEET_DETAILS = 43;

    /**
     * Delays in milliseconds: 60000 is one minute and 120000 is two.
     */
    private static final long RELOAD_FREQUENCY_CONNECTED = 60000;
    private static final long RELOAD_FREQUENCY_NOT_CONNECTED = 120000;

    /**
     * Indicator size in dp, converted to pixels in addIndicators.
     */
    private static final float INDICATOR_HEIGHT_DIP = 10f;
    private static final String AROBASE = "@";

    private static final String MULTI_ACCOUNT = "MULTI_ACCOUNT";

    private MenuItem mConnectTwitter;
    private MenuItem mTwitterUsername;

    private static final String SEND_TWEET = "SendTweet";

    /**
     * Built with the activity on the main thread, so reloadRunnable and the refresh broadcast run
     * on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Picks the reload delay and flips as sign-in is detected, verified, failed or removed.
     */
    private boolean mIsConnected = false;
    private RadioGroup mIndicatorLeft;

    /**
     * Set only in onPause, so onResume forces an immediate reload after a real pause but not on
     * the first start.
     */
    private boolean mIsPaused = false;

    private int mCatId = -1;
    private int mMenuRibbonId = 0;

    @Override
    public void onCreate(Bundle savendInstanceState) {
        super.onCreate(savendInstanceState);

        getSupportActionBar().setCustomView(R.layout.action_bar_title);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        setTitle(getString(R.string.twitter_maj));

        // Saved state is used only when it holds newsCat; otherwise the launch intent's extras are
        // read, and these may be null.
        Bundle extras = savendInstanceState != null && savendInstanceState.containsKey("newsCat")
                ? savendInstanceState : getIntent().getExtras();
        if (extras != null && extras.containsKey("newsCat")) {
            mCatId = extras.getInt("newsCat", -1);
            // ribbonId defaults to 0 here, and getMenuId returns it unchanged.
            mMenuRibbonId = extras.getInt("ribbonId", 0);
        }

        // Category 4 or 20 keeps the default background; any other positive id takes its logo and
        // background from drawables[0] and drawables[1].
        if (mCatId > 0) {

            int[] drawables = DesignHelper.getmDrawbleId(mCatId);
            if (mCatId == 4) {
                super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
            } else if (mCatId == 20) {
                super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
            } else {
                super.setWindowLogo(drawables[0]);
                super.setTitleBarBackgroung(drawables[1]);
            }

            int colth = drawables[4];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_twitter_timeline;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.refresh_item, menu);
        inflater.inflate(R.menu.post_tweet_item, menu);
        inflater.inflate(R.menu.connect_twitter, menu);
        // The two menu fields are set only here, so onTwitterAuthSuccess and onTwitterAuthFailed,
        // which use them without a null check, need the menu to exist first.
        mConnectTwitter = menu.findItem(R.id.menu_connect_tweet);
        inflater.inflate(R.menu.twitter_user, menu);
        mTwitterUsername = menu.findItem(R.id.menu_username);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (TwitterUtils.isAuthenticated(preferences)) {
            mIsConnected = true;
            mConnectTwitter.setVisible(false);
            String screenName = TwitterUtils.getScreenName(this);
            // A cached screen name is shown at once; an empty one triggers a credential check
            // whose result comes back through onRequestFinishedSuccess or onRequestFinishedError.
            if (!TextUtils.isEmpty(screenName)) {
                onTwitterAuthSuccess(screenName);
            } else {
                loadRequest(DataService.WORKER_TYPE.VERIFY_TWITTER_CREDS, null);
            }
        }
        // Schedules the first reload; after that, refresh keeps the cycle going.
        if (mIsConnected) {
            mHandler.postDelayed(reloadRunnable, RELOAD_FREQUENCY_CONNECTED);
        } else {
            mHandler.postDelayed(reloadRunnable, RELOAD_FREQUENCY_NOT_CONNECTED);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mIsPaused) {
            mHandler.post(reloadRunnable);
            mIsPaused = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;

        // Each run of reloadRunnable re-posts itself through refresh, so removing it here breaks
        // the chain while the activity is not visible.
        mHandler.removeCallbacks(reloadRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startAuthentication() {
    }

    private void launchConnection() {
        startAuthentication();
    }

    @Override
    public void refresh() {

        // Other components listening for this action do the actual reload; this activity only
        // sends the broadcast.
        Intent refreshIntent = new Intent("com.galvimex.andcanal.RefreshClicked");
        sendBroadcast(refreshIntent);

        // Removing before re-posting keeps at most one reload queued, even when refresh is called
        // while another reload is pending.
        mHandler.removeCallbacks(reloadRunnable);
        if (mIsConnected) {
            mHandler.postDelayed(reloadRunnable, RELOAD_FREQUENCY_CONNECTED);
        } else {
            mHandler.postDelayed(reloadRunnable, RELOAD_FREQUENCY_NOT_CONNECTED);
        }
    }

    /**
     * Calls refresh, which posts this runnable again, forming the periodic loop.
     */
    private Runnable reloadRunnable = new Runnable() {

        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void accountChanged() {

        Intent userChangedIntent = new Intent("com.galvimex.andcanal.TwitterUserConnected");
        sendBroadcast(userChangedIntent);

        // The connected flag is set only inside this check, so before the menu exists the flag
        // stays as it was, while the credential check below still runs.
        if (mConnectTwitter != null) {
            mConnectTwitter.setVisible(false);
            mIsConnected = true;
        }

        // Verifies the new account to fetch its screen name for the username item.
        loadRequest(DataService.WORKER_TYPE.VERIFY_TWITTER_CREDS, null);
    }

    public void accountsRemoved() {

        Intent userDisconnectedIntent = new Intent("com.galvimex.andcanal.TwitterUserDisconnected");
        sendBroadcast(userDisconnectedIntent);

        // Clearing the flag makes the next refresh wait two minutes instead of one.
        mIsConnected = false;
        if (mConnectTwitter != null) {
            mConnectTwitter.setVisible(true);
        }

        if (mTwitterUsername != null) {
            mTwitterUsername.setVisible(false);
        }

    }

    /**
     * Rebuilds the radio indicators only when their count differs from the adapter's page count.
     * Each button gets its index as a tag and a square size of INDICATOR_HEIGHT_DIP times density,
     * plus 0.5, truncated: density 2.0 gives 20.5, which becomes 20 pixels. No buttons are added
     * when repeatCount is 1 or less.
     */
    public static void addIndicators(Context context, ViewPager viewPager, RadioGroup indicatorGroup,
            View.OnClickListener clickListener, int buttonDrawable, int repeatCount) {

        float indicatorPixelHeightf = INDICATOR_HEIGHT_DIP
                * context.getResources().getDisplayMetrics().density + 0.5f;
        int indicatorPixelHeight = (int) indicatorPixelHeightf;

        if (indicatorGroup.getChildCount() != viewPager.getAdapter().getCount()) {
            indicatorGroup.removeAllViews();
            if (repeatCount > 1) {
                for (int i = 0; i < repeatCount; i++) {
                    RadioButton radio = new RadioButton(context);
                    radio.setButtonDrawable(buttonDrawable);
                    radio.setPadding(0, 0, 0, 0);
                    radio.setTag(Integer.valueOf(i));

                    radio.setOnClickListener(clickListener);
                    indicatorGroup.addView(radio, indicatorPixelHeight, indicatorPixelHeight);
                }
            }
        }
        // Runs whether or not the group was rebuilt, so the group is always redrawn and laid out
        // again.
        indicatorGroup.invalidate();
        indicatorGroup.requestLayout();

    }

    @Override
    public int getMenuId() {
        return mMenuRibbonId;
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return GA_PAGENAME;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE inType, Bundle inBundle) {

        switch (inType) {
            case VERIFY_TWITTER_CREDS: {
                // A missing "result" parcel counts as a failed sign-in.
                TwitterUser user = inBundle.getParcelable("result");
                if (user == null) {
                    onTwitterAuthFailed();
                } else {
                    onTwitterAuthSuccess(user.screen_name);
                }
            }
                break;
            default:
                break;
        }
    }

    private void onTwitterAuthSuccess(String screenName) {
        // Shown as "@" plus the name, so "lfp" appears as "@lfp".
        mTwitterUsername.setTitle(AROBASE + screenName);
        mTwitterUsername.setVisible(true);
        mIsConnected = true;
    }

    private void onTwitterAuthFailed() {
        mConnectTwitter.setVisible(true);
        mIsConnected = false;
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE inType, Bundle inBundle) {
        switch (inType) {
            case VERIFY_TWITTER_CREDS:
                // A failed check shows the connect item again and switches to the slower reload
                // delay.
                onTwitterAuthFailed();
                break;
            default:
                break;
        }
    }

    // indicator management
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * clickedIndex must be within the group's children; getChildAt returns null otherwise and
     * getId would throw.
     */
    private void checkRadio(RadioGroup group, int clickedIndex) {
        group.check(group.getChildAt(clickedIndex).getId());
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The indicator is hidden while the user drags and shown again when scrolling stops; the
        // settling state leaves it as it is.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mIndicatorLeft.setVisibility(View.INVISIBLE);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            mIndicatorLeft.setVisibility(View.VISIBLE);
        }

    }

}
