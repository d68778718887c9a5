/*
 * Binds one TeamModel to a row of the team list. initAfterConstruct inflates the row layout,
 * caches its name text view and logo image view, and stores the render in the view's tag. getCell
 * then clears and refills those cached views, so each render fills only the view it inflated.
 */
package com.galvimex.andlfp.listteam;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.TeamModel;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class ListTeamRender implements IRender {
	
	private Activity mAct;
	private int res = R.layout.item_list_team;
	private TextView mTvName;
	private AsyncImageView mIvLogo = null;
	private ViewGroup parent;
	
	public ListTeamRender(Activity mcon) {
		this.mAct = mcon;
	}

	@Override
	public View initAfterConstruct() {
		View view;
		LayoutInflater inflater = LayoutInflater.from(mAct);
		view = inflater.inflate(res, parent, false);
		initCell(view);
		// The tag lets ListTeamLinker recover this render, along with its cached views, when the
		// row is recycled.
		view.setTag(this);
		return view;
	}

	@Override
	public View getCell(View convertView, int position, Object anItem, ArrayList<Object> items, ViewGroup parent) {
		resetCell();
		TeamModel te = (TeamModel)anItem;
		setCellContent(te);
		// Rows at positions 0, 2 and 4 are marked even and rows 1, 3 and 5 are not, but only when
		// the row layout is an EvenRelativeLayout.
		if(convertView instanceof EvenRelativeLayout) {
			((EvenRelativeLayout)convertView).setEven(position%2 == 0);
		}
		return convertView;
	}
	
	private void initCell(View view) {
		mTvName = (TextView)view.findViewById(R.id.item_team_name);
		mIvLogo = (AsyncImageView)view.findViewById(R.id.item_team_logo);
	}
	
	/**
	 * Only the name is cleared here, because setCellContent sets the logo again for any non-null
	 * item.
	 */
	private void resetCell() {
		mTvName.setText(null);
	}
	
	private void setCellContent(TeamModel ct) {
		if(ct != null) {
			mTvName.setText(ct.getmName());
			// A logo string of five characters or fewer counts as absent. For example, "abc"
			// clears the image URL and draws the launcher icon as the background instead.
			if(ct.getmLogo() != null && ct.getmLogo().length()> 5)
				mIvLogo.setUrl(ct.getmLogo());
			else {
				mIvLogo.setUrl(null);
				mIvLogo.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_launcher));
			}
		}
	}

	@Override
	public int getHeightCellforData(int position, Object anItem) {
		// Every row reports the same height, whatever its position or item.
		return 40;
	}
}
