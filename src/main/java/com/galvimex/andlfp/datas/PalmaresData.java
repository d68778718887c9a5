/*
 * Turns the "flux" array of a parsed JSON response into one PalmaresModel per entry. Each entry
 * holds a competition key and name, a season, a team logo and name, plus an optional team id.
 * setJsonData fills list, and the IData accessors and getList read that same object.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.PalmaresModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

public class PalmaresData implements IData {

	/**
	 * Holds only PalmaresModel entries, in response order. No legend is appended here.
	 */
	private ArrayList<Object>	list	= new ArrayList<Object>();

	public ArrayList<Object> getList() {
		return list;
	}

	public void setList(ArrayList<Object> list) {
		this.list = list;
	}

	/**
	 * The list is cleared only when "flux" has at least one entry, so a response without entries
	 * keeps the previous rows.
	 */
	@Override
	public void setJsonData(HashMap<String, Object> jsonData) {
		if (jsonData != null) {
			if (jsonData.containsKey("flux")) {
				ArrayList<Object> array = (ArrayList<Object>) jsonData.get("flux");
				int array_size = array.size();
				if (array_size > 0) {
					clearData();
					String palmares_comp_key = null;
					String palmares_comp_name = null;
					String palmares_season = null;
					String palmares_team_logo = null;
					String palmares_team_name = null;

					for (int i = 0; i < array_size; i++) {
						HashMap<String, Object> map = (HashMap<String, Object>) array.get(i);
						if (map != null) {
							// The chained assignment resets all five strings so an entry missing a
							// key never inherits the previous entry's value.
							palmares_comp_key = palmares_comp_name = palmares_season = palmares_team_logo = palmares_team_name = null;
							if (map.containsKey("palmares_comp_key")) {
								Object o = map.get("palmares_comp_key");
								if (o != null) {
									palmares_comp_key = o.toString();
								}
							}

							if (map.containsKey("palmares_comp_name")) {
								Object o = map.get("palmares_comp_name");
								if (o != null) {
									palmares_comp_name = o.toString();
								}
							}

							if (map.containsKey("palmares_team_logo")) {
								Object o = map.get("palmares_team_logo");
								if (o != null) {
									palmares_team_logo = o.toString();
								}
							}

							if (map.containsKey("palmares_season")) {
								Object o = map.get("palmares_season");
								if (o != null) {
									palmares_season = o.toString();
								}
							}

							if (map.containsKey("palmares_team_name")) {
								Object o = map.get("palmares_team_name");
								if (o != null) {
									palmares_team_name = o.toString();
								}
							}

							PalmaresModel tmp = new PalmaresModel(palmares_comp_key, palmares_comp_name, palmares_season, palmares_team_logo, palmares_team_name);

							// The team id is set after construction and only when "fk_team_id" is
							// non-null. Long.parseLong throws NumberFormatException on a
							// non-numeric value.
							Object teamId = map.get("fk_team_id");
							if (teamId != null) {
								tmp.setmTeamId(Long.parseLong(teamId.toString()));
							}

							list.add(tmp);
						}
					}
				}
			}
		}
	}

	/**
	 * Empties list in place, so references handed out earlier see the change. The null check
	 * covers a null passed to setList.
	 */
	public void clearData() {
		if (list != null) {
			list.clear();
		}
	}

	@Override
	public ArrayList<Object> getDatas() {
		return list;
	}

	@Override
	public Object getElt(int pos, ArrayList<Object> list) {
		return list.get(pos);
	}

	@Override
	public int getNbElt(ArrayList<Object> list) {
		return list.size();
	}

	@Override
	public Object getEltAtPosOnList(int pos) {
		return list.get(pos);
	}

}
