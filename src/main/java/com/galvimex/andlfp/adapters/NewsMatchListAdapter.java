/*
 * Binds each NewsMatchProgramme to one match row of R.layout.item_match_list_news: teams, logos,
 * date, score, broadcasters or a video marker, a comment and a list of match events. The base
 * adapter gets the layout from getLayoutId and hands doGetView a row that already holds that
 * layout, since doGetView only looks views up and never inflates the row. For each event pair,
 * getMatchEventViewT1 inflates a fresh event line and fills the first team's side, and
 * getMatchEventViewT2 then fills the second side of that same view, so they must run in that
 * order. Every text and image field is written or cleared on each call, so a reused row keeps
 * nothing from an earlier match.
 */
package com.galvimex.andlfp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andlfp.R;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.entity.match.CardEvent;
import com.galvimex.lfplib.entity.match.GoalEvent;
import com.galvimex.lfplib.entity.match.MatchEvent;
import com.galvimex.lfplib.entity.match.TwoTeamsMatchEvent;
import com.galvimex.lfplib.entity.news.NewsMatchProgramme;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

/**
 * List adapter for the match programme rows of a news screen, one row per NewsMatchProgramme in
 * the list given to the constructor.
 */
public class NewsMatchListAdapter extends ArrayListAdapter<NewsMatchProgramme> {

    /**
     * Placed between the two scores, so home score 2 and away score 1 are shown as "2 - 1".
     */
    private static final String SEPARATOR = " - ";

    public NewsMatchListAdapter(ArrayList<NewsMatchProgramme> newsList) {
        super(newsList);
    }

