/*
 * List adapter base that keeps its rows in the items list and asks a PaginationListener for more
 * when a row near the end is requested. The base getView only runs this check and returns null, so
 * subclasses build the row. isLoading blocks repeat requests until setItems or addItems receive a
 * non-empty collection. Pagination can be switched off with setEnablePagination or capped through
 * getLimitCount.
 */
package com.galvimex.andlfp.abstracts.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BasePaginationAdapter<T> extends BaseAdapter {
    private PaginationListener paginationListener;
    private boolean enablePagination = true;

    public void setPaginationListener(PaginationListener paginationListener) {
        this.paginationListener = paginationListener;
    }

    public void setEnablePagination(boolean enablePagination) {
        this.enablePagination = enablePagination;
    }

    protected boolean isEnablePagination() {
        return enablePagination;
    }

    /**
     * A negative value means no cap; closeToLast checks the cap only when this is zero or more.
     */
    protected int getLimitCount() {
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    protected int getCloseItemsCount() {
        return 4;
    }

    /**
     * With 20 items and the default window of 4, position 17 gives a difference of 3 and returns
     * true, while position 16 gives 4 and returns false; once the count reaches a non-negative
     * limit the result is always false.
     */
    public boolean closeToLast(int position) {
        int size = getCount();
        if (getLimitCount() >= 0 && size >= getLimitCount()) {
            return false;
        } else {
            int diff = size - position;
            return diff < getCloseItemsCount();
        }
    }

    protected volatile boolean isLoading = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEnablePagination()) {
            // Checking isLoading first lets only one request go out until new items arrive.
            if (!isLoading && closeToLast(position)) {
                isLoading = true;
                if (paginationListener != null) {
                    paginationListener.onPagination();
                }
            }
        }
        return null;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected List<T> items = new ArrayList<>();

    public void setItems(Collection<T> newItems) {
        if (newItems == null) {
            return;
        }
        // An empty page leaves isLoading set, so no further pagination request is made.
        if (!newItems.isEmpty()) {
            isLoading = false;
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItems(Collection<T> newItems) {
        if (newItems == null) {
            return;
        }
        if (!newItems.isEmpty()) {
            isLoading = false;
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }
}
