/*
 * Lists transfers for one team. onCreate reads a category id, team id and team name from the
 * intent extras, and only when the name is non-null and both ids are positive does it style the
 * title bar and start loading. initList shows a cancelable progress dialog and sets a NetcoAdapter
 * that loads the team's transfer path into a TransfertData store and builds cells with
 * TransfersLinker. The adapter then calls onRepList, which dismisses the dialog and shows a toast
 * when no data came back. A refresh repeats initList under the same check.
 */
package com.galvimex.andlfp.news.menu.transferts;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.TransfertData;
import com.galvimex.andlfp.helpers.CompetitionHelper;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class TransfertsActivity extends BaseUpActivity {

    private Context mContext;
    private ProgressDialog progDialog = null;
    /**
     * Stays -1 unless the extras supply it; the screen only loads when this is positive.
     */
    private int mCatId = -1;
    private ListView mLn = null;
    private NetcoAdapter mNa = null;
    private IData mDatas = null;

    private String mTName = null;
    private long mTid = -1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mLn = (ListView) findViewById(R.id.transferts_listview);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("newsCat")) {
                mCatId = extras.getInt("newsCat", -1);
            }
            if (extras.containsKey("teamId")) {
                mTid = (long) extras.getLong("teamId");
            }
            if (extras.containsKey("teamName")) {
                mTName = extras.getString("teamName");
            }
        }

        if (mTName != null && mCatId > 0 && mTid > 0) {
            // Indexes used from this array: 0 is the window logo, 1 the title bar background, and
            // 4 an optional color resource.
            int[] values = DesignHelper.getmDrawbleId(mCatId);
            super.setWindowLogo(values[0]);
            super.setWindowTitle(mTName);
            super.setTitleBarBackgroung(values[1]);
            initList();
            // Index 4 is applied only when it holds a positive resource id.
            if (values[4] > 0)
                setTitleBarColor(getResources().getColor(values[4]));
        }
        // The refresh button is shown even when the extras were missing, but onRefreshClick then
        // does nothing.
        setRefreshButton(true);
    }

    protected void onRefreshClick() {
        super.onRefreshClick();

        if (mTName != null && mCatId > 0 && mTid > 0) {
            initList();
        }

    }

    protected int getLayoutId() {
        return R.layout.transferts;
    }

    @Override
    public int getMenuId() {

        // Maps the category to its ribbon menu id; any category other than D1 or D2 returns -1.
        if (mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId()) {
            return R.id.ribmenu_l1_transferts;
        } else if (mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId()) {
            return R.id.ribmenu_l2_transferts;
        }

        return -1;
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return "Transferts";
    }

    private void initList() {
        // Indeterminate and cancelable, so the user can dismiss it before onRepList runs.
        progDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true, true);
        mDatas = new TransfertData();
        TransfersLinker h = null;
        // Each load creates a new linker, data store and adapter; the %d in the path takes the
        // team id, so id 42 gives /lfpexports/get_transfer_by_tid/42/.
        h = new TransfersLinker(this);

        // the last argument names the callback method invoked when the list is loaded
        mNa = new NetcoAdapter(this, h, mDatas,
                String.format("/lfpexports/get_transfer_by_tid/%d/", mTid), "onRepList");
        mLn.setAdapter(mNa);
    }

    /**
     * Its name must match the callback name given to NetcoAdapter. The data argument is not read;
     * the result comes from mDatas.
     */
    public void onRepList(HashMap<String, Object> data) {
        // Checked because the dialog may already have been cancelled by the user.
        if (progDialog != null && progDialog.isShowing()) progDialog.dismiss();


        // Both a null list and an empty list show the not_available toast.
        if (mDatas.getDatas() == null || mDatas.getDatas().size() == 0) {
            Toast.makeText(mContext, getString(R.string.not_available), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE wk, Bundle data) {
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE wk, Bundle data) {
    }
}
