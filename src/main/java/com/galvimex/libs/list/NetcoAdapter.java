/*
 * Backs a ListView with items loaded from a URL. Each constructor stores the linker, the IData
 * holder and the URL, then calls getData, which passes this adapter, a context and the method name
 * "reponse" to TFCSession.getPage. reponse feeds a non-empty result map into IData, copies its
 * list into mItemsContent and refreshes the list. When an activity method name was given, it then
 * calls that method on the activity with the same map. Row views are built by the ILinker from the
 * IData element at each position.
 */
package com.galvimex.libs.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.galvimex.libs.list.interfaces.IAffItem;
import com.galvimex.libs.list.interfaces.IData;
import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;
import com.galvimex.tfc.session.TFCSession;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class NetcoAdapter extends BaseAdapter implements ListAdapter
{
	/** Tag for log */
	public final static String LOG_TAG = NetcoAdapter.class.getSimpleName();
	/**
	 * Copy of mData.getDatas() taken in setData. getCount and getItem fall back to it when the
	 * IData list is empty or too short.
	 */
	private ArrayList<Object> mItemsContent=null;

	IRender mRender=null;

	private Activity _act = null;
	private Context mContext = null;
	/**
	 * Activity method found by setPointFunc. It stays null when no name was given or the lookup
	 * failed, and reponse then skips the call.
	 */
	private Method _callBack= null;
	private final ProgressDialog _progDiag = null;
	private final String mUrl;

	IData mData=null;
	ILinker mLinker=null;
	IAffItem mAff=null;

	public NetcoAdapter(Activity aAct,ILinker linker,IData data,String Url,String CallBack)
	{
		mLinker=linker;
		mData=data;
		_act=aAct;
		mUrl=Url;
		// setPointFunc reads _act's class, so _act must be assigned before this call.
		setPointFunc(CallBack);
		getData();

	}
	public NetcoAdapter(Activity aAct,ILinker linker,IData data,String Url)
	{
		this(aAct,linker,data,Url,null);
	}

	/**
	 * No callback can be set here, and _act stays null, so getData uses this context.
	 */
	public NetcoAdapter(Context ctx,ILinker linker, IData data, String Url) {
		mLinker=linker;
		mData=data;
		mContext =ctx;
		mUrl=Url;

		getData();

	}

	public void getData()
	{
		// With a null URL nothing is requested, and the list shows whatever IData already holds.
		if(mUrl!=null)
		{
			TFCSession temp=TFCSession.getInstance();
			if (mContext != null) {
				temp.getPage(this, mContext, "reponse", mUrl,null, 0);
			}
			else
			{
				temp.getPage(this, _act, "reponse", mUrl,null, 0);
			}
		}

	}

	public void reponse(HashMap<String,Object> response)
	{
		// A null or empty map leaves IData as it was, but the list is still refreshed and the
		// callback still runs with that map.
		if(response!=null&& response.size()>0)
		{
			mData.setJsonData(response);
		}

		setData(mData.getDatas(),mData);


		if(_progDiag!=null&&_progDiag.isShowing())
		{
			_progDiag.dismiss();
		}

		notifyDataSetChanged();
		if(_callBack!=null)
		{
			try
			{
				// The callback is invoked on _act with the raw map. Failures are only printed, so
				// the refreshed list stays in place even if the callback throws.
				_callBack.invoke(_act, response);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}


	}


	public void setData(ArrayList<Object> datas,IData data)
	{
		mItemsContent=datas;
		mData=data;
	}

	@Override
	public int getCount()
	{
		// Example: with 3 elements in IData and 5 in mItemsContent, the count is 3.
		// mItemsContent's size is used only when IData has none.
		if(mData!=null&&mData.getDatas().size()>0)
		{
			return mData.getDatas().size();
		}
		else
		{
			if(mItemsContent!=null&&mItemsContent.size()>0)
			{
				return mItemsContent.size();
			}
			else
				return 0;

		}

	}

	@Override
	public Object getItem(int position)
	{
		// Positions below the IData size (0 to 2 of 3) come from getEltAtPosOnList, and later
		// positions are read from mItemsContent.
		if(mData!=null&&mData.getDatas().size()>position)
		{
			return mData.getEltAtPosOnList(position);
		}
		else if(mItemsContent!=null&&mItemsContent.size()>0)
		{
			return mItemsContent.get(position);
		}
		else
			return null;
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the row id, so an item's id changes when it moves in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The element is read from mData directly rather than through getItem, so mData must be
		// non-null whenever rows are drawn.
		return mLinker.getCellForPos(convertView, position,(mData.getEltAtPosOnList(position)), mItemsContent,parent);
	}

	private void setPointFunc(String methodName)
	{
		if(methodName==null)
			return;
		try
		{
			// getDeclaredMethod finds only methods declared on the activity's own class that take
			// one HashMap parameter, so inherited methods are not found.
			_callBack = _act.getClass().getDeclaredMethod(methodName,Class.forName("java.util.HashMap"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