    @Override
    public int getLayoutId() {
        // The base adapter uses this id for the row layout; every view id looked up in doGetView
        // must exist in it.
        return R.layout.item_match_list_news;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, NewsMatchProgramme item) {
        // Each cast below assumes the layout declares that id with that widget type; a missing id
        // gives a null and the first setText or setUrl on it throws.
        TextView txtJournee = (TextView) convertView.findViewById(R.id.calendrier_item_journee);
        TextView txtEquipeDomicile = (TextView) convertView.findViewById(R.id.calendrier_item_nom_eq_domicile);
        TextView txtEquipeVisiteur = (TextView) convertView.findViewById(R.id.calendrier_item_nom_eq_invite);
        TextView txtScore = (TextView) convertView.findViewById(R.id.calendrier_item_score);
        TextView txtDate = (TextView) convertView.findViewById(R.id.calendrier_item_date);
        TextView txtHeure = (TextView) convertView.findViewById(R.id.calendrier_item_heure);
        TextView txtDiffuseur1 = (TextView) convertView.findViewById(R.id.calendrier_item_diffusuer);
        TextView txtDiffuseur2 = (TextView) convertView.findViewById(R.id.calendrier_item_diffusuer2);
        TextView txtDiffuseur3 = (TextView) convertView.findViewById(R.id.calendrier_item_diffusuer3);
        TextView txtCommentair = (TextView) convertView.findViewById(R.id.description);

        AsyncImageView logoDomicile = (AsyncImageView) convertView.findViewById(R.id.calendrier_item_logo_eq_domicile);
        AsyncImageView logoVisiteur = (AsyncImageView) convertView.findViewById(R.id.calendrier_item_logo_eq_invite);
        AsyncImageView imgCompet = (AsyncImageView) convertView.findViewById(R.id.calendrier_item_heure_layout_bg);

        // The competition image is reset first because each branch below may leave it alone: the
        // video branch replaces it with an icon, and the other branch loads a URL only when
        // comp_key is set.
        imgCompet.setUrl(null);
        txtJournee.setText(item.getmatchDayTranslated(parent.getContext()));
        txtEquipeDomicile.setText(item.match_t1_name);
        txtEquipeVisiteur.setText(item.match_t2_name);
        txtDate.setText(item.match_date);
        // Both scores are joined by string concatenation on every call, even when no score exists
        // yet.
        txtScore.setText(item.match_s1 + SEPARATOR + item.match_s2);

        logoDomicile.setUrl(item.match_t1_logo);
        logoVisiteur.setUrl(item.match_t2_logo);

        // When a video URL exists, the competition slot shows the video icon, and the broadcaster
        // names and kick-off time are cleared so a reused row does not show old values.
        if (!TextUtils.isEmpty(item.match_video_url)) {
            imgCompet.setImageResource(R.drawable.ic_video_available);
            txtDiffuseur1.setText(null);
            txtDiffuseur2.setText(null);
            txtDiffuseur3.setText(null);
            txtHeure.setText(null);
        } else {
            // Short broadcaster names are used only when both the first and second are present; if
            // either is empty, all three full names are shown instead.
            if ((!TextUtils.isEmpty(item.match_tv_mini))
                            && (!TextUtils.isEmpty(item.match_tv_mini2))) {
                txtDiffuseur1.setText(item.match_tv_mini);
                txtDiffuseur2.setText(item.match_tv_mini2);
                // The third short name is optional and is written only when present, otherwise cleared.
                if (!TextUtils.isEmpty(item.match_tv_mini3)) {
                    txtDiffuseur3.setText(item.match_tv_mini3);
                } else {
                    txtDiffuseur3.setText(null);
                }
            } else {
                // Full names are written as they are, empty or not, so each broadcaster field is
                // overwritten in this branch too.
                txtDiffuseur1.setText(item.match_diffuseur);
                txtDiffuseur2.setText(item.match_diffuseur2);
                txtDiffuseur3.setText(item.match_diffuseur3);
            }

            // With no competition key the image stays cleared by the reset at the top of the
            // method.
            if (!TextUtils.isEmpty(item.comp_key)) {
                imgCompet.setUrl(item.getImageCompUrl());
            }

            // The kick-off time is shown only when no video is available; the video branch clears
            // it.
            txtHeure.setText(item.match_time);
        }

        txtCommentair.setText(item.match_commentaire);

        ((EvenRelativeLayout) convertView.findViewById(R.id.relative)).setEven(true);

        // Iterate on MatchEvent (goal and card for each team)
        LinearLayout llContent = (LinearLayout) convertView.findViewById(R.id.goals_linear);
        // Event lines from an earlier bind of this row are removed first; without this, each
        // rebind would add the events again under the old ones.
        llContent.removeAllViews();
        if ((item.match_events != null) && (item.match_events.size() != 0)) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Each TwoTeamsMatchEvent gives one line holding the first team's event on one side
            // and the second team's on the other; an empty list or null adds no lines.
            for (TwoTeamsMatchEvent twoTeamsMatchEvent : item.match_events) {
                View buteView = this.getMatchEventViewT1(inflater, parent.getContext(), twoTeamsMatchEvent.matchEventT1);
                // The second call fills the view made by the first, so the pair ends up in one
                // line.
                buteView = this.getMatchEventViewT2(buteView, inflater, parent.getContext(), twoTeamsMatchEvent.matchEventT2);
                llContent.addView(buteView);
            }
        }

