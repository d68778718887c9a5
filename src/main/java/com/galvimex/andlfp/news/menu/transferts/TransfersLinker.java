/*
 * Supplies list cells for transfer rows through IRender objects. Every position gets a
 * TransfertsRender; getCellForPos reuses the convert view when the render stored in its tag has
 * the same class name, otherwise it inflates a new cell through initAfterConstruct, and then
 * getCell fills the cell.
 */
package com.galvimex.andlfp.news.menu.transferts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class TransfersLinker implements ILinker
{
    private IRender mRender;
    private Activity mAct;
    ViewGroup mParentList;

    public TransfersLinker(Activity acti)
    {
        mAct = acti;
    }

    /**
     * Builds a new render on each call, including the call getCellForPos makes only to compare
     * classes.
     */
    public IRender getRenderForPos(int pos, Object vo)
    {
        mRender = new TransfertsRender(mAct);
        return mRender;
    }

    public Class<?> getIAff(int pos, Object vo)
    {
        return null;
    }

    public View getCellForPos(View convertView, int pos, Object cellObj, ArrayList<Object> allList, ViewGroup parent)
    {
        View cell = null;
        IRender r = getRenderForPos(pos, cellObj);

        if (convertView != null)
        {
            // The tag must be the IRender set by initAfterConstruct; anything else throws
            // ClassCastException.
            mRender = (IRender) convertView.getTag();
            if (!mRender.getClass().getName().equals(r.getClass().getName()))
            {
                cell = null;
            }
            else
            {
                cell = convertView;
            }
        }

        if (cell == null)
        {
            mRender = getRenderForPos(pos, cellObj);
            cell = mRender.initAfterConstruct();
        }
        // A reused cell is filled by the render taken from its own tag, because that render holds
        // references to that cell's child views.
        cell = mRender.getCell(cell, pos, cellObj, allList, parent);
        return cell;

    }
}
