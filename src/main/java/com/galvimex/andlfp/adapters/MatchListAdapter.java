/*
 * Binds a list of Match objects to calendar rows inflated from item_club_calendrier. doGetView
 * stores a row's view lookups in a ViewHolder tag. It then fills team names, score, penalty line,
 * broadcaster labels, competition or video icon, time and date or live period, round label, alert
 * message, logos and a lineup picto, choosing each from match_statut and the other fields. Text is
 * written on each call, with null used to clear values left over from a recycled row. getmJournee
 * and getmPeriode turn round and period codes into localized strings.
 */
package com.galvimex.andlfp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.helpers.AppHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.bo.Match;

import java.util.ArrayList;

public class MatchListAdapter extends ArrayListAdapter<Match> {
  /**
   * Status codes compared with match_statut: P, R and A hide the score, L selects the live time
   * layout, and P with lineups shows the lineup picto.
   */
  private static final String P = "P";
  private static final String L = "L";
  private static final String R_STRING = "R";
  private static final String A = "A";
  private static final String DASH = " - ";
  /**
   * A kickoff time equal to this is treated as unknown and shown as the nc string.
   */
  private static final String _00_00 = "00:00";
  /**
   * Prefix and suffix of the competition logo file name; a comp_key of "abc" gives
   * comp_fili_abc.png.
   */
  private static final String FILI = "fili_";
  private static final String PNG = ".png";

  public MatchListAdapter(final ArrayList<Match> items) {
    super(items);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_club_calendrier;
  }

  /**
   * Holds one row's views so findViewById runs only once per inflated row.
   */
  private class ViewHolder {

    TextView mTvNameEqDom;
    TextView mTvNameEqInvite;
    TextView mTvScore;
    TextView mTvHeure;
    TextView mTvDiffuseur;
    TextView mTvDiffuseur2;
    TextView mTvDiffuseur3;
    TextView mTvDate;
    TextView mTvJournee;
    AsyncImageView mIvLogoEqDom = null;
    AsyncImageView mIvLogoEqInv = null;
    AsyncImageView mIvRightLayout = null;
    ImageView mCompoAvailable = null;
    TextView mPenaltyScore = null;
    TextView mAlertMessage;
    LinearLayout mLlLeflayout = null;
  }

