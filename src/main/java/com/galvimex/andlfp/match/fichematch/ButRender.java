/*
 * Renders one goal or card event row with a left side and a right side, each showing an icon and a
 * text from a CardModel. A side is filled only when its name is non-null. Its icon is the ball
 * drawable when no card type is set, and otherwise the drawable chosen by getCardDrawawbleId. Its
 * text gets a minute prefix when the minute is positive. initAfterConstruct inflates the layout,
 * stores two text and two image views and tags the view with this renderer, and getCell clears
 * them and fills them again.
 */
package com.galvimex.andlfp.match.fichematch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.CardModel;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

/**
 * 
 * Classe pour le rendu du but
 * 
 */
public class ButRender implements IRender {

    private ViewGroup parent = null;

    private Activity mAct = null;

    private int res = R.layout.item_match_but;

    private TextView mTvName1 = null;

    private TextView mTvName2 = null;

    private ImageView mIvLeft = null;

    private ImageView mIvRight = null;

    /**
     * 
     * @param pAct
     *            l'activité d'affichage
     * 
     */
    public ButRender(Activity pAct) {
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
        // The datum must be a CardModel; null leaves both sides blank.
        this.setCellContent((CardModel) pDatum);
        return pConvertView;
    }

    @Override
    public int getHeightCellforData(int pPos, Object pData) {
        return 40;
    }

    private void initCell(View pItem) {
        this.mTvName1 = (TextView) pItem.findViewById(R.id.item_match_but_name1);
        this.mTvName2 = (TextView) pItem.findViewById(R.id.item_match_but_name2);
        this.mIvLeft = (ImageView) pItem.findViewById(R.id.item_match_but_ballon1);
        this.mIvRight = (ImageView) pItem.findViewById(R.id.item_match_but_ballon2);
    }

    /**
     * Both sides are cleared because each side is filled independently; a row naming only one side
     * would otherwise keep the other side's old icon and text.
     */
    private void resetCell() {
        this.mTvName1.setText(null);
        this.mTvName2.setText(null);
        this.mIvLeft.setImageBitmap(null);
        this.mIvRight.setImageBitmap(null);
    }

    private void setCellContent(CardModel pModel) {
        if (pModel != null) {
            if (pModel.getmName1() != null) {
                // A null card type selects the ball drawable, and any non-null type goes through
                // getCardDrawawbleId.
                if (pModel.getmCardType1() == null) {
                    this.mIvLeft.setImageDrawable(this.mAct.getResources().getDrawable(R.drawable.ballon_new));
                } else {
                    this.mIvLeft.setImageDrawable(this.mAct.getResources().getDrawable(
                            this.getCardDrawawbleId(pModel.getmCardType1())));
                }
                String lTxt = pModel.getmName1();
                // A minute of 67 with name X gives " 67' : X", leading space included; a zero or
                // negative minute shows the name alone.
                if (pModel.getmTps1() > 0) {
                    lTxt = " " + pModel.getmTps1() + "' : " + lTxt;
                }
                this.mTvName1.setText(lTxt);
            }
            if (pModel.getmName2() != null) {
                if (pModel.getmCardType2() == null) {
                    this.mIvRight.setImageDrawable(this.mAct.getResources().getDrawable(R.drawable.ballon_new));
                } else {
                    this.mIvRight.setImageDrawable(this.mAct.getResources().getDrawable(
                            this.getCardDrawawbleId(pModel.getmCardType2())));
                }
                String lTxt = pModel.getmName2();
                // The right side uses exactly the same format as the left.
                if (pModel.getmTps2() > 0) {
                    lTxt = " " + pModel.getmTps2() + "' : " + lTxt;
                }
                this.mTvName2.setText(lTxt);
            }
        }
    }

    /**
     * Convertion du CardType<br>
     * "CJn" (jaunes)<br>
     * "CRg" (rouges)<br>
     * 
     * @param pType
     *            le type a converir
     * @return le draywable correspondant
     */
    public int getCardDrawawbleId(String pType) {
        // Starts from the fallback icon and overrides it on a case-insensitive match. Any other
        // value, including an empty string, keeps R.drawable.icon. pType must not be null, and
        // setCellContent only calls this with a non-null type.
        int lRetour = R.drawable.icon;
        if (pType.equalsIgnoreCase("CJn")) {
            lRetour = R.drawable.carton_jaune_new;
        }
        if (pType.equalsIgnoreCase("CRg")) {
            lRetour = R.drawable.carton_rouge_new;
        }
        return lRetour;
    }
}
