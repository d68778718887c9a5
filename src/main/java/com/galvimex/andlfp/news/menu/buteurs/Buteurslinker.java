package com.galvimex.andlfp.news.menu.buteurs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class Buteurslinker implements ILinker {
	
	private IRender mRender=null;
	ViewGroup mParentList;
	private Activity mAct;

	private int mChoice =-1;
	public Buteurslinker(Activity act,int choice) {
		mAct =act;
		mChoice=choice;
	}
	@Override
	public IRender getRenderForPos(int pos, Object obj) {
		// A new render is made on every call; nothing is cached between positions.
		mRender =null;
		
		// String items are legend rows, everything else is a ranking row
		if( obj instanceof String ){
			mRender = new LegendRender(mAct);
		}else
		mRender = new ButeurRender(mAct,mChoice);
		return mRender;
	}

	@Override
	public View getCellForPos(View v, int pos, Object o, ArrayList<Object> sel,
			ViewGroup parent) {
		// reuse the recycled view only if it was built by the same kind of render
		IRender tmpRender =getRenderForPos( pos,  o);
		if(v!= null){
			// Rows built by these renders carry their IRender in the tag.
			mRender = (IRender) v.getTag();
			if ( !mRender.getClass().getName().equals(tmpRender.getClass().getName()) )
					{
				 v=null;
					}
		}
		if (v == null){
			mRender = getRenderForPos(pos,o);
			// The new render inflates its own row, so its view fields match v.
			v = mRender.initAfterConstruct();			
		}
		return mRender.getCell(v, pos, o, sel, parent);
	}
	@Override
	public Class<?> getIAff(int pos, Object obj) {
		return null;
	}

}
