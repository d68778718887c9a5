/*
 * Shows the live ranking for one category. The category id comes from the arguments, and
 * DesignHelper maps it to a competition key. That key, the fixed rank type "live" and the language
 * "fr" form the URL that a NetcoAdapter loads into the list, with a progress dialog shown until
 * OnDataReceived. Like the other match fragments, it keeps mDataList and mNa across view
 * recreation, so a new view reattaches the adapter instead of fetching again.
 */
package com.galvimex.andlfp.match;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.ClassementData;
import com.galvimex.andlfp.news.menu.classements.ClassementLinker;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.NetcoAdapter;

import java.util.HashMap;

public class LiveRankingFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    private static final String FR = "fr";
    private static final String PARAM_CATEGORY_ID = "catId";

    /**
     * -1 when the arguments carry no category id.
     */
    private int mCatId = -1;

    private ListView mLn = null;

    private NetcoAdapter mNa = null;

    private ClassementData mDatas = null;

    private HashMap<String, Object> mDataList = null;

    private ProgressDialog mProgDialog = null;

    /**
     * Never reassigned here, so every request asks for the "live" ranking.
     */
    private String mRankType = "live";

    public static LiveRankingFragment newInstance(int catId) {
        Bundle args = new Bundle();
        args.putInt(PARAM_CATEGORY_ID, catId);
        LiveRankingFragment newLiveRankingFragment = new LiveRankingFragment();
        newLiveRankingFragment.setArguments(args);

        return newLiveRankingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt falls back to -1 when the key is absent.
        if (getArguments() != null) {
            mCatId = getArguments().getInt(PARAM_CATEGORY_ID, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.classement, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLn = (ListView) findViewById(R.id.list_classement_general);
        // The general ranking header is hidden in this fragment.
        findViewById(R.id.classement_general_header).setVisibility(View.GONE);

        // The first view creation starts the fetch; a later one only rebinds the surviving
        // adapter.
        if (mDataList == null) {
            mDataList = new HashMap<>();
            initClassemnts();
        } else {
            mLn.setAdapter(mNa);
            // mNa stays null when the category had no competition key, so the null check is
            // required here.
            if (mNa != null) {
                mNa.notifyDataSetChanged();
            }
        }
    }

    public void update() {
        initClassemnts();
    }

    private void initClassemnts() {
        mDatas = new ClassementData();
        ClassementLinker link = new ClassementLinker(getActivity(),
                1);
        // With no competition key for the category, nothing is fetched, no dialog is shown and mNa
        // stays unset, leaving the list empty.
        if (DesignHelper.getComkeyFromTeamId(mCatId) != null) {
            // Builds "/lfpexports/get_ranking/<key>/live/fr" from the looked-up key.
            String URL = String.format("/lfpexports/get_ranking/%s/%s/%s",
                    DesignHelper.getComkeyFromTeamId(mCatId), mRankType, FR);
            mProgDialog = ProgressDialog.show(getActivity(), "",
                    getString(R.string.loading), true, true);
            mNa = new NetcoAdapter(getActivity(), link, mDatas, URL,
                    "onTFCresponseRank");
            mLn.setAdapter(mNa);
        }
    }

    public void OnDataReceived(HashMap<String, Object> mDataList) {
        // Only stores the received map; the adapter was attached in initClassemnts, so nothing is
        // rebound here.
        this.mDataList = mDataList;
        dissmissProgress();
    }

    private void dissmissProgress() {
        if (null != mProgDialog && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
            mProgDialog = null;
        }
    }

    public void onPageSelected() {

    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
