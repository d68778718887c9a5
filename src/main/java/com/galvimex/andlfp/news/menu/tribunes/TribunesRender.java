/*
 * Renders one row of the tribune ranking. initAfterConstruct inflates item_tribunes and caches its
 * text views and logo view in fields. It then tags the cell with this render, so the linker can
 * tell which render built a recycled view. getCell clears every text view and fills it from a
 * ButeurModel, then marks the row even or odd when the cell is an EvenRelativeLayout. The fields
 * hold the views of the cell this instance last inflated, so getCell writes into those views
 * whatever view it is handed.
 */
package com.galvimex.andlfp.news.menu.tribunes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.ButeurModel;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

/** The Class TribunesRender. */
public class TribunesRender implements IRender {
  private TextView mTvOrdre;
  private TextView mTvNomEq;
  private TextView mTvPts;
  private TextView mTvJ;
  private TextView mTvA;
  private TextView mTvF;
  private TextView mTvBM;
  private ViewGroup parent;
  /**
   * Row layout inflated by initAfterConstruct.
   */
  private int res = R.layout.item_tribunes;

  /** The m iv logo. */
  private AsyncImageView mIvLogo = null;

  /** The m act. */
  private Activity mAct = null;

  /**
   * Instantiates a new tribunes render.
   *
   * @param act the act
   */
  public TribunesRender(final Activity act) {
    mAct = act;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.galvimex.libs.list.interfaces.IRender#initAfterConstruct()
   */
  @Override
  public View initAfterConstruct() {
    View cell = (View) LayoutInflater.from(mAct).inflate(res, parent, false);

    // The views must be cached before getCell runs, since resetCell and setCellContent use these
    // fields without null checks.
    initCell(cell);
    // The tag lets TribunesLinker read this render back from a recycled view and compare its class
    // with the one wanted.
    cell.setTag(this);
    return cell;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.galvimex.libs.list.interfaces.IRender#getCell(android.view.View, int, java.lang.Object,
   * java.util.ArrayList, android.view.ViewGroup)
   */
  @Override
  public View getCell(final View convertView, final int position, final Object item,
                      final ArrayList<Object> parametters, final ViewGroup parent) {
    // The view is returned as given; its contents come from the views cached in initCell.
    View cell = convertView;
    // Clearing first matters because setCellContent leaves a view untouched when a value is
    // missing, so a recycled row would otherwise keep the old numbers.
    resetCell();
    // The cast expects a ButeurModel; TribunesLinker routes String items to LegendRender instead.
    setCellContent((ButeurModel) item);

    // Position 0 is even, 1 odd, 2 even, giving alternating row styles.
    if (cell instanceof EvenRelativeLayout) {
      ((EvenRelativeLayout) cell).setEven(position % 2 == 0);
    }
    return cell;
  }

  /**
   * Inits the cell.
   *
   * @param cell the cell
   */
  private void initCell(final View cell) {
    mTvOrdre = (TextView) cell.findViewById(R.id.item_tribues_ordre);
    mTvNomEq = (TextView) cell.findViewById(R.id.item_tribues_team_name);
    mTvPts = (TextView) cell.findViewById(R.id.item_tribues_nb_pts);
    mTvJ = (TextView) cell.findViewById(R.id.item_tribues_nb_jour);
    mTvA = (TextView) cell.findViewById(R.id.item_tribues_nb_a);
    mTvF = (TextView) cell.findViewById(R.id.item_tribues_tps_f);
    mTvBM = (TextView) cell.findViewById(R.id.item_tribues_nb_bm);
    mIvLogo = (AsyncImageView) cell.findViewById(R.id.item_tribues_team_logo);
  }

  /** Reset cell. */
  private void resetCell() {
    mTvOrdre.setText(null);
    mTvPts.setText(null);
    mTvNomEq.setText(null);
    mTvJ.setText(null);
    mTvA.setText(null);
    mTvF.setText(null);
    mTvBM.setText(null);
  }

  /**
   * Sets the cell content.
   *
   * @param item the new cell content
   */
  private void setCellContent(final ButeurModel item) {
    if (item != null) {

      // A rank of 0 or less leaves the position blank.
      if (item.getmRankPos() > 0) {
        mTvOrdre.setText(Integer.toString(item.getmRankPos()));
      }
      if (item.getmPlayerteamName() != null) {
        mTvNomEq.setText(item.getmPlayerteamName());
      }

      if (item.getmPlayerTeamLogo() != null) {
        mIvLogo.setUrl(item.getmPlayerTeamLogo());
      }

      // Zero counts are shown and negative ones are hidden; 0 points displays "0", while -1 stays
      // blank.
      if (item.getmRankPts() >= 0) {
        mTvPts.setText(Integer.toString(item.getmRankPts()));
      }
      if (item.getmRankPlayed() >= 0) {
        mTvJ.setText(Integer.toString(item.getmRankPlayed()));
      }

      // Column pairing as coded: the F view shows getmRankBut, A shows getmRankPenaltie and BM
      // shows getmRankTpsJeux.
      if (item.getmRankBut() >= 0) {
        mTvF.setText(Integer.toString(item.getmRankBut()));
      }

      if (item.getmRankPenaltie() >= 0) {
        mTvA.setText(Integer.toString(item.getmRankPenaltie()));
      }

      if (item.getmRankTpsJeux() >= 0) {
        mTvBM.setText(Integer.toString(item.getmRankTpsJeux()));
      }

    }

  }

  @Override
  public int getHeightCellforData(int position, Object data) {
    // Every row reports a fixed height of 40, whatever its position or data.
    return 40;
  }
}
