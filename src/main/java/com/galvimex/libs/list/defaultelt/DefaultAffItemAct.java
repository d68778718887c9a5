/*
 * Activity that serves as the default detail screen: onCreate inflates the defult_aff_item layout
 * and writes placeholder text into its default_txt view.
 */
package com.galvimex.libs.list.defaultelt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.galvimex.libs.list.R;
import com.galvimex.libs.list.interfaces.IAffItem;
import com.galvimex.libs.list.serializable.DataObject;

import java.util.ArrayList;

public class DefaultAffItemAct extends Activity implements IAffItem
{
private TextView tv1=null;

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.defult_aff_item);
		tv1=(TextView)findViewById(R.id.default_txt);
		tv1.setText("defaut........");
	}

	/**
	 * All arguments are ignored, so an item opened here shows only the placeholder text.
	 */
	@Override
	public void setData(int position,ArrayList<Object> ItemsContent,DataObject data,Activity currentActivity,ListView affiche)
	{


	}
}
