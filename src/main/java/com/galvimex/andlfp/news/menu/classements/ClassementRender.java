/*
 * Binds one ClassementsModel standings row to a list cell. initAfterConstruct inflates the row
 * layout, caches its child views in this instance and tags the view with it, so a recycled view
 * brings back the renderer that holds its own references. getCell then clears the texts and fills
 * them from the model. It also colours the rank cell by league position and marks even rows for
 * alternating backgrounds.
 */
package com.galvimex.andlfp.news.menu.classements;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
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

public class ClassementRender implements IRender {

	private static String LEAGUE1_KEY = "D1";
	private static String LEAGUE2_KEY = "D2";
	private int res = R.layout.item_classement_gen;
	private ViewGroup parent;
	private TextView _TvOrdre;
	private TextView _TvG;
	private TextView _TvP;
	private TextView _TvN;
	private TextView _TvDiff;
	private TextView _TvPts;
	private TextView _TvJ;
	private Activity mAct;

	private AsyncImageView _IvLogo = null;
	private TextView _TvNomEq;

	public ClassementRender(final Activity act) {
		mAct = act;
	}

	@Override
	public View initAfterConstruct() {
		View view = LayoutInflater.from(mAct).inflate(res, parent, false);
		initCell(view);
		view.setTag(this);
		return view;
	}

	@Override
	public int getHeightCellforData(final int pos, final Object data) {
		// Every row gets the same fixed height, whatever its data.
		return 40;
	}

	@Override
	public View getCell(final View view, final int pos, final Object data,
			final ArrayList<Object> datas, final ViewGroup pParent) {
		// Clearing first leaves no stale text from a previous row when data is null; the rank
		// background and the logo change only inside setCellContent.
		resetCell();
		setCellContent((ClassementsModel) data);

		// Position 0 counts as even, so rows 0, 2 and 4 get the even style.
		if (view instanceof EvenRelativeLayout) {
			((EvenRelativeLayout) view).setEven(pos % 2 == 0);
		}

		return view;
	}

	private void initCell(final View view) {

		_TvOrdre = (TextView) view.findViewById(R.id.classement_gen_ordre);
		_TvNomEq = (TextView) view.findViewById(R.id.classement_gen_nom_eq);
		_TvPts = (TextView) view.findViewById(R.id.classement_gen_point);
		_TvJ = (TextView) view.findViewById(R.id.classement_gen_match_joue);
		_TvG = (TextView) view.findViewById(R.id.classement_gen_match_g);
		_TvN = (TextView) view.findViewById(R.id.classement_gen_match_n);
		_TvP = (TextView) view.findViewById(R.id.classement_gen_match_p);
		_TvDiff = (TextView) view.findViewById(R.id.classement_gen_diff_but);
		_IvLogo = (AsyncImageView) view.findViewById(R.id.classement_gen_logo_eq);
	}

	private void resetCell() {
		_TvOrdre.setText(null);
		_TvNomEq.setText(null);
		_TvPts.setText(null);
		_TvJ.setText(null);
		_TvG.setText(null);
		_TvN.setText(null);
		_TvP.setText(null);
		_TvDiff.setText(null);

	}

	private void setCellContent(final ClassementsModel data) {
		if (data != null) {
			final int rankNb = data.getmRankPos();
			_TvOrdre.setText(Integer.toString(rankNb));
			_TvNomEq.setText(data.getmName());
			_TvPts.setText(Integer.toString(data.getmRankPts()));
			_TvJ.setText(Integer.toString(data.getmRankPlayed()));
			_TvG.setText(Integer.toString(data.getmRankWin()));
			_TvN.setText(Integer.toString(data.getmRankDrawn()));
			_TvP.setText(Integer.toString(data.getmRankLose()));
			_TvDiff.setText(Integer.toString(data.getmRankDiff()));
			// Logo strings of five characters or fewer are treated as absent, and the image URL is
			// cleared.
			if (data.getmLogo() != null && data.getmLogo().length() > 5) {
				_IvLogo.setUrl(data.getmLogo());
			} else {
				_IvLogo.setUrl(null);
			}

			final Resources res = mAct.getResources();
			// League 1: ranks 0 to 4 get the top colour, rank 18 the ranking_bg_pos_relegation
			// colour and ranks above 18 red. Any other rank gets no colour, so rank 3 is top and
			// rank 10 is uncoloured.
			if (data.getmCompkey().equals(LEAGUE1_KEY)) {
				if (rankNb >= 0 && rankNb < 5) {
					_TvOrdre.setBackgroundColor(res.getColor(R.color.ranking_bg_pos_top));
				} else if (rankNb == 18) {
					_TvOrdre.setBackgroundColor(res
							.getColor(R.color.ranking_bg_pos_relegation));
				} else if (rankNb > 18) {
					_TvOrdre.setBackgroundColor(Color.RED);
				} else {
					// Colour 0 is fully transparent, which removes any colour left from a recycled
					// row.
					_TvOrdre.setBackgroundColor(0);
				}
			}
			// League 2: ranks below 3 get the top colour, ranks 3 and 18 the
			// ranking_bg_pos_relegation colour and ranks above 18 red. Rank 3 is therefore
			// top-coloured in League 1 but relegation-coloured here. A competition key matching
			// neither league leaves the background as it was.
			if (data.getmCompkey().equals(LEAGUE2_KEY)) {
				if (rankNb < 3) {
					_TvOrdre.setBackgroundColor(res.getColor(R.color.ranking_bg_pos_top));
				} else if (rankNb == 3 || rankNb == 18) {
					_TvOrdre.setBackgroundColor(res
							.getColor(R.color.ranking_bg_pos_relegation));
				} else if (rankNb > 18) {
					_TvOrdre.setBackgroundColor(Color.RED);
				} else {
					_TvOrdre.setBackgroundColor(0);
				}
			}
		}
	}
}
