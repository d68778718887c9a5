/*
 * Chooses how each row of the home match list is drawn and recycles row views. String items become
 * section headers through SectionRender, and MatchModel items become calendar rows through
 * CalendrierClubRender. Each cell carries its render in its tag, which is how a recycled cell is
 * matched for reuse.
 */
package com.galvimex.andlfp.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlfp.news.menu.clubs.calendrier.CalendrierClubRender;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class HomeMtachLinker implements ILinker {


    private Activity mAct;
    private IRender mRender;
    ViewGroup mParentList;


    public HomeMtachLinker(Activity pAct) {
        mAct = pAct;
    }

    /**
     * Returns a new render on each call, or null for any other item type, and also leaves the
     * result in mRender.
     */
    @Override
    public IRender getRenderForPos(int pPosition, Object pO) {
        mRender = null;
        // Add the section
        if (pO instanceof String) {
            mRender = new SectionRender(mAct);

        }
        if (pO instanceof MatchModel) {
            mRender = new CalendrierClubRender(mAct);
        }


        return mRender;
    }

    @Override
    public View getCellForPos(View pCell, int pPosition, Object pO, ArrayList<Object> pListVisible, ViewGroup pParent) {

        // Reuse compares render class names. A recycled header cell offered a MatchModel row does
        // not match, so a fresh cell is inflated; a match cell offered a match row keeps its
        // tagged render and view.
        IRender render2D = getRenderForPos(pPosition, pO);
        if (pCell != null) {
            mRender = (IRender) pCell.getTag();
            // the render are different
            if (!mRender.getClass().getName().equals(render2D.getClass().getName())) {
                pCell = null;// a new cell is needed
            }
        }
        if (pCell == null) {
            mRender = getRenderForPos(pPosition, pO);
            pCell = mRender.initAfterConstruct();

        }
        return mRender.getCell(pCell, pPosition, pO, pListVisible, pParent);
    }

    @Override
    public Class<?> getIAff(int pPosition, Object pO) {
        return null;
    }
}
