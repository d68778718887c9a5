/*
 * Shows a competition's results one round at a time, using the category id received under
 * "newsCat" to style the title bar and choose which calendar to request. When the request
 * succeeds, the returned Bundle is kept: its "INDEXES" list names the rounds, and each name is a
 * key to that round's Match list. The current round index mPos starts from the server's selected
 * round and is moved by the previous and next buttons, each of which rebuilds the adapter, the row
 * click handler and the title. Tapping a row opens MatchHomeActivity for the competition keys D1,
 * D2, CL and TC.
 */
package com.galvimex.andlfp.news.menu.resultats;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.bo.Match;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.data.RequestManagerHelper;
import com.galvimex.andlfp.helpers.CompetitionHelper;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.andlfp.utils.DesignHelper;

import java.util.ArrayList;

public class ResultatsActivity extends BaseUpActivity {

	private static final String LOG_TAG = ResultatsActivity.class.getSimpleName();
	private ProgressDialog 	progDialog = null;
	/**
	 * Stays -1 when the intent has no "newsCat"; only positive ids trigger styling, loading and
	 * refresh.
	 */
	private int				mCatId = -1;
 	private ListView 		mLv = null;
 	private TextView		mTvTitle = null;
 	private Context 		mContext;
 	/**
 	 * Index into the "INDEXES" list of mBundle; it points at the round currently shown.
 	 */
 	private int 			mPos = 0;
 	private ResultsAdapter 		mAdapter = null; 
 	/**
 	 * Null until the first successful calendar response, and then replaced by each later one.
 	 */
 	private Bundle mBundle;
 	private static final String RESULTS = "Results";

 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setWindowTitle(getString(R.string.results));
		super.setWindowLogo(R.drawable.navbar_logo_lfp_ligue22x);
		
		mLv = (ListView) findViewById(R.id.list_resultats);
		
