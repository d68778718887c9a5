/*
 * Shows one team's match calendar as a list. onCreate reads a category id and a team id from the
 * intent extras, and initList builds the list only when both are positive. initList loads the list
 * from a calendar path built from the team id and draws rows through CalendrierClubLinker. Tapping
 * a match row opens MatchHomeActivity with the match id and the category. onRepList closes the
 * loading dialog and shows a toast when nothing was loaded.
 */
package com.galvimex.andlfp.news.menu.clubs.calendrier;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.datas.MatchData;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class CalendrierClubActivity extends Activity {
    private Context mContext;
    private ProgressDialog progDialog = null;
    private ListView mLn = null;
    private NetcoAdapter mNa = null;
    private IData mDatas = null;

    // Variables utile dans mon programme
    private long mTid = -1;
    /**
     * Both ids stay at -1 when their extra is missing, and the check in onCreate then skips
     * building the list.
     */
    private int mCatId = -1;

    /**
     * Init view
     * 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.calendrier);
        mContext = this;

        mLn = (ListView) findViewById(R.id.calendrier_listview);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("newsCat")) {
            mCatId = extras.getInt("newsCat", -1);
        }
        if (extras != null && extras.containsKey("teamId")) {
            mTid = extras.getLong("teamId");
        }
        // For example, with teamId 12 and no newsCat, mCatId stays -1, so no dialog is shown and
        // the list stays empty.
        if (mTid > 0 && mCatId > 0) {
            initList();
        }
    }

    /**
     * Init list view
     * 
     */
    private void initList() {
        // The dialog is indeterminate and cancelable (the last two arguments), and onRepList
        // dismisses it.
        progDialog = ProgressDialog.show(mContext, "", this.getString(R.string.loading), true, true);

        mDatas = new MatchData();
        CalendrierClubLinker linker = new CalendrierClubLinker(this);
        // With mTid 12 the path is "/lfpexports/get_calendar_by_tid/12/". The string "onRepList"
        // must match the name of the method below, so rename both together.
        mNa = new NetcoAdapter(this, linker, mDatas, String.format("/lfpexports/get_calendar_by_tid/%d/", mTid),
                "onRepList");
        mLn.setAdapter(mNa);
        mLn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = mLn.getAdapter().getItem(position);
                // Rows that are not MatchModel, such as headers or the legend string the linker
                // draws, do nothing when tapped.
                if (!(item instanceof MatchModel)) {
                    return;
                }
                MatchModel selMatch = (MatchModel) item;
                // A match with a negative id does not open the match screen.
                if (selMatch.getmId() >= 0) {
                    Intent i = new Intent(mContext, MatchHomeActivity.class);
                    i.putExtra("matchId", selMatch.getmId());
                    i.putExtra("newsCat", mCatId);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Call back after network call
     * 
     * @param re
     */
    public void onRepList(HashMap<String, Object> re) {
        // The user can cancel the dialog, so it may already be closed when this runs.
        if ((progDialog != null) && (progDialog.isShowing())) {
            progDialog.dismiss();
        }
        // The map passed in is not read. Emptiness is judged from mDatas, the same object that was
        // given to the adapter in initList.
        if ((mDatas.getDatas() == null) || (mDatas.getDatas().size() == 0)) {
            Toast.makeText(mContext, this.getString(R.string.not_available), Toast.LENGTH_SHORT).show();
        }
    }

}
