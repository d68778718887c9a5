/*
 * Renders one attendance row. initAfterConstruct inflates the row, keeps its TextViews in fields
 * and tags the cell with this render, and getCell clears and refills those same fields. Because
 * getCell writes through the fields rather than the cell argument, it must be called on the render
 * taken from the cell's tag.
 */
package com.galvimex.andlfp.news.menu.affluences;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.AffluencesModel;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class AffuencesRender implements IRender
{

	private int res = R.layout.item_affluences;

	private Activity mAct;
	private ViewGroup parent;

	private TextView mTvName;
	private TextView mTvNbAdffluence;
	private TextView mTvNbMatch;
	private TextView mTvNbMoyenne;
	private TextView mTvNbCumun;

	public AffuencesRender(Activity act)
	{
		mAct = act;
	}

	public View initAfterConstruct()
	{
		View cell = LayoutInflater.from(mAct).inflate(res, parent, false);
		initCell(cell);
		cell.setTag(this);
		return cell;
	}

	public View getCell(View cell, int position, Object objectItem, ArrayList<Object> listItem, ViewGroup parent)
	{
		resetCell();
		setCellContent((AffluencesModel) objectItem);
		if (cell instanceof EvenRelativeLayout)
		{
			((EvenRelativeLayout) cell).setEven( position % 2 == 0);
		}
		return cell;
	}

	private void initCell(View cellView)
	{
		//TEXTS
		mTvName = (TextView) cellView.findViewById(R.id.item_affluences_name);
		mTvNbAdffluence = (TextView) cellView.findViewById(R.id.item_affluences_nb_affluences);
		mTvNbMatch = (TextView) cellView.findViewById(R.id.item_affluences_nb_match);
		mTvNbMoyenne = (TextView) cellView.findViewById(R.id.item_affluences_nb_moyenne);
		mTvNbCumun = (TextView) cellView.findViewById(R.id.item_affluences_nb_cummul);

	}

	private void resetCell()
	{
		mTvName.setText(null);
		mTvNbAdffluence.setText(null);
		mTvNbMatch.setText(null);
		mTvNbMoyenne.setText(null);
		mTvNbCumun.setText(null);
	}

	private void setCellContent(AffluencesModel afm)
	{
		if (afm != null)
		{
			// A non-empty sum marks a normal row, and an empty sum marks the total row handled in
			// the else branch.
			if (!TextUtils.isEmpty(afm.getmSom()))
			{
				//TEXTS
				if (afm.getmTitle() != null)
				{
					mTvName.setText(afm.getmTitle());
				}
				if (!TextUtils.isEmpty(afm.getmNumber()))
				{
					mTvNbAdffluence.setText(afm.getmNumber());
				}
				// A negative match count leaves the cell blank.
				if (afm.getmNbMatc() >= 0)
				{
					mTvNbMatch.setText(Integer.toString(afm.getmNbMatc()));
				}
				// The average is integer division of the attendance by the match count, so 100000
				// over 19 matches gives 5263. An unparseable number leaves -1 and, like zero
				// matches, shows 0.
				int tot_nonb = -1;
				try
				{
					tot_nonb = Integer.parseInt(afm.getmNumber());
				}
				catch (Exception e)
				{
				}
				if (afm.getmNbMatc() > 0 && tot_nonb >= 0)
					mTvNbMoyenne.setText(Integer.toString((tot_nonb / afm.getmNbMatc())));
				else
					mTvNbMoyenne.setText("0");

				mTvNbCumun.setText(afm.getmSom());
			}
			else
			{
				//TEXTS
				if (afm.getmTitle() != null)
				{
					mTvName.setText(afm.getmTitle());
				}
				// On the total row only the name and the cumulative column are filled, the latter
				// with the attendance number.
				mTvNbAdffluence.setText("");
				mTvNbMatch.setText("");
				mTvNbMoyenne.setText("");
				if (!TextUtils.isEmpty(afm.getmNumber()))
				{
					mTvNbCumun.setText(afm.getmNumber());
				}
			}
		}
	}

	public int getHeightCellforData(int position, Object objectItem)
	{
		// Every row reports the same fixed height, whatever the data.
		return 40;
	}

}
