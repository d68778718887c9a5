/*
 * Supplies the cells of the club staff list. Every position is rendered by a ClubStaffRender. A
 * recycled cell is reused only when the render stored in its tag has the same class; otherwise a
 * new cell is inflated, and the render then fills it with the row's data.
 */
package com.galvimex.andlfp.news.menu.clubs.staff;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class ClubStaffLinker implements ILinker {

	ViewGroup mParentList;
	private Activity mAct = null;
	private IRender mRender = null;
	
	public ClubStaffLinker(Activity a) {
		mAct = a;
	}
	
	public IRender getRenderForPos(int pos, Object mDatas) {
		mRender = new ClubStaffRender(mAct);
		return mRender;
	}

	public View getCellForPos(View cellView, int pos,
			Object data, ArrayList<Object> allDatas, ViewGroup parent) {

		IRender rend = getRenderForPos(pos, data);
		if(cellView != null) {
			// initAfterConstruct stored the render in the tag, so this retrieves the render that
			// holds references to this cell's own child views.
			mRender = (IRender)cellView.getTag();
			// Class names are compared so that a cell built by a different render type is never
			// filled by the wrong one.
			if(mRender.getClass().getName().equals(rend.getClass().getName()) == false) {
				cellView = null;
			}	
		}	
		if(cellView == null) {
			mRender = getRenderForPos(pos, data);
			cellView = mRender.initAfterConstruct();
		}
		return mRender.getCell(cellView, pos, data, allDatas, parent);
	}

	public Class<?> getIAff(int pos, Object data) {
		return null;
	}

}
