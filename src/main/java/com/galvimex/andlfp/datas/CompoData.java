/*
 * Builds a two-column lineup list from a decoded response. setJsonData walks the "index" keys in
 * order and, for each one found in the "flux_compo" map, adds the key itself as a section entry.
 * It then adds one CompoModel per row, pairing the j-th player of "t1" with the j-th player of
 * "t2". The list is shared with getDatas, getList and the element getters, so consumers get keys
 * and CompoModel rows interleaved and must check each item's type.
 */
package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.CompoModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 
 * CompoData : each "index" key found in "flux_compo" is followed
 * by the CompoModel rows of both teams.
 */
public class CompoData implements IData {
	/**
	 * Mix of section keys taken from "index" and CompoModel rows, in "index" order.
	 */
	private ArrayList<Object> list = new ArrayList<Object>();

	/**
	 * Getter : getList returns the compoList.
	 */
	public ArrayList<Object> getList() {
		return list;
	}

	/**
	 * Setter : setList sets the compoList.
	 */
	public void setList(ArrayList<Object> list) {
		this.list = list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setJsonData(HashMap<String, Object> map) {
		if (map != null && map.containsKey("index")) {
			// The list is cleared as soon as "index" is present, before any other check, so a map
			// with an empty "index" or no usable "flux_compo" leaves the list empty.
			clearData();
			ArrayList<Object> indexList = (ArrayList<Object>) map.get("index");
			if (indexList != null && indexList.size() > 0) {
				int indexListSize = indexList.size();
				if (map != null && map.containsKey("flux_compo")) {
					// Only a LinkedHashMap is accepted here; any other map type adds nothing after
					// the clear.
					if (map.get("flux_compo") instanceof LinkedHashMap<?, ?>) {
						LinkedHashMap<String, Object> compoByIndex = (LinkedHashMap<String, Object>) map.get("flux_compo");
						for (int i = 0; i < indexListSize; i++) {
							// Keys in "flux_compo" that are not listed in "index" are skipped, and
							// the order of "index" decides the output order.
							if (compoByIndex.containsKey(indexList.get(i))) {
								// The key is added even when its entry lacks usable "t1"/"t2"
								// lists, which gives a section with no rows.
								list.add(indexList.get(i));
								HashMap<String, Object> listCompoMap = (HashMap<String, Object>) compoByIndex.get(indexList.get(i));
								if (listCompoMap != null) {
									if (listCompoMap != null && listCompoMap.containsKey("t1") && listCompoMap.containsKey("t2")) {
										ArrayList<Object> listCompo1 = (ArrayList<Object>) listCompoMap.get("t1");
										ArrayList<Object> listCompo2 = (ArrayList<Object>) listCompoMap.get("t2");
										// Rows are built only when both teams have at least one
										// player.
										if (listCompo1 != null && listCompo2 != null && listCompo1.size() > 0 && listCompo2.size() > 0) {
											// With 11 players in t1 and 12 in t2, 12 rows are
											// made; in the last row the t1 side keeps "", -1 and
											// false.
											int listCompoSize = Math.max(listCompo1.size(), listCompo2.size());
											for (int j = 0; j < listCompoSize; j++) {
												int nb1 = -1;
												int nb2 = -1;
												String player1 = "";
												String player2 = "";
												boolean isCaptain1 = false;
												boolean isCaptain2 = false;
												HashMap<String, Object> item1 = null;
												if (j < listCompo1.size() && (item1 = (HashMap<String, Object>) listCompo1.get(j)) != null) {
													// Name and captain flag are read only if both name
													// keys exist; first "A" and last "B" give "A B",
													// while a null first name with last "B" gives " B".
													if (item1.containsKey("compo_player_firstname") && item1.containsKey("compo_player_lastname")) {
														Object first = item1.get("compo_player_firstname");
														Object last = item1.get("compo_player_lastname");
														Object capitaine = item1.get("compo_is_capitaine");
														if (first != null) {
															player1 = first.toString();
														}
														if (last != null) {
															String last1 = last.toString();
															player1 += " " + last1;
														}
														// Any letter case of "true" counts, such as "TRUE";
														// every other value keeps false.
														if (capitaine != null && "true".equalsIgnoreCase(capitaine.toString())) {
															isCaptain1 = true;
														}
													}
													if (item1.containsKey("compo_player_shirt")) {
														Object shirt1 = item1.get("compo_player_shirt");
														if (shirt1 != null) {
															// A non-integer shirt text throws
															// NumberFormatException and ends the parse partway,
															// leaving the rows added so far in the list.
															nb1 = Integer.valueOf(shirt1.toString());
														}
													}
												}
												HashMap<String, Object> item2 = null;
												if (j < listCompo2.size() && (item2 = (HashMap<String, Object>) listCompo2.get(j)) != null) {
													if (item2.containsKey("compo_player_firstname") && item2.containsKey("compo_player_lastname")) {
														Object first = item2.get("compo_player_firstname");
														Object last = item2.get("compo_player_lastname");
														Object capitaine = item2.get("compo_is_capitaine");
														if (first != null) {
															// Same as the t1 side; += on the initial "" gives
															// the same result as the assignment used there.
															player2 += first.toString();
														}
														if (last != null) {
															String last1 = last.toString();
															player2 += " " + last1;
														}
														if (capitaine != null && "true".equalsIgnoreCase(capitaine.toString())) {
															isCaptain2 = true;
														}
													}
													if (item2.containsKey("compo_player_shirt")) {
														Object shirt2 = item2.get("compo_player_shirt");
														if (shirt2 != null) {
															nb2 = Integer.valueOf(shirt2.toString());
														}
													}
												}
												CompoModel model = new CompoModel(player1, player2, nb1, nb2, isCaptain1, isCaptain2);
												list.add(model);
											}
										}
									}
								}
							}
						}
					}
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
		// The count includes section keys as well as lineup rows.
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
