/*
 * Builds a ranking list from a parsed response. Each non-null map in flux becomes one ButeurModel
 * row, and the response's legend text follows as a trailing String when it is non-empty. The
 * legend is kept in m_legend across calls. Callers of getList or getDatas must expect the last
 * element to be a String rather than a ButeurModel when a legend is present.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.ButeurModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base data for the tribunes ranking
 */
public class TribunesData implements IData {
    //JSON data
    private ArrayList<Object> list	= new ArrayList<Object>();
    //JSON data legend
    private String m_legend			= null;

    public TribunesData() {}

    /**
     * returns the data list
     *
     * @return list
     */
    public ArrayList<Object> getList() {
        return list;
    }

    /**
     * update the data list
     *
     * @param list
     */
    public void setList(ArrayList<Object> list) {
        // Replaces the reference that later parsing clears and fills.
        this.list = list;
    }

    /**
     * parse json data
     *
     * @param js
     */
    @Override
    public void setJsonData(HashMap<String, Object> js) {
        // A null map changes neither the rows nor the stored legend.
        if(js != null) {
            ArrayList<Object> listData	= null;			//JSON data

            ButeurModel leib			= null;

            int	 rank_pos				= -1;
            int rank_fidelity			= -1;
            int rank_vibes				= -1;
            int rank_played				= -1;
            int rank_bonus				= -1;
            int rank_pts				= -1;
            String rank_team_name		= null;
            String team_logo			= null;

            // Nothing is read unless flux is present, legend included.
            if (js.containsKey("flux")) {
                // get the legend
                if (js.containsKey("legend")) {
                    // m_legend is only overwritten, never cleared. A legend from an earlier call
                    // is therefore appended again when a later response omits it.
                    if (js.get("legend") != null) {
                        m_legend = js.get("legend").toString();
                    }
                }
                // get the data list
                listData = (ArrayList<Object>) js.get("flux");
                // flux must be an ArrayList of maps.
                int size = listData.size();
                // An empty flux leaves the old rows in place, even though the legend may already
                // have been updated above.
                if(size > 0) {
                    clearData();

                    for (int i=0; i < size; i++) {
                        HashMap<String, Object> map = (HashMap<String, Object>) listData.get(i);
                        if (map != null) {
                            // Reset per entry, so -1 or null marks a value this entry lacks.
                            rank_pos				= -1;
                            rank_fidelity			= -1;
                            rank_vibes				= -1;
                            rank_played				= -1;
                            rank_bonus				= -1;
                            rank_pts				= -1;
                            rank_team_name			= null;
                            team_logo				= null;
                            if (map.containsKey("rank_pos")) {
                                if (map.get("rank_pos") != null) {
                                    // Integer.valueOf parses the text, so 7 and "7" give 7, while
                                    // "7.0" throws NumberFormatException.
                                    rank_pos = Integer.valueOf(map.get("rank_pos").toString());
                                }
                            }
                            if (map.containsKey("rank_fidelity")) {
                                if (map.get("rank_fidelity") != null) {
                                    rank_fidelity = Integer.valueOf(map.get("rank_fidelity").toString());
                                }
                            }
                            if (map.containsKey("rank_vibes")) {
                                if (map.get("rank_vibes") != null) {
                                    rank_vibes = Integer.valueOf(map.get("rank_vibes").toString());
                                }
                            }
                            if (map.containsKey("rank_played")) {
                                if (map.get("rank_played") != null) {
                                    rank_played = Integer.valueOf(map.get("rank_played").toString());
                                }
                            }
                            if (map.containsKey("rank_bonus")) {
                                if (map.get("rank_bonus") != null) {
                                    rank_bonus = Integer.valueOf(map.get("rank_bonus").toString());
                                }
                            }
                            if (map.containsKey("rank_pts")) {
                                if (map.get("rank_pts") != null) {
                                    rank_pts = Integer.valueOf(map.get("rank_pts").toString());
                                }
                            }
                            // The team name and logo are copied as text and stay null when
                            // missing.
                            if (map.containsKey("rank_team_name")) {
                                if (map.get("rank_team_name") != null) {
                                    rank_team_name = map.get("rank_team_name").toString();
                                }
                            }
                            if (map.containsKey("team_logo")) {
                                if (map.get("team_logo") != null) {
                                    team_logo = map.get("team_logo").toString();
                                }
                            }

                            // The second argument is null and the last two are -1L. The counts
                            // follow in the order fidelity, vibes, played, bonus, points after the
                            // team logo and name.
                            leib = new ButeurModel(rank_pos,
                                    null,
                                    team_logo,
                                    rank_team_name,
                                    rank_fidelity,
                                    rank_vibes,
                                    rank_played,
                                    rank_bonus,
                                    rank_pts,
                                    -1L,
                                    -1L);
                            // Null entries add no row, so row positions can differ from flux
                            // positions.
                            list.add(leib);
                        }
                    }
                    // the legend is added at the end of the list
                    if (m_legend != null) {
                        // An empty legend adds nothing, so the list then holds only ButeurModel
                        // rows.
                        if (m_legend.length() > 0) {
                            list.add(m_legend);
                        }
                    }
                }
            }
        }
    }

    /**
     * remove all data from the list
     */
    public void clearData() {
        // Empties the list in place; m_legend is left as it is.
        if (list != null)
            list.clear();
    }

    /**
     * returns the data list
     *
     * @return list
     */
    @Override
    public ArrayList<Object> getDatas() {
        return list;
    }

    /**
     * returns elements at position
     *
     * @param i
     * @return
     */
    @Override
    public Object getElt(int i, ArrayList<Object> list) {
        // Reads from the list given, not from the field.
        return list.get(i);
    }

    /**
     * returns elements list size
     *
     * @return size
     */
    @Override
    public int getNbElt(ArrayList<Object> list) {
        // Counts the list given, which includes the legend string when one was appended.
        return list.size();
    }

    /**
     * returns elements at position
     *
     * @param i
     * @return
     */
    @Override
    public Object getEltAtPosOnList(int i) {
        // Indexes the field; the last position may hold the legend String.
        return list.get(i);
    }
}
