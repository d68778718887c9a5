/*
 * Renders one line of text for a FicheMatchModel as a label and a name, with the label produced by
 * the model from the activity. initAfterConstruct inflates the layout, stores its text view and
 * tags the view with this renderer. getCell clears the text and refills it.
 */
package com.galvimex.andlfp.match.fichematch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.FicheMatchModel;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class SimpleTextRender implements IRender {

    private ViewGroup parent = null;

    private Activity mAct = null;

    private int res = R.layout.item_legend;

    private TextView mTv = null;


    public SimpleTextRender(Activity pAct) {
        super();
        this.mAct = pAct;

    }

    @Override
    public View initAfterConstruct() {
        View lRetour = LayoutInflater.from(this.mAct).inflate(this.res, this.parent, false);
        this.initCell(lRetour);
        lRetour.setTag(this);
        return lRetour;
    }

    @Override
    public View getCell(View pConvertView, int pPos, Object pDatum, ArrayList<Object> pParents, ViewGroup pParent) {
        this.resetCell();
        // The datum must be a FicheMatchModel; null leaves the line blank.
        this.setCellContent((FicheMatchModel) pDatum);
        return pConvertView;
    }

    @Override
    public int getHeightCellforData(int pPos, Object pData) {
        return 40;
    }

    private void initCell(View pItem) {
        this.mTv = (TextView) pItem.findViewById(R.id.legend_txt);
    }

    private void resetCell() {
        this.mTv.setText(null);
    }

    private void setCellContent(FicheMatchModel pModel) {
        if (pModel != null) {
            // With label L and name N the line reads "L : N"; when either is null the line stays
            // empty.
            if (pModel.getmLibele(this.mAct) != null && pModel.getmName() != null)
                this.mTv.setText(pModel.getmLibele(this.mAct) + " : " + pModel.getmName());
            // A label that is exactly one space replaces that text with the name alone, so the
            // line does not start with " : ". getmLibele is called up to three times per cell.
            if (pModel.getmLibele(this.mAct) != null && pModel.getmLibele(this.mAct).equals(" ")
                    && pModel.getmName() != null) {
                this.mTv.setText(pModel.getmName());
            }
        }
    }
}
