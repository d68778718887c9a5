package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.ButeurModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * ButeurDatas
 */
public class ButeurDatas implements IData {

	/**
	 * Holds ButeurModel rows, followed by one String when a legend is present. Readers must check
	 * each element's type.
	 */
	private ArrayList<Object> list = new ArrayList<Object>();
	private String mLegend = null;

	/**
	 * Getter : getList returns the butListe.
	 */
	public ArrayList<Object> getList() {
		return list;
	}

	/**
	 * Setter : setList sets the butListe.
	 */
	public void setList(ArrayList<Object> butListe) {
		this.list = butListe;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setJsonData(HashMap<String, Object> map) {
		if (map != null && map.containsKey("flux")) {
			// The legend is read even when "flux" later turns out to be empty.
			mLegend = null;
			if (map.containsKey("legend")) {
				Object temp = map.get("legend");
				if (temp != null) {
					mLegend = temp.toString();
				}
			}
			// "flux" must be a list of maps; any other type throws ClassCastException.
			ArrayList<HashMap<String, Object>> llTmp = (ArrayList<HashMap<String, Object>>) map.get("flux");
			int size = llTmp.size();
			// An empty "flux" list leaves the previous rows in place.
			if (size > 0) {
				clearData();
				for (int i=0;i <size;i++) {
					// A missing or null field gives the default, null or -1.
					String playerName = null;
					long teamId = -1;
					long playerId = -1;
					String teamLogo = null;
					String teamName = null;
					int pos = -1;
					int points = -1;
					int penalties = -1;
					int nbMatchs = -1;
					int minutesPlayed = -1;
					int teamPoints = -1;

					HashMap<String, Object> map2 = llTmp.get(i);
					if (map2 != null) {
						if (map2.containsKey("striker_pos")) {
							Object temp = map2.get("striker_pos");
							if (temp != null) {
								// A non-numeric value throws NumberFormatException and stops the
								// parse partway through.
								pos = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("striker_goals")) {
							Object temp = map2.get("striker_goals");
							if (temp != null) {
								points = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("striker_penalties")) {
							Object temp = map2.get("striker_penalties");
							if (temp != null) {
								penalties = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("striker_nb_matchs")) {
							Object temp = map2.get("striker_nb_matchs");
							if (temp != null) {
								nbMatchs = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("striker_minutes_played")) {
							Object temp = map2.get("striker_minutes_played");
							if (temp != null) {
								minutesPlayed = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("striker_team_pts")) {
							Object temp = map2.get("striker_team_pts");
							if (temp != null) {
								teamPoints = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("striker_player_name")) {
							Object temp = map2.get("striker_player_name");
							if (temp != null) {
								playerName = temp.toString();
							}
						}
						if (map2.containsKey("team_name")) {
							Object temp = map2.get("team_name");
							if (temp != null) {
								teamName = temp.toString();
							}
						}
						if (map2.containsKey("team_logo")) {
							Object temp = map2.get("team_logo");
							if (temp != null) {
								teamLogo = temp.toString();
							}
						}
						if (map2.containsKey("fk_team_id")) {
							Object temp = map2.get("fk_team_id");
							if (temp != null) {
								// Team and player ids are parsed as long here, while the counters
								// above are parsed as int.
								teamId = Long.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("fk_player_id")) {
							Object temp = map2.get("fk_player_id");
							if (temp != null) {
								playerId = Long.valueOf(temp.toString());
							}
						}
						ButeurModel elt = new ButeurModel(pos, playerName, teamLogo, teamName, points, penalties, nbMatchs, minutesPlayed, teamPoints, teamId, playerId);
						list.add(elt);
					}
				}
				// The legend is appended after all rows, so when present it is always the last
				// element. An empty legend string adds nothing.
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
	 * getDatas.
	 * @return ArrayList<Object>
	 */
	@Override
	public ArrayList<Object> getDatas() {
		return list;
	}

	/**
	 * getElt : retourne l'element à l'index index de la liste l.
	 *
	 * @param index int : 
	 * @param l ArrayList<Object> : liste
	 * @return Object : 
	 */
	@Override
	public Object getElt(int index, ArrayList<Object> l) {
		return l.get(index);
	}

	/**
	 * getNbElt : retourne le nb d'éléments de la liste l.
	 *
	 * @param l ArrayList<Object> : liste
	 * @return int : 
	 */
	@Override
	public int getNbElt(ArrayList<Object> l) {
		return l.size();
	}

	/**
	 * getEltAtPosOnList : retourne l'element à la position pos
	 * dans la liste list.
	 *
	 * @param pos int : position de l'element
	 * @return Object : 
	 */
	@Override
	public Object getEltAtPosOnList(int pos) {
		return list.get(pos);
	}

}
