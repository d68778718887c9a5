/*
 * Shows the past confrontations between two teams for a given match. onCreate reads the match id
 * and both team ids from the intent extras, and builds the list only when all three are positive.
 * The list uses a MatchData store, a CalendrierClubLinker for the cells, and a NetcoAdapter that
 * gets a URL path made from the ids plus the method name onRepList. A progress dialog covers the
 * load, and onRepList dismisses it and shows a toast when the store holds nothing. Tapping a row
 * that holds a MatchModel opens MatchHomeActivity for that match and passes on the news category
 * received on entry.
 */
package com.galvimex.andlfp.match.confrontation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.datas.MatchData;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.andlfp.news.menu.clubs.calendrier.CalendrierClubLinker;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class MatchConfrontActivity extends Activity {

    private ProgressDialog progDialog = null;
    private ListView mLn = null;
    private NetcoAdapter mNa = null;

    /**
     * Handed to the adapter at creation; onRepList reads its data list to decide whether to warn
     * that nothing is available.
     */
    private IData mDatas = null;

    // idMatch en cours de visualisation
    private long mMatchId = -1;

    /**
     * Set from the extras, falling back to -1 when an extra is absent; only positive values let
     * the list load.
     */
    private long mT1Id;
    private long mT2Id;

    // news cat if affich from newsList
    private int mCatId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fiche_match);
        this.mLn = (ListView) this.findViewById(R.id.fiche_match_listview);

        // Without extras nothing is requested, so the screen shows an empty list with no dialog
        // and no message.
        Bundle lBundle = this.getIntent().getExtras();
        if (lBundle != null) {
            mCatId = lBundle.getInt("newsCat", -1);
            mMatchId = lBundle.getLong("matchId", -1);
            mT1Id = lBundle.getLong("matchT1Id", -1);
            mT2Id = lBundle.getLong("matchT2Id", -1);
            // If any of the three ids is zero or negative, no dialog, toast or request happens and
            // the list stays empty.
            if ((mMatchId > 0) && (mT1Id > 0) && (mT2Id > 0)) {
                initList();
            }
        }
    }

    private void initList() {
        this.mDatas = new MatchData();
        CalendrierClubLinker lLin = new CalendrierClubLinker(this);
        // Ids go in the order team 1, team 2, match. For example, teams 12 and 34 with match 567
        // give /lfpexports/get_confrontation_match/12/34/567.
        String lUrl = String.format("/lfpexports/get_confrontation_match/%d/%d/%d", this.mT1Id, this.mT2Id,
                this.mMatchId);
        // The last two arguments make the dialog indeterminate and cancelable, so the user may
        // close it before the response; onRepList therefore checks isShowing before dismissing.
        this.progDialog = ProgressDialog.show(this, "", this.getString(R.string.loading), true, true);

        this.mNa = new NetcoAdapter(this, lLin, this.mDatas, lUrl, "onRepList");

        this.mLn.setAdapter(this.mNa);
        // Despite its name, onItemClick only installs the row click listener, and it is called
        // once here after the adapter is set.
        this.onItemClick();
    }

    public void onItemClick() {
        this.mLn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adv, View v, int pos, long id) {
                Object lData = adv.getAdapter().getItem(pos);
                // Rows holding anything other than a MatchModel, such as header items, do nothing
                // when tapped.
                if ((lData != null) && (lData instanceof MatchModel)) {
                    MatchModel lModel = (MatchModel) lData;

                    Intent intent = new Intent(MatchConfrontActivity.this, MatchHomeActivity.class);
                    intent.putExtra("matchId", lModel.getmId());
                    intent.putExtra("matchT1Id", lModel.getmT1ID());
                    intent.putExtra("matchT2Id", lModel.getmT2ID());
                    // Passes on the category received on entry, or -1 when none was given.
                    intent.putExtra("newsCat", mCatId);
                    MatchConfrontActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Dismisses the dialog first in every case, then shows a short toast when the store's list is
     * null or has no elements.
     */
    public void onRepList(HashMap<String, Object> pRep) {
        if ((this.progDialog != null) && (this.progDialog.isShowing())) {
            this.progDialog.dismiss();
        }
        // Si on n'a pas de données
        if ((this.mDatas.getDatas() == null) || (this.mDatas.getDatas().size() == 0)) {
            Toast t = Toast.makeText(this, this.getString(R.string.not_available), Toast.LENGTH_SHORT);
            t.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
