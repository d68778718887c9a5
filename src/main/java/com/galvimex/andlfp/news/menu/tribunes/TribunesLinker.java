package com.galvimex.andlfp.news.menu.tribunes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlfp.news.menu.buteurs.LegendRender;
import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

/** Linker for the tribune ranking rows. */
public class TribunesLinker implements ILinker {
  /** The m act. */
  private Activity mAct = null;

  /** The m render. */
  private IRender mRender = null;

  ViewGroup mParentList;

  /**
   * Instantiates a new tribunes linker.
   *
   * @param act the act
   */
  public TribunesLinker(final Activity act) {
    mAct = act;

  }

  /** Gets the render for pos.
   *
   * @param position the position
   * @param item the item
   * @return the render for pos
   */
  @Override
  public IRender getRenderForPos(final int position, final Object item) {


    // String items are legend rows. Every other item is drawn as a tribune row.
    mRender = null;
    if (item instanceof String) {
      mRender = new LegendRender(mAct);
    } else {
      mRender = new TribunesRender(mAct);
    }
    return mRender;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.galvimex.libs.list.interfaces.ILinker#getCellForPos(android.view.View, int,
   * java.lang.Object, java.util.ArrayList, android.view.ViewGroup)
   */
  @Override
  public View getCellForPos(final View cv, final int position, final Object item,
                            final ArrayList<Object> parametters, final ViewGroup parent) {
    View v = cv;

    // A render is built here only to compare its class with the recycled cell's render.
    IRender su = getRenderForPos(position, item);
    if (v != null) {
      // Recycled cells carry their render as the view tag. A cell is reused only when the classes
      // match, so a legend cell is never filled as a tribune row.
      mRender = (IRender) v.getTag();
      if (!mRender.getClass().getName().equals(su.getClass().getName())) {
        v = null;
      }
    }

    // create a new cell when the recycled one cannot be reused
    if (v == null) {
      // A fresh render inflates its own cell and binds its views to it.
      mRender = getRenderForPos(position, item);
      v = mRender.initAfterConstruct();
    }
    return mRender.getCell(v, position, item, parametters, parent);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.galvimex.libs.list.interfaces.ILinker#getIAff(int, java.lang.Object)
   */
  @Override
  public Class<?> getIAff(final int position, final Object item) {
    return null;
  }
}
