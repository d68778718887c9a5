/*
 * Lists the teams of one competition and opens either the transfers screen or the clubs screen for
 * the tapped team. The competition id and the list's purpose arrive as the "newsCat" and "whatFor"
 * extras. When both are present, onCreate styles the title bar from DesignHelper and initList
 * builds a NetcoAdapter that fetches the teams from a path built from the competition key.
 * initList shows a progress dialog that onRepList closes. The refresh button runs initList again
 * with a new data holder and adapter.
 */
package com.galvimex.andlfp.listteam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.ListTeamData;
import com.galvimex.andlfp.helpers.CompetitionHelper;
import com.galvimex.andlfp.models.TeamModel;
import com.galvimex.andlfp.news.menu.clubs.ClubsActivity;
import com.galvimex.andlfp.news.menu.transferts.TransfertsActivity;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.NetcoAdapter;

import java.util.HashMap;

public class ListTeamActivity extends BaseUpActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.list_team;
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return CLUBS;
    }

    @Override
    public int getMenuId() {
        // The purpose is matched against the transferts and clubs string resources, and the
        // division by comparing mCatId with the D1 and D2 competition ids. Any other combination
        // returns -1.
        if (mChoice.equals(getString(R.string.transferts))) {
            if (mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId()) {
                return R.id.ribmenu_l1_transferts;
            } else if (mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId()) {
                return R.id.ribmenu_l2_transferts;
            } else {
                return -1;
            }
        } else if (mChoice.equals(getString(R.string.clubs))) {
            if (mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId()) {
                return R.id.ribmenu_l1_clubs;
            } else if (mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId()) {
                return R.id.ribmenu_l2_clubs;
            }
        }
        return -1;
    }

    private final static String CLUBS = "Transferts";

    private ProgressDialog progDialog = null;
    /**
     * -1 means no competition was given, and initList runs only when the value is positive.
     */
    private int mCatId = -1;
    private ListView mLn = null;
    private NetcoAdapter mNa = null;
    private String mChoice = null;

    private ListTeamData mDatas = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate, which receives them in place of the saved
        // state, so both fields are already set when the base class setup runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("newsCat")) {
            mCatId = extras.getInt("newsCat", -1);
        }
        if (extras != null && extras.containsKey("whatFor")) {
            mChoice = extras.getString("whatFor");
        }
        super.onCreate(extras);
        super.setWindowTitle(getString(R.string.ranking));
        mLn = (ListView) findViewById(R.id.team_listview);
        // Without both a purpose and a positive competition id, no list is loaded and the title
        // stays the ranking string.
        if (mChoice != null && mCatId > 0) {
            // The returned array is read by index: 0 gives the logo, 1 the title bar background
            // and 4 a colour resource, which is applied only when it is above zero.
            int[] mDl = DesignHelper.getmDrawbleId(mCatId);
            super.setWindowLogo(mDl[0]);
            super.setWindowTitle(mChoice);
            super.setTitleBarBackgroung(mDl[1]);
            if (mDl[4] > 0)
                setTitleBarColor(getResources().getColor(mDl[4]));
            initList();
        }
        super.setRefreshButton(true);
    }

    @Override
    protected void onRefreshClick() {
        super.onRefreshClick();
        initList();
    }

    private void initList() {
        mDatas = new ListTeamData();
        ListTeamLinker ln = new ListTeamLinker(this);
        String teamstr = DesignHelper.getComkeyFromTeamId(mCatId);
        // A null key skips the request, so no dialog is shown and the list keeps whatever adapter
        // it already had.
        if (teamstr != null) {
            // For a competition key k, the path becomes /lfpexports/get_list_team/k/.
            String url = String.format("/lfpexports/get_list_team/%s/", teamstr);
            // The last argument makes the dialog cancelable, so the user can dismiss it before the
            // data arrives.
            progDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true);
            // The adapter is given the name "onRepList", which is the method below that closes the
            // progress dialog.
            mNa = new NetcoAdapter(this, ln, mDatas, url, "onRepList");
            mLn.setAdapter(mNa);
            onListItelClick();
        }
    }

    public void onListItelClick() {
        mLn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The item comes from the list's own adapter at the tapped position, so the rows
                // and the models stay in step.
                TeamModel item = (TeamModel) mLn.getAdapter().getItem(pos);

                if (item != null) {
                    // Both target screens receive the same three extras: the team id, the team
                    // name and the competition id.
                    if (mChoice.equals(getString(R.string.transferts))) {
                        Intent intent = new Intent(ListTeamActivity.this, TransfertsActivity.class);
                        intent.putExtra("teamId", item.getmId());
                        intent.putExtra("teamName", item.getmName());
                        intent.putExtra("newsCat", mCatId);
                        startActivity(intent);
                    }
                    if (mChoice.equals(getString(R.string.clubs))) {
                        Intent intent = new Intent(ListTeamActivity.this, ClubsActivity.class);
                        intent.putExtra("teamId", item.getmId());
                        intent.putExtra("teamName", item.getmName());
                        intent.putExtra("newsCat", mCatId);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    public void onRepList(HashMap<String, Object> bundle) {
        // The isShowing check makes a call do nothing if the user has already cancelled the
        // dialog.
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
    }

	/**
	 * Left empty: this screen gets its list through the NetcoAdapter, not through these
	 * DataService callbacks.
	 */
	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle bundle) {
	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle bundle) {
	}
}
