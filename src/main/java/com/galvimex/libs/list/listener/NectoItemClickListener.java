/*
 * When a list row is clicked, asks the linker which activity class handles that item. It then
 * starts that activity, passing the IData element under the "ItemContent" extra.
 */
package com.galvimex.libs.list.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvimex.libs.list.interfaces.IData;
import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.serializable.DataObject;

public class NectoItemClickListener  implements AdapterView.OnItemClickListener {

	private ILinker mLinker=null;
	private IData mData=null;

	private Activity mCurrentActivity=null;

	public NectoItemClickListener(Activity currentActivity,ILinker Linker, IData data)
	{
		mCurrentActivity= currentActivity;
		mLinker= Linker;
		mData=data;
	}

	public void onItemClick(AdapterView<?> adpt, View v, int pos, long id)
    {
		// The adapter's item is cast to DataObject, so getItem must return a DataObject or null.
		// Anything else throws ClassCastException.
		Class IAffC=mLinker.getIAff(pos, (DataObject) adpt.getAdapter().getItem(pos));
		// This element is read from mData, not from the adapter, so both must index the same list.
		DataObject dataItem=(DataObject) mData.getEltAtPosOnList(pos);
		Intent intent = new Intent(mCurrentActivity, IAffC);
		intent.putExtra("ItemContent", dataItem);
	    mCurrentActivity.startActivity(intent);
	}

}
