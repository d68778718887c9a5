/*
 * ILinker that supplies the list's cells, all drawn by AffuencesRender. getCellForPos reuses a
 * recycled cell when its tagged render is of the same class, and otherwise inflates a new one
 * through the render's initAfterConstruct.
 */
package com.galvimex.andlfp.news.menu.affluences;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class AffluencesLinker implements ILinker
{
	
	private IRender mRender;

	private Activity mAct;
	ViewGroup mParentList;

	public AffluencesLinker(Activity act)
	{
		mAct = act;
	}

	public IRender getRenderForPos(int position, Object objecItem)
	{
		mRender = new AffuencesRender(mAct);
		return mRender;
	}

	public Class<?> getIAff(int position, Object objecItem)
	{
		return null;
	}

	public View getCellForPos(View cell, int position, Object objectItem, ArrayList<Object> listItem, ViewGroup viewParent)
	{
		IRender render = getRenderForPos(position, objectItem);
		boolean newDynRender = false;
		if (cell != null)
		{
			// The render stored in the cell's tag holds that cell's view references, so it
			// replaces the newly built one; the fresh render serves only for the class comparison.
			mRender = (IRender) cell.getTag();
			if (!mRender.getClass().getName().equals(render.getClass().getName()))
			{
				newDynRender = true;
				cell = null;
			}
		}
		if (cell == null || newDynRender)
		{
			mRender = getRenderForPos(position, objectItem);
			cell = mRender.initAfterConstruct();
		}
		cell = mRender.getCell(cell, position, objectItem, listItem, viewParent);
		return cell;
	}

}
