/*
 * Expandable list adapter for a match sheet read from a Bundle: goals, cards, substitutions,
 * officials, stadium and broadcasters. Only sections with data become groups, always in that fixed
 * order, and getGroupId maps a visible group position back to its section id by repeating the
 * checks of getGroupCount. getChildType, getChildrenCount, getChild, getGroupView and getChildView
 * all dispatch on that id, so the six checks must stay in step. Goal and card rows each carry a
 * home entry and an away entry side by side. setData swaps in a new Bundle and refreshes the list.
 */
package com.galvimex.andlfp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.bo.Card;
import com.galvimex.andlfp.bo.Goal;
import com.galvimex.andlfp.bo.MatchOfficiel;
import com.galvimex.andlfp.bo.MatchStadium;
import com.galvimex.andlfp.bo.Substitution;

import java.util.ArrayList;

public class FeuilleDeMatchAdapter extends BaseExpandableListAdapter {

    /**
     * Separator between the minute and the player name in goal and card rows, as in " 23' : Name".
     */
    private static final String POINTS = " : ";
    /**
     * Suffix appended to a goal name when goal_type equals P; CSC below is appended when it equals
     * C.
     */
    public static final String PEN = " (Pén)";
    public static final String CSC = " (CSC)";
    /**
     * Section ids, used both as group ids and as child view types; the six values 0 to 5 match
     * getChildTypeCount, and 0 is also the fallback that getGroupId and getChildType return.
     */
    private static final int GOALS_ID = 0;
    private static final int CARDS_ID = 1;
    private static final int SUBS_ID = 2;
    private static final int OFFICIELS_ID = 3;
    private static final int STADIUM_ID = 4;
    private static final int DIFFUSEUR_ID = 5;
    /**
     * Section data; a list is null when its Bundle key is absent, and a null or empty list
     * produces no group.
     */
    private ArrayList<Goal> mGoals;
    private ArrayList<Card> mCards;
    private ArrayList<Substitution> mSubs;
    private ArrayList<MatchOfficiel> mOfficiels;
    /**
     * Single stadium entry; when present it always yields a group of one or two rows.
     */
    private MatchStadium mStadium;
    private ArrayList<String> mDiffuseurs;

    private final Context mContext;

    /**
     * Type codes: C and P are compared exactly with goal_type, C_JN with card_type ignoring case.
     */
    public static final String C = "C";
    public static final String P = "P";
    public static final String C_JN = "CJn";

    /**
     * Reads the same Bundle keys as setData, without notifying observers.
     */
    public FeuilleDeMatchAdapter(final Context c, final Bundle data) {
        mContext = c;
        mGoals = data.getParcelableArrayList("goals");
        mCards = data.getParcelableArrayList("cards");
        mSubs = data.getParcelableArrayList("subs");
        mOfficiels = data.getParcelableArrayList("officiels");
        mStadium = data.getParcelable("stade");
        mDiffuseurs = data.getStringArrayList("diffuseur");
    }

