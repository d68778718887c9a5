/*
 * Shows one match's lineups. On first view creation it builds a NetcoAdapter for the match's
 * lineup URL and shows a progress dialog. OnDataReceived later reads the nested "flux" map and
 * picks one of the two children of a ViewSwitcher. The match id comes from saved state or from the
 * arguments. mDataList, mNa and mGotCompo outlive the view, so a recreated view reattaches the
 * existing adapter instead of fetching again. onPageSelected uses the same mGotCompo flag, so a
 * page change and a data arrival show the same child.
 */
package com.galvimex.andlfp.match;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.CompoData;
import com.galvimex.andlfp.match.composition.MatchCompoLinker;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class LineupsFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    public static final String MATCH_ID = "match_id";
    private static final String SAVE_MATCH = "Match";
    private long mMatchId;

    private ProgressDialog mProgDialog = null;

    private ListView mLn = null;

    private IData mDatas = null;

    private HashMap<String, Object> mDataList = null;

    private NetcoAdapter mNa = null;
    private int dataAvailable = -1;

    private ViewSwitcher mSwitcher;
    /**
     * Holds -1 until data arrives, then the received "is_compo" value; only 0 selects the empty
     * child, so -1 shows the list child.
     */
    private int mGotCompo = -1;

    public static LineupsFragment getInstance(long matchId) {
        LineupsFragment lineupsFragment = new LineupsFragment();
        Bundle args = new Bundle();
        args.putLong(MATCH_ID, matchId);
        lineupsFragment.setArguments(args);

        return lineupsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the saved match id is read here; the arguments are read in onViewCreated, which
        // runs after this.
        if (savedInstanceState != null) {
            mMatchId = savedInstanceState.getLong(SAVE_MATCH);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(SAVE_MATCH, mMatchId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.club_staff, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayout dirigeantLayout = (LinearLayout) findViewById(R.id.dirigeant_layout);
        dirigeantLayout.setVisibility(View.GONE);

        // Saved state wins over the arguments, so a match id written by onSaveInstanceState
        // survives recreation.
        if (savedInstanceState != null) {
            mMatchId = savedInstanceState.getLong(SAVE_MATCH);
        } else if (getArguments() != null) {
            mMatchId = getArguments().getLong(MATCH_ID);
        }

        mLn = (ListView) findViewById(R.id.club_staff_listview);
        mSwitcher = (ViewSwitcher) findViewById(R.id.error_switcher2);
        // A null mDataList means no request has been started yet; otherwise the fields still hold
        // the adapter and the flag from the earlier view, and the new ListView and switcher must
        // be given them again.
        if (mDataList == null) {
            mDataList = new HashMap<>();
            initList();
        } else {
            mSwitcher.setDisplayedChild(mGotCompo == 0 ? 0 : 1);
            mLn.setAdapter(mNa);
            mNa.notifyDataSetChanged();
        }
    }

    public void onPageSelected() {
        // Child 0 is shown when no lineup is available yet
        if (mGotCompo == 0) {
            mSwitcher.setDisplayedChild(0);
        } else {
            mSwitcher.setDisplayedChild(1);
        }
    }

    private void initList() {
        mDatas = new CompoData();
        MatchCompoLinker link = new MatchCompoLinker(getActivity());
        // For match id 123 this gives "/lfpexports/get_compo_match_2/123".
        String URL = String.format("/lfpexports/get_compo_match_2/%d", mMatchId);
        // Indeterminate and cancelable; it stays up until dissmissProgress runs.
        mProgDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true, true);
        // The adapter is given the fetch URL and a callback name as a string, together with a
        // fresh CompoData.
        mNa = new NetcoAdapter(getActivity(), link, mDatas, URL, "onTFCresponseLineup");
        mLn.setAdapter(mNa);
    }

    public void OnDataReceived(HashMap<String, Object> mDataList) {
        // Replaces the field with the inner "flux" map, which must contain an Integer "is_compo";
        // unboxing a missing value would throw.
        this.mDataList = (HashMap<String, Object>) mDataList.get("flux");

        mGotCompo = (Integer) this.mDataList.get("is_compo");
        if (mGotCompo == 0) {
            mSwitcher.setDisplayedChild(0);
        } else {
            mLn.setAdapter(mNa);
            mNa.notifyDataSetChanged();
            mSwitcher.setDisplayedChild(1);
        }
        dissmissProgress();
    }

    private void dissmissProgress() {
        if (null != mProgDialog && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
            // Nulling the field turns a second call into a no-op.
            mProgDialog = null;
        }
    }

    public void update() {
        // Starts a new fetch with a new adapter and dialog, replacing those from the previous
        // fetch.
        initList();
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
        switch (workerType) {
            case SAVE_CALENDAR:
                getView();
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
