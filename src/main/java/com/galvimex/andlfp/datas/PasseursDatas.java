/*
 * Turns the "flux" array of a parsed JSON response, whose entries carry passer statistics, into
 * ButeurModel rows. The response's legend string follows them when present. setJsonData rebuilds
 * list, and the IData methods read the same list, which therefore mixes ButeurModel entries with
 * one trailing String.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.ButeurModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

public class PasseursDatas implements IData {

	private ArrayList<Object>	list		= new ArrayList<Object>();
	/**
	 * Legend from the latest response, appended after the rows.
	 */
	private String				mLegend		= null;

	public ArrayList<Object> getList() {
		return list;
	}

	public void setList(ArrayList<Object> list) {
		this.list = list;
	}

	@Override
	public void setJsonData(HashMap<String, Object> jsonData) {
		if (jsonData != null) {
			if (jsonData.containsKey("flux")) {
				// The legend is reset whenever "flux" exists, even when the array turns out empty
				// and the rows are not rebuilt.
				mLegend = null;
				if (jsonData.containsKey("legend")) {
					Object legend_obj = jsonData.get("legend");
					if (legend_obj != null) {
						mLegend = legend_obj.toString();
					}
				}

				ArrayList<Object> array = (ArrayList<Object>) jsonData.get("flux");
				int array_size = array.size();
				if (array_size > 0) {
					// Clearing happens only for a non-empty array, so an empty "flux" leaves the
					// previous rows and legend entry in list.
					clearData();

					for (int i = 0; i < array_size; i++) {
						// Counts and ids default to -1 when a key is absent or null. They are
						// redeclared each iteration so nothing carries over between entries.
						int team_id = -1;
						int nb_match = -1;
						long player_id = -1;
						int player_passes = -1;
						int pos = -1;
						int minutes_played = -1;
						int passes_cpa = -1;
						int passes_team = -1;
						String player_name = null;
						String team_crest = null;
						String team_name = null;

						HashMap<String, Object> map = (HashMap<String, Object>) array.get(i);
						if (map != null) {
							if (map.containsKey("passer_pos")) {
								Object o = map.get("passer_pos");
								if (o != null) {
									// Each numeric field is parsed from its string form: "12" or
									// Integer 12 both give 12. A non-numeric value throws
									// NumberFormatException and stops the parse, with the rows so
									// far already in list.
									pos = Integer.valueOf(o.toString());
								}
							}

							if (map.containsKey("passer_passes")) {
								Object o = map.get("passer_passes");
								if (o != null) {
									player_passes = Integer.valueOf(o.toString());
								}
							}

							if (map.containsKey("passer_passes_cpa")) {
								Object o = map.get("passer_passes_cpa");
								if (o != null) {
									passes_cpa = Integer.valueOf(o.toString());
								}
							}

							if (map.containsKey("passer_nb_matchs")) {
								Object o = map.get("passer_nb_matchs");
								if (o != null) {
									nb_match = Integer.valueOf(o.toString());
								}
							}

							if (map.containsKey("passer_minutes_played")) {
								Object o = map.get("passer_minutes_played");
								if (o != null) {
									minutes_played = Integer.valueOf(o.toString());
								}
							}

							// The value under "passer_team_pts" is stored in passes_team and
							// passed to the model in that slot.
							if (map.containsKey("passer_team_pts")) {
								Object o = map.get("passer_team_pts");
								if (o != null) {
									passes_team = Integer.valueOf(o.toString());
								}
							}

							if (map.containsKey("passer_player_name")) {
								Object o = map.get("passer_player_name");
								if (o != null) {
									player_name = o.toString();
								}
							}

							if (map.containsKey("team_name")) {
								Object o = map.get("team_name");
								if (o != null) {
									team_name = o.toString();
								}
							}

							if (map.containsKey("team_logo")) {
								Object o = map.get("team_logo");
								if (o != null) {
									team_crest = o.toString();
								}
							}

							if (map.containsKey("fk_team_id")) {
								Object o = map.get("fk_team_id");
								if (o != null) {
									// The team id is parsed to int, so a value beyond the Integer
									// range throws NumberFormatException. The player id below is
									// parsed to long.
									team_id = Integer.valueOf(o.toString());
								}
							}

							if (map.containsKey("fk_player_id")) {
								Object o = map.get("fk_player_id");
								if (o != null) {
									player_id = Long.valueOf(o.toString());
								}
							}

							// Arguments are passed in this order: position, name, crest, team
							// name, passes, CPA passes, matches, minutes, team points, team id,
							// player id.
							ButeurModel tmp = new ButeurModel(pos, player_name, team_crest, team_name, player_passes, passes_cpa, nb_match, minutes_played,
									passes_team, team_id, player_id);

							list.add(tmp);
						}
					}

					// The legend is appended last, after every row, and skipped when empty.
					if (mLegend != null && mLegend.length() > 0) {
						list.add(mLegend);
					}
				}
			}
		}
	}

	/**
	 * Empties list in place so references handed out by getList and getDatas see the change. The
	 * null check covers a null passed to setList.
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
