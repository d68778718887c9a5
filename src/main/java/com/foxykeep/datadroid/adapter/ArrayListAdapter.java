/*
 * Adapts a list of items for an adapter view. The count and the items come straight from mData,
 * and getView inflates a row only when no recycled view is given, then hands it to the subclass's
 * doGetView to bind.
 */
package com.foxykeep.datadroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList: each row is inflated from getLayoutId() once, then bound by
 * doGetView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mData;

    public ArrayListAdapter(ArrayList<T> items) {
        // A null list becomes an empty one, so getCount is 0 and mData is never null.
        mData = items != null ? items : new ArrayList<T>();
    }

    public abstract int getLayoutId();

    public abstract View doGetView(int position, View convertView, ViewGroup parent, T item);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        return doGetView(position, convertView, parent, mData.get(position));
    }
}
