/*
 * Chooses a row renderer for a palmares list from the choice fixed at construction (1 or 2), and
 * recycles row views through the renderer stored in each view's tag; any other choice yields no
 * renderer.
 */
package com.galvimex.andlfp.news.menu.clubs.palmares;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class ClubPalamaresLinker implements ILinker {
	private IRender mRender = null;
	private int mChoice = -1;
	private Activity mAct = null;
	ViewGroup mParentList = null;

	public ClubPalamaresLinker(Activity act, int choice)
	{
		mAct = act;
		mChoice = choice;
	}
	/**
	 * A recycled view is kept only when the renderer in its tag has the same class as the one
	 * chosen for this position. Otherwise a fresh row is inflated. The tagged renderer is reused
	 * because its widget fields point into that very view.
	 */
	public View getCellForPos(View old, int pos, Object inf, ArrayList<Object> dts, ViewGroup vg)
	{
		IRender r = getRenderForPos(pos, inf);
		if(old != null)
		{
			mRender = (IRender) old.getTag();
			if(!mRender.getClass().getName().equals(r.getClass().getName()))
				old =null;
		}
		if(old == null)
		{
			mRender = getRenderForPos(pos, inf);
			old = mRender.initAfterConstruct();
		}
		return mRender.getCell(old, pos, inf, dts, vg);
	}

	public Class<?> getIAff(int pos, Object inf) {
		return null;
	}

	public IRender getRenderForPos(int pos, Object inf) {
		mRender = null;
		if(mChoice == 1)
		{
			mRender = new ClubPalamaresRender(mAct);
		}
		else if(mChoice == 2)
			mRender = new ClubPalamaresRender2(mAct);
		return mRender;
	}

}
