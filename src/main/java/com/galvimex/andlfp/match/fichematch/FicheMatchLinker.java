/*
 * Chooses and reuses the cell renderer for each match sheet row by the runtime type of its datum.
 * String, FicheMatchModel, CardModel and ChangementModel each map to one renderer class.
 * getCellForPos reuses a convert view only when the renderer stored in its tag has the same class
 * as the one the datum needs. Otherwise it inflates a new view through a fresh renderer, and then
 * that renderer fills the cell.
 */
package com.galvimex.andlfp.match.fichematch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlfp.models.CardModel;
import com.galvimex.andlfp.models.ChangementModel;
import com.galvimex.andlfp.models.FicheMatchModel;
import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class FicheMatchLinker implements ILinker {

    /**
     * Overwritten on every call, so it only holds meaning within a single getCellForPos call.
     */
    private IRender mRender = null;
    
    private Activity mAct = null;

    ViewGroup mParentList = null;

    public FicheMatchLinker(Activity pAct) {
        this.mAct = pAct;
    }

    @Override
    public IRender getRenderForPos(int pPos, Object pModel) {
        // A datum of any other type yields null.
        this.mRender = null;
        if (pModel instanceof String) {
            this.mRender = new BoldTextRender(this.mAct);
        }
        if (pModel instanceof FicheMatchModel) {
            this.mRender = new SimpleTextRender(this.mAct);
        }
        if(pModel instanceof CardModel){
            this.mRender = new ButRender(this.mAct);
        }
        if(pModel instanceof ChangementModel){
            this.mRender = new ChagemenRender(this.mAct);
        }

        return this.mRender;
    }

    @Override
    public View getCellForPos(View pConvertView, int pPos, Object pDatum, ArrayList<Object> pParent, ViewGroup pViewGp) {
        // This renderer serves only for comparing its class with the tagged one, and a new
        // instance is built for every row.
        IRender iren = this.getRenderForPos(pPos, pDatum);
        if (pConvertView != null) {
            this.mRender = (IRender) pConvertView.getTag();
            // Comparing class names keeps, for example, a view inflated for a String heading from
            // being reused for a CardModel row.
            if (!this.mRender.getClass().getName().equals(iren.getClass().getName())) {
                pConvertView = null;
            }
        }
        if (pConvertView == null) {
            // A second renderer is created here; it inflates and owns the new view.
            this.mRender = this.getRenderForPos(pPos, pDatum);
            pConvertView = this.mRender.initAfterConstruct();
        }
        return this.mRender.getCell(pConvertView, pPos, pDatum, pParent, pViewGp);
    }

    @Override
    public Class<?> getIAff(int pPos, Object pModel) {
        // Always returns null.
        return null;
    }

}
