/*
 * Shows tweets for a name given in the intent by adding a TwitterHashTagFragment to the container
 * of the timeline layout. The name, ribbon id and news category are read before super.onCreate, so
 * they are ready if the base class calls initViews during its own creation. initViews then calls
 * getLayoutRes, which passes the name to the fragment. A positive category restyles the title bar
 * in the same way as the other screens.
 */
package com.galvimex.andlfp.phone;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.fragments.TwitterHashTagFragment;
import com.galvimex.andlfp.utils.DesignHelper;

public class TwitterHashTagActivity extends BaseUpActivity {

    public static final String EXTRA_NAME = "name";

    private static final String TWITTER_TIMELINE = "TwitterHashTag";
    private static final String TAG = "twitter";

    private String mName;

    private int ribbonId;
    private int mCatId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mName = getIntent().getStringExtra(EXTRA_NAME);
        ribbonId = getIntent().getIntExtra("ribbonId", -1);
        mCatId = getIntent().getIntExtra("newsCat", -1);

        // Called after the extras are read, because initViews uses mName to build the fragment.
        super.onCreate(savedInstanceState);

        if (mCatId > 0) {

            int[] drawables = DesignHelper.getmDrawbleId(mCatId);
            // Category 4 or 20 keeps the default background; any other positive id uses
            // drawables[0] and drawables[1], and a positive drawables[4] sets the title colour.
            if (mCatId == 4) {
                super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
            } else if (mCatId == 20) {
                super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
            } else {
                super.setWindowLogo(drawables[0]);
                super.setTitleBarBackgroung(drawables[1]);
            }

            int colth = drawables[4];
            if (colth > 0) {
                this.setTitleBarColor(this.getResources().getColor(colth));
            }
        }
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
     * Sends the name to the fragment under the "tweetName" argument key; a null name is passed
     * along as null.
     */
    public void getLayoutRes() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        TwitterHashTagFragment fragment = new TwitterHashTagFragment();
        Bundle args = new Bundle();
        args.putString("tweetName", mName);
        fragment.setArguments(args);

        // Uses add rather than replace, so each call puts one more fragment tagged "twitter" into
        // the container.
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