    /**
     * Replaces every section, with null for any absent key, then notifies so the groups are
     * counted again.
     */
    public void setData(final Bundle data) {
        mGoals = data.getParcelableArrayList("goals");
        mCards = data.getParcelableArrayList("cards");
        mSubs = data.getParcelableArrayList("subs");
        mOfficiels = data.getParcelableArrayList("officiels");
        mStadium = data.getParcelable("stade");
        mDiffuseurs = data.getStringArrayList("diffuseur");
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        final int childType = getChildType(groupPosition, childPosition);
        switch (childType) {
            case GOALS_ID:
                return mGoals.get(childPosition);
            case CARDS_ID:
                return mCards.get(childPosition);
            case SUBS_ID:
                return mSubs.get(childPosition);
            case OFFICIELS_ID:
                return mOfficiels.get(childPosition);
            case STADIUM_ID:
                return mStadium;
            case DIFFUSEUR_ID:
                return mDiffuseurs.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // All child ids are 0 and hasStableIds is false, so the list does not rely on ids to track
        // rows.
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             final View convertView, final ViewGroup parent) {
        // The child type picks both the layout and the binding. Goals and cards share
        // item_match_but, and officials, stadium and broadcasters share item_legend, so a recycled
        // view of the same type already has the right layout.
        final int childType = getChildType(groupPosition, childPosition);
        View view = convertView;
        switch (childType) {
            case GOALS_ID:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_match_but, parent, false);
                }
                Goal data = (Goal) getChild(groupPosition, childPosition);

                // goal1 fills the home side (name1, ballon1) and goal2 the away side; a side is
                // shown only when its goal exists and its fk_team_id is not -1.
                final TextView goalName_h = (TextView) view.findViewById(R.id.item_match_but_name1);
                final TextView goalName_a = (TextView) view.findViewById(R.id.item_match_but_name2);
                final ImageView goalImg_h = (ImageView) view.findViewById(R.id.item_match_but_ballon1);
                final ImageView goalImg_a = (ImageView) view.findViewById(R.id.item_match_but_ballon2);
                // Init textviews:
                if (data.goal1 != null && data.goal1.fk_team_id != -1) {
                    goalImg_h.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ballon_new));
                    String name = data.goal1.goal_player_name;
                    // Minute 23, player Name and goal_type P give " 23' : Name (Pén)"; a minute of
                    // 0 or less leaves just the name, still with any suffix.
                    if (data.goal1.goal_minute > 0) {
                        name = " " + data.goal1.goal_minute + "'" + FeuilleDeMatchAdapter.POINTS + name;
                    }
                    if ((data.goal1.goal_type).equals(C)) {
                        name += CSC;
                    } else if (data.goal1.goal_type.equals(P)) {
                        name += PEN;
                    }
                    goalName_h.setText(name);
                    goalImg_h.setVisibility(View.VISIBLE);
                    goalName_h.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the empty side's space in the row and resets a recycled row
                    // that showed a goal on this side.
                    goalImg_h.setVisibility(View.INVISIBLE);
                    goalName_h.setVisibility(View.INVISIBLE);
                }

                // The away side is formatted the same way from goal2.
                if (data.goal2 != null && data.goal2.fk_team_id != -1) {
                    goalImg_a.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ballon_new));
                    String name = data.goal2.goal_player_name;
                    if (data.goal2.goal_minute > 0) {
                        name = " " + data.goal2.goal_minute + "'" + FeuilleDeMatchAdapter.POINTS + name;
                    }
                    if (data.goal2.goal_type.equals(C)) {
                        name += CSC;
                    } else if (data.goal2.goal_type.equals(P)) {
                        name += PEN;
                    }
                    goalName_a.setText(name);
                    goalImg_a.setVisibility(View.VISIBLE);
                    goalName_a.setVisibility(View.VISIBLE);
                } else {
                    goalImg_a.setVisibility(View.INVISIBLE);
                    goalName_a.setVisibility(View.INVISIBLE);
                }

                return view;
            case CARDS_ID:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_match_but, parent, false);
                }

                final Card dataCard = (Card) getChild(groupPosition, childPosition);

                final TextView cardName_h = (TextView) view.findViewById(R.id.item_match_but_name1);
                final TextView cardName_a = (TextView) view.findViewById(R.id.item_match_but_name2);
                final ImageView cardImg_h = (ImageView) view.findViewById(R.id.item_match_but_ballon1);
                final ImageView cardImg_a = (ImageView) view.findViewById(R.id.item_match_but_ballon2);

                // A home card is shown when card_type is non-empty; CJn in any letter case gives
                // the yellow card image and every other type the red one.
                if (dataCard.card1 != null && !TextUtils.isEmpty(dataCard.card1.card_type)) {
                    int ressourceIdH = R.drawable.carton_jaune_new;
                    if (!dataCard.card1.card_type.equalsIgnoreCase(C_JN)) {
                        ressourceIdH = R.drawable.carton_rouge_new;
                    }
                    cardImg_h.setImageDrawable(mContext.getResources().getDrawable(ressourceIdH));
                    String name = dataCard.card1.card_player_name;
                    // The minute prefix works as for goals, so minute 45 gives " 45' : Name";
                    // cards get no suffix.
                    if (dataCard.card1.card_minute > 0) {
                        name = " " + dataCard.card1.card_minute + "'" + FeuilleDeMatchAdapter.POINTS + name;
                    }
                    cardName_h.setText(name);
                    cardImg_h.setVisibility(View.VISIBLE);
                    cardName_h.setVisibility(View.VISIBLE);
                } else {
                    cardImg_h.setVisibility(View.INVISIBLE);
                    cardName_h.setVisibility(View.INVISIBLE);
                }

                if (dataCard.card2 != null && !TextUtils.isEmpty(dataCard.card2.card_type)) {
                    // The away side starts from red and switches to yellow for CJn, so it ends
                    // with the same mapping as the home side.
                    int ressourceIdA = R.drawable.carton_rouge_new;
                    if (!TextUtils.isEmpty(dataCard.card2.card_type)
                            && dataCard.card2.card_type.equalsIgnoreCase(C_JN)) {
                        ressourceIdA = R.drawable.carton_jaune_new;
                    }
                    cardImg_a.setImageDrawable(mContext.getResources().getDrawable(ressourceIdA));
                    String name = dataCard.card2.card_player_name;
                    if (dataCard.card2.card_minute > 0) {
                        name = " " + dataCard.card2.card_minute + "'" + FeuilleDeMatchAdapter.POINTS + name;
                    }
                    cardName_a.setText(name);
                    cardImg_a.setVisibility(View.VISIBLE);
                    cardName_a.setVisibility(View.VISIBLE);
                } else {
                    cardImg_a.setVisibility(View.INVISIBLE);
                    cardName_a.setVisibility(View.INVISIBLE);
                }
                return view;
            case SUBS_ID:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_match_changement, parent, false);
                }
                Substitution dataSubs = (Substitution) getChild(groupPosition, childPosition);

                // Side 1 uses nom_11 for the incoming name, nom_12 for the outgoing name, tps_1
                // for the minute and img_1 for the icon; side 2 uses the matching _2 views.
                final TextView subsName11 = (TextView) view.findViewById(R.id.item_match_changement_nom_11);
                final TextView subsName12 = (TextView) view.findViewById(R.id.item_match_changement_nom_12);
                final TextView subsName21 = (TextView) view.findViewById(R.id.item_match_changement_nom_21);
                final TextView subsName22 = (TextView) view.findViewById(R.id.item_match_changement_nom_22);

                final TextView subsTps1 = (TextView) view.findViewById(R.id.item_match_changement_tps_1);
                final TextView subsTps2 = (TextView) view.findViewById(R.id.item_match_changement_tps_2);

                final ImageView subsImg1 = (ImageView) view.findViewById(R.id.item_match_changement_img_1);

                final ImageView subsImg2 = (ImageView) view.findViewById(R.id.item_match_changement_img_2);

                // A null entry leaves the recycled view as it was.
                if (dataSubs != null) {

                    // The incoming name gets the shirt number when it is positive, as in "Name
                    // (7)"; with no incoming name the whole side is hidden first.
                    if (!TextUtils.isEmpty(dataSubs.sub1.sub_player_name_in)) {
                        subsImg1.setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.picto_remplacement2x));
                        String name = dataSubs.sub1.sub_player_name_in;
                        if (dataSubs.sub1.sub_player_shirt_in > 0) {
                            name = name + " (" + dataSubs.sub1.sub_player_shirt_in + ")";
                        }
                        subsName11.setText(name);
                        subsName11.setVisibility(View.VISIBLE);
                        subsImg1.setVisibility(View.VISIBLE);
                    } else {
                        subsImg1.setVisibility(View.INVISIBLE);
                        subsTps1.setVisibility(View.INVISIBLE);
                        subsName12.setVisibility(View.INVISIBLE);
                        subsName11.setVisibility(View.INVISIBLE);
                    }

                    // This block and the outgoing-name block each hide their view when they have
                    // nothing to show.
                    if (dataSubs.sub1.sub_minute > 0) {
                        // Minute 67 shows as "67'".
                        String time = dataSubs.sub1.sub_minute + "'";
                        subsTps1.setText(time);
                        subsTps1.setVisibility(View.VISIBLE);
                    } else {
                        subsTps1.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(dataSubs.sub1.sub_player_name_out)) {
                        String name = dataSubs.sub1.sub_player_name_out;
                        if (dataSubs.sub1.sub_player_shirt_out > 0) {
                            name = name + " (" + dataSubs.sub1.sub_player_shirt_out + ")";
                        }
                        subsName12.setText(name);
                        subsName12.setVisibility(View.VISIBLE);
                    } else {
                        subsName12.setVisibility(View.INVISIBLE);
                    }

                    // The second side repeats the same steps with sub2; when there is no incoming
                    // name, the minute and outgoing blocks below can show their views again if
                    // they have data.
                    if (!TextUtils.isEmpty(dataSubs.sub2.sub_player_name_in)) {
                        subsImg2.setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.picto_remplacement2x));
                        String name = dataSubs.sub2.sub_player_name_in;
                        if (dataSubs.sub2.sub_player_shirt_in > 0) {
                            name = name + " (" + dataSubs.sub2.sub_player_shirt_in + ")";
                        }
                        subsName21.setText(name);
                        subsName21.setVisibility(View.VISIBLE);
                        subsImg2.setVisibility(View.VISIBLE);
                    } else {
                        subsImg2.setVisibility(View.INVISIBLE);
                        subsTps2.setVisibility(View.INVISIBLE);
                        subsName21.setVisibility(View.INVISIBLE);
                        subsName22.setVisibility(View.INVISIBLE);
                    }

                    if (dataSubs.sub2.sub_minute > 0) {
                        String time = dataSubs.sub2.sub_minute + "'";
                        subsTps2.setText(time);
                        subsTps2.setVisibility(View.VISIBLE);
                    } else {
                        subsTps2.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(dataSubs.sub2.sub_player_name_out)) {
                        String name = dataSubs.sub2.sub_player_name_out;
                        if (dataSubs.sub2.sub_player_shirt_out > 0) {
                            name = name + " (" + dataSubs.sub2.sub_player_shirt_out + ")";
                        }
                        subsName22.setText(name);
                        subsName22.setVisibility(View.VISIBLE);
                    } else {
                        subsName22.setVisibility(View.INVISIBLE);
                    }
                }

                return view;
            case OFFICIELS_ID:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_legend, parent, false);
                }
                // Officials show the label from getLibelle followed by the name, as "label :
                // name".
                MatchOfficiel dataOfficiels = (MatchOfficiel) getChild(groupPosition, childPosition);
                ((TextView) view.findViewById(R.id.legend_txt))
                        .setText(dataOfficiels.getLibelle(mContext) + " : " + dataOfficiels.name);
                return view;
            case STADIUM_ID:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_legend, parent, false);
                }
                // Row 0 shows the stadium name; row 1, which exists only when match_affluence is
                // not -1, shows the affluences string followed by match_affluence.
                if (mStadium != null && childPosition == 0) {
                    ((TextView) view.findViewById(R.id.legend_txt)).setText(mStadium.match_stade_name);
                } else {
                    ((TextView) view.findViewById(R.id.legend_txt)).setText(mContext
                            .getString(R.string.affluences) + " : " + mStadium.match_affluence);
                }
                return view;
            case DIFFUSEUR_ID:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_legend, parent, false);
                }
                // Each broadcaster is a plain string shown as it is.
                String dataDiffuseurs = (String) getChild(groupPosition, childPosition);
                ((TextView) view.findViewById(R.id.legend_txt)).setText(dataDiffuseurs);
                return view;
        }
        // Reached only when the child type is outside the six cases, returning the view unchanged.
        return view;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Counts come from the section behind the group id; the stadium group has 2 rows when
        // match_affluence is not -1 and 1 otherwise.
        final long groupType = getGroupId(groupPosition);
        if (groupType == GOALS_ID) {
            return mGoals.size();
        } else if (groupType == CARDS_ID) {
            return mCards.size();
        } else if (groupType == DIFFUSEUR_ID) {
            return mDiffuseurs.size();
        } else if (groupType == OFFICIELS_ID) {
            return mOfficiels.size();
        } else if (groupType == STADIUM_ID) {
            return mStadium.match_affluence != -1 ? 2 : 1;
        } else if (groupType == SUBS_ID) {
            return mSubs.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        // No group object is exposed; getGroupView derives the header from getGroupId instead.
        return null;
    }

    @Override
    public int getGroupCount() {
        // One group per section with data: for example 3 goals, no cards, null subs, 2 officials,
        // a stadium and 1 broadcaster give 4 groups.
        int count = 0;
        if (mGoals != null && mGoals.size() != 0) {
            count++;
        }
        if (mCards != null && mCards.size() != 0) {
            count++;
        }
        if (mSubs != null && mSubs.size() != 0) {
            count++;
        }
        if (mOfficiels != null && mOfficiels.size() != 0) {
            count++;
        }
        if (mStadium != null) {
            count++;
        }
        if (mDiffuseurs != null && mDiffuseurs.size() != 0) {
            count++;
        }
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Walks the sections in the same order as getGroupCount, counting only those with data.
        // With the example from getGroupCount, position 1 skips the empty cards and subs and
        // returns OFFICIELS_ID, position 2 returns STADIUM_ID and position 3 returns DIFFUSEUR_ID.
        // A position past the last group falls through to 0, which equals GOALS_ID.
        int position = 0;
        if (mGoals != null && mGoals.size() != 0) {
            if (groupPosition == position) {
                return GOALS_ID;
            } else {
                position++;
            }
        }
        if (mCards != null && mCards.size() != 0) {
            if (groupPosition == position) {
                return CARDS_ID;
            } else {
                position++;
            }
        }

        if (mSubs != null && mSubs.size() != 0) {
            if (groupPosition == position) {
                return SUBS_ID;
            } else {
                position++;
            }
        }
        if (mOfficiels != null && mOfficiels.size() != 0) {
            if (groupPosition == position) {
                return OFFICIELS_ID;
            } else {
                position++;
            }
        }
        if (mStadium != null) {
            if (groupPosition == position) {
                return STADIUM_ID;
            } else {
                position++;
            }
        }
        if (mDiffuseurs != null && mDiffuseurs.size() != 0) {
            if (groupPosition == position) {
                return DIFFUSEUR_ID;
            }
        }
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
                             final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Every header uses item_bold_txt, whose root is cast to TextView when the title is
            // set.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bold_txt, parent, false);
        }
        final long groupType = getGroupId(groupPosition);
        String txt = null;
        if (groupType == GOALS_ID) {
            txt = mContext.getString(R.string.lb_buts);
        } else if (groupType == CARDS_ID) {
            txt = mContext.getString(R.string.cards);
        } else if (groupType == DIFFUSEUR_ID) {
            txt = mContext.getString(R.string.diffuseur);
        } else if (groupType == SUBS_ID) {
            txt = mContext.getString(R.string.remplacants);
        } else if (groupType == STADIUM_ID) {
            txt = mContext.getString(R.string.stade);
        } else if (groupType == OFFICIELS_ID) {
            txt = mContext.getString(R.string.officiels);
        }

        ((TextView) view).setText(txt);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildType(final int groupPosition, final int childPosition) {
        // The child type depends only on the group, so every row in a section shares one layout;
        // each section id maps to itself.
        long groupType = getGroupId(groupPosition);
        if (groupType == GOALS_ID) {
            return GOALS_ID;
        } else if (groupType == CARDS_ID) {
            return CARDS_ID;
        } else if (groupType == DIFFUSEUR_ID) {
            return DIFFUSEUR_ID;
        } else if (groupType == OFFICIELS_ID) {
            return OFFICIELS_ID;
        } else if (groupType == STADIUM_ID) {
            return STADIUM_ID;
        } else if (groupType == SUBS_ID) {
            return SUBS_ID;
        }
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        // Six types, one for each section id from 0 to 5; every type getChildType returns must
        // stay below this count.
        return 6;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Rows only display data and cannot be selected.
        return false;
    }
}
