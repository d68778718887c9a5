/*
 * Supplies the cells of the team list. Every position gets a ListTeamRender, and a recycled row is
 * reused only when the render stored in its tag has the same class as the render for the new
 * position.
 */
package com.galvimex.andlfp.listteam;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class ListTeamLinker implements ILinker {

	private IRender mRender;
	private Activity mAct;
	ViewGroup mParentList;

	public ListTeamLinker(Activity mcon){
		this.mAct = mcon;
	}
	

	@Override
	public IRender getRenderForPos(int pos, Object anItem) {
		// A new render is created on every call and also kept in mRender.
		mRender = new ListTeamRender(mAct);
		return mRender;
	}

	@Override
	public View getCellForPos(View convertView, int pos, Object anItem, ArrayList<Object> itemslist, ViewGroup parent) {
		IRender renderForPos = getRenderForPos(pos, anItem);
		if (convertView !=null) {
    		// The render in the tag holds the cached child views of that row, so reusing the row
    		// means reusing its render. A class mismatch drops the row so that a fresh one is
    		// inflated.
    		mRender = (IRender) convertView.getTag();
    		if (!mRender.getClass().getName().equals(renderForPos.getClass().getName())) {
    			convertView = null;
    		}
    	}
		if (convertView == null) {
			mRender = getRenderForPos(pos, anItem);
    		convertView = mRender.initAfterConstruct();
    	}
    	return mRender.getCell(convertView, pos, anItem, itemslist, parent);
	}

	@Override
	public Class<?> getIAff(int pos, Object anItem) {
		return null;
	}

}
