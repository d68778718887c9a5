/*
 * Backs a paged list with an ArrayList of items plus at most one trailing row: a loader row while
 * more data may come, or a no-results row once paging ended with no data. getCount,
 * getItemViewType and getView together place that row at position mData.size(), and subclasses
 * render only data rows through doGetView. setNoMoreResults and reset(false) switch the trailing
 * row off and on, and every mutator calls notifyDataSetChanged so the list redraws.
 */
package com.galvimex.twitternetcolib.abstracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvimex.twitternetcolib.R;

import java.util.ArrayList;

public abstract class ListAdapterWithLoader<T> extends BaseAdapter {

    protected ArrayList<T> mData;
    protected LayoutInflater mInflater;
    protected int mLoaderResource;
    protected int noResultsResource;
    /**
     * True only when paging ended with no data; the trailing row then uses the no-results layout.
     */
    protected boolean mNoResults;
    protected int backgroundOffset;
    /**
     * While true the trailing loader row is counted; isLoadingData reports this flag.
     */
    private boolean mIsExtensible;

    public static final int NUMBER_OF_TYPES = 3;
    public static final int OBJECT_TYPE = 0;
    public static final int LOADER_TYPE = 1;
    public static final int NO_RESULTS_TYPE = 2;

    protected abstract View doGetView(final int itemViewType, final int position, View convertView, final ViewGroup parent);

    /**
     * Uses R.layout.list_item_no_results for the no-results row; the other constructor takes that
     * layout as an argument.
     */
    @SuppressWarnings("unchecked")
    public ListAdapterWithLoader(Context context, int loaderResource) {
        mData = new ArrayList();
        mInflater = LayoutInflater.from(context);
        mLoaderResource = loaderResource;
        mIsExtensible = true;
        noResultsResource = R.layout.list_item_no_results;
        mNoResults = false;
    }

    @SuppressWarnings("unchecked")
    public ListAdapterWithLoader(Context context, int loaderResource, int noResultResource) {
        mData = new ArrayList();
        mInflater = LayoutInflater.from(context);
        mLoaderResource = loaderResource;

        mIsExtensible = true;
        noResultsResource = noResultResource;
        mNoResults = false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // The trailing loader and no-results rows are not clickable.
        return false;
    }

    @Override
    public int getItemViewType(final int position) {
        // Position mData.size() is one past the data: with 20 items, position 20 is the trailing
        // row.
        if (position == mData.size()) {
            return mNoResults ? NO_RESULTS_TYPE : LOADER_TYPE;
        } else {
            return OBJECT_TYPE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return NUMBER_OF_TYPES;
    }

    @Override
    public int getCount() {
        int _count = 0;
        if (mData != null) {
            _count += mData.size();
        }
        // 20 items while extensible count as 21; after setNoMoreResults they count as 20, and with
        // no data as 1 (the no-results row).
        _count += mIsExtensible || mNoResults ? 1 : 0;

        return _count;
    }

    @Override
    public T getItem(final int position) {
        // The trailing row, or any position past the data, gives null.
        return mData != null && ((mData.size() - 1) >= position) ? mData.get(position) : null;
    }

    public T getLastItem() {
        return (mData != null && mData.size() != 0) ? mData.get(mData.size() - 1) : null;
    }
    
    public T getFirstItem() {
        return (mData != null && mData.size() != 0) ? mData.get(0) : null;
    }

    @Override
    public boolean isEnabled(final int position) {
        final int itemViewType = getItemViewType(position);
        return itemViewType != LOADER_TYPE && itemViewType != NO_RESULTS_TYPE;
    }

    @Override
    public boolean isEmpty() {
        // True only with no data, no trailing row and paging off.
        return getCount() == 0 && !mIsExtensible;
    }

    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public boolean hasItems() {
        return getItemCount() != 0;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    public void setNoMoreResults() {
        // The no-results row appears only when nothing was loaded; otherwise the list just loses
        // its loader row.
        if (mData == null || mData.size() == 0)
            this.mNoResults = true;
        mIsExtensible = false;
        notifyDataSetChanged();
    }

    public void setbackgroundOffset(int offset) {
        backgroundOffset = offset;
    }

    /**
     * Brings back the loader row; pass true to also drop every loaded item.
     */
    public void reset(boolean clearData) {
        mNoResults = false;
        mIsExtensible = true;
        if (clearData)
            mData.clear();
        notifyDataSetChanged();
    }

    public boolean isLoadingData() {
        return mIsExtensible;
    }

    protected View getLoaderView(final int position, View convertView, final ViewGroup parent) {
        // convertView is ignored and a new loader view is inflated on each call.
        return mInflater.inflate(mLoaderResource, parent, false);
    }

    protected View getNoResultsView(final int position, View convertView, final ViewGroup parent) {
        // The list only hands back a recycled view of the same view type, so it can be returned
        // unchanged.
        if (convertView != null)
            return convertView;

        return mInflater.inflate(noResultsResource, parent, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Trailing rows are built here; data rows go to doGetView with OBJECT_TYPE.
        final int itemViewType = getItemViewType(position);
        
        switch (itemViewType) {
            case LOADER_TYPE:
                return getLoaderView(position, convertView, parent);

            case NO_RESULTS_TYPE:
                return getNoResultsView(position, convertView, parent);

            default:
                return doGetView(itemViewType, position, convertView, parent);
        }
    }

    public ArrayList<T> getData() {
        // Returns the adapter's own list rather than a copy; changes made to it need a
        // notifyDataSetChanged call.
        return mData;
    }

    public void addAll(final ArrayList<T> data) {
        // Null entries are skipped.
        for(T t : data){
            if (t != null)
            mData.add(t);
    	}
        notifyDataSetChanged();
    }

    public void addAllFirst(final ArrayList<T> data) {
    	// Inserts the whole list, in its order, ahead of the existing items.
    	mData.addAll(0, data);
        notifyDataSetChanged();
    }

    public void addFirst(final T item) {
        if (item != null)
            mData.add(0, item);
        notifyDataSetChanged();
    }

    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    public void remove(final int position) {
        // position must index a data item; the trailing row's position is out of range for mData.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }
}
