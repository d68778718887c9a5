/*
 * Lists the staff of one club. onCreate reads the "teamId" and "mTeamInfo" extras, and when the id
 * is positive it calls initList. initList creates a StaffData store, a ClubStaffLinker and a
 * NetcoAdapter for the team's organigramme URL, shows a progress dialog and attaches the adapter
 * to the ListView. When loading completes, onRepList dismisses the dialog and shows a toast if no
 * rows arrived.
 */
package com.galvimex.andlfp.news.menu.clubs.staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.datas.StaffData;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class StaffClubActivity extends Activity {

	private ProgressDialog progDialog = null;
	private ListView mLn = null;
	private NetcoAdapter mNa = null;
	private IData mDatas = null;
    /**
     * -1 means no team was given. Any id of 0 or below skips loading, which leaves the list empty
     * and shows no dialog.
     */
    private long mTid = -1;
    private HashMap<String, Object> mTeamInfo = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.club_staff);
        mLn = (ListView)findViewById(R.id.club_staff_listview);
        findViewById(R.id.error_switcher2).setVisibility(View.GONE);

        Bundle aBundleForStrings = getIntent().getExtras();
        if(aBundleForStrings != null && aBundleForStrings.containsKey("teamId")) {
            this.mTid = aBundleForStrings.getLong("teamId");
        }
        if(aBundleForStrings != null && aBundleForStrings.containsKey("mTeamInfo")) {
            this.mTeamInfo = (HashMap<String, Object>) aBundleForStrings.get("mTeamInfo");
        }
        if(this.mTid > 0) initList();
	}
	
	//On va remplir toute la ListView.
	private void initList(){
		mDatas = new StaffData();
	
		ClubStaffLinker oml = new ClubStaffLinker(this);
		// For mTid 42, %d gives "/lfpexports/get_organigramme_by_tid/42".
		String url = String.format("/lfpexports/get_organigramme_by_tid/%d", mTid);
		// The dialog is indeterminate and cancelable, so the user can dismiss it with back before
		// loading ends.
		progDialog = ProgressDialog.show(this, "", getString(R.string.loading), true,true);
		// "onRepList" matches the public method below, the one notified once data has loaded, so
		// keep the two names the same.
		mNa = new NetcoAdapter(this, oml, mDatas, url, "onRepList");
		mLn.setAdapter(mNa);	
	}
	
	//on est notifié lorsque les données sont chargées
	public void onRepList(HashMap<String, Object> stats) {
		
		// The dialog may already be closed if the user cancelled it.
		if(progDialog!= null && progDialog.isShowing()) {
			progDialog.dismiss();
		}	

		// if no data is retrieved, we show a message
		if (mDatas.getDatas() == null || mDatas.getDatas().size() == 0) {
			Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();		
		}
	}
	
	protected void onPause() {
	    super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
	}

}
