/*
 * Chooses a renderer for each row from the row data's type: String rows get a bold text renderer
 * and CompoModel rows get a line-up renderer. getCellForPos reuses a recycled row only when the
 * renderer tagged on it is the same class as the one the data needs; otherwise it inflates a new
 * row with a new renderer.
 */
package com.galvimex.andlfp.match.composition;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlfp.match.fichematch.BoldTextRender;
import com.galvimex.andlfp.models.CompoModel;
import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class MatchCompoLinker implements ILinker
{

	private IRender mRender = null;
	
	private Activity mAct;
	
	ViewGroup mParentList;
	
	public MatchCompoLinker(Activity act)
	{
		mAct = act;
	}

	@Override
	public IRender getRenderForPos(int position, Object data) 
	{
		// Any other data type gives null, and getCellForPos calls getClass on the result, so rows
		// must be Strings or CompoModels.
		mRender = null;
		
		if (data instanceof String)
		{
			mRender = new BoldTextRender(mAct);
		}
		else
			if (data instanceof CompoModel)
				mRender = new MatchCompoRender(mAct);
				
		return mRender;
	}

	@Override
	public View getCellForPos(View convertView, int position, Object data, ArrayList<Object> datas, ViewGroup parent) 
	{
		IRender newRender = getRenderForPos(position, data);
		
		// The tag is the renderer that inflated the row, as MatchCompoRender.initAfterConstruct
		// sets it. Matching class names means the row's cached views fit the new data.
		if (convertView != null)
		{
			mRender = (IRender) convertView.getTag();
			if (! mRender.getClass().getName().equals(newRender.getClass().getName()))
				convertView = null;
		}
		
		if (convertView == null)
		{
			// Each new row gets its own renderer instance, which keeps that row's view references.
			mRender = getRenderForPos(position, data);
			convertView = mRender.initAfterConstruct();
		}
		
		return mRender.getCell(convertView, position, data, datas, parent);
	}

	@Override
	public Class<?> getIAff(int position, Object data) 
	{
		return null;
	}

}