        return convertView;
    }

    /**
     * Return the view display on the field of team 1
     */
    private View getMatchEventViewT1(LayoutInflater inflater, Context context, MatchEvent matchEvent) {
        // A new line is inflated on every call, so its ball and player views start with the
        // layout's default visibility and nothing needs restoring.
        View matchEventView = inflater.inflate(R.layout.item_news_match_list_but, null);

        // An empty event hides the icon and text with INVISIBLE rather than GONE, so they keep
        // their space and the other team's side stays in place. Any non-empty event that is not a
        // goal is handled as a card, and cards use the same minute strings as goals.
        if (matchEvent.isEmpty()) {
            matchEventView.findViewById(R.id.ballon1).setVisibility(View.INVISIBLE);
            matchEventView.findViewById(R.id.joueur1).setVisibility(View.INVISIBLE);
        } else if (matchEvent.isGoal()) {
            // This event is a goal
            // Show the ball image
            ((ImageView) matchEventView.findViewById(R.id.ballon1)).setImageResource(R.drawable.ballon_new);

            // The cast relies on isGoal being true only for GoalEvent instances. Added time above
            // zero picks the format with three arguments (minute, added minutes, player), for
            // example 90 and 3; zero or less uses the two-argument format.
            GoalEvent goalEvent = (GoalEvent) matchEvent;

            // Display the player name and minute
            if (goalEvent.goal_minute_add > 0) {
                ((TextView) matchEventView.findViewById(R.id.joueur1)).setText(context.getString(R.string.goal_with_extra_time, goalEvent.goal_minute, goalEvent.goal_minute_add, goalEvent.goal_player_name));
            } else {
                ((TextView) matchEventView.findViewById(R.id.joueur1)).setText(context.getString(R.string.goal_no_extra_time, goalEvent.goal_minute, goalEvent.goal_player_name));
            }
        } else {
            // This event is a card
            CardEvent cardEvent = (CardEvent) matchEvent;

            // Display the red card image if this is a red card, otherwise the yellow one
            if (cardEvent.isCartonRouge()) {
                ((ImageView) matchEventView.findViewById(R.id.ballon1)).setImageResource(R.drawable.carton_rouge_new);
            } else {
                ((ImageView) matchEventView.findViewById(R.id.ballon1)).setImageResource(R.drawable.carton_jaune_new);
            }

            // Display the player name and minute
            if (cardEvent.card_minute_add > 0) {
                ((TextView) matchEventView.findViewById(R.id.joueur1)).setText(context.getString(R.string.goal_with_extra_time, cardEvent.card_minute, cardEvent.card_minute_add, cardEvent.card_player_name));
            } else {
                ((TextView) matchEventView.findViewById(R.id.joueur1)).setText(context.getString(R.string.goal_no_extra_time, cardEvent.card_minute, cardEvent.card_player_name));
            }
        }

        // doGetView passes this view to getMatchEventViewT2 to fill the second team's side.
        return matchEventView;
    }

    /**
     * Return the view display on the field of team 2
     */
    private View getMatchEventViewT2(View matchEventView, LayoutInflater inflater, Context context, MatchEvent matchEvent) {
        // Fills ballon2 and joueur2 of the view returned by getMatchEventViewT1 instead of
        // inflating its own, using the same rules as the first side.
        if (matchEvent.isEmpty()) {
            matchEventView.findViewById(R.id.ballon2).setVisibility(View.INVISIBLE);
            matchEventView.findViewById(R.id.joueur2).setVisibility(View.INVISIBLE);
        } else if (matchEvent.isGoal()) {
            // Show the ball image
            ((ImageView) matchEventView.findViewById(R.id.ballon2)).setImageResource(R.drawable.ballon_new);

            // As for team 1, a non-empty event that is not a goal falls to the card branch and is
            // cast to CardEvent.
            GoalEvent goalEvent = (GoalEvent) matchEvent;

            // Display the player name and minute
            if (goalEvent.goal_minute_add > 0) {
                ((TextView) matchEventView.findViewById(R.id.joueur2)).setText(context.getString(R.string.goal_with_extra_time, goalEvent.goal_minute, goalEvent.goal_minute_add, goalEvent.goal_player_name));
            } else {
                ((TextView) matchEventView.findViewById(R.id.joueur2)).setText(context.getString(R.string.goal_no_extra_time, goalEvent.goal_minute, goalEvent.goal_player_name));
            }
        } else {
            // This event is a card
            CardEvent cardEvent = (CardEvent) matchEvent;

            // Display the red card image if this is a red card, otherwise the yellow one
            if (cardEvent.isCartonRouge()) {
                ((ImageView) matchEventView.findViewById(R.id.ballon2)).setImageResource(R.drawable.carton_rouge_new);
            } else {
                ((ImageView) matchEventView.findViewById(R.id.ballon2)).setImageResource(R.drawable.carton_jaune_new);
            }

            // Display the player name and minute
            if (cardEvent.card_minute_add > 0) {
                ((TextView) matchEventView.findViewById(R.id.joueur2)).setText(context.getString(R.string.goal_with_extra_time, cardEvent.card_minute, cardEvent.card_minute_add, cardEvent.card_player_name));
            } else {
                ((TextView) matchEventView.findViewById(R.id.joueur2)).setText(context.getString(R.string.goal_no_extra_time, cardEvent.card_minute, cardEvent.card_player_name));
            }
        }

        // The returned view is the one passed in, now holding both sides.
        return matchEventView;
    }
}
