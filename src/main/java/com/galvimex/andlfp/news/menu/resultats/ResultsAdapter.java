/*
 * Renders a list of Match rows, one row per list position. getView inflates the row layout only
 * when no recycled view is passed in, caches its child views in a NewsViewHolder stored as the
 * view's tag, then has populateNews fill them from the Match at that position and sets alternating
 * shading when the row root is an EvenRelativeLayout. getCount and getItem read the list kept by
 * the constructor, so the List passed in must be an ArrayList. Because views are recycled, most
 * branches in populateNews write an explicit value, often null, so text from a previous row does
 * not stay on screen.
 */
package com.galvimex.andlfp.news.menu.resultats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.bo.Match;
import com.galvimex.andlfp.helpers.AppHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ResultsAdapter extends ArrayAdapter<Match>
{
    /**
     * The same list handed to the ArrayAdapter superclass; the cast in the constructor throws
     * ClassCastException if the caller passes a List that is not an ArrayList.
     */
    private ArrayList<Match> mItemsContents = null;
    /**
     * The context is cast to Activity, so constructing with any other Context throws; it is used
     * for string, color and drawable lookups.
     */
    private Activity mActivity = null;
    private LayoutInflater mInflater = null;
    /**
     * Status codes compared against match_statut in populateNews.
     */
    private final static String L = "L";
    private final static String P = "P";
    /**
     * A time equal to this is shown the same way as a missing time.
     */
    private static final String _00_00 = "00:00";
    private static final String A = "A";
    private static final String DASH = " - ";
    private static final String R_STRING = "R";
    private static final String FILI = "fili_";
    private static final String PNG = ".png";
    /**
     * Layout resource inflated for every new row; it must contain all the ids looked up in
     * getView.
     */
    private int ResID = -1;
    private Drawable transparentDrawable;

    public ResultsAdapter(final Context context, final int resource, final List<Match> objects)
    {
        super(context, resource, objects);
        mActivity = (Activity) context;
        mItemsContents = (ArrayList<Match>) objects;
        mInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        ResID = resource;
        transparentDrawable = new ColorDrawable(0);
    }

    @Override
    public int getCount()
    {
        // A null list yields zero rows instead of a NullPointerException.
        return mItemsContents != null ? mItemsContents.size() : 0;
    }

    @Override
    public Match getItem(final int item)
    {
        // No bounds check: a position outside 0 to getCount() - 1 throws
        // IndexOutOfBoundsException.
        return mItemsContents.get(item);
    }

    @Override
    public long getItemId(final int pos)
    {
        // Every position returns 0, so item ids do not distinguish rows.
        return 0;
    }

    public View getView(final int position, final View cv, final ViewGroup parent)
    {
        NewsViewHolder mNewsViewHolder = null;
        View v = cv;

        // A null convert view means nothing can be recycled: inflate and look up all child views
        // once, then keep them on the tag.
        if (v == null)
        {
            mNewsViewHolder = new NewsViewHolder();
            v = mInflater.inflate(ResID, null);
            mNewsViewHolder.mTvNameEqDom = (TextView) v.findViewById(R.id.calendrier_item_nom_eq_domicile);
            mNewsViewHolder.mTvNameEqInvite = (TextView) v.findViewById(R.id.calendrier_item_nom_eq_invite);
            mNewsViewHolder.mTvScore = (TextView) v.findViewById(R.id.calendrier_item_score);
            mNewsViewHolder.mTvDiffuseur = (TextView) v.findViewById(R.id.calendrier_item_diffusuer);
            mNewsViewHolder.mTvDiffuseur2 = (TextView) v.findViewById(R.id.calendrier_item_diffusuer2);
            mNewsViewHolder.mTvDiffuseur3 = (TextView) v.findViewById(R.id.calendrier_item_diffusuer3);
            mNewsViewHolder.mTvHeure = (TextView) v.findViewById(R.id.calendrier_item_heure);
            mNewsViewHolder.mTvJournee = (TextView) v.findViewById(R.id.calendrier_item_journee);
            mNewsViewHolder.mTvDate = (TextView) v.findViewById(R.id.calendrier_item_date);

            mNewsViewHolder.mIvLogoEqDom = (AsyncImageView) v.findViewById(R.id.calendrier_item_logo_eq_domicile);
            mNewsViewHolder.mIvLogoEqInv = (AsyncImageView) v.findViewById(R.id.calendrier_item_logo_eq_invite);
            mNewsViewHolder.mFlRightLayout = (FrameLayout) v.findViewById(R.id.calendrier_item_heure_layout);
            mNewsViewHolder.mIvRightLayout = (AsyncImageView) v.findViewById(R.id.calendrier_item_heure_layout_bg);
            mNewsViewHolder.mLlLeflayout = (LinearLayout) v.findViewById(R.id.root_left);

            mNewsViewHolder.mCompoAvailable = (ImageView) v.findViewById(R.id.compo_available);

            mNewsViewHolder.mAlertMessage = (TextView) v.findViewById(R.id.alert_message);
            mNewsViewHolder.mPenaltyScore = (TextView) v.findViewById(R.id.penalty_score);

            v.setTag(mNewsViewHolder);
        }
        else
        {
            // Recycled views always carry the holder set when they were inflated, so no
            // findViewById calls are needed here.
            mNewsViewHolder = (NewsViewHolder) v.getTag();
        }

        populateNews(mNewsViewHolder, mItemsContents.get(position), position);
        if (v instanceof EvenRelativeLayout)
        {
            EvenRelativeLayout ER = (EvenRelativeLayout) v;
            // Odd positions are flagged even: position 1 gives setEven(true), position 0 gives
            // setEven(false).
            if (position % 2 == 1) ER.setEven(true);
            else ER.setEven(false);
        }
        return v;
    }

    private void populateNews(final NewsViewHolder holder, final Match item, final int position)
    {
        if (item != null)
        {
            holder.mTvNameEqDom.setText(item.match_t1_name);
            holder.mTvNameEqInvite.setText(item.match_t2_name);
            // The right-hand image is cleared first; the branches below then set a video icon or a
            // competition logo URL, or leave it empty.
            holder.mIvRightLayout.setUrl(null);
            // match_statut must be non-null here. The match is case-insensitive, so "p" also
            // counts; these statuses show " - " with the penalty line hidden, any other shows both
            // scores, e.g. scores 2 and 1 give "2 - 1".
            if (item.match_statut.equalsIgnoreCase(P) || item.match_statut.equalsIgnoreCase(R_STRING)
                    || item.match_statut.equalsIgnoreCase(A))
            {
                holder.mTvScore.setText(DASH);
                holder.mPenaltyScore.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.mTvScore.setText(item.match_s1 + DASH + item.match_s2);
                holder.mPenaltyScore.setVisibility(View.VISIBLE);
                holder.mPenaltyScore.setText(AppHelper.composePenaltyString(item.match_s1_penalty, item.match_s2_penalty));
            }

            // A video URL takes priority over the competition logo: the video icon is shown and
            // all three broadcaster fields are cleared.
            if (!TextUtils.isEmpty(item.match_video_url))
            {
                holder.mIvRightLayout.setImageResource(R.drawable.ic_video_available);
                holder.mTvDiffuseur.setText(null);
                holder.mTvDiffuseur2.setText(null);
                holder.mTvDiffuseur3.setText(null);
            }
            else if (!TextUtils.isEmpty(item.comp_key))
            {
                // The logo file name is comp_fili_ followed by comp_key and .png, so comp_key "x"
                // gives comp_fili_x.png.
                holder.mIvRightLayout.setUrl("http://media.example/data_externe_iphone/LFP/logo_comp/comp_" + FILI + item.comp_key + PNG);
                // Each broadcaster field is set or cleared on its own, so a recycled row never
                // keeps a broadcaster from an earlier match.
                if (!TextUtils.isEmpty(item.match_diffuseur))
                {
                    holder.mTvDiffuseur.setText(item.match_diffuseur);
                }
                else
                {
                    holder.mTvDiffuseur.setText(null);
                }
                if (!TextUtils.isEmpty(item.match_diffuseur2))
                {
                    holder.mTvDiffuseur2.setText(item.match_diffuseur2);
                }
                else
                {
                    holder.mTvDiffuseur2.setText(null);
                }
                if (!TextUtils.isEmpty(item.match_diffuseur3))
                {
                    holder.mTvDiffuseur3.setText(item.match_diffuseur3);
                }
                else
                {
                    holder.mTvDiffuseur3.setText(null);
                }
            }
            else
            {
                // With neither a video URL nor a competition key, no broadcasters are shown.
                holder.mTvDiffuseur.setText(null);
                holder.mTvDiffuseur2.setText(null);
                holder.mTvDiffuseur3.setText(null);
            }

            // Case-sensitive, unlike the score check above: only exactly "L" takes the red branch,
            // and every other status shows time and date in black.
            if (!item.match_statut.equals(L))
            {
                // An empty time or "00:00" both display the nc string.
                if (!TextUtils.isEmpty(item.match_time) && !item.match_time.equals(_00_00))
                {
                    holder.mTvHeure.setText(item.match_time);
                }
                else
                {
                    holder.mTvHeure.setText(mActivity.getString(R.string.nc));
                }
                holder.mTvHeure.setTextColor(Color.BLACK);
                holder.mTvScore.setTextColor(Color.BLACK);
                // The date color is set only when a date is present; a null date clears the text
                // but leaves whatever color the view already had.
                if (item.match_date != null)
                {
                    holder.mTvDate.setText(item.match_date);
                    holder.mTvDate.setTextColor(mActivity.getResources().getColor(R.color.darkergrey));
                }
                else
                {
                    holder.mTvDate.setText(null);
                }
            }
            else
            {
                // Both the period and the start time must be non-null; the period then replaces
                // the date and the score, date and time turn red.
                if (item.getmPeriode(mActivity) != null && item.getmHeureDebut() != null)
                {
                    holder.mTvDate.setText(item.getmPeriode(mActivity));
                    holder.mTvDate.setTextColor(Color.RED);
                    holder.mTvScore.setTextColor(Color.RED);
                    if (!TextUtils.isEmpty(item.match_time) && !item.match_time.equals(_00_00))
                    {
                        holder.mTvHeure.setText(item.match_time);
                    }
                    else
                    {
                        holder.mTvHeure.setText(mActivity.getString(R.string.nc));
                    }
                    holder.mTvHeure.setTextColor(Color.RED);
                }
                else
                {
                    // Without period or start time, date and time are blanked and their colors are
                    // left unchanged.
                    holder.mTvDate.setText(null);
                    holder.mTvHeure.setText(null);
                }
            }
            // Placed after the status block on purpose: a video URL blanks whatever time was
            // written above.
            if (!TextUtils.isEmpty(item.match_video_url))
            {
                holder.mTvHeure.setText(null);
            }
            holder.mTvJournee.setText(item.getmJournee(mActivity));

            holder.mIvLogoEqDom.setUrl(item.match_t1_logo);
            holder.mIvLogoEqInv.setUrl(item.match_t2_logo);

            // Hidden by default on every bind, so an alert from a recycled row disappears unless
            // this match has its own special status.
            holder.mAlertMessage.setVisibility(View.GONE);
            if (item.match_statut_special != null)
            {
                holder.mAlertMessage.setText(item.match_statut_special);
                holder.mAlertMessage.setVisibility(View.VISIBLE);
            }

            // Only status exactly "P" with both compo counts above zero shows the compo icon; this
            // runs after the score block, so it also replaces the " - " placeholder with empty
            // text.
            if (item.match_statut != null && item.match_statut.equals("P") && item.match_compo_t1 > 0 && item.match_compo_t2 > 0)
            {
                holder.mCompoAvailable.setVisibility(View.VISIBLE);
                holder.mCompoAvailable.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.picto_compo2x));
                holder.mTvScore.setText(null);
            }
            else
            {
                // Only the image is cleared; the view's visibility is not changed here, so a view
                // made visible for an earlier row stays visible with no image.
                holder.mCompoAvailable.setImageBitmap(null);
            }
        }
    }

    /**
     * Caches the row's child views so getView looks them up once per inflated row.
     */
    private static class NewsViewHolder
    {
        private TextView mTvNameEqDom;
        private TextView mTvNameEqInvite;
        private TextView mTvScore;
        private TextView mTvDiffuseur;
        private TextView mTvDiffuseur2;
        private TextView mTvDiffuseur3;
        private TextView mTvHeure;
        private TextView mTvJournee;
        private TextView mTvDate;
        private AsyncImageView mIvLogoEqDom = null;
        private AsyncImageView mIvLogoEqInv = null;
        private FrameLayout mFlRightLayout = null;
        private AsyncImageView mIvRightLayout = null;
        private LinearLayout mLlLeflayout = null;
        private ImageView mCompoAvailable = null;
        private TextView mAlertMessage;
        private TextView mPenaltyScore;
    }
}
