/*
 * Renders a bold text row for a String datum. A fixed set of keys, compared without regard to
 * case, is replaced by string resources, and any other string is shown unchanged.
 * initAfterConstruct inflates the layout, stores its single text view and tags the view with this
 * renderer. getCell clears that text and writes the new label.
 */
package com.galvimex.andlfp.match.fichematch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

/**
 * 
 * Classe chargée du rendu Bold Text
 * 
 */
public class BoldTextRender implements IRender {

    private ViewGroup parent = null;

    private Activity mAct = null;

    private int res = R.layout.item_bold_txt;

    private TextView mTv = null;

    /**
     * Constructeur
     * 
     * @param pAct
     *            l'activité d'affichage
     */
    public BoldTextRender(Activity pAct) {
        super();
        this.mAct = pAct;
    }

    @Override
    public View initAfterConstruct() {
        // The parent field is null, so the row is inflated unattached.
        View lRetour = LayoutInflater.from(this.mAct).inflate(this.res, this.parent, false);
        this.initCell(lRetour);
        lRetour.setTag(this);
        return lRetour;
    }

    @Override
    public View getCell(View pConvertView, int pPos, Object pDatum, ArrayList<Object> pParents, ViewGroup pParent) {
        this.resetCell();
        // The datum must be a String; null passes the cast and leaves the row blank.
        this.setCellContent((String) pDatum);
        return pConvertView;
    }

    @Override
    public int getHeightCellforData(int pPos, Object pData) {
        return 40;
    }

    private void initCell(View pItem) {
        this.mTv = (TextView) pItem.findViewById(R.id.item_bold_txt);
    }

    private void resetCell() {
        this.mTv.setText(null);
    }

    private void setCellContent(String pModel) {
        if (pModel != null) {
            // Les clés sont toujours comparées à la valeur d'origine
            String lTxt = pModel;
            // Matching ignores case, so "STADE" and "stade" give the same label, while a string
            // matching no key, e.g. "xyz", is displayed exactly as received.
            if (pModel.equalsIgnoreCase("Officiels")) {
                lTxt = this.mAct.getString(R.string.officiels);
            }
            if (pModel.equalsIgnoreCase("stade")) {
                lTxt = this.mAct.getString(R.string.stade);
            }
            if (pModel.equalsIgnoreCase("diffuseur")) {
                lTxt = this.mAct.getString(R.string.diffuseur);
            }
            if (pModel.equalsIgnoreCase("goals")) {
                lTxt = this.mAct.getString(R.string.lb_buts);
            }
            if (pModel.equalsIgnoreCase("cards")) {
                lTxt = this.mAct.getString(R.string.cards);
            }
            // Two keys share one label: the word "subs" and the single letter "R".
            if (pModel.equalsIgnoreCase("subs") || pModel.equalsIgnoreCase("R")) {
                lTxt = this.mAct.getString(R.string.remplacants);
            }
            // Single letters match only whole strings, so "GK" does not match "G" and is shown as
            // given.
            if (pModel.equalsIgnoreCase("G")) {
                lTxt = this.mAct.getString(R.string.gardien);
            }
            if (pModel.equalsIgnoreCase("D")) {
                lTxt = this.mAct.getString(R.string.defenseur);
            }
            if (pModel.equalsIgnoreCase("M")) {
                lTxt = this.mAct.getString(R.string.milieu);
            }
            if (pModel.equalsIgnoreCase("T")) {
                lTxt = this.mAct.getString(R.string.titulaire);
            }
            if (pModel.equalsIgnoreCase("A")) {
                lTxt = this.mAct.getString(R.string.attaquant);
            }
            if (pModel.equalsIgnoreCase("match_resume_video")) {
                lTxt = this.mAct.getString(R.string.video_summary);
            }
            // Runs for every non-null datum, whether or not a key matched.
            this.mTv.setText(lTxt);
        }

    }

}
