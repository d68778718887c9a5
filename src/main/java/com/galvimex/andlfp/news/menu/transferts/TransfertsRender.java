/*
 * Fills one transfer row. Each instance inflates item_transfert, keeps references to that cell's
 * name, team and type views, and stores itself as the cell's tag so TransfersLinker can find it
 * again when the cell is recycled. getCell clears those views, writes the TransferModel's player
 * name, team name and arrow icon, and sets alternating shading. The view fields belong to the cell
 * this render inflated, so getCell writes to them rather than searching the cell argument.
 */
package com.galvimex.andlfp.news.menu.transferts;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.TransferModel;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class TransfertsRender implements IRender {
    private Activity mAct;
    private TextView mTvName;
    private TextView mTvTeamNema;
    private ImageView mIvType;
    private int res = R.layout.item_transfert;
    private ViewGroup parent;

    public TransfertsRender(Activity act) {
        this.mAct = act;
    }

    public int getHeightCellforData(int nDataLine, Object data) {
        // A fixed height of 80 whatever the line or data.
        return 80;
    }

    public View initAfterConstruct() {
        View cell = null;
        cell = LayoutInflater.from(mAct).inflate(res, parent, false);
        initCell(cell);
        // The tag lets TransfersLinker compare render classes and reuse this render with its cell.
        cell.setTag(this);
        return cell;
    }

    @Override
    public View getCell(View cell, int pos, Object obj, ArrayList<Object> all, ViewGroup parent) {

        // Clearing first means a null name, team or type leaves the view blank instead of showing
        // the previous row's value.
        resetCell();
        // A non-TransferModel object throws ClassCastException; a null model leaves the row blank.
        setCellContent((TransferModel) obj);
        if (cell instanceof EvenRelativeLayout) {
            EvenRelativeLayout e = (EvenRelativeLayout) cell;
            // Even positions are flagged even: position 0 gives setEven(true), position 1 gives
            // setEven(false).
            if (pos % 2 == 0) {
                e.setEven(true);
            } else {
                e.setEven(false);
            }
        }
        return (cell);
    }

    private void initCell(View vParent) {
        mTvName = (TextView) vParent.findViewById(R.id.item_transfert_joueurs_name);
        mTvTeamNema = (TextView) vParent.findViewById(R.id.item_transfert_joueurs_team);
        mIvType = (ImageView) vParent.findViewById(R.id.item_transfert_team_type);
    }

    private void resetCell() {
        mTvName.setText(null);
        mTvTeamNema.setText(null);
        mIvType.setImageDrawable(null);
    }

    private void setCellContent(TransferModel model) {
        if (model != null) {
            // Each field is written only when non-null, relying on resetCell for the blank case.
            if (model.getmPlayerName() != null) {
                mTvName.setText(model.getmPlayerName());
            }
            if (model.getmPlayerTeamName() != null) {
                mTvTeamNema.setText(model.getmPlayerTeamName());
            }
            // Matched case-sensitively. Any type other than "arrive" or "depart" leaves the icon
            // empty.
            if (model.getmType() != null && model.getmType().equals("arrive")) {
                mIvType.setImageDrawable(mAct.getResources().getDrawable(R.drawable.fleche_verte_droite2x));
            }
            if (model.getmType() != null && model.getmType().equals("depart")) {
                mIvType.setImageDrawable(mAct.getResources().getDrawable(R.drawable.fleche_rouge_gauche2x));
            }
        }
    }
}
