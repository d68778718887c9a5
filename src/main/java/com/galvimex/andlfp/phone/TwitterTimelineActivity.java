/*
 * Shows a Twitter timeline for a name given in the intent by adding a TwitterFragment to the
 * container of the timeline layout. The extras are read before super.onCreate, so mName is set if
 * the base class calls initViews while it is being created. initViews then calls getLayoutRes to
 * build the fragment.
 */
package com.galvimex.andlfp.phone;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.fragments.TwitterFragment;

public class TwitterTimelineActivity extends BaseUpActivity {

    public static final String EXTRA_NAME = "name";

    private static final String TWITTER_TIMELINE = "TwitterTimeline";
    private static final String TAG = "twitter";

    private String mName;

    private int ribbonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mName = getIntent().getStringExtra(EXTRA_NAME);
        // ribbonId is -1 when the extra is absent and is returned by getMenuId.
        ribbonId = getIntent().getIntExtra("ribbonId", -1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getLayoutRes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_twitter_timeline;
    }

    /**
     * Passes the name under the "tweetName" key and adds, not replaces, a fragment tagged
     * "twitter", so each call adds one more.
     */
    public void getLayoutRes() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        TwitterFragment fragment = new TwitterFragment();
        Bundle args = new Bundle();
        args.putString("tweetName", mName);
        fragment.setArguments(args);

        ft.add(R.id.container, fragment, TAG);
        ft.commit();
    }

    @Override
    public int getMenuId() {
        return ribbonId;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE inType, Bundle inBundle) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE inType, Bundle inBundle) {

    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return TWITTER_TIMELINE;
    }
}
