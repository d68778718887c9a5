/*
 * Source of list data: it takes a response map, exposes the resulting list and returns elements by
 * position.
 */
package com.galvimex.libs.list.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface IData 
{
	public void setJsonData(HashMap<String, Object> re);

    public ArrayList<Object> getDatas();

    public int getNbElt(ArrayList<Object> datas);

    public Object getElt(int position,ArrayList<Object> datas);

    public Object getEltAtPosOnList(int position);
}
