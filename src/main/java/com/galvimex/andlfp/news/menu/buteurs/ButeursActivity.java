/*
 * Shows a competition's scorers or passers ranking in a list. onCreate reads the "newsCat" and
 * "choice" extras, styles the title bar from the ids DesignHelper returns for the category, and
 * starts the load, and the refresh button repeats that load. initButeursPasseurs picks the data
 * holder and request path, shows a progress dialog and gives NetcoAdapter the callback name
 * onRepList, which closes the dialog and warns when nothing came back. Tapping a player row opens
 * ClubsActivity for that player's team. mCatId, mChoice and mDatas are shared state between these
 * steps.
 */
package com.galvimex.andlfp.news.menu.buteurs;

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
import com.galvimex.andlfp.datas.ButeurDatas;
import com.galvimex.andlfp.datas.PasseursDatas;
import com.galvimex.andlfp.helpers.CompetitionHelper;
import com.galvimex.andlfp.models.ButeurModel;
import com.galvimex.andlfp.news.menu.clubs.ClubsActivity;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class ButeursActivity extends BaseUpActivity {
	
	/**
	 * Page name returned by getGoogleAnalyticsPageName.
	 */
	private static final String BUTEURS = "Buteurs";
	private ProgressDialog progDialog =null;
	/**
	 * Stays -1 without a "newsCat" extra, and loading only happens for values above zero.
	 */
	private int mCatId = -1;
	private ListView mLn = null;
	private NetcoAdapter mNa=null;
	private int mChoice =-1 ;
	private IData mDatas = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Default logo, replaced by the category logo below when mCatId is valid.
		super.setWindowLogo(R.drawable.icon);
		mLn = (ListView) findViewById(R.id.list_buteurs);
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// "choice" is read only when "newsCat" is present, and headers are relabelled only for
			// a positive choice.
			if(extras.containsKey("newsCat")){
				mCatId = extras.getInt("newsCat",-1);
				if(extras.containsKey("choice")){					
					mChoice =extras.getInt("choice",-1);
					if(mChoice > 0 )
						setHeaderLabel();
				}				
			}
		}
		// ids[0] is the window logo and ids[1] the title bar background, while ids[4] is applied
		// as a colour resource only when it is positive.
		if(mCatId > 0){
			int[] ids =DesignHelper.getmDrawbleId(mCatId);
			super.setWindowLogo(ids[0]);
			if( ids[4] > 0 )
				setTitleBarColor(getResources().getColor(ids[4]));
			super.setTitleBarBackgroung(ids[1]);
			initButeursPasseurs();
		}
		
		super.setRefreshButton(true);
	}
	
	@Override
	protected void onRefreshClick() {
		super.onRefreshClick();
		// Without a valid category, refresh does nothing beyond the base class.
		if(mCatId>0){
			initButeursPasseurs();
		}
		
	}
	
	/**
	 * Loads the strikers (choice 1) or passers (choice 2) ranking into the list.
	 */
	private void initButeursPasseurs() {
		Buteurslinker bulink = null;
		String url2call = null;
		
		// For a choice other than 1 or 2, bulink and url2call stay null and mDatas keeps any
		// earlier holder, and these values still reach the adapter. url2call is also null when no
		// comkey is found.
		if (mChoice==1){
			super.setWindowTitle(getString(R.string.buteurs));
			mDatas = new ButeurDatas();
			bulink = new Buteurslinker(this, mChoice);
			String mCatIdTmp = DesignHelper.getComkeyFromTeamId(mCatId);
			if(mCatIdTmp != null )
			url2call= String.format("/lfpexports/get_ranking_striker/%s/%s", mCatIdTmp,getResources().getConfiguration().locale.getLanguage());
		}else if(mChoice==2){
			super.setWindowTitle(getString(R.string.passeurs));
			mDatas = new PasseursDatas();
			bulink = new Buteurslinker(this, mChoice);
			String mCatIdTmp = DesignHelper.getComkeyFromTeamId(mCatId);
			if(mCatIdTmp != null )
			url2call= String.format("/lfpexports/get_ranking_passer/%s/%s", mCatIdTmp,getResources().getConfiguration().locale.getLanguage());
		}
		
		// The dialog is indeterminate and cancelable, and onRepList dismisses it.
		progDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true);
		// The string must match the method name onRepList below, so renaming one means renaming
		// the other.
		mNa = new NetcoAdapter(this , bulink, mDatas, url2call, "onRepList");
		mLn.setAdapter(mNa);
		// Each load sets the listener again, which replaces the previous one.
		onItemlClick();
		
	}
	
	/**
	 * Callback named to the adapter. The dismiss is guarded because the user may already have
	 * cancelled the dialog.
	 */
	public void onRepList(HashMap<String, Object> params) {
		if (progDialog != null && progDialog.isShowing() )
			progDialog.dismiss();
		if((mDatas.getDatas() == null) || (mDatas.getDatas().size()==0))
		{
			Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
		}
    }
	
	private void onItemlClick()
	{
	    this.mLn.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
	      public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3)
	      {
	    	  if((parent != null) && (parent.getAdapter() != null) )
	    	  {
	    		  ButeurModel buteurModel = null;
	    		  // the legend row at the end of the list is a String, not a player
	    		  if (parent.getAdapter().getItem(pos) instanceof ButeurModel)
	    			  buteurModel = (ButeurModel) parent.getAdapter().getItem(pos);
	    		  // Rows whose team id is negative ignore the tap.
	    		  if( (buteurModel != null) && ( buteurModel.getmTeamid() >=0) ){
	    				Intent intent = new Intent(ButeursActivity.this, ClubsActivity.class);
	    				intent.putExtra("playerId",buteurModel.getmPlayerId());
	    				intent.putExtra("teamId", buteurModel.getmTeamid());
	    				intent.putExtra("teamName", buteurModel.getmPlayerteamName());
	    				intent.putExtra("newsCat", mCatId);
	    					startActivity(intent);
	    		  	}
	    	  }
	    	}
	    });
	}
	
	/**
	 * Relabels the column headers for the ranking kind. For passers the points header is blanked,
	 * matching ButeurRender, which fills points only for choice 1.
	 */
	public void setHeaderLabel()
	{
		if(mChoice == 1 ){
			((TextView)findViewById(R.id.lb_bp_buts)).setText(getString(R.string.lb_but));
			((TextView)findViewById(R.id.lb_bp_pelatie)).setText(getString(R.string.lb_penaltie));
			((TextView)findViewById(R.id.lb_bp_match_joue)).setText(getString(R.string.lb_journee_abr));
			((TextView)findViewById(R.id.lb_bp_temps_jeux)).setText(getString(R.string.lb_tems_jeux));
			((TextView)findViewById(R.id.lb_bp_pts)).setText(getString(R.string.lb_points));
		}
		if(mChoice == 2 ){
			((TextView)findViewById(R.id.lb_bp_buts)).setText(getString(R.string.lb_passe));
			((TextView)findViewById(R.id.lb_bp_pelatie)).setText(getString(R.string.lb_cpa));
			((TextView)findViewById(R.id.lb_bp_match_joue)).setText(getString(R.string.lb_journee_abr));
			((TextView)findViewById(R.id.lb_bp_temps_jeux)).setText(getString(R.string.lb_tems_jeux));
			((TextView)findViewById(R.id.lb_bp_pts)).setText("");
		}
	}
	/**
	 * onPause and onResume only delegate to the base class.
	 */
	protected void onPause()
  	{
    	super.onPause();
  	}
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	public int getMenuId() {
		// Maps the competition to its ribbon menu item, and any other category gives -1.
		if (mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId()){
			return  R.id.ribmenu_l1_buteurs;
		}
		if (mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId()){
			return  R.id.ribmenu_l2_buteurs;
		}
		if (mCatId == CompetitionHelper.COMPETITIONS.CL.getCompId()){
    		return  R.id.ribmenu_cl_buteurs;
    	}
		return -1;
	}

	@Override
	public String getGoogleAnalyticsPageName() {
		return BUTEURS;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.buteurs;
	}

	/**
	 * Left empty: this screen reacts to its load only through onRepList.
	 */
	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle data) {
		
	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle data) {
		
	}
	
}
