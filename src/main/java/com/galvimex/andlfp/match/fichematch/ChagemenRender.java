/*
 * Renders one substitution row with two sides, each showing the incoming player, the outgoing
 * player and a minute from a ChangementModel. initAfterConstruct inflates the layout, stores six
 * text views and two image views and tags the view with this renderer. getCell clears all eight
 * views and refills those whose values are present. A side's substitution icon appears only when
 * its incoming name is non-null, shirt numbers are added only when positive, and minutes are shown
 * only when positive. The left side writes the number after the name, while the right side writes
 * it before.
 */
package com.galvimex.andlfp.match.fichematch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.ChangementModel;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

/**
 * 
 * Classe charger de l'affichage du changement
 * 
 */
public class ChagemenRender implements IRender {

    private ViewGroup parent = null;

    private Activity mAct = null;

    private int res = R.layout.item_match_changement;

    private TextView mTvName11 = null;

    private TextView mTvTps1 = null;

    private TextView mTvName12 = null;

    private ImageView mIvLeft = null;

    private TextView mTvName21 = null;

    private TextView mTvName22 = null;

    private TextView mTvTps2 = null;

    private ImageView mIvRight = null;

    /**
     * 
     * @param pAct
     *            Activité d'affichage
     * 
     */
    public ChagemenRender(Activity pAct) {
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
        // The datum must be a ChangementModel; null leaves the whole row blank.
        this.setCellContent((ChangementModel) pDatum);
        return pConvertView;
    }

    @Override
    public int getHeightCellforData(int pPos, Object pData) {
        return 40;
    }

    private void initCell(View pItem) {
        this.mTvName11 = (TextView) pItem.findViewById(R.id.item_match_changement_nom_11);
        this.mTvName12 = (TextView) pItem.findViewById(R.id.item_match_changement_nom_12);
        this.mTvName21 = (TextView) pItem.findViewById(R.id.item_match_changement_nom_21);
        this.mTvName22 = (TextView) pItem.findViewById(R.id.item_match_changement_nom_22);
        this.mTvTps1 = (TextView) pItem.findViewById(R.id.item_match_changement_tps_1);
        this.mTvTps2 = (TextView) pItem.findViewById(R.id.item_match_changement_tps_2);
        this.mIvLeft = (ImageView) pItem.findViewById(R.id.item_match_changement_img_1);
        this.mIvRight = (ImageView) pItem.findViewById(R.id.item_match_changement_img_2);
    }

    /**
     * All eight views are cleared because each is set on its own condition below; any view skipped
     * there would otherwise keep what the reused row showed before.
     */
    private void resetCell() {
        this.mTvName11.setText(null);
        this.mTvName12.setText(null);
        this.mTvName21.setText(null);
        this.mTvName22.setText(null);
        this.mTvTps1.setText(null);
        this.mTvTps2.setText(null);
        this.mIvLeft.setImageBitmap(null);
        this.mIvRight.setImageBitmap(null);
    }

    private void setCellContent(ChangementModel pModel) {
        if (pModel != null) {
            // Only the incoming name turns the icon on, so a side with just an outgoing name shows
            // no icon.
            if (pModel.getmNameIn1() != null) {
                this.mIvLeft.setImageDrawable(this.mAct.getResources().getDrawable(R.drawable.picto_remplacement2x));
                String lTxt = pModel.getmNameIn1();
                if (pModel.getmShirtIn1() > 0) {
                    // Name N with shirt 9 gives "N (9)"; a shirt of zero or less adds nothing.
                    lTxt += " (" + pModel.getmShirtIn1() + ")";
                }
                this.mTvName11.setText(lTxt);
            }
            if (pModel.getmTps1() > 0) {
                // A minute of 75 shows as "75'", and is set even when the left names are null.
                this.mTvTps1.setText(pModel.getmTps1() + "'");
            }
            if (pModel.getmNameOut1() != null) {
                String lTxt = pModel.getmNameOut1();
                if (pModel.getmShirtOut1() > 0) {
                    lTxt += " (" + pModel.getmShirtOut1() + ")";
                }
                this.mTvName12.setText(lTxt);
            }
            if (pModel.getmNameIn2() != null) {
                this.mIvRight.setImageDrawable(this.mAct.getResources().getDrawable(R.drawable.picto_remplacement2x));
                String lTxt = pModel.getmNameIn2();
                if (pModel.getmShirtIn2() > 0) {
                    // On the right side the number comes first: shirt 9 and name N give " (9) N",
                    // with a leading space.
                    lTxt = " (" + pModel.getmShirtIn2() + ") " + lTxt;
                }
                this.mTvName21.setText(lTxt);
            }
            // Like the left minute, this is independent of the names on its side.
            if (pModel.getmTps2() > 0) {
                this.mTvTps2.setText(pModel.getmTps2() + "'");
            }
            if (pModel.getmNameOut2() != null) {
                String lTxt = pModel.getmNameOut2();
                if (pModel.getmShirtOut2() > 0) {
                    lTxt = " (" + pModel.getmShirtOut2() + ") " + lTxt;
                }
                this.mTvName22.setText(lTxt);
            }

        }
    }
}
