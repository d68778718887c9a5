/*
 * Shows the palmares list either for one team or for one competition, depending on the intent
 * extras read in initViews. initList picks the matching linker and web path, opens a loading
 * dialog and hands both to NetcoAdapter. onRepList then closes the dialog and sets the "since"
 * label from the loaded data, or shows a not-available toast when the list is empty. Tapping a row
 * in competition mode opens ClubsActivity for that row's team. The category id also drives the
 * title bar styling and the menu entry returned by getMenuId.
 */
package com.galvimex.andlfp.news.menu.clubs.palmares;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.PalmaresData;
import com.galvimex.andlfp.helpers.CompetitionHelper;
import com.galvimex.andlfp.models.PalmaresModel;
import com.galvimex.andlfp.news.menu.clubs.ClubsActivity;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;
import com.galvimex.libs.list.interfaces.ILinker;

import java.util.HashMap;

public class PalmaresClubActivity extends BaseUpActivity{ 
	
	private static final String PALMARES = "Palmares";
	
	private ProgressDialog progDialog = null;

	private NetcoAdapter mNa = null;
	private ListView mLn = null;
	private IData mDatas = null;

	private long mTid = -1;
	private int mCatId = -1;

	protected int getLayoutId() {
		return R.layout.club_palmares;
	}

	@Override
	protected void initViews() {
		super.initViews();
		Bundle b = getIntent().getExtras();
        // Both extras default to -1, so a missing key keeps the not-set state that the positive
        // checks below rely on.
        if(b != null && b.containsKey("newsCat"))
        	mCatId = b.getInt("newsCat",-1);


        if(b != null && b.containsKey("teamId"))
        	mTid = b.getLong("teamId",-1);


		// set list
		mLn = (ListView) findViewById(R.id.club_palmares_listview);
		// With neither id positive, no adapter is set and the list stays empty.
		if(mTid>0||mCatId>0)
			initList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setWindowTitle(getString(R.string.palmares));
		// The returned array is read at indices 0, 1 and 4: logo, title bar background and title
		// colour. The colour is applied only when its id is positive.
		int[] rids = DesignHelper.getmDrawbleId(mCatId);
		super.setWindowLogo(rids[0]);
		super.setTitleBarBackgroung(rids[1]);
		if (rids[4]>0)
			setTitleBarColor(getResources().getColor(rids[4]));
	}

	private void initList() {
		mDatas = new PalmaresData();
		ILinker iL = null;
		String url = null;
		String param = null;

		// The team id takes precedence. With teamId 42 and newsCat 2, the path
		// /lfpexports/get_palmares_by_tid/42 is loaded with the second renderer, whatever the
		// category.
		if(mTid>=0){
			iL = new ClubPalamaresLinker(this, 2);
			// Same string as the name of the onRepList method below.
			param = "onRepList";
			url = String.format("/lfpexports/get_palmares_by_tid/%d", mTid);
		}
		else if(mCatId>0){
			iL = new ClubPalamaresLinker(this, 1);
			param = "onRepList";
			// When DesignHelper returns no key, url stays null and nothing is loaded.
			if(DesignHelper.getComkeyFromTeamId(mCatId)!=null)
				url = String.format("/lfpexports/get_palmares_by_comp/%s",DesignHelper.getComkeyFromTeamId(mCatId));

		}

		if(url !=null)
		{
			// The dialog is cancelable, and it is shown only when a url was built, so onRepList
			// checks it for null.
			progDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true);
			mNa = new NetcoAdapter(this, iL, mDatas, url, param);

			mLn.setAdapter(mNa);
			onitemClick();
		}

	}

	public void onitemClick()
	{
		mLn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The extras passed on are the tapped row's team id and name, plus the current
				// category.
				PalmaresModel p = (PalmaresModel) mLn.getAdapter().getItem(position);
				// Only competition palmares rows open ClubsActivity, on the row's team.
				if (p !=null && mTid<0 && mCatId>0)
				{
					Intent myI = new Intent(PalmaresClubActivity.this, ClubsActivity.class);
					myI.putExtra("teamId", p.getmTeamId());
					myI.putExtra("teamName", p.getmTeamName());
					myI.putExtra("newsCat", mCatId);
					PalmaresClubActivity.this.startActivity(myI);
				}
			}
		});
	}

	public void onRepList(HashMap<String, Object> params) {

		if (progDialog !=null)
			if(progDialog.isShowing())
				progDialog.dismiss();

		if(mDatas != null && mDatas.getDatas().size() > 0)
		{
			// The label uses the season of the last item in the loaded list.
			String champ_since = ((PalmaresModel)(mDatas.getDatas().get(mDatas.getDatas().size()-1))).getmPalmaresSaison();
            // Team mode always uses the generic "since" text. In competition mode only the listed
            // ids change the label. For example, newsCat 16 gives the winners text and 2 gives the
            // champions text. Any other id leaves the label as it was.
            if(mTid>0)
                ((TextView)findViewById(R.id.lb_palamres_since)).setText(getString(R.string.lb_title_since) + " " + champ_since);
            else if(mCatId>0)
            {
                // competition ids labelled with winners
                if(mCatId == 16
                        || mCatId == 26
                        || mCatId == 17
                        || mCatId == 27
                        || mCatId == 8
                        || mCatId == 12
                        || mCatId == 19
                        || mCatId == 29
                    )
                    ((TextView)findViewById(R.id.lb_palamres_since)).setText(getString(R.string.vainqueurs_since) + " " + champ_since);

                // competition ids labelled with champions
                if(mCatId == 2
                        || mCatId == 14
                        || mCatId == 3
                        || mCatId == 21
                        || mCatId == 7
                        || mCatId == 11
                    )
                    ((TextView)findViewById(R.id.lb_palamres_since)).setText(getString(R.string.lb_champion_since) + " " + champ_since);
            }
		}
		else
			Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Both request callbacks take no action in this activity.
	 */
	public void onRequestFinishedError(DataService.WORKER_TYPE type,
			Bundle pBundle) {
	}

	public void onRequestFinishedSuccess(DataService.WORKER_TYPE type,
			Bundle pBundle) {
	}

	@Override
	public int getMenuId() {
        // Maps the category id to its palmares menu entry. The result is -1 when the id matches
        // none of the listed competitions, including when no category was passed.
        if(mCatId==CompetitionHelper.COMPETITIONS.D1.getCompId() )
            return R.id.ribmenu_l1_palmares;
        else if(mCatId==CompetitionHelper.COMPETITIONS.D2.getCompId() )
            return R.id.ribmenu_l2_palmares;
        else if(mCatId==CompetitionHelper.COMPETITIONS.CL.getCompId() )
            return R.id.ribmenu_cl_palmares;
        else if(mCatId==CompetitionHelper.COMPETITIONS.TC.getCompId() )
            return R.id.ribmenu_tc_palmares;
        else if(mCatId==CompetitionHelper.COMPETITIONS.C1.getCompId() )
            return R.id.ribmenu_c1_palmares;
        else if(mCatId==CompetitionHelper.COMPETITIONS.C3.getCompId() )
            return R.id.ribmenu_c3_palmares;
        else if(mCatId==CompetitionHelper.COMPETITIONS.CF.getCompId() )
            return R.id.ribmenu_cf_palmares;
        return -1;
	}

	@Override
	public String getGoogleAnalyticsPageName() {
		return PALMARES;
	}
}