		mTvTitle = (TextView) findViewById(R.id.classement_gen_title);
		mContext = ResultatsActivity.this;
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("newsCat"))
		{
			mCatId =  bundle.getInt("newsCat",-1);
		}
		if(mCatId > 0)
		{
			// From the returned array, index 0 is used as the logo, index 1 as the title bar
			// background and index 4 as a title colour resource when positive.
			int[] color = DesignHelper.getmDrawbleId(mCatId);
			super.setWindowLogo(color[0]);
			super.setTitleBarBackgroung(color[1]);
			initResults();
			
			if(color[4] > 0)
			{
				setTitleBarColor(getResources().getColor(color[4]));
			}
		} 
		
		// The refresh button is enabled even when no category was given; onRefreshClick then does
		// nothing.
		setRefreshButton(true);
    } 
 	
	@Override
	protected void onRefreshClick() 
	{
		super.onRefreshClick();
		if(mCatId > 0)
		{
			initResults();
		}
	}

	private void initResults() 
	{
		// No request is made, and no dialog is shown, when the category has no competition key.
		if(DesignHelper.getComkeyFromTeamId(mCatId)!=null)
		{
			// Indeterminate and cancellable; one of the two request callbacks dismisses it.
			progDialog = ProgressDialog.show(ResultatsActivity.this, "", this.getString(R.string.loading), true,true);
				loadRequest(DataService.WORKER_TYPE.GET_CALENDAR,RequestManagerHelper.getCalendarBundle(DesignHelper.getComkeyFromTeamId(mCatId)));
		}
	}
	/**
	 * The adapter's items must be Match objects, because each clicked item is cast to Match.
	 */
	public void setListItemClick() 
	{
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) 
			{
				Match item = (Match) parent.getAdapter().getItem(position);
				
 				// Only these four keys, in any case, can open match details; other keys show a
 				// toast.
 				if(item.comp_key.equalsIgnoreCase("D1") || item.comp_key.equalsIgnoreCase("D2") || item.comp_key.equalsIgnoreCase("CL") || item.comp_key.equalsIgnoreCase("TC") ) 
				{
					// If an id check fails for an allowed key, the click does nothing and shows no
					// toast.
					if(item.match_id_fff >= 0 && item.match_t1_id >= 0 && item.match_t2_id > 0)
					{
						Intent intent = new Intent(ResultatsActivity.this, MatchHomeActivity.class);  
						intent.putExtra("matchId", item.match_id_fff);
						intent.putExtra("matchT1Id", item.match_t1_id);
						intent.putExtra("matchT2Id", item.match_t2_id);
						intent.putExtra("newsCat", mCatId);
				    	startActivity(intent);
					}
					
				}
				else
				{
					Toast.makeText(mContext, ResultatsActivity.this.getString(R.string.no_match_detail), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	} 

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called after every successful load; each call replaces the two buttons' listeners, which
	 * share mPos and mBundle.
	 */
	public void onClickPreviousAndnext(){
		
		View btnPrev = findViewById(R.id.classement_gen_previous_bt);
		
		btnPrev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mPos is decremented before the range check and restored if it falls outside the
				// list, so at mPos 0 a press tries -1 and returns to 0.
				mPos--;
        	  if(mBundle!=null ){
					ArrayList<String> listIndex = mBundle.getStringArrayList("INDEXES");
					if(mPos >= 0 && mPos < listIndex.size() ){
						ArrayList<Match> listRes  = mBundle.getParcelableArrayList(listIndex.get(mPos));
						
						// A round with no matches leaves the list and title as they were, though
						// mPos has already moved.
						if(listRes!=null && listRes.size()>0){
							mAdapter = new ResultsAdapter(mContext, R.layout.item_club_calendrier, listRes);
							mLv.setAdapter(mAdapter);
							setListItemClick();
							if(listRes.get(0).getmJournee(mContext)!=null){
								// When the first match's round label equals the tour_90 string,
								// the round's key is shown as the title instead of that label.
								if(listRes.get(0).getmJournee(mContext).equalsIgnoreCase(getString(R.string.tour_90)))
									mTvTitle.setText(listIndex.get(mPos));
								else  mTvTitle.setText(listRes.get(0).getmJournee(mContext));
							}
							
						}
					}else{
						mPos++;
					}
					
				}
			}
		});
		
		View btnNext = findViewById(R.id.classement_gen_next_bt);
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPos++;
				  if(mBundle!=null ){
						ArrayList<String> listIndex = mBundle.getStringArrayList("INDEXES");
						// mPos is never negative here, so only the upper bound is checked: with 5
						// rounds and mPos 4, a press tries 5 and goes back to 4.
						if(mPos < listIndex.size()){
							ArrayList<Match> listRes  = mBundle.getParcelableArrayList(listIndex.get(mPos));
							if(listRes!=null && listRes.size()>0){
								mAdapter = new ResultsAdapter(mContext, R.layout.item_club_calendrier, listRes);
								mLv.setAdapter(mAdapter);
								setListItemClick();
								if(listRes.get(0).getmJournee(ResultatsActivity.this)!=null){
									if(listRes.get(0).getmJournee(mContext).equalsIgnoreCase(getString(R.string.tour_90)))
										mTvTitle.setText(listIndex.get(mPos));
									else  mTvTitle.setText(listRes.get(0).getmJournee(mContext));
								}
								
							}
						}else{
							mPos--;
						}
				  }
					
			}
		});
 		
	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE requestType, Bundle result) 
	{
		switch (requestType)
	    {  
			case GET_CALENDAR:
				if(progDialog!=null && progDialog.isShowing())
				{
					progDialog.dismiss();
					progDialog = null; 
				} 
				mBundle = result;
				ArrayList<String> listIndex = mBundle.getStringArrayList("INDEXES");
				String selectedIndex = mBundle.getString("selectedIndex");
				
				if(listIndex != null){
					
					// indexOf gives -1 when the selected round is absent; the clamp below turns
					// that into the first round.
					mPos = listIndex.indexOf(selectedIndex);
					if(mCatId == 8 || mCatId == 12)
					{
						// pour ces competitions, on affiche par defaut le dernier tour
						mPos = listIndex.size()-1;
					}
					
					// With an empty "INDEXES" list, categories 8 and 12 get -1 here and are also
					// clamped to 0.
					if(mPos <= 0)
					{
						mPos = 0;
					}
					// The ternary avoids get(0) on an empty list, so nothing is shown in that
					// case, but the buttons are still wired.
					ArrayList<Match> listRes  = mPos < listIndex.size() ? result.<Match>getParcelableArrayList(listIndex.get(mPos)) : null;
					if(listRes!=null && listRes.size()>0){
						 mAdapter = new ResultsAdapter(this, R.layout.item_club_calendrier, listRes);
						mLv.setAdapter(mAdapter);
						setListItemClick();
						if(listRes.get(0).getmJournee(ResultatsActivity.this)!=null){
							
							if(listRes.get(0).getmJournee(mContext).equalsIgnoreCase(getString(R.string.tour_90)))
								mTvTitle.setText(listIndex.get(mPos));
							else  mTvTitle.setText(listRes.get(0).getmJournee(mContext));
						}
						
					}
					// Wired only after mBundle and mPos are set, so the buttons always start from
					// the round shown.
					onClickPreviousAndnext();
				}
				else
				{
					Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
	    }
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE requestType,
			Bundle errorBundle) 
	{
		switch (requestType)
	    {
			case GET_CALENDAR:
				// The dialog is closed before the toast so a failed load does not leave the
				// loading screen up.
				if(progDialog!=null && progDialog.isShowing())
				{
					progDialog.dismiss();
					progDialog = null;
				}
				Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
	    }
	}

	@Override
	public int getMenuId() 
	{
		// Maps the category to its results entry in the ribbon menu; an unmatched category gives
		// -1.
		if(mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId())
		{
			return R.id.ribmenu_l1_results;		
		}
		else if(mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId())
		{
			return R.id.ribmenu_l2_results;
		}
		else if(mCatId == CompetitionHelper.COMPETITIONS.CL.getCompId())
		{
			return R.id.ribmenu_cl_results;
		}
		else if(mCatId == CompetitionHelper.COMPETITIONS.TC.getCompId())
		{
			return R.id.ribmenu_tc_results;
		}
		else if(mCatId == CompetitionHelper.COMPETITIONS.C1.getCompId())
		{
			return R.id.ribmenu_c1_results;
		}
		else if(mCatId == CompetitionHelper.COMPETITIONS.C3.getCompId())
		{
			return R.id.ribmenu_c3_results;	
		}
		else if(mCatId == CompetitionHelper.COMPETITIONS.CF.getCompId())
		{
			return R.id.ribmenu_cf_results;		
		}
		return -1;
	}

	@Override
	public String getGoogleAnalyticsPageName() {
		return RESULTS;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.resultsts;
	}
}