  @Override
  public View doGetView(final int position, View convertView, final ViewGroup parent, final Match item) {

    ViewHolder holder = null;
    // A row without a tag is fresh, so its views are looked up once and stored as the tag;
    // recycled rows reuse the stored holder. convertView is dereferenced directly, so it must be
    // non-null here.
    if (convertView.getTag() == null) {
      holder = new ViewHolder();
      holder.mTvNameEqDom = ((TextView) convertView.findViewById(R.id.calendrier_item_nom_eq_domicile));
      holder.mTvNameEqInvite = ((TextView) convertView.findViewById(R.id.calendrier_item_nom_eq_invite));
      holder.mTvScore = ((TextView) convertView.findViewById(R.id.calendrier_item_score));
      holder.mTvDiffuseur = ((TextView) convertView.findViewById(R.id.calendrier_item_diffusuer));
      holder.mTvDiffuseur2 = ((TextView) convertView.findViewById(R.id.calendrier_item_diffusuer2));
      holder.mTvDiffuseur3 = ((TextView) convertView.findViewById(R.id.calendrier_item_diffusuer3));
      holder.mTvHeure = ((TextView) convertView.findViewById(R.id.calendrier_item_heure));
      holder.mTvJournee = ((TextView) convertView.findViewById(R.id.calendrier_item_journee));
      holder.mTvDate = ((TextView) convertView.findViewById(R.id.calendrier_item_date));
      holder.mIvLogoEqDom = (AsyncImageView) convertView.findViewById(R.id.calendrier_item_logo_eq_domicile);
      holder.mIvLogoEqInv = (AsyncImageView) convertView.findViewById(R.id.calendrier_item_logo_eq_invite);
      holder.mIvRightLayout = (AsyncImageView) convertView.findViewById(R.id.calendrier_item_heure_layout_bg);
      holder.mLlLeflayout = (LinearLayout) convertView.findViewById(R.id.root_left);
      holder.mCompoAvailable = (ImageView) convertView.findViewById(R.id.compo_available);
      holder.mAlertMessage = (TextView) convertView.findViewById(R.id.alert_message);
      holder.mPenaltyScore = (TextView) convertView.findViewById(R.id.penalty_score);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.mTvNameEqDom.setText(item.match_t1_name);
    holder.mTvNameEqInvite.setText(item.match_t2_name);

    // Clears the previous row's image first; in the branch with neither a video nor a comp_key, it
    // stays empty.
    holder.mIvRightLayout.setUrl(null);

    String score = "";
    // The score is shown unless the status is P, R or A, ignoring case, and a null status also
    // shows it. Example: s1 2 and s2 1 give "2 - 1". Otherwise a lone dash is shown, and the
    // penalty line is made INVISIBLE so it keeps its layout space.
    if ((!P.equalsIgnoreCase(item.match_statut)) && (!R_STRING.equalsIgnoreCase(item.match_statut))
          && (!A.equalsIgnoreCase(item.match_statut))) {
      score += item.match_s1 + DASH + item.match_s2;
      holder.mTvScore.setText(score);

      holder.mPenaltyScore.setVisibility(View.VISIBLE);
      holder.mPenaltyScore.setText(AppHelper.composePenaltyString(item.match_s1_penalty, item.match_s2_penalty));
    } else {
      holder.mTvScore.setText(DASH);
      holder.mPenaltyScore.setVisibility(View.INVISIBLE);
    }

    // Priority: a video URL shows the video icon and clears all broadcaster labels; otherwise a
    // comp_key shows the competition logo with labels; otherwise all labels are cleared.
    if (!TextUtils.isEmpty(item.match_video_url)) {
      holder.mIvRightLayout.setImageResource(R.drawable.ic_video_available);
      holder.mTvDiffuseur.setText(null);
      holder.mTvDiffuseur2.setText(null);
      holder.mTvDiffuseur3.setText(null);
    } else if (item.comp_key != null) {
      holder.mIvRightLayout.setUrl("http://assets.example/data_externe_iphone/LFP/logo_comp/comp_" + FILI +
            item.comp_key + PNG);

      // Short broadcaster names are used only when the first two are both non-empty; otherwise
      // each full name is set on its own, and empty ones are cleared.
      if (!TextUtils.isEmpty(item.match_tv_mini) && !TextUtils.isEmpty(item.match_tv_mini2)) {
        holder.mTvDiffuseur.setText(item.match_tv_mini);
        holder.mTvDiffuseur2.setText(item.match_tv_mini2);
        if (!TextUtils.isEmpty(item.match_tv_mini3)) {
          holder.mTvDiffuseur3.setText(item.match_tv_mini3);
        } else {
          holder.mTvDiffuseur3.setText(null);
        }
      } else {
        if (!TextUtils.isEmpty(item.match_diffuseur)) {
          holder.mTvDiffuseur.setText(item.match_diffuseur);
        } else {
          holder.mTvDiffuseur.setText(null);
        }
        if (!TextUtils.isEmpty(item.match_diffuseur2)) {
          holder.mTvDiffuseur2.setText(item.match_diffuseur2);
        } else {
          holder.mTvDiffuseur2.setText(null);
        }
        if (!TextUtils.isEmpty(item.match_diffuseur3)) {
          holder.mTvDiffuseur3.setText(item.match_diffuseur3);
        } else {
          holder.mTvDiffuseur3.setText(null);
        }
      }


    } else {
      holder.mTvDiffuseur.setText(null);
      holder.mTvDiffuseur2.setText(null);
      holder.mTvDiffuseur3.setText(null);
    }

    // Unlike the score check above, this comparison is case-sensitive, so only an exact "L" takes
    // the live layout.
    if (!L.equals(item.match_statut)) {
      // A null, empty or 00:00 time shows the nc string.
      if ((item.match_time == null) || (item.match_time.length() <= 0) || (item.match_time.equalsIgnoreCase(_00_00))) {
        holder.mTvHeure.setText(parent.getContext().getString(R.string.nc));
      } else {
        holder.mTvHeure.setText(item.match_time);
      }
      holder.mTvHeure.setTextColor(Color.BLACK);
      holder.mTvScore.setTextColor(Color.BLACK);
      // The date is blanked when either the date or the time is null, even if the date itself is
      // present.
      if ((item.match_date == null) || (item.match_time == null)) {
        holder.mTvDate.setText(null);
      } else {
        holder.mTvDate.setText(item.match_date);
        holder.mTvDate.setTextColor(parent.getContext().getResources().getColor(R.color.darkergrey));
      }

    } else {
      // Live layout: the period label goes in the date field and the start time in the time field,
      // with date, score and time in red. Both fields are cleared when the period label or the
      // start time is missing, and getmPeriode is evaluated twice.
      if ((getmPeriode(parent.getContext(), item) == null) || (item.getmHeureDebut() == null)) {
        holder.mTvDate.setText(null);
        holder.mTvHeure.setText(null);
      } else {
        holder.mTvDate.setText(getmPeriode(parent.getContext(), item));
        holder.mTvDate.setTextColor(Color.RED);
        holder.mTvScore.setTextColor(Color.RED);
        if ((item.getmHeureDebut() == null) || (item.getmHeureDebut().length() <= 0) ||
              (item.getmHeureDebut().equalsIgnoreCase(_00_00))) {
          holder.mTvHeure.setText(parent.getContext().getString(R.string.nc));
        } else {
          holder.mTvHeure.setText(item.getmHeureDebut());
        }
        holder.mTvHeure.setTextColor(Color.RED);
      }
    }

    // A match with a video shows no time, whatever the branches above wrote.
    if (!TextUtils.isEmpty(item.match_video_url)) {
      holder.mTvHeure.setText(null);
    }

    holder.mTvJournee.setText(getmJournee(parent.getContext(), item));

    // The alert is hidden by default and shown whenever match_statut_special is non-null, even if
    // it is empty.
    holder.mAlertMessage.setVisibility(View.GONE);
    if (item.match_statut_special != null) {
      holder.mAlertMessage.setText(item.match_statut_special);
      holder.mAlertMessage.setVisibility(View.VISIBLE);
    }

    holder.mIvLogoEqDom.setUrl(item.match_t1_logo);
    holder.mIvLogoEqInv.setUrl(item.match_t2_logo);

    // A case-sensitive P status with both lineup counts above 0 shows the lineup picto and blanks
    // the score written above. Otherwise only the image is cleared; the view's visibility is not
    // reset here.
    if ((item.match_statut != null) && (item.match_statut.equals(P)) && (item.match_compo_t1 > 0) &&
          (item.match_compo_t2 > 0)) {
      holder.mCompoAvailable.setVisibility(View.VISIBLE);
      holder.mCompoAvailable
            .setImageDrawable(parent.getContext().getResources().getDrawable(R.drawable.picto_compo2x));
      holder.mTvScore.setText(null);
    } else {
      holder.mCompoAvailable.setImageBitmap(null);
    }

    return convertView;
  }


  /**
   * Turns a round code into a label. A code starting with J in either case is followed by a
   * number: "J12" gives nJ 12, which passes through the numday plural and is inserted into
   * num_matchday. The listed T, PG and MA codes, compared ignoring case, map to fixed strings. Any
   * other code is returned unchanged, and null returns null.
   */
  public String getmJournee(final Context context, final Match match) {
    String day = match.match_day;
    if ((match.match_day != null) && (match.match_day.length() > 0) &&
          (match.match_day.substring(0, 1).equalsIgnoreCase("J"))) {
      // Integer.valueOf throws NumberFormatException when the text after J is not a number,
      // including a bare "J", which leaves an empty string.
      final int nJ = Integer.valueOf(day.substring(1, day.length()));
      day = String
            .format(context.getString(R.string.num_matchday),
                    context.getResources().getQuantityString(R.plurals.numday, nJ, nJ));
    }
    // Reached with a null day only when the J block was skipped, so day is null too.
    if (match.match_day == null) {
      return day;
    }
    // Each check runs in turn; the codes are distinct, so at most one of them matches.
    if (match.match_day.equalsIgnoreCase("T01")) {
      day = context.getString(R.string.tour_1);
    }
    if (match.match_day.equalsIgnoreCase("T02")) {
      day = context.getString(R.string.tour_2);
    }
    if (match.match_day.equalsIgnoreCase("T03")) {
      day = context.getString(R.string.tour_3);
    }
    if (match.match_day.equalsIgnoreCase("T04")) {
      day = context.getString(R.string.tour_4);
    }
    if (match.match_day.equalsIgnoreCase("T05")) {
      day = context.getString(R.string.tour_5);
    }
    if (match.match_day.equalsIgnoreCase("T06")) {
      day = context.getString(R.string.tour_6);
    }
    if (match.match_day.equalsIgnoreCase("T07")) {
      day = context.getString(R.string.tour_7);
    }
    if (match.match_day.equalsIgnoreCase("T08")) {
      day = context.getString(R.string.tour_8);
    }
    if (match.match_day.equalsIgnoreCase("T94")) {
      day = context.getString(R.string.tour_94);
    }
    if (match.match_day.equalsIgnoreCase("T95")) {
      day = context.getString(R.string.tour_95);
    }
    if (match.match_day.equalsIgnoreCase("T96")) {
      day = context.getString(R.string.tour_96);
    }
    if (match.match_day.equalsIgnoreCase("T97")) {
      day = context.getString(R.string.tour_97);
    }
    if (match.match_day.equalsIgnoreCase("T98")) {
      day = context.getString(R.string.tour_98);
    }
    if (match.match_day.equalsIgnoreCase("T99")) {
      day = context.getString(R.string.tour_99);
    }
    if (match.match_day.equalsIgnoreCase("T00")) {
      day = context.getString(R.string.tour_00);
    }
    if (match.match_day.equalsIgnoreCase("T71")) {
      day = context.getString(R.string.tour_71);
    }
    if (match.match_day.equalsIgnoreCase("T72")) {
      day = context.getString(R.string.tour_72);
    }
    if (match.match_day.equalsIgnoreCase("T73")) {
      day = context.getString(R.string.tour_73);
    }
    if (match.match_day.equalsIgnoreCase("T74")) {
      day = context.getString(R.string.tour_74);
    }
    if (match.match_day.equalsIgnoreCase("T89")) {
      day = context.getString(R.string.tour_89);
    }
    if (match.match_day.equalsIgnoreCase("T90")) {
      day = context.getString(R.string.tour_90);
    }

    if (match.match_day.equalsIgnoreCase("PG1")) {
      day = context.getString(R.string.tour_pg1);
    }
    if (match.match_day.equalsIgnoreCase("PG2")) {
      day = context.getString(R.string.tour_pg2);
    }
    if (match.match_day.equalsIgnoreCase("MA")) {
      day = context.getString(R.string.tour_ma);
    }
    if (match.match_day.equalsIgnoreCase("T000")) {
      day = context.getString(R.string.tour_000);
    }

    return day;

  }

  /**
   * Maps a live period code to a label, comparing case-sensitively; for example "2C" gives the
   * seconde_mi_tps_cours string. Unknown codes are returned unchanged, and null returns null.
   */
  public String getmPeriode(final Context context, final Match match) {
    String periode = match.match_period;
    if (periode == null) {
      return null;
    }

    if (periode.equals("1C")) {
      periode = context.getString(R.string.premiere_mi_tps_cours);
    } else if (periode.equals("1I")) {
      periode = context.getString(R.string.premiere_mi_tps_i);
    } else if (periode.equals("1T")) {
      periode = context.getString(R.string.mi_tps);
    } else if (periode.equals("2C")) {
      periode = context.getString(R.string.seconde_mi_tps_cours);
    } else if (periode.equals("2I")) {
      periode = context.getString(R.string.seconde_mi_tps_i);
    } else if (periode.equals("2T")) {
      periode = context.getString(R.string.prolong_a_venir);
    } else if (periode.equals("3C")) {
      periode = context.getString(R.string.prolong1_en_cours);
    } else if (periode.equals("3I")) {
      periode = context.getString(R.string.prolong1_en_i);
    } else if (periode.equals("3T")) {
      periode = context.getString(R.string.prolong1_mi_tps);
    } else if (periode.equals("4C")) {
      periode = context.getString(R.string.prolong2_en_cours);
    } else if (periode.equals("4I")) {
      periode = context.getString(R.string.prolong2_en_i);
    } else if (periode.equals("4T")) {
      periode = context.getString(R.string.tir_au_but_a_venir);
    } else if (periode.equals("TB")) {
      periode = context.getString(R.string.tir_au_but);
    } else if (periode.equals("MT")) {
      periode = context.getString(R.string.match_termine);
    }

    return periode;
  }

}
