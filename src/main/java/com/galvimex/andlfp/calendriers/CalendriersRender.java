/*
 * Draws one calendar row with the team name, the logo and a download icon tinted green when a
 * calendar is already stored for the team. Each instance holds the child views of a single cell
 * and tags that cell with itself, so CalendrierLinker can take the renderer back from a recycled
 * view. getCell clears the row, fills it from the row's map and sets the even/odd background.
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
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.worker.SubscribeCalendarWorker;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendriersRender implements IRender{

	private Activity mAct;
	private ViewGroup parent;
	private TextView mTvName;
	private int res = R.layout.item_calendriers;
	private AsyncImageView mIvLogo = null;
	private ImageView mDownloadBt = null;
	private int mFilterColor;

	/**
	 * Construct calendar item cell
	 * 
	 * @param act
	 *            activity
	 */
	public CalendriersRender(Activity act) {
		mAct = act;
		// The tint color is read once, when the renderer is built.
		mFilterColor = mAct.getResources().getColor(R.color.color_green);
	}

	@Override
	public View initAfterConstruct() {
		// attachToRoot is false, so the view is only returned. Tagging it with this renderer ties
		// the cached child views to this cell.
		View v = LayoutInflater.from(mAct).inflate(res, parent, false);
		initCell(v);
		v.setTag(this);
		return v;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getCell(View convertView, int pos, Object data,
			ArrayList<Object> tot, ViewGroup parent) {

		// The name and the logo are cleared before the new row's content is applied.
		resetCell();

		HashMap<String, Object> model = ((HashMap<String, Object>) data);
		setCellContent(model);
		// Even positions such as 0 and 2 get setEven(true), and odd ones such as 3 get false.
		if (convertView instanceof EvenRelativeLayout) {
			EvenRelativeLayout erl = (EvenRelativeLayout) convertView;
			erl.setEven(pos % 2 == 0);
		}
		return convertView;
	}

	private void initCell(View v) {
		mTvName = (TextView) v.findViewById(R.id.item_calendrier_name);
		mIvLogo = (AsyncImageView) v.findViewById(R.id.item_calendrer_logo);
		mDownloadBt = (ImageView) v.findViewById(R.id.item_calendrier_download_img);
	}

	/**
	 * Without this reset, a recycled row would keep the previous name and logo when the new map
	 * lacks those keys.
	 */
	private void resetCell() {
		mTvName.setText(null);
		mIvLogo.setUrl(null);
	}

	private void setCellContent(HashMap<String, Object> model) {
		if (model != null) {
			if (model.containsKey("team_name")) {
				Object name = model.get("team_name");
				if (name != null)
					mTvName.setText(name.toString());
			}
			if (model.containsKey("team_logo")) {
				Object logoUrl = model.get("team_logo");
				if (logoUrl != null)
					mIvLogo.setUrl(logoUrl.toString());
			}
			// The subscription test uses the same "team_" key that the activity uses.
			boolean isAlreadyExists = SubscribeCalendarWorker.isAlreadyExistsCalendar(mAct,
					getTeamId(model));
			if (isAlreadyExists) {
				// SRC_IN keeps the icon's shape and replaces its color with the green tint.
				mDownloadBt.setColorFilter(mFilterColor, PorterDuff.Mode.SRC_IN);
			} else {
				mDownloadBt.clearColorFilter();
			}
		}
	}
	
	private String getTeamId(HashMap<String, Object> model){
		String id = null;
		if (model.containsKey("team_id_fff")) {
			id = model.get("team_id_fff").toString();
		} else if (model.containsKey("team_id_fff")) {
			id = model.get("team_id_fff").toString();
		}
		if (id == null) return null;
		else return "team_"+id;
	}

	@Override
	public int getHeightCellforData(int pos, Object data) {
		// Every row reports the same height, whatever its data.
		return 40;
	}
}
