/*
 * Turns a decoded standings response into a flat list for a list view. setJsonData reads the
 * optional "legend" and then each map of the "flux" list, builds one ClassementsModel per non-null
 * row map in input order, and appends the legend string last when it is non-empty. The list field
 * is shared by all accessors, so getDatas, getList and getEltAtPosOnList return what the latest
 * filling call of setJsonData produced. Callers must check each item's type, since a trailing
 * String can follow the models.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.ClassementsModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * ClassementData
 */
public class ClassementData implements IData {

	/**
	 * Holds ClassementsModel rows and at most one trailing legend String; setJsonData replaces its
	 * contents only when "flux" has at least one entry.
	 */
	private ArrayList<Object> list = new ArrayList<Object>();

	/**
	 * Legend from the last call whose map had "flux"; it is null when that map had no "legend" or
	 * a null one.
	 */
	private String mLegend = null;

	/**
	 * Getter : getList returns the elementList.
	 */
	public ArrayList<Object> getList() {
		return list;
	}

	/**
	 * Setter : setList sets the elementList.
	 */
	public void setList(ArrayList<Object> classementList) {
		// The given list becomes the one that setJsonData clears and fills next, and the one that
		// the getters return.
		this.list = classementList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setJsonData(HashMap<String, Object> map) {
		if (map != null && map.containsKey("flux")) {

			// The legend is updated even if "flux" is empty and the rows are not replaced.
			mLegend = null;
			if (map.containsKey("legend")) {
				Object temp = map.get("legend");
				if (temp != null) {
					mLegend = temp.toString();
				}
			}
			// "flux" must hold a non-null ArrayList of maps, otherwise the cast or size() throws.
			ArrayList<HashMap<String, Object>> llTmp = (ArrayList<HashMap<String, Object>>) map.get("flux");
			int size = llTmp.size();
			if (size > 0) {
				// Clearing here, after the size check, keeps the previous rows when "flux" is
				// empty.
				clearData();
				for (int i=0;i <size;i++) {
					// A missing or null field gives the default, null or -1.
					int idComp = -1;
					int idTeam = -1;
					String teamName = null;
					int pos = -1;
					int nbPlayed = -1;
					int pts = -1;
					int win = -1;
					int drawn = -1;
					int lose = -1;
					int goalFor = -1;
					int goalAgainst = -1;
					int diff = -1;
					String teamLogo = null;
					String compKey = null;
					int yellowCard = -1;
					int redCard = -1;

					HashMap<String, Object> map2 = llTmp.get(i);
					if (map2 != null) {
						if (map2.containsKey("fk_comp_id")) {
							Object temp = map2.get("fk_comp_id");
							if (temp != null) {
								// Integer.valueOf on the string form throws NumberFormatException
								// for non-integer text such as "3.0"; the same holds for each
								// numeric field below.
								idComp = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("fk_team_id")) {
							Object temp = map2.get("fk_team_id");
							if (temp != null) {
								idTeam = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_team_name")) {
							Object temp = map2.get("rank_team_name");
							if (temp != null) {
								teamName = temp.toString();
							}
						}
						if (map2.containsKey("rank_pos")) {
							Object temp = map2.get("rank_pos");
							if (temp != null) {
								pos = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_played")) {
							Object temp = map2.get("rank_played");
							if (temp != null) {
								nbPlayed = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_pts")) {
							Object temp = map2.get("rank_pts");
							if (temp != null) {
								pts = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_win")) {
							Object temp = map2.get("rank_win");
							if (temp != null) {
								win = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_drawn")) {
							Object temp = map2.get("rank_drawn");
							if (temp != null) {
								drawn = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_lose")) {
							Object temp = map2.get("rank_lose");
							if (temp != null) {
								lose = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_gf")) {
							Object temp = map2.get("rank_gf");
							if (temp != null) {
								goalFor = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_ga")) {
							Object temp = map2.get("rank_ga");
							if (temp != null) {
								goalAgainst = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_diff")) {
							Object temp = map2.get("rank_diff");
							if (temp != null) {
								diff = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("team_logo")) {
							Object temp = map2.get("team_logo");
							if (temp != null) {
								teamLogo = temp.toString();
							}
						}
						if (map2.containsKey("comp_key")) {
							Object temp = map2.get("comp_key");
							if (temp != null) {
								compKey = temp.toString();
							}
						}
						if (map2.containsKey("rank_yellow_card")) {
							Object temp = map2.get("rank_yellow_card");
							if (temp != null) {
								yellowCard = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("rank_red_card")) {
							Object temp = map2.get("rank_red_card");
							if (temp != null) {
								redCard = Integer.valueOf(temp.toString());
							}
						}
						// The constructor argument order differs from the read order: logo and key
						// come before the position and the counters.
						ClassementsModel elt = new ClassementsModel(idComp, idTeam, teamName, teamLogo, compKey, pos, nbPlayed, pts, win, drawn, lose, goalFor, goalAgainst, diff, yellowCard, redCard);
						list.add(elt);
					}
				}
				// An empty legend "" is not added, so 20 team rows with a legend give 21 items,
				// and 20 without one.
				if (mLegend != null && mLegend.length() > 0) {
					list.add(mLegend);
				}
			}
		}
	}

	/**
	 * clearData.
	 */
	public void clearData() {
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * getDatas : retourne la liste contenue dans cette classe.
	 *
	 * @return ArrayList<Object> : list
	 */
	@Override
	public ArrayList<Object> getDatas() {
		return list;
	}

	/**
	 * getElt : retourne l'element à l'index index de la liste l.
	 *
	 * @param index int : 
	 * @param l ArrayList<Object> : 
	 * @return Object : 
	 */
	@Override
	public Object getElt(int index, ArrayList<Object> l) {
		return l.get(index);
	}

	/**
	 * getNbElt : retourne le nb d'éléments de la liste l.
	 *
	 * @param l ArrayList<Object> : 
	 * @return int : 
	 */
	@Override
	public int getNbElt(ArrayList<Object> l) {
		// The count includes the legend entry when one was appended.
		return l.size();
	}

	/**
	 * getEltAtPosOnList : retourne l'element à la position pos
	 * dans la liste list.
	 *
	 * @param pos int : 
	 * @return Object : 
	 */
	@Override
	public Object getEltAtPosOnList(int pos) {
		return list.get(pos);
	}

	/**
	 * Returns the stored legend even when the rows were not replaced.
	 */
	public String getmLegend() {
		return mLegend;
	}

	public void setmLegend(String mLegend) {
		this.mLegend = mLegend;
	}

}
