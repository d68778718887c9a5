/*
 * Draws the String legend rows of the ranking list. initAfterConstruct inflates item_legend,
 * caches its text view and tags the row with this render, and getCell clears that view and writes
 * the string into it.
 */
package com.galvimex.andlfp.news.menu.buteurs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class LegendRender implements IRender {
	private int res = R.layout.item_legend;
	    private TextView mTvLegend ;
		private ViewGroup parent;
		private Activity mAct;
		
		public LegendRender(Activity act) {
			mAct = act;
		}
		
		@Override
		public int getHeightCellforData(int position, Object data) {
			return 40;
		}

		@Override
		public View initAfterConstruct() {
			View row = LayoutInflater.from(mAct).inflate(res, parent, false);
			initCell(row);
			row.setTag(this);
			return row;
		}

		@Override
		public View getCell(View v, int pos, Object o, ArrayList<Object> sel,
				ViewGroup parent) {
			resetCell();
			// The linker picks this render only for String items, so the cast holds.
			setCellContent((String)o);
			return v;
		}
		
		private void initCell(View row) {
			 mTvLegend =(TextView) row.findViewById(R.id.legend_txt);
					}
		
		private void resetCell(){
			mTvLegend.setText(null);
		}
		
		private void setCellContent(String mess){
			// A null string leaves the text cleared by resetCell.
			if(mess != null){
				mTvLegend.setText(mess);
			}			
		}

	}
