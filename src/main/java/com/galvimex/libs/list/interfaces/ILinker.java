/*
 * Chooses, for each list position, the render, the finished cell view and the detail activity
 * class to open.
 */
package com.galvimex.libs.list.interfaces;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public interface ILinker 
{
	 public IRender getRenderForPos(int Position,Object dataObject);
	 
	 public View getCellForPos(View view, int Position, Object dataObject, ArrayList<Object> itemsContena, ViewGroup arg2) ;
	 
	 public Class<?> getIAff( int Position,Object dataObject);
}
