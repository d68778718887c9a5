/*
 * Chooses the row renderer for a ranking list and recycles row views by renderer class. The
 * constructor's choice (1, 2 or 3) selects the standings, attack/defence or fair-play renderer,
 * but String rows get LegendRender. getCellForPos reuses a recycled view only when the renderer
 * stored in its tag has the same class; otherwise it inflates a new view through a fresh renderer.
 */
package com.galvimex.andlfp.news.menu.classements;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlfp.news.menu.buteurs.LegendRender;
import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class ClassementLinker implements ILinker {

	private IRender mRender;
	private int mChoice = 0;

	ViewGroup mParentList;

	private Activity mAct;

	public ClassementLinker(final Activity act, final int choice) {
		mAct = act;
		mChoice = choice;

	}

	@Override
	public IRender getRenderForPos(final int pos, final Object data) {
		mRender = null;
		if (mChoice == 1) {
			mRender = new ClassementRender(mAct);
		} else if (mChoice == 2) {
			mRender = new CattaqdefRender(mAct);
		} else if (mChoice == 3) {
			mRender = new CfairPlayRender(mAct);
		}
		// Checked after the choice so it overrides it, for example for a legend string row inside
		// a standings list.
		if (data instanceof String) {
			mRender = new LegendRender(mAct);
		}
		return mRender;
	}

	@Override
	public Class<?> getIAff(final int pos, final Object data) {
		return null;
	}

	@Override
	public View getCellForPos(final View cell, final int pos, final Object data,
			final ArrayList<Object> datas, final ViewGroup parent) {
		IRender render = getRenderForPos(pos, data);
		View view = cell;
		String tag;
		if (view != null) {
			// The renderer created above serves only for the class name comparison; a matching
			// recycled view keeps its own tagged renderer, which holds that view's child
			// references.
			mRender = (IRender) view.getTag();
			tag = mRender.getClass().getName();
			if (tag.equals(render.getClass().getName()) == false) {
				view = null;
			}
		}
		if (view == null) {
			mRender = getRenderForPos(pos, data);
			view = mRender.initAfterConstruct();
		}
		view = mRender.getCell(view, pos, data, datas, parent);

		return view;
	}

}
