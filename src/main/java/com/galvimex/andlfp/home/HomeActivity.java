/*
 * Shows the home screen: a news carousel above a list of matches, with an interstitial ad shown on
 * creation. Loading runs as a chain. update shows a progress dialog and calls loadNews, and the
 * news (or an empty list on error) goes to onNewsLoaded, which fills the carousel and calls
 * getMatch. onRepMatch then binds the list and, when a live match is found, schedules
 * refreshRunnable to run update again. The fields newsDisposable, mProgDialog and mHandlerMatch
 * carry this state between steps, and onDestroy clears all three.
 */
package com.galvimex.andlfp.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseDrawerActivity;
import com.galvimex.andlfp.adapters.HomeCarouselImageAdapter;
import com.galvimex.andlfp.datas.HomeMatchData;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.andlfp.phone.TwitterTimelineActivity;
import com.galvimex.lfplib.ads.AdInterstitial;
import com.galvimex.lfplib.data.LfpApi;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.lfplib.entity.news.News;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;
import com.galvimex.utils.carousel.CarouselViewPager;

import edu.emory.mathcs.backport.java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseDrawerActivity {

    private CarouselViewPager mNewsHeader;
    private static final String LFP_FR = "LFPfr";

    /**
     * For google analytics
     */
    private static final String GA_PAGENAME = "home";

    private IData mData = null;

    private ListView mLn = null;
    private NetcoAdapter mAdapter;

    private ProgressDialog mProgDialog;

    private Handler mHandlerMatch = new Handler();
    private AdInterstitial mAdInterstitial;

    /**
     * Holds the pending news request so that a new load or onDestroy can cancel it.
     */
    private Disposable newsDisposable;

    /**
     * Each run reloads everything. If the reload finds a live match, startRefresh posts the next
     * run 45 s later; otherwise the refresh ends.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        return intent;
    }

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTweeterButton(true);

        setWindowTitle(getString(R.string.ic_menu_home));
        setWindowLogo(R.drawable.logo_lfp_2019);
        setTitleBarBackgroung(R.drawable.action_bar_bg_d);
        update();
        updateAds();
    }

    private void updateAds() {
        mAdInterstitial = new AdInterstitial();
        mAdInterstitial.show(this, getString(R.string.interstitial_phone_unit));
    }

    /**
     * Replaces the list's click listener; onRepMatch calls this each time results arrive. Only
     * MatchModel rows react. A match in competition D1, D2, TC or CL (any case) opens its detail
     * screen if its id and both team ids are positive, and does nothing otherwise. Any other
     * competition shows the no-detail toast.
     */
    public void onItemClick() {
        mLn.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> pAdapterView, final View pView, final int pPosition, final long pId) {
                Object o = pAdapterView.getAdapter().getItem(pPosition);
                if (o instanceof MatchModel) {
                    MatchModel match = (MatchModel) o;
                    if (match.getmCompKey().equalsIgnoreCase("D1") ||
                            match.getmCompKey().equalsIgnoreCase("D2") ||
                            match.getmCompKey().equalsIgnoreCase("TC") ||
                            match.getmCompKey().equalsIgnoreCase("CL")) {
                        if (match.getmId() > 0 && match.getmT1ID() > 0 && match.getmT2ID() > 0) {
                            startActivity(MatchHomeActivity.getLaunchIntent(HomeActivity.this, match));
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, getString(R.string.no_match_detail), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mLn = (ListView) findViewById(R.id.list_match);
        mNewsHeader = (CarouselViewPager) findViewById(R.id.h_news_header);
        mNewsHeader.setDynamic(true);
    }

    /**
     * The isFinishing guard stops a delayed refresh from opening a dialog or request while the
     * activity closes. Dismissing first keeps the field from losing track of a dialog that is
     * still open.
     */
    private void update() {
        if (!isFinishing()) {
            dismissProgress();
            // Empty title, indeterminate and cancelable, so the user can close it while loading
            // goes on.
            mProgDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true);

            loadNews();
        }

    }

    private void loadNews() {
        // Cancelling the earlier subscription stops a slow earlier request from delivering news
        // after a newer refresh.
        if (newsDisposable != null) {
            newsDisposable.dispose();
        }

        newsDisposable = LfpApi.INSTANCE.getFanClub().getHomeNews()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<News>>() {

                    @Override
                    public void onSuccess(List<News> news) {
                        onNewsLoaded(news);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed news request counts as no news, so the match list still loads.
                        onNewsLoaded(Collections.emptyList());
                    }
                });
    }

    private void onNewsLoaded(List<News> news) {
        dismissProgress();

        mNewsHeader.setAdapter(new HomeCarouselImageAdapter(news));

        getMatch();
    }

    /**
     * Builds the adapter for the /lfpexports/get_home_matchs endpoint, filling mData and drawing
     * rows through HomeMtachLinker, with onRepMatch named as its callback. The list is bound only
     * in onRepMatch.
     */
    public void getMatch() {
        HomeMtachLinker HL = new HomeMtachLinker(HomeActivity.this);

        mData = new HomeMatchData();

        mAdapter = new NetcoAdapter(this, HL, mData, "/lfpexports/get_home_matchs", "onRepMatch");


    }

    /**
     * When results is null, the list and the refresh are left untouched, so the live refresh chain
     * stops. Otherwise the scan stops at the first match with status P and both compo values above
     * zero. For example, matches with statuses F, P, P schedule one refresh, found at the second.
     * Non-match items such as section headers are skipped.
     */
    public void onRepMatch(HashMap<String, Object> results) {

        dismissProgress();

        if (results != null) {
            mLn.setAdapter(mAdapter);

            onItemClick();
            if (mData != null && mData.getDatas().size() > 0) {
                for (int i = 0; i < mData.getDatas().size(); i++) {
                    Object data = mData.getDatas().get(i);
                    if (data instanceof MatchModel) {
                        MatchModel match = (MatchModel) data;
                        if (match.getmStatus() != null && match.getmStatus().equals("P")
                                && match.getmCompoT1() > 0 && match.getmCompoT2() > 0) {
                            startRefresh();
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Called at several steps of the load chain. A null or hidden dialog is left alone.
     */
    private void dismissProgress() {
        // dismiss the progress dialog
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
            mProgDialog = null;
        }
    }

    private void startRefresh() {
        // Removing any pending run first keeps at most one refresh queued, even if onRepMatch
        // fires repeatedly.
        mHandlerMatch.removeCallbacks(refreshRunnable);
        mHandlerMatch.postDelayed(refreshRunnable, 1000 * 45);
    }

    @Override
    public int getMenuId() {
        return R.id.ribbon_menu_home;
    }

    @Override
    protected void onResume() {
        gaTrackPage("Home");

        super.onResume();
    }

    @Override
    protected void onRefreshClick() {
        super.onRefreshClick();
        // A manual refresh reruns the whole chain and cancels any news request still pending.
        update();
    }

    @Override
    protected void onTwitterClick() {
        super.onTwitterClick();

        final Intent i = new Intent(this, TwitterTimelineActivity.class);
        i.putExtra("name", HomeActivity.LFP_FR);
        startActivity(i);
    }

    @Override
    public void inflateMenu() {
        // The toolbar is looked up here, and if the layout has none, no menu is set.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.inflateMenu(R.menu.home_menu);
            mToolbar.setOnMenuItemClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        if (newsDisposable != null) {
            newsDisposable.dispose();
        }
        mHandlerMatch.removeCallbacks(refreshRunnable);
        dismissProgress();

        super.onDestroy();
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return GA_PAGENAME;
    }
}
