/*
 * Picks a renderer for each list item from the item's runtime type. ConfrontHeaderModel gets
 * HeaderRender, a String gets BoldTextRender, and anything else gets CalendrierClubRender. A
 * recycled view is reused only when the renderer stored in its tag is of the same class.
 */
package com.galvimex.andlfp.news.menu.clubs.calendrier;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlfp.match.confrontation.HeaderRender;
import com.galvimex.andlfp.match.fichematch.BoldTextRender;
import com.galvimex.andlfp.models.ConfrontHeaderModel;
import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class CalendrierClubLinker implements ILinker {
    private IRender mRender;

    @SuppressWarnings("unused")
    ViewGroup mParentList;

    private Activity mAct;

    public CalendrierClubLinker(Activity act) {
        mAct = act;
    }

    @Override
    public IRender getRenderForPos(int i, Object d) {
        // mRender is shared with getCellForPos, so it is reset before each pick.
        mRender = null;
        if (d instanceof ConfrontHeaderModel) {
            mRender = new HeaderRender(mAct);
        } else if (d instanceof String) {
            // MatchData puts the feed's legend last, as a String.
            mRender = new BoldTextRender(mAct);
        } else {
            {
                mRender = new CalendrierClubRender(mAct);
            }
        }
        return mRender;
    }

    @Override
    public View getCellForPos(View v, int i, Object data, ArrayList<Object> listSection, ViewGroup parent) {
        IRender currentRender = getRenderForPos(i, data);
        if (v != null) {
            // The tag holds the renderer that inflated the view; CalendrierClubRender sets it in
            // initAfterConstruct. Comparing class names keeps, for example, a header view from
            // being filled by the match renderer.
            mRender = (IRender) v.getTag();
            if (!mRender.getClass().getName().equals(currentRender.getClass().getName())) {
                v = null;
            }
        }
        if (v == null) {
            mRender = getRenderForPos(i, data);
            v = mRender.initAfterConstruct();
        }
        // The cell is filled by the renderer that owns the view, whether it was reused or newly
        // inflated.
        return mRender.getCell(v, i, data, listSection, parent);
    }

    @Override
    public Class<?> getIAff(int viewType, Object data) {
        return null;
    }

}
