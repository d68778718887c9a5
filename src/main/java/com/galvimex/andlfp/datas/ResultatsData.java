/*
 * Turns a parsed results response into a list of per-day match groups for a calendar list, and
 * records which group belongs to the requested day. setJsonData reads the selected key, then walks
 * every key of the flux map. For each key it builds one ArrayList of MatchModel and appends it to
 * list, and it stores the zero-based position of the selected key in currentDayPos. The getters
 * then hand out list, single groups and that position. curentDay is kept apart through its own
 * getter and setter, and parsing never touches it.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.lfplib.entity.match.MatchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Data for the calendar list
 */
public class ResultatsData {

    /**
     * Day value set only by setCurentDay and read only by getCurentDay. setJsonData works from its
     * own select_index and never writes this field, so the two can disagree.
     */
    String 			curentDay						= null;
    /**
     * Zero-based index into list of the group whose key matched select_index. It stays 0 when
     * select_index is absent or no key matches, so the first group is the default selection.
     */
    private int 	currentDayPos					= 0;
    /**
     * Each element is one ArrayList of MatchModel per flux key, stored as Object.
     * getEltAtPosOnList(currentDayPos) therefore yields the matches of the selected day.
     */
    private ArrayList<Object> list					= new ArrayList<Object>();

    /**
     * Keys for the two sides' penalty values; both values are read as text and passed as the last
     * two MatchModel arguments.
     */
    private static final String MATCH_S1_PENALTY	= "match_s1_penalty";
    private static final String MATCH_S2_PENALTY	= "match_s2_penalty";

    /**
     * returns the data list
     *
     * @return list
     */
    public ArrayList<Object> getList() {
        // Returns the live list, not a copy: the caller sees later changes, and the next
        // setJsonData clears what the caller holds.
        return list;
    }

    /**
     * update the data list
     *
     * @param list
     */
    public void setList(ArrayList<Object> list) {
        // Replaces the reference, so later parsing clears and fills the list passed in. clearData
        // skips the clear when it is null.
        this.list = list;
    }

