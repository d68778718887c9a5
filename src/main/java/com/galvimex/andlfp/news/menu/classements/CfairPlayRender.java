/*
 * Renders one row of the fair-play ranking list, showing rank, team, points, matches played,
 * yellow and red cards, and a logo. initAfterConstruct inflates the row, caches its child views in
 * fields and tags the row with this renderer; getCell then clears and refills those cached views
 * and sets the row's even or odd state.
 */
package com.galvimex.andlfp.news.menu.classements;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.ClassementsModel;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class CfairPlayRender implements IRender {

    private Activity mAct = null;
    /**
     * Never assigned, so the row is inflated with a null root.
     */
    private ViewGroup parent;
    private int res = R.layout.item_classement_fair_play;
    private TextView _TvOrdre;
    private TextView _TvNomEq;
    private TextView _TvPts;
    private TextView _TvJ;
    private TextView _TvYC;
    private TextView _TvRC;

    private AsyncImageView _IvLogo = null;

    public CfairPlayRender(Activity act) {
        super();
        mAct = act;
    }

    @Override
    public View initAfterConstruct() {
        View convertView = LayoutInflater.from(mAct).inflate(res, parent,
                false);
        initCell(convertView);
        // Stores this renderer on the row so it can be retrieved from the view.
        convertView.setTag(this);
        return convertView;
    }

    @Override
    public View getCell(View paramView, int position, Object data,
            ArrayList<Object> datas, ViewGroup parent) {
        // Text fields are blanked first so a null model leaves no stale numbers; the logo is not
        // reset here.
        resetCell();
        setCellContent((ClassementsModel) data);
        // Even rows are 0, 2, 4 and so on, the rest odd.
        if (paramView instanceof EvenRelativeLayout) {
            ((EvenRelativeLayout) paramView).setEven((position % 2 == 0));
        }
        return paramView;
    }

    private void initCell(View convertView) {
        _TvOrdre = (TextView) convertView
                .findViewById(R.id.classement_fp_ordre);
        _TvNomEq = (TextView) convertView
                .findViewById(R.id.classement_fp_nom_eq);
        _TvPts = (TextView) convertView
                .findViewById(R.id.classement_fp_point);
        _TvJ = (TextView) convertView
                .findViewById(R.id.classement_fp_match_joue);
        _TvYC = (TextView) convertView
                .findViewById(R.id.classement_fp_yellow_cartd);
        _TvRC = (TextView) convertView
                .findViewById(R.id.classement_fp_red_cartd);

        _IvLogo = (AsyncImageView) convertView
                .findViewById(R.id.classement_fp_logo_eq);

    }

    private void resetCell() {
        _TvOrdre.setText(null);
        _TvNomEq.setText(null);
        _TvPts.setText(null);
        _TvJ.setText(null);
        _TvYC.setText(null);
        _TvRC.setText(null);
    }

    private void setCellContent(ClassementsModel parseurData) {
        if (parseurData != null) {
            _TvOrdre.setText(Integer.toString(parseurData.getmRankPos()));
            _TvNomEq.setText(parseurData.getmName());
            _TvPts.setText(Integer.toString(parseurData.getmRankPts()));
            _TvJ.setText(Integer.toString(parseurData.getmRankPlayed()));
            _TvYC.setText(Integer.toString(parseurData.getmRankYcard()));
            _TvRC.setText(Integer.toString(parseurData.getmRankRcard()));
            // A logo of five characters or fewer counts as absent; because resetCell leaves the
            // logo alone, this branch nulls the URL itself before falling back to the app icon.
            if (parseurData.getmLogo() != null
                    && parseurData.getmLogo().length() > 5) {
                this._IvLogo.setUrl(parseurData.getmLogo());
            } else {
                this._IvLogo.setUrl(null);
                this._IvLogo.setBackgroundDrawable(mAct.getResources()
                        .getDrawable(R.drawable.icon));
            }
        }
    }

    @Override
    public int getHeightCellforData(int position, Object data) {
        // Every row reports height 40, whatever the position or data.
        return 40;
    }

}
