/*
 * Builds a cell view with initAfterConstruct, fills it in getCell and gives a height per position.
 */
package com.galvimex.libs.list.interfaces;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public interface IRender 
{

	public View getCell(View view, int Position, Object dataObject, ArrayList<Object> itemsContent,ViewGroup parent) ;

	public View initAfterConstruct();

	public int getHeightCellforData(int Position,Object dataObject);
}