    /**
     * parse json data
     *
     * @param js
     */
    public void setJsonData(HashMap<String, Object> js) {
        // A null map leaves list and currentDayPos exactly as they were.
        if (js != null) {
            String curentDayTemp = null;
            // select_index must be a String when present. It is taken only when non-empty, so an
            // empty string selects nothing and currentDayPos falls back to 0.
            if (js.containsKey("select_index")) {
                if (js.get("select_index") != null) {
                    if (((String) js.get("select_index")).length() > 0) {
                        curentDayTemp = (String) js.get("select_index");
                    }
                }
            }

            if (js != null) {
                //resultat de la journée
                if (js.containsKey("flux")) {
                    // flux must map each day key to a list of match maps. A missing flux key
                    // leaves the previous groups and position in place.
                    HashMap<String, Object> resultatDay = (HashMap<String, Object>) js.get("flux");
                    // The reset happens before the null check. A flux key whose value is null
                    // therefore moves the selection back to 0 but keeps the old groups.
                    currentDayPos = 0;
                    if (resultatDay != null) {
                        // Old groups are dropped only once a new flux map is in hand, just before
                        // the first new group is added.
                        clearData();
                        // Keys are visited in the map's own iteration order. Both the group order
                        // in list and currentDayPos follow that same order, so the stored position
                        // always points at the group for the matching key.
                        Set<String> d = resultatDay.keySet();
                        Iterator<String> it = d.iterator();
                        // These ids and counts are set back to -1 for every match below, so -1 in
                        // a MatchModel marks a value the match map did not supply.
                        long match_id_fff		= -1;
                        long match_t1_id		= -1;
                        long match_t2_id		= -1;
                        int match_compo_t1		= -1;
                        int match_compo_t2		= -1;

                        // Also reset to null per match, so a penalty from one match never carries
                        // into the next.
                        String mS1Penalty       = null;
                        String mS2Penalty       = null;

                        // Counts every key, as list holds one group per key.
                        int cpt					= 0;
                        while (it.hasNext()) {
                            // A fresh group is made for every key and added after the loop body
                            // even when the value is null, not a list or empty. This keeps each
                            // group's index equal to its key's position.
                            ArrayList<MatchModel> listElt = new ArrayList<MatchModel>();
                            String s = it.next();
                            if (resultatDay.get(s) != null) {
                                // A value of any other type gives an empty group rather than an
                                // error.
                                if (resultatDay.get(s) instanceof ArrayList) {
                                    ArrayList<Object> listMatch = (ArrayList<Object>) resultatDay.get(s);
                                    if (listMatch != null) {
                                        if (s.length() > 0) {
                                            // Matching ignores case, so a select_index of "J3"
                                            // selects key "j3". If two keys differ only in case,
                                            // the one visited last sets the position.
                                            if (curentDayTemp != null && s.equalsIgnoreCase(curentDayTemp)) {
                                                // Read before cpt++, so the index is zero-based: the
                                                // third key gives 2.
                                                currentDayPos = cpt;
                                            }
                                        }
                                        // An empty match list gives an empty group for that day.
                                        int size = listMatch.size();
                                        if (size > 0) {
                                            for (int i = 0; i < size; i++) {
                                                // Every element must be a map. Null elements are
                                                // skipped, so a group can hold fewer matches than
                                                // listMatch.
                                                HashMap<String, Object> listMatchElt = (HashMap<String, Object>) listMatch.get(i);
                                                if (listMatchElt != null) {
                                                    // values read per match, null when missing
                                                    String match_t1_logo	= null;
                                                    String match_t2_logo	= null;
                                                    String match_s1			= null;
                                                    String match_s2			= null;
                                                    String match_day		= null;
                                                    String match_t1_name	= null;
                                                    String match_t2_name	= null;
                                                    String match_date		= null;
                                                    String diffuseur		= null;
                                                    String diffuseur2		= null;
                                                    String diffuseur3		= null;
                                                    String tv_mini			= null;
                                                    String tv_mini2			= null;
                                                    String tv_mini3			= null;
                                                    String match_statut		= null;
                                                    String match_time		= null;
                                                    String comp_key			= null;
                                                    String match_period		= null;
                                                    String match_heure_debut= null;
                                                    String specialLabelDesc = null;
                                                    String match_video_url  = null;
                                                    // Resetting at the top of each match keeps values
                                                    // from the previous match out of this one when keys
                                                    // are missing.
                                                    match_id_fff			= -1;
                                                    match_t1_id				= -1;
                                                    match_t2_id				= -1;
                                                    match_compo_t1			= -1;
                                                    match_compo_t2			= -1;
                                                    mS1Penalty				= null;
                                                    mS2Penalty				= null;

                                                    if (listMatchElt.containsKey("match_id_fff")) {
                                                        if (listMatchElt.get("match_id_fff") != null) {
                                                            // Long.valueOf parses the value's text, so 42 and
                                                            // "42" both give 42, while text such as "42.0"
                                                            // throws NumberFormatException. The value stays -1
                                                            // when the key is missing or null.
                                                            match_id_fff = Long.valueOf(listMatchElt.get("match_id_fff").toString());
                                                        }
                                                    }
                                                    // The team 1 logo is taken from t1_logo, else from
                                                    // match_t1_logo. When neither is set, match_t1_logo
                                                    // stays null.
                                                    if (listMatchElt.containsKey("t1_logo")) {
                                                        if (listMatchElt.get("t1_logo") != null) {
                                                            match_t1_logo = listMatchElt.get("t1_logo").toString();
                                                            match_t2_logo = null;
                                                        } else {
                                                            match_t1_logo = null;
                                                            if (listMatchElt.containsKey("match_t1_logo")) {
                                                                if (listMatchElt.get("match_t1_logo") != null) {
                                                                    match_t1_logo = listMatchElt.get("match_t1_logo").toString();
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        match_t1_logo = null;
                                                        if (listMatchElt.containsKey("match_t1_logo")) {
                                                            if (listMatchElt.get("match_t1_logo") != null) {
                                                                match_t1_logo = listMatchElt.get("match_t1_logo").toString();
                                                            }
                                                        }
                                                    }
                                                    // Team 2 uses the same order as team 1: t2_logo when
                                                    // non-null, else match_t2_logo, else null.
                                                    if (listMatchElt.containsKey("t2_logo")) {
                                                        if (listMatchElt.get("t2_logo") != null) {
                                                            match_t2_logo = listMatchElt.get("t2_logo").toString();
                                                        } else {
                                                            if (listMatchElt.containsKey("match_t2_logo")) {
                                                                if (listMatchElt.get("match_t2_logo") != null) {
                                                                    match_t2_logo = listMatchElt.get("match_t2_logo").toString();
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (listMatchElt.containsKey("match_t2_logo")) {
                                                            if (listMatchElt.get("match_t2_logo") != null) {
                                                                match_t2_logo = listMatchElt.get("match_t2_logo").toString();
                                                            }
                                                        }
                                                    }
                                                    // Scores are kept as text, so a missing score stays
                                                    // null and can be told apart from "0".
                                                    if (listMatchElt.containsKey("match_s1")) {
                                                        if (listMatchElt.get("match_s1") != null) {
                                                            match_s1 = listMatchElt.get("match_s1").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_s2")) {
                                                        if (listMatchElt.get("match_s2") != null) {
                                                            match_s2 = listMatchElt.get("match_s2").toString();
                                                        }
                                                    }
                                                    // Day, team names and date are copied as text with
                                                    // no format check.
                                                    if (listMatchElt.containsKey("match_day")) {
                                                        if (listMatchElt.get("match_day") != null) {
                                                            match_day = listMatchElt.get("match_day").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_t1_name")) {
                                                        if (listMatchElt.get("match_t1_name") != null) {
                                                            match_t1_name = listMatchElt.get("match_t1_name").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_t2_name")) {
                                                        if (listMatchElt.get("match_t2_name") != null) {
                                                            match_t2_name = listMatchElt.get("match_t2_name").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_date")) {
                                                        if (listMatchElt.get("match_date") != null) {
                                                            match_date = listMatchElt.get("match_date").toString();
                                                        }
                                                    }
                                                    // The three diffuseur keys and the three tv_mini
                                                    // keys are read independently, so any of the six can
                                                    // be null while the others are set.
                                                    if (listMatchElt.containsKey("match_diffuseur")) {
                                                        if (listMatchElt.get("match_diffuseur") != null) {
                                                            diffuseur = listMatchElt.get("match_diffuseur").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_diffuseur2")) {
                                                        if (listMatchElt.get("match_diffuseur2") != null) {
                                                            diffuseur2 = listMatchElt.get("match_diffuseur2").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_diffuseur3")) {
                                                        if (listMatchElt.get("match_diffuseur3") != null) {
                                                            diffuseur3 = listMatchElt.get("match_diffuseur3").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_tv_mini")) {
                                                        if (listMatchElt.get("match_tv_mini") != null) {
                                                            tv_mini = listMatchElt.get("match_tv_mini").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_tv_mini2")) {
                                                        if (listMatchElt.get("match_tv_mini2") != null) {
                                                            tv_mini2 = listMatchElt.get("match_tv_mini2").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_tv_mini3")) {
                                                        if (listMatchElt.get("match_tv_mini3") != null) {
                                                            tv_mini3 = listMatchElt.get("match_tv_mini3").toString();
                                                        }
                                                    }
                                                    // Time, status, competition key, period and start
                                                    // hour are copied as text, each null when absent.
                                                    if (listMatchElt.containsKey("match_time")) {
                                                        if (listMatchElt.get("match_time") != null) {
                                                            match_time = listMatchElt.get("match_time").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_statut")) {
                                                        if (listMatchElt.get("match_statut") != null) {
                                                            match_statut = listMatchElt.get("match_statut").toString();
                                                        }
                                                    }
                                                    // Same parsing as match_id_fff: text that is not a
                                                    // whole number throws, and -1 remains when the key
                                                    // is missing or null.
                                                    if (listMatchElt.containsKey("match_t1_id")) {
                                                        if (listMatchElt.get("match_t1_id") != null) {
                                                            match_t1_id = Long.valueOf(listMatchElt.get("match_t1_id").toString());
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_t2_id")) {
                                                        if (listMatchElt.get("match_t2_id") != null) {
                                                            match_t2_id = Long.valueOf(listMatchElt.get("match_t2_id").toString());
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("comp_key")) {
                                                        if (listMatchElt.get("comp_key") != null) {
                                                            comp_key = listMatchElt.get("comp_key").toString();
                                                        }
                                                    }
                                                    // Integer.valueOf needs text within int range, so
                                                    // "3" gives 3 and a value beyond that range throws
                                                    // NumberFormatException.
                                                    if (listMatchElt.containsKey("match_compo_t1")) {
                                                        if (listMatchElt.get("match_compo_t1") != null) {
                                                            match_compo_t1 = Integer.valueOf(listMatchElt.get("match_compo_t1").toString());
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_compo_t2")) {
                                                        if (listMatchElt.get("match_compo_t2") != null) {
                                                            match_compo_t2 = Integer.valueOf(listMatchElt.get("match_compo_t2").toString());
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_period")) {
                                                        if (listMatchElt.get("match_period") != null) {
                                                            match_period = listMatchElt.get("match_period").toString();
                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_heure_debut")) {
                                                        if (listMatchElt.get("match_heure_debut") != null) {
                                                            match_heure_debut = listMatchElt.get("match_heure_debut").toString();
                                                        }
                                                    }
                                                    // When present and non-empty, special_label must be a
                                                    // list of maps, and only the first entry
                                                    // is read, through its
                                                    // Lfp_team_status_special_labels map and that map's
                                                    // long_desc; a missing one gives no label.
                                                    if (listMatchElt.containsKey("special_label")) {
                                                        ArrayList<HashMap<String, Object>> specialLabelList = (ArrayList<HashMap<String, Object>>) listMatchElt.get("special_label");

                                                        if (specialLabelList != null && !specialLabelList.isEmpty()) {

                                                            HashMap<String, Object> specialLabelMap = specialLabelList.get(0) == null ? null : (HashMap<String, Object>) specialLabelList.get(0).get("Lfp_team_status_special_labels");
                                                            if (specialLabelMap != null && specialLabelMap.get("long_desc") != null) {
                                                                specialLabelDesc = specialLabelMap.get("long_desc").toString();
                                                            }

                                                        }
                                                    }
                                                    if (listMatchElt.containsKey("match_video_url")) {
                                                        if (listMatchElt.get("match_video_url") != null) {
                                                            match_video_url = listMatchElt.get("match_video_url").toString();
                                                        }
                                                    }

                                                    // Like the other strings, a missing or null penalty
                                                    // value stays null.
                                                    if (listMatchElt.containsKey(MATCH_S1_PENALTY)) {
                                                        if (listMatchElt.get(MATCH_S1_PENALTY) != null) {
                                                            mS1Penalty = listMatchElt.get(MATCH_S1_PENALTY).toString();
                                                        }
                                                    }

                                                    if (listMatchElt.containsKey(MATCH_S2_PENALTY)) {
                                                        if (listMatchElt.get(MATCH_S2_PENALTY) != null) {
                                                            mS2Penalty = listMatchElt.get(MATCH_S2_PENALTY).toString();
                                                        }
                                                    }

                                                    // The arguments follow MatchModel's constructor
                                                    // order. Many neighbours share a type, such as the
                                                    // logos, names and ids, so swapping two of them
                                                    // still compiles.
                                                    listElt.add(new MatchModel(match_id_fff, match_t1_logo, match_t2_logo, match_s1, match_s2, match_day,
                                                            match_t1_name, match_t2_name, match_date, diffuseur, diffuseur2, diffuseur3,
                                                            tv_mini, tv_mini2, tv_mini3, match_time, match_statut, match_t1_id, match_t2_id,
                                                            comp_key, match_compo_t1, match_compo_t2, match_period, match_heure_debut, specialLabelDesc,
                                                            match_video_url, mS1Penalty, mS2Penalty));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The group is added before cpt++, which keeps each group's index
                            // equal to the cpt value seen when its key was checked.
                            list.add(listElt);
                            cpt++;
                        }
                    }
                }
            }
        }
    }

    /**
     * remove all data in the list
     */
    public void clearData() {
        // Empties the list in place, so any reference handed out by getList or getDatas is emptied
        // too.
        if (list != null)
            list.clear();
    }

    /**
     * returns the data list
     *
     * @return list
     */
    public ArrayList<Object> getDatas() {
        return list;
    }

    /**
     * returns elements at position
     *
     * @param i
     * @return
     */
    public Object getElt(int i, ArrayList<Object> list) {
        // Reads from the list given, not from the field. An index outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return list.get(i);
    }

    /**
     * returns elements list size
     *
     * @return size
     */
    public int getNbElt(ArrayList<Object> list) {
        // Size of the list given, not of the field.
        return list.size();
    }

    /**
     * returns elements at position
     *
     * @param i
     * @return
     */
    public Object getEltAtPosOnList(int i) {
        // Indexes the field; each element is the MatchModel group for one flux key.
        return list.get(i);
    }

    /**
     * return current day position
     *
     * @return day position
     */
    public int getCurrentDayPos() {
        // Usable as an index into getList only after setJsonData has built groups. With no groups,
        // 0 points past the end.
        return currentDayPos;
    }

    /**
     * return current day in string format
     *
     * @return day
     */
    public String getCurentDay() {
        return curentDay;
    }

    /**
     * update the current day
     *
     * @param curentDayTemp
     */
    public void setCurentDay(String curentDayTemp) {
        // Stores the value as given, with no check against the flux keys or currentDayPos.
        curentDay = curentDayTemp;
    }

}
