/*
 * Lists the earlier meetings between the two teams of a match. The two team ids, the match id and
 * a category come from the arguments, and a NetcoAdapter loads the confrontation URL built from
 * the ids. A progress dialog is shown until OnDataReceived. The no-argument onItemClick attaches
 * the row listener, which opens MatchHomeActivity for a tapped match. Because mDataList and mNa
 * outlive the view, a recreated view reattaches the adapter and the listener instead of fetching
 * again.
 */
package com.galvimex.andlfp.match;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.MatchData;
import com.galvimex.andlfp.news.menu.clubs.calendrier.CalendrierClubLinker;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class MatchConfrontationsFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    public static final String MATCH_ID = "match_id";
    private static final String SAVE_MATCH = "Match";
    /**
     * Argument key for the category that is forwarded to opened matches as "newsCat".
     */
    public static final String MATCH_CAT = "match_cat";

    public static final String TEAM_1_ID = "team1_id";

    public static final String TEAM_2_ID = "team2_id";

    private int mCatId = -1;

    private long mMatchId;
    private long teamId1;
    private long teamId2;
    private HashMap<String, Object> mDataList = null;

    private ListView mLn = null;

    private NetcoAdapter mNa = null;

    private IData mDatas = null;

    private ProgressDialog mProgDialog = null;

    public static MatchConfrontationsFragment getInstance(long matchId, long teamId1, long teamId2, int cat) {
        MatchConfrontationsFragment matchConfrontationsFragment = new MatchConfrontationsFragment();
        Bundle args = new Bundle();
        args.putLong(MATCH_ID, matchId);
        args.putLong(TEAM_1_ID, teamId1);
        args.putLong(TEAM_2_ID, teamId2);
        args.putInt(MATCH_CAT, cat);
        matchConfrontationsFragment.setArguments(args);
        return matchConfrontationsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, and saved state is applied after it.
        if (getArguments() != null) {
            mMatchId = getArguments().getLong(MATCH_ID);
            teamId1 = getArguments().getLong(TEAM_1_ID);
            teamId2 = getArguments().getLong(TEAM_2_ID);
            mCatId = getArguments().getInt(MATCH_CAT);
        }
        super.onCreate(savedInstanceState);

        // Only the match id is saved and restored; the team ids and category come back from the
        // arguments.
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
        return inflater.inflate(R.layout.layout_confrontation, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLn = (ListView) findViewById(R.id.confront_listview);
        // mDataList is null only before the first fetch. A recreated view has a new ListView
        // without adapter or listener, so both are attached again.
        if (mDataList == null) {
            mDataList = new HashMap<>();
            initList();
        } else {
            mLn.setAdapter(mNa);
            onItemClick();
            mNa.notifyDataSetChanged();
        }
    }

    public void update() {
        initList();
    }

    private void initList() {
        mDatas = new MatchData();
        CalendrierClubLinker link = new CalendrierClubLinker(getActivity());
        // The team ids come first and the match id last: team ids 10 and 20 with match 300 give
        // ".../get_confrontation_match/10/20/300".
        String URL = String.format(
                "/lfpexports/get_confrontation_match/%d/%d/%d", teamId1,
                teamId2, mMatchId);
        mProgDialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.loading), true, true);
        mNa = new NetcoAdapter(getActivity(), link, mDatas, URL,
                "onTFCresponseConfrontation");
        mLn.setAdapter(mNa);
        // The listener is attached right after the adapter, so rows can be tapped as soon as they
        // load.
        onItemClick();
    }

    /**
     * Overloads the interface method by name; this version takes no arguments and sets an
     * anonymous listener on mLn.
     */
    public void onItemClick() {
        mLn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long l) {
                Object obj = parent.getAdapter().getItem(position);
                // Only MatchModel rows start an activity; any other item type is ignored.
                if (null != obj && obj instanceof MatchModel) {
                    MatchModel mm = (MatchModel) obj;
                    Intent i = new Intent(getActivity(),
                            MatchHomeActivity.class);
                    i.putExtra("matchId", mm.getmId());
                    i.putExtra("matchT1Id", mm.getmT1ID());
                    i.putExtra("matchT2Id", mm.getmT2ID());
                    // Passes this fragment's category, not one taken from the tapped match.
                    i.putExtra("newsCat", mCatId);
                    startActivity(i);

                }
            }
        });
    }

    public void OnDataReceived(HashMap<String, Object> mDataList) {
        // Only stores the map and closes the dialog; the adapter is already attached.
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
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType,
                                         Bundle resultData) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
