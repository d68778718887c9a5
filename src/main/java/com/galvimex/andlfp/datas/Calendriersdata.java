package com.galvimex.andlfp.datas;

import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Calendriersdata
 */
public class Calendriersdata implements IData {

	/**
	 * Holds the raw entry maps of "flux" as they are; no model is built.
	 */
	private ArrayList<Object> mList = new ArrayList<Object>();

	/**
	 * Getter : getList returns the elementList.
	 */
	public ArrayList<Object> getList() {
		return mList;
	}

	/**
	 * Setter : setList sets the elementList.
	 */
	public void setList(ArrayList<Object> list) {
		mList = list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setJsonData(HashMap<String, Object> map) {
		// Because of the type check, a missing or non-list "flux" leaves the list as it was.
		if (map != null && map.containsKey("flux") && map.get("flux") instanceof ArrayList) {
			ArrayList<HashMap<String, Object>> llTmp = (ArrayList<HashMap<String, Object>>) map.get("flux");
			int size = llTmp.size();
			// An empty list also keeps the previous entries.
			if (size > 0) {

				clearData();
				for (int i=0;i <size;i++) {
					HashMap<String, Object> map2 = llTmp.get(i);
					// Null entries are skipped, so positions here can differ from positions in
					// "flux".
					if (map2 != null) {
						mList.add(map2);
					}
				}
			}
		}
	}

	/**
	 * Used to clear data.
	 */
	public void clearData() {
		if (mList != null) {
			mList.clear();
		}
	}

	/**
	 * getDatas : retourne la liste contenue dans cette classe.
	 *
	 * @return ArrayList<Object> : mList
	 */
	@Override
	public ArrayList<Object> getDatas() {
		return mList;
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
		return l.size();
	}

	/**
	 * getEltAtPosOnList : retourne l'element à la position pos.
	 *
	 * @param pos int : 
	 * @return Object : 
	 */
	@Override
	public Object getEltAtPosOnList(int pos) {
		return mList.get(pos);
	}

}
