/*
 * Renders the header cell of a confrontation list from a ConfrontHeaderModel. The cell has a title
 * with the match count, then the victory, draw and defeat counts, each built from the hosting
 * activity's plural and string resources. initAfterConstruct inflates the layout, stores its four
 * text views in fields and tags the view with this renderer. getCell then clears those four fields
 * and refills every count that is zero or more. Because the text views live in fields, each
 * instance drives only the view it inflated, and getCell must receive that same view.
 */
package com.galvimex.andlfp.match.confrontation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.ConfrontHeaderModel;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

/**
 * 
 * Classe pour le rendu du header
 * 
 */
public class HeaderRender implements IRender {

    /**
     * Stays null, so the layout is inflated without a parent and, with attachToRoot false, is not
     * attached to anything.
     */
    private ViewGroup parent = null;

    private Activity mAct = null;

    private int res = R.layout.item_match_confont_header;

    private TextView mTvNbRencontre = null;

    private TextView mTvNBVictory = null;

    private TextView mTvNbNull = null;

    private TextView mTvNbLost = null;

    /**
     * Constructeur
     * 
     * @param pAct
     *            pAct activité d'affichage
     * 
     */
    public HeaderRender(Activity pAct) {
        super();
        this.mAct = pAct;

    }

    @Override
    public View initAfterConstruct() {
        View lRetour = LayoutInflater.from(mAct).inflate(res, parent, false);
        initCell(lRetour);
        // Tagging the view with its renderer lets a linker recover the renderer, and with it the
        // cached text views, when the list hands the view back for reuse.
        lRetour.setTag(this);
        return lRetour;
    }

    @Override
    public View getCell(View pConvertView, int pPos, Object pDatum,
            ArrayList<Object> pParents, ViewGroup pParent) {
        // Clearing first matters because a negative count in the new model leaves its field
        // untouched, which would otherwise keep the previous row's text.
        resetCell();
        // A datum of another type throws ClassCastException; a null datum passes the cast and
        // leaves the cell blank.
        setCellContent((ConfrontHeaderModel) pDatum);
        return pConvertView;
    }

    @Override
    public int getHeightCellforData(int pPos, Object pData) {
        return 40;
    }

    private void initCell(View pItem) {
        mTvNbRencontre = (TextView) pItem
                .findViewById(R.id.item_confront_header_title);
        mTvNBVictory = (TextView) pItem
                .findViewById(R.id.item_confront_header_nb_victory);
        mTvNbNull = (TextView) pItem
                .findViewById(R.id.item_confront_header_nb_null);
        mTvNbLost = (TextView) pItem
                .findViewById(R.id.item_confront_header_nb_lost);

    }

    private void resetCell() {
        mTvNbRencontre.setText(null);
        mTvNBVictory.setText(null);
        mTvNbNull.setText(null);
        mTvNbLost.setText(null);
    }

    private void setCellContent(ConfrontHeaderModel pModel) {
        if (pModel != null) {
            // Negative counts are skipped, while zero is still written. The count serves both as
            // the quantity that picks the plural form and as its format argument. For example, 3
            // gives the detail text, a space, the plural text for 3 filled with 3, a space, and
            // the home label.
            if (pModel.getmNbMatch() >= 0) {
                String lTxt = mAct.getString(R.string.detail);
                lTxt += " "
                        + mAct.getResources().getQuantityString(
                                R.plurals.confrontations, pModel.getmNbMatch(),
                                pModel.getmNbMatch());
                lTxt += " " + mAct.getString(R.string.a_dimicile);
                mTvNbRencontre.setText(lTxt);
            }
            if (pModel.getmNbVictory() >= 0) {
                String lTxt = mAct.getResources().getQuantityString(
                        R.plurals.victoires, pModel.getmNbVictory(),
                        pModel.getmNbVictory());
                // Each count after the title gets a leading " - " separator, e.g. " - " followed
                // by the plural text for the victory count.
                lTxt = " - " + lTxt;
                mTvNBVictory.setText(lTxt);
            }
            if (pModel.getmNbNull() >= 0) {
                String lTxt = mAct.getResources().getQuantityString(
                        R.plurals.matches, pModel.getmNbNull(),
                        pModel.getmNbNull());
                // Draws use the generic matches plural and then add the draw label. For example, 2
                // gives " - ", the plural text for 2, a space, then that label.
                lTxt += " " + mAct.getString(R.string.match_null);
                lTxt = " - " + lTxt;
                mTvNbNull.setText(lTxt);
            }
            if (pModel.getmNbLost() >= 0) {
                String lTxt = mAct.getResources().getQuantityString(
                        R.plurals.defaites, pModel.getmNbLost(),
                        pModel.getmNbLost());
                lTxt = " - " + lTxt;
                mTvNbLost.setText(lTxt);
            }
        }

    }

}
