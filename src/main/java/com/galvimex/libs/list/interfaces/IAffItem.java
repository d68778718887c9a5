/*
 * Contract for a detail screen that receives the clicked position, the raw list, its DataObject,
 * the activity and a ListView.
 */
package com.galvimex.libs.list.interfaces;

import android.app.Activity;
import android.widget.ListView;

import com.galvimex.libs.list.serializable.DataObject;

import java.util.ArrayList;

public interface IAffItem 
{
	public void setData(int position,ArrayList<Object> ItemsContent,DataObject data,Activity currentActivity,ListView affiche);
}
