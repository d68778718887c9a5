/*
 * Turns one parsed JSON response, made of nested maps and lists, into a flat list of rows for a
 * list view. setJsonData empties the list and then rebuilds it in order: an optional confrontation
 * summary header from addHeader, then one MatchModel per match entry, then the legend string if
 * there is one. addHeader appends to the same list without clearing it, so its output stays
 * correctly placed only when setJsonData calls it. The IData accessors and getList all hand out
 * this same list object.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.ConfrontHeaderModel;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchData implements IData {

	/**
	 * Rows in display order, of mixed types: a ConfrontHeaderModel first for a confrontation feed,
	 * then MatchModel entries, then the legend String if any. Readers must check each element's
	 * type. setList can swap in another list or null, hence the null check in clearData.
	 */
	private ArrayList<Object>	list		= new ArrayList<Object>();
	/**
	 * Legend text from the latest response, kept only to append after the matches. It is reset on
	 * each call so an old legend never carries into a new feed.
	 */
	private String				mLegend		= null;

	public ArrayList<Object> getList() {
		return list;
	}

	public void setList(ArrayList<Object> list) {
		this.list = list;
	}

	/**
	 * Map keys for the two penalty scores, read near the end of each entry.
	 */
	private static final String	MATCH_S1_PENALTY	= "match_s1_penalty";
	private static final String	MATCH_S2_PENALTY	= "match_s2_penalty";

	/**
	 * A null argument leaves list untouched. Any non-null map empties it first, so a response with
	 * neither usable key yields an empty list.
	 */
	@Override
	public void setJsonData(HashMap<String, Object> jsonData) {
		if (jsonData != null) {
			clearData();
			mLegend = null;

			if (jsonData.containsKey("legend")) {
				Object legend_obj = jsonData.get("legend");
				if (legend_obj != null) {
					mLegend = legend_obj.toString();
				}
			}

			ArrayList<Object> array = null;

			// A plain feed reads its entries from "flux". When "flux_conf" is also present this
			// branch is skipped and the next one takes over. With "flux_conf" but no "flux",
			// neither branch fires, array stays null and list stays empty.
			if (jsonData.containsKey("flux") && !jsonData.containsKey("flux_conf")) {
				array = (ArrayList<Object>) jsonData.get("flux");
			}

			// Confrontation feed: matches come from "flux_conf", preceded by a summary header
			if (jsonData.containsKey("flux_conf") && jsonData.containsKey("flux")) {
				array = (ArrayList<Object>) jsonData.get("flux_conf");
				// The header is added before the loop so it sits at index 0, above the matches. It
				// is added even when "flux_conf" is empty, while the legend is not.
				addHeader(jsonData);
			}

			if (array != null) {
				int array_size = array.size();
				if (array_size > 0) {

					// Numeric ids default to -1 when a key is missing or null. They are declared
					// outside the loop but reset for each entry below.
					long match_id = -1;
					long match_t1_id = -1;
					long match_t2_id = -1;
					long match_compo_t1 = -1;
					long match_compo_t2 = -1;

					for (int i = 0; i < array_size; i++) {
						// Each entry must be a HashMap or the cast throws ClassCastException. Null
						// entries are skipped and produce no row.
						HashMap<String, Object> map = (HashMap<String, Object>) array.get(i);
						if (map != null) {
							// Reset every field so values from the previous entry never leak into
							// one that lacks a key.
							match_id = -1;
							match_t1_id = -1;
							match_t2_id = -1;
							match_compo_t1 = -1;
							match_compo_t2 = -1;
							String match_time = null;
							String match_statut = null;
							String match_s1 = null;
							String match_s2 = null;
							String match_t1_logo = null;
							String match_t2_logo = null;
							String match_t1_name = null;
							String match_t2_name = null;
							String match_day = null;
							String match_date = null;
							String match_diffuseur = null;
							String match_diffuseur2 = null;
							String match_diffuseur3 = null;
							String match_tv_mini = null;
							String match_tv_mini2 = null;
							String match_tv_mini3 = null;
							String match_period = null;
							String match_heure_debut = null;
							String match_video_url = null;
							String match_s1_penalty = null;
							String match_s2_penalty = null;

							String comp_key = null;

							String special_label = null;

							if (map.containsKey("match_id_fff")) {
								Object o = map.get("match_id_fff");
								if (o != null) {
									// The id comes from "match_id_fff". A non-numeric value throws
									// NumberFormatException and aborts the whole parse, leaving
									// the rows added so far in list.
									match_id = Long.valueOf(o.toString());
								}
							}

							// The logo prefers "t1_logo" and falls back to "match_t1_logo" when
							// that key is absent or null. For example, {t1_logo: null,
							// match_t1_logo: "a.png"} gives "a.png". The team 2 block below
							// follows the same rule.
							if (map.containsKey("t1_logo")) {
								Object o = map.get("t1_logo");
								if (o != null) {
									match_t1_logo = o.toString();
								} else {
									if (map.containsKey("match_t1_logo")) {
										o = map.get("match_t1_logo");
										if (o != null) {
											match_t1_logo = o.toString();
										}
									}
								}
							} else {
								if (map.containsKey("match_t1_logo")) {
									Object o = map.get("match_t1_logo");
									if (o != null) {
										match_t1_logo = o.toString();
									}
								}
							}

							if (map.containsKey("t2_logo")) {
								Object o = map.get("t2_logo");
								if (o != null) {
									match_t2_logo = o.toString();
								} else {
									if (map.containsKey("match_t2_logo")) {
										o = map.get("match_t2_logo");
										if (o != null) {
											match_t2_logo = o.toString();
										}
									}
								}
							} else {
								if (map.containsKey("match_t2_logo")) {
									Object o = map.get("match_t2_logo");
									if (o != null) {
										match_t2_logo = o.toString();
									}
								}
							}

							if (map.containsKey("match_s1")) {
								Object o = map.get("match_s1");
								if (o != null) {
									match_s1 = o.toString();
								}
							}

							if (map.containsKey("match_s2")) {
								Object o = map.get("match_s2");
								if (o != null) {
									match_s2 = o.toString();
								}
							}

							if (map.containsKey("match_day")) {
								Object o = map.get("match_day");
								if (o != null) {
									match_day = o.toString();
								}
							}

							if (map.containsKey("match_t1_name")) {
								Object o = map.get("match_t1_name");
								if (o != null) {
									match_t1_name = o.toString();
								}
							}

							if (map.containsKey("match_t2_name")) {
								Object o = map.get("match_t2_name");
								if (o != null) {
									match_t2_name = o.toString();
								}
							}

							if (map.containsKey("match_date")) {
								Object o = map.get("match_date");
								if (o != null) {
									match_date = o.toString();
								}
							}

							// Only the first element of the "special_label" array is used: its
							// nested "Lfp_team_status_special_labels" map supplies "long_desc". An
							// empty array, a missing nested map or a null description all leave
							// special_label null.
							if (map.containsKey("special_label")) {
								ArrayList<Object> specialLabelArray = (ArrayList<Object>) map.get("special_label");
								if (specialLabelArray != null && !specialLabelArray.isEmpty()) {
									HashMap<String, Object> specialLabelMap = (HashMap<String, Object>) specialLabelArray.get(0);
									if (specialLabelMap != null) {
										specialLabelMap = (HashMap<String, Object>) specialLabelMap.get("Lfp_team_status_special_labels");
									}
									if (specialLabelMap != null && specialLabelMap.get("long_desc") != null) {
										special_label = specialLabelMap.get("long_desc").toString();
									}
								}
							}

							if (map.containsKey("match_diffuseur")) {
								Object o = map.get("match_diffuseur");
								if (o != null) {
									match_diffuseur = o.toString();
								}
							}

							if (map.containsKey("match_diffuseur2")) {
								Object o = map.get("match_diffuseur2");
								if (o != null) {
									match_diffuseur2 = o.toString();
								}
							}

							if (map.containsKey("match_diffuseur3")) {
								Object o = map.get("match_diffuseur3");
								if (o != null) {
									match_diffuseur3 = o.toString();
								}
							}

							if (map.containsKey("match_tv_mini")) {
								Object o = map.get("match_tv_mini");
								if (o != null) {
									match_tv_mini = o.toString();
								}
							}

							if (map.containsKey("match_tv_mini2")) {
								Object o = map.get("match_tv_mini2");
								if (o != null) {
									match_tv_mini2 = o.toString();
								}
							}

							if (map.containsKey("match_tv_mini3")) {
								Object o = map.get("match_tv_mini3");
								if (o != null) {
									match_tv_mini3 = o.toString();
								}
							}

							if (map.containsKey("match_time")) {
								Object o = map.get("match_time");
								if (o != null) {
									match_time = o.toString();
								}
							}

							if (map.containsKey("match_statut")) {
								Object o = map.get("match_statut");
								if (o != null) {
									match_statut = o.toString();
								}
							}

							if (map.containsKey("match_t1_id")) {
								Object o = map.get("match_t1_id");
								if (o != null) {
									match_t1_id = Long.valueOf(o.toString());
								}
							}

							if (map.containsKey("match_t2_id")) {
								Object o = map.get("match_t2_id");
								if (o != null) {
									match_t2_id = Long.valueOf(o.toString());
								}
							}

							if (map.containsKey("comp_key")) {
								Object o = map.get("comp_key");
								if (o != null) {
									comp_key = o.toString();
								}
							}

							if (map.containsKey("match_compo_t1")) {
								Object o = map.get("match_compo_t1");
								if (o != null) {
									match_compo_t1 = Long.valueOf(o.toString());
								}
							}

							if (map.containsKey("match_compo_t2")) {
								Object o = map.get("match_compo_t2");
								if (o != null) {
									match_compo_t2 = Long.valueOf(o.toString());
								}
							}

							if (map.containsKey("match_period")) {
								Object o = map.get("match_period");
								if (o != null) {
									match_period = o.toString();
								}
							}

							if (map.containsKey("match_heure_debut")) {
								Object o = map.get("match_heure_debut");
								if (o != null) {
									match_heure_debut = o.toString();
								}
							}

							if (map.containsKey("match_video_url")) {
								Object o = map.get("match_video_url");
								if (o != null) {
									match_video_url = o.toString();
								}
							}

							if (map.containsKey(MATCH_S1_PENALTY)) {
								Object o = map.get(MATCH_S1_PENALTY);
								if (o != null) {
									match_s1_penalty = o.toString();
								}
							}

							if (map.containsKey(MATCH_S2_PENALTY)) {
								Object o = map.get(MATCH_S2_PENALTY);
								if (o != null) {
									match_s2_penalty = o.toString();
								}
							}

							// The argument order must match the MatchModel constructor exactly.
							// Many arguments are adjacent Strings, so a swap would still compile.
							MatchModel tmp = new MatchModel(match_id, match_t1_logo, match_t2_logo, match_s1, match_s2, match_day, match_t1_name, match_t2_name,
									match_date, match_diffuseur, match_diffuseur2, match_diffuseur3, match_tv_mini, match_tv_mini2, match_tv_mini3, match_time,
									match_statut, match_t1_id, match_t2_id, comp_key, match_compo_t1, match_compo_t2, match_period, match_heure_debut, special_label,
									match_video_url, match_s1_penalty, match_s2_penalty);

							list.add(tmp);
						}
					}

					// The legend goes last, after every match, and is skipped when empty.
					if (mLegend != null && mLegend.length() > 0) {
						list.add(mLegend);
					}
				}
			}
		}
	}

	/**
	 * Appends a ConfrontHeaderModel built from the four counts in the "head" map. Each count is -1
	 * when missing or null, and a non-numeric value throws NumberFormatException. Without a "head"
	 * map nothing is added. The list is not cleared here.
	 */
	public void addHeader(HashMap<String, Object> jsonData) {
		if (jsonData.containsKey("head")) {
			HashMap<String, Object> subHead = (HashMap<String, Object>) jsonData.get("head");
			if (subHead != null) {
				int conf_nb_match = -1;
				int conf_nb_victory = -1;
				int conf_nb_drawn = -1;
				int conf_nb_lost = -1;

				if (subHead.containsKey("conf_nb_match")) {
					Object o = subHead.get("conf_nb_match");
					if (o != null) {
						conf_nb_match = Integer.valueOf(o.toString());
					}
				}
				if (subHead.containsKey("conf_nb_victory")) {
					Object o = subHead.get("conf_nb_victory");
					if (o != null) {
						conf_nb_victory = Integer.valueOf(o.toString());
					}
				}
				if (subHead.containsKey("conf_nb_drawn")) {
					Object o = subHead.get("conf_nb_drawn");
					if (o != null) {
						conf_nb_drawn = Integer.valueOf(o.toString());
					}
				}
				if (subHead.containsKey("conf_nb_lost")) {
					Object o = subHead.get("conf_nb_lost");
					if (o != null) {
						conf_nb_lost = Integer.valueOf(o.toString());
					}
				}
				ConfrontHeaderModel tmp = new ConfrontHeaderModel(conf_nb_match, conf_nb_victory, conf_nb_drawn, conf_nb_lost);
				list.add(tmp);
			}
		}
	}

	/**
	 * Empties list in place rather than replacing it, so a reference obtained from getList or
	 * getDatas sees the change.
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

	/**
	 * Reads from the list passed in, not from the field; getEltAtPosOnList reads the field
	 * instead. Both throw IndexOutOfBoundsException for a position out of range.
	 */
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
