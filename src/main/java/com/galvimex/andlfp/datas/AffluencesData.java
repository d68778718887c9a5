package com.galvimex.andlfp.datas;

import com.galvimex.andlfp.models.AffluencesModel;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * AffluencesData : list of AffluencesModel built from the "flux" entries.
 */
public class AffluencesData implements IData {

	/**
	 * Holds one AffluencesModel per non-null entry of the "flux" list, in the order the entries
	 * arrive.
	 */
	private ArrayList<Object> list = new ArrayList<Object>();

	/**
	 * Getter : getList returns the affluencesList.
	 */
	public ArrayList<Object> getList() {
		return list;
	}

	/**
	 * Setter : setList sets the affluencesList.
	 */
	public void setList(ArrayList<Object> affluencesList) {
		this.list = affluencesList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setJsonData(HashMap<String, Object> map) {
		if (map != null && map.containsKey("flux")) {
			// "flux" must be a list of maps; any other type throws ClassCastException here.
			ArrayList<HashMap<String, Object>> llTmp = (ArrayList<HashMap<String, Object>>) map.get("flux");
			int size = llTmp.size();
			// An empty "flux" list leaves the data from the previous call untouched.
			if (size > 0) {
				clearData();
				for (int i=0;i <size;i++) {
					// A missing or null field gives the default, null or -1.
					String title = null;
					String key = null;
					String nb = null;
					int nbMatch = -1;
					String sum = null;
					HashMap<String, Object> map2 = llTmp.get(i);
					if (map2 != null) {
						if (map2.containsKey("aff_title")) {
							Object temp = map2.get("aff_title");
							if (temp != null) {
								title = temp.toString();
							}
						}
						if (map2.containsKey("aff_number")) {
							Object temp = map2.get("aff_number");
							if (temp != null) {
								nb = temp.toString();
							}
						}
						if (map2.containsKey("aff_nb_match")) {
							Object temp = map2.get("aff_nb_match");
							if (temp != null) {
								// A value that is not a plain integer string, such as "12.0",
								// throws NumberFormatException and stops the parse partway
								// through.
								nbMatch = Integer.valueOf(temp.toString());
							}
						}
						if (map2.containsKey("aff_key")) {
							Object temp = map2.get("aff_key");
							if (temp != null) {
								key = temp.toString();
							}
						}
						if (map2.containsKey("aff_sum")) {
							Object temp = map2.get("aff_sum");
							if (temp != null) {
								sum = temp.toString();
							}
						}
						AffluencesModel match = new AffluencesModel(title, nb, nbMatch, key, sum);
						list.add(match);
					}
				}
			}
		}
	}

	/**
	 * Used to clear data.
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
		// Reads from the list passed in, not from this object's own list.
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

}
