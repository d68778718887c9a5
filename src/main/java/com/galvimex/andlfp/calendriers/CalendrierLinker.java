/*
 * Chooses the renderer for each list row from the keys in that row's map, and reuses a recycled
 * cell when its tagged renderer is of the same class. A renderer inflates its own cell and is
 * stored as the cell's tag. mRender is overwritten on every call.
 */
package com.galvimex.andlfp.calendriers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendrierLinker implements ILinker{

	private Activity mAct;
	ViewGroup mParentList;
	private IRender mRender ;

	public CalendrierLinker(Activity act) {
		mAct = act;
	}

	@Override
	public View getCellForPos(View cell, int pos, Object data,	ArrayList<Object> tot, ViewGroup parent) {
		// This renderer is built only to compare its class with the renderer tagged on the
		// recycled cell.
		IRender render = getRenderForPos(pos,data);
		if(cell!=null){
			// reuse the render attached to the recycled cell
			mRender = (IRender) cell.getTag();
			// The classes are compared by name. On a mismatch the cell is dropped and a fresh one
			// is inflated, because the two renderers use different layouts.
			if(!mRender.getClass().getName().equals(render.getClass().getName())){
					cell = null;
			}
		}
		if(cell==null){
			mRender = getRenderForPos(pos,data);
			cell = mRender.initAfterConstruct();
		}
		// Whichever renderer was kept or created fills the cell with this row's data.
		cell = mRender.getCell( cell, pos, data,  tot,  parent);
		return cell;
	}

	@Override
	public Class<?> getIAff( int pos, Object data) {
		return null;
	}


	@Override
	@SuppressWarnings("unchecked")
	public IRender getRenderForPos(int pos, Object data) {
		mRender = null;
		// comp_id is tested first, so a map holding both keys gets LigueRender. A map with neither
		// key yields null.
		if(data!=null && ((HashMap<String, Object>)data).containsKey("comp_id"))
			mRender = new LigueRender(mAct);
		else if(data!=null && ((HashMap<String, Object>)data).containsKey("team_id_fff"))
			mRender = new CalendriersRender(mAct);
		return mRender;
	}

}
