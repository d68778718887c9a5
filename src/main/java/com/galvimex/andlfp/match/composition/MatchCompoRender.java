/*
 * Fills one line-up row with the home player on the left and the away player on the right.
 * initAfterConstruct inflates the row, caches its two TextViews and tags the row with this
 * renderer. Later getCell calls write through those cached views rather than the row argument.
 */
package com.galvimex.andlfp.match.composition;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.CompoModel;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class MatchCompoRender implements IRender
{
	private TextView mTvName1;
	private TextView mTvName2;
	
	private int res = R.layout.item_match_composition;
	private ViewGroup parent;
	
	private Activity mAct;
	
	public MatchCompoRender(Activity act)
	{
		mAct = act;
	}

	@Override
	public View initAfterConstruct() 
	{
		View row = LayoutInflater.from(mAct).inflate(res, parent, false);
		initCell(row);
		
		row.setTag(this);
				
		return row;
	}

	@Override
	public View getCell(View row, int position, Object data, ArrayList<Object> datas, ViewGroup parent)
	{
		// Both texts are cleared first, so a recycled row shows nothing for a side whose name is
		// null.
		resetCell();
		setCellContent((CompoModel) data);
		
		return row;
	}

	private void initCell(View row)
	{
		mTvName1 = (TextView) row.findViewById(R.id.item_compo_nom_1);
		mTvName2 = (TextView) row.findViewById(R.id.item_compo_nom_2);
	}
	
	private void resetCell()
	{
		mTvName1.setText(null);
		mTvName2.setText(null);
	}
	
	private void setCellContent(CompoModel md)
	{
		if (md != null)
		{
			if (md.getmNom1() != null)
			{
				String n1 = md.getmNom1();
				
				// A number of 0 or less is left out. Home "Dupont", 4, captain gives "Dupont (4)
				// (C)", and the captain mark appears only together with a number.
				if (md.getmNum1() > 0)
				{
					if (md.isCap())
					{
						n1 += " (" + md.getmNum1() + ") (C)";
					}
					else
					{
						n1 += " (" + md.getmNum1() + ")"; 
					}
				}
					mTvName1.setText(n1);
			}
			
			if (md.getmNom2() != null)
			{
				String n1 = md.getmNom2();
				
				if (md.getmNum2() > 0)
				{
					if (md.isCapAway)
					{
						// The away side is mirrored: "Martin", 9, captain gives "(C) (9) Martin".
						n1 = "(C) (" + md.getmNum2() + ") " + n1;
					}
					else 
					{
						n1 = "(" + md.getmNum2() + ") " + n1;
					}
				}
					mTvName2.setText(n1);
			}
		}
	}
	
	@Override
	public int getHeightCellforData(int position, Object data)
	{
		// Every row reports 40 whatever its data.
		return 40;
	}


}
