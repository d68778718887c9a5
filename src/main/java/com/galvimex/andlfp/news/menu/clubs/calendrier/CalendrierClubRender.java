/*
 * Fills one calendar row from a MatchModel. initAfterConstruct inflates the row, stores its child
 * views in fields and tags the view with this renderer. getCell then rewrites those views from the
 * match. The status code chooses between a score and a dash, and between a black date and time or
 * a red live period and start time. A video URL replaces the broadcaster names with a video icon
 * and clears the time. Alert text, lineup icon and penalty score are shown or hidden per match.
 */
package com.galvimex.andlfp.news.menu.clubs.calendrier;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.helpers.AppHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class CalendrierClubRender implements IRender {
    // ITEM MATCH DATA
    private TextView mTvDate, mTvHeure, mTvDiffuseur, mTvDiffuseur2, mTvDiffuseur3, mTvScore, mTvJournee, mTvNameEqDom,
            mTvNameEqInvite, mAlertMessage;

    private Drawable transparentDrawable;

    private TextView mPenaltyScore;

    private static final String _00_00 = "00:00";
    private static final String DASH = " - ";
    /**
     * "A", "P" and "R" show a dash instead of a score, "P" also allows the lineup icon, and only
     * "L" takes the live branch.
     */
    private static final String STATUS_PENDING = "A";
    private static final String STATUS_LIVE = "L";
    private static final String STATUS_PLANNED = "P";
    private static final String R_STRING = "R";

    private static final String FILI = "fili_";
    private static final String PNG = ".png";

    private ViewGroup parent;
    private int res = R.layout.item_club_calendrier;
    private Activity mAct;

    private AsyncImageView mIvLogoEqDom = null;
    private AsyncImageView mIvLogoEqInv = null;
    private AsyncImageView mIvRightLayout = null;

    private LinearLayout mLlLeflayout = null;
    private ImageView mCompoAvailable = null;

    public CalendrierClubRender(Activity act) {
        mAct = act;
        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public View initAfterConstruct() {
        View mView = LayoutInflater.from(mAct).inflate(res, parent, false);
        initCell(mView);
        // The linker reads this tag to decide whether a recycled view can be reused and which
        // renderer fills it.
        mView.setTag(this);
        return mView;
    }

    @Override
    public View getCell(View mView, int position, Object data, ArrayList<Object> listSection, ViewGroup parent) {
        resetCell();
        // The cast throws if data is not a MatchModel; the linker only sends items that are
        // neither headers nor strings. Null data returns early, and because resetCell is empty the
        // row keeps its previous content.
        setCellContent((MatchModel) data);

        if (mView instanceof EvenRelativeLayout) {
            // Positions 0, 2, 4 are marked even and 1, 3 odd.
            boolean isEven = position % 2 == 0;
            ((EvenRelativeLayout) mView).setEven(isEven);
        }

        return mView;
    }

    @Override
    public int getHeightCellforData(int position, Object data) {
        // The height is the same for every row, whatever the data.
        return 40;
    }

    /**
     * The fields point into the single view inflated here. getCell writes to these fields, not to
     * the view it is given, so one instance fills only its own view.
     */
    private void initCell(View mView) {

        this.mTvNameEqDom = (TextView) mView.findViewById(R.id.calendrier_item_nom_eq_domicile);
        this.mTvNameEqInvite = (TextView) mView.findViewById(R.id.calendrier_item_nom_eq_invite);
        this.mTvScore = (TextView) mView.findViewById(R.id.calendrier_item_score);
        this.mTvDiffuseur = (TextView) mView.findViewById(R.id.calendrier_item_diffusuer);
        this.mTvDiffuseur2 = (TextView) mView.findViewById(R.id.calendrier_item_diffusuer2);
        this.mTvDiffuseur3 = (TextView) mView.findViewById(R.id.calendrier_item_diffusuer3);
        this.mTvHeure = (TextView) mView.findViewById(R.id.calendrier_item_heure);
        this.mTvJournee = (TextView) mView.findViewById(R.id.calendrier_item_journee);
        this.mTvDate = (TextView) mView.findViewById(R.id.calendrier_item_date);
        this.mIvLogoEqDom = (AsyncImageView) mView.findViewById(R.id.calendrier_item_logo_eq_domicile);
        this.mIvLogoEqInv = (AsyncImageView) mView.findViewById(R.id.calendrier_item_logo_eq_invite);
        this.mIvRightLayout = (AsyncImageView) mView.findViewById(R.id.calendrier_item_heure_layout_bg);
        this.mLlLeflayout = (LinearLayout) mView.findViewById(R.id.root_left);
        this.mCompoAvailable = (ImageView) mView.findViewById(R.id.compo_available);
        this.mAlertMessage = (TextView) mView.findViewById(R.id.alert_message);
        this.mPenaltyScore = (TextView) mView.findViewById(R.id.penalty_score);
    }

    private void resetCell() {

    }

    private void setCellContent(MatchModel data) {
        if (data == null) {
            return;
        }
        mTvNameEqDom.setText(data.getmNomDomicile());
        mTvNameEqInvite.setText(data.getmNomInvitee());

        // The competition image is reset before one of the branches below sets the video icon or a
        // new URL, so a recycled row does not keep the old image.
        mIvRightLayout.setUrl(null);
        // The status is read without a null check, so each match must carry one. Any other status,
        // with scores 2 and 1, gives "2 - 1".
        if (!data.getmStatus().equalsIgnoreCase(STATUS_PLANNED) && !data.getmStatus().equalsIgnoreCase(R_STRING)
                && !data.getmStatus().equalsIgnoreCase(STATUS_PENDING)) {
            mTvScore.setText(data.getmS1() + DASH + data.getmS2());
        } else {
            mTvScore.setText(DASH);
        }

        // A video URL takes priority over the broadcaster names and clears all three.
        if (!TextUtils.isEmpty(data.getmVideoUrl())) {
            mIvRightLayout.setImageResource(R.drawable.ic_video_available);
            mTvDiffuseur.setText(null);
            mTvDiffuseur2.setText(null);
            mTvDiffuseur3.setText(null);
        } else {
            if (data.getmCompKey() != null) {
                mIvRightLayout.setUrl("http://static.example/data_externe_iphone/league/logo_comp/comp_" + FILI
                        + data.getmCompKey() + PNG);
                // The short names are used only when the first and second are both non-empty. If
                // only the first short name is set, the full names are used instead.
                if (!TextUtils.isEmpty(data.getmDiffuseurMini()) && !TextUtils.isEmpty(data.getmDiffuseurMini2())) {
                    mTvDiffuseur.setText(data.getmDiffuseurMini());
                    mTvDiffuseur2.setText(data.getmDiffuseurMini2());
                    if (!TextUtils.isEmpty(data.getmDiffuseurMini3())) {
                        mTvDiffuseur3.setText(data.getmDiffuseurMini3());
                    } else {
                        mTvDiffuseur3.setText(null);
                    }
                } else {
                    if (!TextUtils.isEmpty(data.getmDiffuseur())) {
                        mTvDiffuseur.setText(data.getmDiffuseur());
                    } else {
                        mTvDiffuseur.setText(null);
                    }

                    if (!TextUtils.isEmpty(data.getmDiffuseur2())) {
                        mTvDiffuseur2.setText(data.getmDiffuseur2());
                    } else {
                        mTvDiffuseur2.setText(null);
                    }

                    if (!TextUtils.isEmpty(data.getmDiffuseur3())) {
                        mTvDiffuseur3.setText(data.getmDiffuseur3());
                    } else {
                        mTvDiffuseur3.setText(null);
                    }
                }
            } else {
                mTvDiffuseur.setText(null);
                mTvDiffuseur2.setText(null);
                mTvDiffuseur3.setText(null);
            }
        }

        // This comparison is case-sensitive, unlike the checks above, so only "L" selects the live
        // display.
        if (!data.getmStatus().equals(STATUS_LIVE)) {
            // An empty, missing or "00:00" time shows the R.string.nc text instead.
            if ((data.getmHeure() != null) && (data.getmHeure().length() > 0)
                    && (!data.getmHeure().equalsIgnoreCase(_00_00))) {
                mTvHeure.setText(data.getmHeure());
            } else {
                mTvHeure.setText(mAct.getString(R.string.nc));
            }
            mTvHeure.setTextColor(Color.BLACK);

            mTvScore.setTextColor(Color.BLACK);
            // The date is shown only when the time is also non-null.
            if ((data.getmDate() != null) && (data.getmHeure() != null)) {
                mTvDate.setText(data.getmDate());
                mTvDate.setTextColor(mAct.getResources().getColor(R.color.darkergrey));
            } else {
                mTvDate.setText(null);
            }
        } else {
            // In the live branch the period replaces the date and is drawn in red with the start
            // time and score. If the period or start time is missing, date and time are cleared
            // and the colours go back to black.
            if ((data.getmPeriode(mAct) != null) && (data.getmHeureDebut() != null)) {
                mTvDate.setText(data.getmPeriode(mAct));
                mTvDate.setTextColor(Color.RED);

                mTvScore.setTextColor(Color.RED);

                // set heureDebut
                if ((data.getmHeureDebut() != null) && (data.getmHeureDebut().length() > 0)
                        && (!data.getmHeureDebut().equalsIgnoreCase(_00_00))) {
                    mTvHeure.setText(data.getmHeureDebut());
                } else {
                    mTvHeure.setText(mAct.getString(R.string.nc));
                }
                mTvHeure.setTextColor(Color.RED);
            } else {
                mTvDate.setText(null);
                mTvHeure.setText(null);
                mTvHeure.setTextColor(Color.BLACK);
                mTvScore.setTextColor(Color.BLACK);
            }
        }
        // This runs after the time is set, so a match with a video never shows a time.
        if (!TextUtils.isEmpty(data.getmVideoUrl())) {
            mTvHeure.setText(null);
        }

        mTvJournee.setText(data.getmJournee(mAct));

        mIvLogoEqDom.setUrl(data.getmLogoDomicile());
        mIvLogoEqInv.setUrl(data.getmLogoInvitee());

        if (data.getmAlertMessage() != null) {
            mAlertMessage.setText(data.getmAlertMessage());
            mAlertMessage.setVisibility(View.VISIBLE);
        } else {
            mAlertMessage.setText(null);
            mAlertMessage.setVisibility(View.INVISIBLE);
        }

        // This runs after the score is written, because showing the lineup icon clears the score
        // text. The icon needs status "P" and both lineup values above zero.
        if (data.getmStatus() != null && data.getmStatus().equals(STATUS_PLANNED) && data.getmCompoT1() > 0
                && data.getmCompoT2() > 0) {
            mCompoAvailable.setVisibility(View.VISIBLE);
            mCompoAvailable.setImageDrawable(mAct.getResources().getDrawable(R.drawable.picto_compo2x));
            mTvScore.setText(null);
        } else {
            mCompoAvailable.setImageBitmap(null);
        }

        // An empty penalty string hides the view with GONE, which frees its space, while a missing
        // alert uses INVISIBLE and keeps its space.
        String penaltyStr = AppHelper.composePenaltyString(data.getHomePenalty(), data.getAwayPenalty());
        mPenaltyScore.setText(penaltyStr);
        if (TextUtils.isEmpty(penaltyStr)) {
            mPenaltyScore.setVisibility(View.GONE);
        } else {
            mPenaltyScore.setVisibility(View.VISIBLE);
        }
    }
}
