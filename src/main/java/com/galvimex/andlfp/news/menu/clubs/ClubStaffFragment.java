/*
 * Lists a club's staff in a ListView backed by a NetcoAdapter, which loads its rows from a server
 * path built from the team id. The team id and record are read from the fragment arguments in
 * onCreate. The first onViewCreated builds the adapter and shows a progress dialog, while later
 * view rebuilds reattach the existing adapter. OnDataReceived stores the response, switches the
 * error switcher to its second child and closes the dialog.
 */
package com.galvimex.andlfp.news.menu.clubs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.StaffData;
import com.galvimex.andlfp.news.menu.clubs.staff.ClubStaffLinker;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class ClubStaffFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {
    private final static String SAVE_MATCH = "Match";

    private Context mContext;
    private ListView mLn = null;
    private NetcoAdapter mNa = null;
    private IData mDatas = null;
    private ProgressDialog mProgDialog = null;
    private HashMap<String, Object> mDataList = null;
    /**
     * Team id from the "teamId" argument; it stays -1 when absent, and that -1 is then formatted
     * into the request path.
     */
    private long mClubId = -1;
    private HashMap<String, Object> mTeamInfo = null;
    private ViewSwitcher mSwitcher = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate is called, so mClubId and mTeamInfo are already
        // set while it runs.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("teamId")) {
                mClubId = args.getLong("teamId", -1);
            }
            if (args.containsKey("teamInfo")) {
                mTeamInfo = (HashMap<String, Object>) args.getSerializable("teamInfo");
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_staff, container, false);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLn = (ListView) findViewById(R.id.club_staff_listview);
        mSwitcher = (ViewSwitcher) findViewById(R.id.error_switcher2);
        // mDataList is null only until the first load starts, so it marks whether this fragment
        // already built an adapter. On a view rebuild the old mNa is attached to the new ListView
        // instead of loading again.
        if (mDataList == null) {
            mDataList = new HashMap<String, Object>();
            initList();
        } else {
            mLn.setAdapter(mNa);
            mNa.notifyDataSetChanged();
        }
    }

    private void initList() {
        // Indeterminate and cancelable, so the user can dismiss it with back before data arrives;
        // update calls initList again and shows a new dialog each time.
        mProgDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true,
                true);
        // Every call creates a fresh StaffData and adapter, so rows loaded earlier are dropped on
        // update.
        mDatas = new StaffData();
        ClubStaffLinker mIAsyncCallback = new ClubStaffLinker(getActivity());
        // With mClubId 42 the path is /lfpexports/get_organigramme_by_tid/42.
        String reqPath = String.format("/lfpexports/get_organigramme_by_tid/%d", mClubId);
        mNa = new NetcoAdapter(getActivity(), mIAsyncCallback, mDatas, reqPath,
                "onTFCresponseStaff");
        mLn.setAdapter(mNa);
    }

    public void OnDataReceived(HashMap<String, Object> response) {
        this.mDataList = response;
        mLn.setAdapter(mNa);
        mNa.notifyDataSetChanged();
        // Child 1 of error_switcher2 is shown once data has arrived; until then the switcher shows
        // its first child.
        mSwitcher.setDisplayedChild(1);
        dissmissProgress();

    }

    public void update() {
        initList();
    }

    private void dissmissProgress() {
        // Clearing the field after dismissing makes any further call a no-op.
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
            mProgDialog = null;
        }
    }

    public void onPageSelected() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE worker_type, Bundle result) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE worker_type, Bundle result) {

    }
}
