/*
 * Renders one palmares row in a second style, using the same widget ids as the first renderer.
 * Here the name shows the competition name and the logo URL is built from the competition key. The
 * layout is inflated once, and the renderer tags itself onto the view for reuse by the linker.
 * Each bind clears the widgets before filling them.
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

public class ClubPalamaresRender2 implements IRender {

	private Activity mAct = null;
	private int res =  R.layout.item_palmares2;

	private TextView mTvName = null;
	private TextView mTvDtae = null;
	private AsyncImageView mIvPmLogo = null;

	private ViewGroup parent = null;

	public ClubPalamaresRender2(Activity act)
	{
		mAct = act;
	}
	
	/**
	 * Setting the tag is what lets the linker recover this renderer, and its widget fields, from a
	 * recycled view.
	 */
	public View initAfterConstruct() {
		View v = LayoutInflater.from(mAct).inflate(res, parent, false);
		initCell(v);
		v.setTag(this);
		return v;
	}

	public View getCell(View oldView, int position, Object inf,
			ArrayList<Object> data, ViewGroup parentView) {
		// The texts and the logo are reset before filling.
		resetCell();
		setCellContent((PalmaresModel) inf);
		// Position 0 is even and position 1 is not, so adjacent rows alternate shading.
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
		// A null model leaves the row blank after the reset.
		if(inf!=null)
		{
			if(inf.getmCompName()!=null)
				mTvName.setText(inf.getmCompName());
			
			if(inf.getmPalmaresSaison()!=null)
				mTvDtae.setText(inf.getmPalmaresSaison());

			// The logo URL is a fixed prefix, then the key, then ".png". A null key leaves the
			// logo cleared.
			if(inf.getmComkey()!=null)
				mIvPmLogo.setUrl("http://logos.example/data_externe_iphone/LFP/logo_comp/comp_"+inf.getmComkey()+".png");

		}
	}

	/**
	 * Fixed height for every row, independent of the data.
	 */
	public int getHeightCellforData(int pos, Object inf) {
		return 40;
	}

}
