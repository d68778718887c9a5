/*
 * Renders one palmares row. It inflates the item layout once and keeps references to its name,
 * season and logo widgets. On each bind it clears them, then fills them from a PalmaresModel with
 * the team name, the season and the team logo URL. The renderer stores itself as the view's tag,
 * so the linker can find it again when the row is recycled.
 */
package com.galvimex.andlfp.news.menu.clubs.palmares;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.PalmaresModel;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class ClubPalamaresRender implements IRender {

	private Activity mAct = null;
	private int res =  R.layout.item_palmares;

	private TextView mTvName = null;
	private TextView mTvDtae = null;
	private AsyncImageView mIvPmLogo = null;

	private ViewGroup parent = null;

	public ClubPalamaresRender(Activity act)
	{
		mAct = act;
	}
	
	/**
	 * Inflated without attaching to a parent. initCell must run before getCell, because resetCell
	 * uses the widget fields it sets.
	 */
	public View initAfterConstruct() {
		View v = LayoutInflater.from(mAct) .inflate(res, parent, false);
		initCell(v);
		v.setTag(this);
		return v;
	}

	public View getCell(View oldView, int position, Object inf,
			ArrayList<Object> data, ViewGroup parentView) {
		// Both texts are cleared first, so a recycled row whose new model lacks a field shows
		// nothing instead of the previous row's value. The logo is cleared too.
		resetCell();
		setCellContent((PalmaresModel) inf);

		// Alternates row shading: positions 0, 2 and 4 are marked even, and positions 1, 3 and 5
		// are not.
		if(oldView instanceof EvenRelativeLayout)
			((EvenRelativeLayout) oldView).setEven(position%2 == 0);

		return oldView;
	}
	
	private void initCell(View v){
		mTvName = (TextView)v.findViewById(R.id.item_club_palmares_name);
		mTvDtae = (TextView)v.findViewById(R.id.item_club_palmares_date);
		mIvPmLogo = (AsyncImageView)v.findViewById(R.id.item_club_palmares_logo);
	}

	private void resetCell() {
		mTvName.setText(null);
		mTvDtae.setText(null);
		mIvPmLogo.setUrl(null);
	}
	
	private void setCellContent(PalmaresModel inf)
	{
		// A null model, or a null field, leaves that part of the row blank after the reset.
		if(inf!=null)
		{
			if(inf.getmTeamName()!=null)
				mTvName.setText(inf.getmTeamName());
			
			if(inf.getmPalmaresSaison()!=null)
				mTvDtae.setText(inf.getmPalmaresSaison());
			
			if(inf.getMteamLogo()!=null)
				mIvPmLogo.setUrl(inf.getMteamLogo());

		}
	}

	/**
	 * Every row reports the same height, whatever its position or data.
	 */
	public int getHeightCellforData(int pos, Object inf) {
		return 40;
	}

}
