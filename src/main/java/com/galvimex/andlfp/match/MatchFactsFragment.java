/*
 * Loads a match sheet through the base class's loadRequest with the GET_FEUILLE_DE_MATCH worker
 * and a bundle built from the match id. It then fills an always-expanded ExpandableListView from
 * the result. When the result has videos, a header holding a ViewPager with a circle indicator is
 * placed above the list. The list adapter and the pager adapter are created once and then updated
 * in place. updateMatchId changes the match and starts a new load.
 */
package com.galvimex.andlfp.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoListViewFragment;
import com.galvimex.andlfp.adapters.FeuilleDeMatchAdapter;
import com.galvimex.andlfp.adapters.VideoPagerAdapter;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.data.RequestManagerHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class MatchFactsFragment extends NetcoListViewFragment {

    private long mMatchId;
    private ExpandableListView mListView;
    private FeuilleDeMatchAdapter mAdapter;
    private VideoPagerAdapter mPagerAdapter;
    private View mHeaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void updateMatchId(long matchId) {
        mMatchId = matchId;
        // Passes the root view and child 0 to Util.switchViewSwitcher before the new request
        // starts.
        Util.switchViewSwitcher(getView(), 0);
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fiche_match, null, false);
    }

    @Override
    public void refresh() {
        loadRequest(DataService.WORKER_TYPE.GET_FEUILLE_DE_MATCH, RequestManagerHelper.getFeuilleDeMatchBundle(mMatchId));
    }

    @Override
    protected void initArguments() {
        // Requires arguments that contain "matchId"; a null arguments bundle would throw here.
        mMatchId = getArguments().getLong("matchId");
    }

    @Override
    protected void initViews(View view) {
        mListView = (ExpandableListView) view.findViewById(R.id.fiche_match_listview);
    }

    @Override
    protected void onResultReceived(Bundle resultData) {
        // A null or empty "videos" list counts as having no videos.
        ArrayList models = resultData.getParcelableArrayList("videos");
        boolean hasVideos = models != null && models.size() != 0;
        // The header is removed while the result has no videos.
        if (!hasVideos && mListView.getHeaderViewsCount() != 0) {
            mListView.removeHeaderView(mHeaderView);
        }
        if (hasVideos) {
            // The header is added at most once; from API 19 on, also after setAdapter.
            if (mListView.getHeaderViewsCount() == 0) {
                mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_video, null, false);
                mListView.addHeaderView(mHeaderView);
            }
            if (mPagerAdapter == null) {
                // The pager adapter is created once and later gets new data through setData, so
                // its pager keeps the same adapter.
                mPagerAdapter = new VideoPagerAdapter(getActivity(), models);
            } else {
                mPagerAdapter.setData(models);
            }
            ViewPager pager = (ViewPager) mHeaderView.findViewById(R.id.viewPager);
            // The pager and its indicator are wired only the first time. After the header is
            // removed and inflated again, the new pager has no adapter and is wired again.
            if (pager.getAdapter() == null) {
                pager.setAdapter(mPagerAdapter);
                CirclePageIndicator indicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);
                indicator.setViewPager(pager);
            }
        }
        if (mAdapter == null) {
            mAdapter = new FeuilleDeMatchAdapter(getActivity(), resultData);
        }
        // On the first result the adapter is attached and every group is expanded. Later results
        // only replace the data, so groups the user collapsed stay collapsed.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
            for (int i = 0; i < mAdapter.getGroupCount(); i++)
                mListView.expandGroup(i);
        } else {
            mAdapter.setData(resultData);
        }
    }

    @Override
    protected boolean isBundleEmpty(Bundle resultData) {
        // Only a null bundle counts as empty; a bundle without keys still reaches
        // onResultReceived.
        return resultData == null;
    }

    @Override
    protected DataService.WORKER_TYPE getWorkerType() {
        return DataService.WORKER_TYPE.GET_FEUILLE_DE_MATCH;
    }
}
