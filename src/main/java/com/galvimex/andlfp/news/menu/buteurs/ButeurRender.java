/*
 * Draws one row of a scorers or passers ranking list from a ButeurModel. initAfterConstruct
 * inflates the item_buteurs layout, caches its child views in this instance's fields and tags the
 * row with this render. getCell then clears those cached views and refills them from the model, so
 * each render instance serves only the single row it inflated.
 */
package com.galvimex.andlfp.news.menu.buteurs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.ButeurModel;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class ButeurRender implements IRender {
	
	/**
	 * Set by initCell and null until initAfterConstruct runs, so getCell must not be called on an
	 * instance that never built its row.
	 */
	private TextView mTvPosition ;
	private TextView mTvNomJoueurs;
	private TextView mTvNomEquipe;
	private TextView mTvButs;
	private TextView mTvPenaltie;
	private TextView mTvMatchJoue;
	private TextView mTvTpsJeux;
	private TextView mTvPts;
	private AsyncImageView mLogoEquipe=null;
	private ViewGroup parent;
	private int res = R.layout.item_buteurs;
	private Activity mAct;

	/**
	 * Ranking kind passed in by the linker: 1 fills the points column, and any other value leaves
	 * it blank.
	 */
	private int mChoice=-1;

	public ButeurRender(Activity act,int choice) {
		mAct =act;
		mChoice =choice;
	}
	
	@Override
	public int getHeightCellforData(int position, Object data) {
		// Same height for every row, whatever the position or data.
		return 40;
	}

	@Override
	public View initAfterConstruct() {
		View row = LayoutInflater.from(mAct).inflate(res, parent, false);
		initCell(row);
		// The tag lets the linker recover this render from a recycled view and compare its class
		// before reusing it.
		row.setTag(this);
		return row;
	}

	@Override
	public View getCell(View v, int pos, Object o, ArrayList<Object> sel,
			ViewGroup parent) {
		// Clearing first stops a recycled row from keeping the previous player's values where
		// nothing new is written: a null model, the points column when choice is not 1, or a logo
		// that fails the length check.
		resetCell();
		setCellContent((ButeurModel)o);
		// Passes whether pos is even, for example pos 3 gives false and pos 4 gives true.
		if(v instanceof EvenRelativeLayout){
			((EvenRelativeLayout)v).setEven(pos % 2 == 0); 	
			}
		return v;
	}
	
	private void initCell(View row) {
		 mTvPosition =(TextView) row.findViewById(R.id.butteur_ordre);
		 mTvNomJoueurs =(TextView) row.findViewById(R.id.butteur_name);
		 mTvNomEquipe =(TextView) row.findViewById(R.id.butteur_team_name);
		 mTvButs =(TextView) row.findViewById(R.id.butteur_nb_buts);
		 mTvPenaltie =(TextView) row.findViewById(R.id.butteur_nb_penalties);
		 mTvMatchJoue =(TextView) row.findViewById(R.id.butteur_nb_jour);
		 mTvTpsJeux =(TextView) row.findViewById(R.id.butteur_tps_jeux);
		 mTvPts =(TextView) row.findViewById(R.id.butteur_nb_pts);
		 mLogoEquipe = (AsyncImageView)row.findViewById(R.id.butteur_team_logo);
	}
	
	private void resetCell(){
		mTvPosition.setText(null);
		mTvNomJoueurs.setText(null);
		mTvNomEquipe.setText(null);
		mTvButs.setText(null);
		mTvPenaltie.setText(null);
		mTvMatchJoue.setText(null);
		mTvTpsJeux.setText(null);
		mTvPts.setText(null);
		mLogoEquipe.setUrl(null);
	}
	
	private void setCellContent(ButeurModel butMd){
		if(butMd != null){
			// Numbers go through Integer.toString because TextView.setText(int) treats an int as a
			// string resource id.
			mTvPosition.setText(Integer.toString(butMd.getmRankPos()));
			mTvNomJoueurs.setText(butMd.getmPlayerName());
			mTvNomEquipe.setText(butMd.getmPlayerteamName());
			mTvButs.setText(Integer.toString(butMd.getmRankBut()));
			mTvPenaltie.setText(Integer.toString(butMd.getmRankPenaltie()));
			mTvMatchJoue.setText(Integer.toString(butMd.getmRankPlayed()));
			mTvTpsJeux.setText(Integer.toString(butMd.getmRankTpsJeux()));
			// points column only applies to the strikers ranking
			if(mChoice == 1 )
			mTvPts.setText(Integer.toString(butMd.getmRankPts()));
			// The URL is set only when it is non-null and longer than five characters, so a
			// five-character value leaves the logo with the null URL from resetCell.
			if(butMd.getmPlayerTeamLogo() != null && butMd.getmPlayerTeamLogo().length()>5)
			mLogoEquipe.setUrl(butMd.getmPlayerTeamLogo());			
		}					
	}

}
