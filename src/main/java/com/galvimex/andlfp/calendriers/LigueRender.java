/*
 * Fills one competition row of a calendar list. initAfterConstruct inflates the row and keeps its
 * name and download views. getCell then writes the competition name, tints the download icon when
 * that competition's calendar already exists, and sets the row's even state.
 */
package com.galvimex.andlfp.calendriers;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.lfplib.worker.SubscribeCalendarWorker;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row render for competition calendar entries (rows carrying "comp_id"), in the cell of
 * CalendriersRender.
 */
public class LigueRender implements IRender{

	private Activity mAct;
	private ViewGroup parent;
	private TextView mTvName;
	private int res = R.layout.item_calendriers;
	private ImageView mDownloadBt = null;
	private int mFilterColor;

	public LigueRender(Activity act) {
		mAct = act;
		mFilterColor = mAct.getResources().getColor(R.color.color_green);
	}

	@Override
	public View initAfterConstruct() {
		View v = LayoutInflater.from(mAct).inflate(res, parent, false);
		mTvName = (TextView) v.findViewById(R.id.item_calendrier_name);
		mDownloadBt = (ImageView) v.findViewById(R.id.item_calendrier_download_img);
		// Keeps the render on the view so it can be read back from the row.
		v.setTag(this);
		return v;
	}

	/**
	 * Writes to the views kept by the last initAfterConstruct call, not to convertView's children,
	 * so that call must come first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getCell(View convertView, int pos, Object data,
			ArrayList<Object> tot, ViewGroup parent) {
		HashMap<String, Object> model = ((HashMap<String, Object>) data);
		Object name = model.get("comp_name");
		mTvName.setText(name != null ? name.toString() : null);
		// Same key as CalendriersActivity uses for competition calendars: "comp_<id>".
		if (SubscribeCalendarWorker.isAlreadyExistsCalendar(mAct, "comp_" + model.get("comp_id"))) {
			// The row is tinted green for a calendar already added, and the filter is cleared
			// otherwise, since a reused row may still carry it.
			mDownloadBt.setColorFilter(mFilterColor, PorterDuff.Mode.SRC_IN);
		} else {
			mDownloadBt.clearColorFilter();
		}
		// Positions 0, 2 and 4 are even; 1 and 3 are odd.
		if (convertView instanceof EvenRelativeLayout) {
			((EvenRelativeLayout) convertView).setEven(pos % 2 == 0);
		}
		return convertView;
	}

	@Override
	public int getHeightCellforData(int pos, Object data) {
		return 40;
	}
}
