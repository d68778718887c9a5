/*
 * Adapter for paged lists that adds one trailing row after the data. That row is a loader while
 * more pages may come (mIsExtensible), or a "no results" view when loading ended with no data.
 * getCount and getItemViewType both treat position mData.size() as that row, and getView
 * dispatches on the type, so subclasses only render real items in doGetView. The list view calls
 * setNoMoreResults and reset to switch the trailing row between loader, no-results and nothing.
 */
package com.galvimex.andlfp.abstracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvimex.andlfp.R;

import java.util.ArrayList;

abstract public class ListAdapterWithLoader<T> extends BaseAdapter {
    /**
     * View type codes returned by getItemViewType; they must stay below NUMBER_OF_TYPES as
     * ListView requires.
     */
    public static final int OBJECT_TYPE = 0;
    public static final int LOADER_TYPE = 1;
    public static final int NO_RESULTS_TYPE = 2;
    public static final int NUMBER_OF_TYPES = 3;
    protected int mLoaderResource;
    /**
     * Only stored here; subclasses may read it when drawing rows.
     */
    protected int backgroundOffset;
    protected ArrayList<T> mData = new ArrayList<>();
    protected LayoutInflater mInflater;
    /**
     * True only when loading ended with no data; it turns the trailing row into the no-results
     * view.
     */
    protected boolean mNoResults;
    protected int noResultsResource;

    public ListAdapterWithLoader(final Context context, final int loaderResource) {
        mInflater = LayoutInflater.from(context);
        mLoaderResource = loaderResource;
        // Starts with a loader row, so a new empty adapter reports a count of 1.
        mIsExtensible = true;
        noResultsResource = R.layout.list_item_no_results;
        mNoResults = false;
    }

    public ListAdapterWithLoader(final Context context, final int loaderResource, final int resultsResource) {
        mInflater = LayoutInflater.from(context);
        mLoaderResource = loaderResource;
        mIsExtensible = true;
        noResultsResource = resultsResource;
        mNoResults = false;
    }

    @Override
    public int getViewTypeCount() {
        return NUMBER_OF_TYPES;
    }

    @Override
    public int getItemViewType(final int position) {
        // Index mData.size() is one past the data, so it is the trailing row. Example: with 5
        // items, position 5 is the loader or no-results view.
        if (position == mData.size()) {
            return mNoResults ? NO_RESULTS_TYPE : LOADER_TYPE;
        } else {
            return OBJECT_TYPE;
        }
    }

    /**
     * Boolean to know if the object has to show a loader at the end of the list
     */
    private boolean mIsExtensible;

    @Override
    public int getCount() {
        // Example: 20 items while extensible gives 21 rows; 20 items after setNoMoreResults gives
        // 20; 0 items after setNoMoreResults gives 1 (no-results row).
        int count = 0;
        if (mData != null) {
            count += mData.size();
        }
        if (mIsExtensible || mNoResults) {
            count += 1;
        }
        return count;
    }

    /**
     * Returns true when a IListView attached to this adapter have zero items to display and false otherwise.
     */
    @Override
    public boolean isEmpty() {
        // True only with no data, no loader and no no-results row.
        return getCount() == 0 && !mIsExtensible;
    }

    public int getItemCount() {

        return mData != null ? mData.size() : 0;
    }

    public boolean hasItems() {

        return getItemCount() != 0;
    }

    @Override
    public T getItem(final int position) {

        // Positions past the data, including the trailing row, return null instead of throwing.
        if (mData != null && mData.size() - 1 >= position) {
            return mData.get(position);
        } else {
            return null;
        }
    }

    public T getLastItem() {

        if (mData != null && mData.size() != 0) {
            return mData.get(mData.size() - 1);
        } else {
            return null;
        }
    }

    public T getFirstItem() {

        if (mData != null && mData.size() != 0) {
            return mData.get(0);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public boolean isEnabled(final int position) {
        final int viewType = getItemViewType(position);
        // The loader and no-results rows cannot be clicked; this is also why areAllItemsEnabled
        // returns false.
        return viewType != LOADER_TYPE && viewType != NO_RESULTS_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {

        return false;
    }

    public void setNoMoreResults() {
        // The no-results row appears only when nothing was loaded; otherwise the loader row is
        // just dropped.
        if (mData == null || mData.size() == 0) {
            mNoResults = true;
        }
        mIsExtensible = false;
        notifyDataSetChanged();
    }

    public void setbackgroundOffset(final int backgroundOffset) {
        this.backgroundOffset = backgroundOffset;
    }

    /**
     * Brings back the loader row; passing true also drops all loaded items, as for a fresh list.
     */
    public void reset(final boolean newListView) {
        mNoResults = false;
        mIsExtensible = true;
        if (newListView) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true if the adapter is currently loading data and false if the end of the list has been reached
     *
     * @see #setNoMoreResults()
     */
    public boolean isLoadingData() {
        // Reflects only whether the loader row is shown, not whether a request is in flight.
        return mIsExtensible;
    }

    protected View getLoaderView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new loader view is inflated each time.
        return mInflater.inflate(mLoaderResource, parent, false);
    }

    protected View getNoResultsView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // ListView hands back a view of the same type, so a recycled no-results view can be
            // returned as is.
            return convertView;
        } else {
            return mInflater.inflate(noResultsResource, parent, false);
        }
    }

    public void setNoResultsResource(int res) {
        noResultsResource = res;
    }

    /**
     * Final so the trailing-row handling cannot be bypassed; subclasses render data rows through
     * doGetView.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v;
        switch (type) {
            case NO_RESULTS_TYPE:
                v = getNoResultsView(position, convertView, parent);
                break;
            case LOADER_TYPE:
                v = getLoaderView(position, convertView, parent);
                break;
            default:
                v = doGetView(type, position, convertView, parent);
                break;
        }
        return v;
    }


    /**
     * Returns the data associated to this adapter
     */
    public ArrayList<T> getData() {
        return mData;
    }

    abstract protected View doGetView(int type, int position, View convertView, ViewGroup parent);


    public void addAll(final ArrayList<T> data) {
        // Null entries are skipped; data itself must not be null.
        for (T i : data) {
            if (i != null) {
                mData.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void addAllFirst(final ArrayList<T> data) {
        // Unlike addAll, nulls are not filtered here.
        mData.addAll(0, data);
        notifyDataSetChanged();
    }

    public void addFirst(final T item) {
        if (item != null) {
            mData.add(0, item);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void remove(final int position) {
        // Throws if position is outside the data, including the trailing row's index.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }
}
