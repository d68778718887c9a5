/*
 * Provides a paging ListView whose scroll callbacks drive page loading. When the last row (the
 * adapter's loader row) comes into view, populateList builds a page/limit bundle, lets the
 * subclass complete it and hands it to the ListViewLoader. The caller later passes the fetched
 * items to onRequestFinished, which appends them (or prepends them after a reload) to the
 * ListAdapterWithLoader and decides whether more pages exist. mIsLoading, mIsExtensible and
 * isReloading are the shared flags that keep one request in flight and stop paging at the end.
 */
package com.galvimex.twitternetcolib.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.twitternetcolib.OnTopReachedListener;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.data.TwitterService;

import java.util.ArrayList;

public abstract class IListView extends ListView implements AbsListView.OnScrollListener {

    @Deprecated
    public static final int LIMIT = 20;

    protected static final String SAVE_IS_LOADING = "saveIsLoading";
    protected static final String SAVE_IS_EXTENSIBLE = "saveIsExtensible";

    /**
     * Set when a page request starts in onScroll and cleared once onRequestFinished handles the
     * result; volatile makes writes visible to other threads.
     */
    protected volatile boolean mIsLoading = false;
    /**
     * False once the end of results is reached, which blocks further page requests from onScroll.
     */
    protected volatile boolean mIsExtensible = true;

    public IListView(Context context) {
        super(context);
    }

    public IListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnTopReachedListener mOnTopReached;
    protected ListViewLoader mListViewLoader;
    public MenuItem.OnMenuItemClickListener itemClickListener;

    /**
     * Total item count from the first result that reported one; -1 means unknown, and reset() does
     * not clear it.
     */
    protected int totalItems = -1;

    /**
     * Blocks a second reload() until onRequestFinished clears it.
     */
    protected volatile boolean isReloading = false;

    /**
     * The adapter must be a ListAdapterWithLoader because onRequestFinished casts getAdapter() to
     * it.
     */
    public void initListView(ListAdapterWithLoader adapter, OnItemClickListener clickListener, ListViewLoader listViewLoader) {
        setAdapter(adapter);
        initializeListViewListeners(clickListener);
        setListViewLoader(listViewLoader);
        setOnScrollListener(this);
    }

    public void setListViewLoader(ListViewLoader loader) {
        mListViewLoader = loader;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setOnTopReachedListener(OnTopReachedListener onTopReachedListener) {
        mOnTopReached = onTopReachedListener;
    }

    public void setExtensible(boolean extensible) {
        mIsExtensible = extensible;
    }

    protected void populateList(int offset) {
        Bundle bundle = new Bundle();
        // Converts the item offset to a one-based page: with limit 20, offset 0 gives page 1 and
        // offset 20 gives page 2.
        bundle.putInt("page", (offset / getLimit()) + 1);
        bundle.putInt("limit", getLimit());

        // mListViewLoader must be set first, or this call throws a NullPointerException.
        mListViewLoader.loadItems(getWorkerType(), getRequestBundle(bundle));
    }

    protected abstract TwitterService.WORKER_TYPE getWorkerType();

    public abstract Bundle getRequestBundle(Bundle bundle);

	@Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // When paging is already off, the new adapter is told so and shows no loader row; this
        // path needs a ListAdapterWithLoader.
        if (!mIsExtensible) {
            ((ListAdapterWithLoader) adapter).setNoMoreResults();
        }
    }

    public void initializeListViewListeners(OnItemClickListener clickListener){
        setOnItemClickListener(clickListener);
    }

    public void reset() {
        // Only the view's flags are cleared; the adapter's data, isReloading and totalItems stay
        // as they are.
        mIsExtensible = true;
        mIsLoading = false;
    }

    public void reload() {
        if (!isReloading) {
            isReloading = true;

            // Requests page 1 again; the result is handled by the reload branch of
            // onRequestFinished.
            populateList(0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only when the last visible row is the list's last row, which is the loader row
        // while more pages exist.
        if (!mIsLoading && (mIsExtensible && getVisibility() == VISIBLE) && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            // Set before requesting so further scroll callbacks don't start a second request.
            mIsLoading = true;
            // totalItemCount includes the loader row, so 20 items plus the loader give 21, offset
            // 20 and page 2 with limit 20.
            populateList((totalItemCount == 0) ? 0 : totalItemCount - 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		// AsyncImageViews in the visible rows pause image loading during a fling and resume on any
		// other scroll state.
		searchAsyncImageViews(view, scrollState == SCROLL_STATE_FLING);
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view != null && view.getFirstVisiblePosition() == 0 && mOnTopReached != null) {
                mOnTopReached.onTopReached();
            }
        }
    }

	private void searchAsyncImageViews(final ViewGroup view, boolean paused) {
		final int childCount = view.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = view.getChildAt(i);
			// Each row is searched for a view with id R.id.image; rows without one are skipped.
			AsyncImageView asyncImageView = (AsyncImageView) child.findViewById(R.id.image);
			if (asyncImageView != null) {
				asyncImageView.setPaused(paused);
			}
		}
	}

    /**
     * Uses an unknown total (-1) and the default page limit.
     */
    public boolean onRequestFinished(@SuppressWarnings("rawtypes") final ArrayList items) {
        return onRequestFinished(items, -1, getLimit());
    }

    public boolean onRequestFinished(@SuppressWarnings("rawtypes") final ArrayList items, final int limit) {
        return onRequestFinished(items, -1, limit);
    }

    /**
     * Returns true only after a reload that delivered a non-null list; a limit or total of -1
     * turns off the matching end-of-results check.
     */
    @SuppressWarnings("unchecked")
    public boolean onRequestFinished(@SuppressWarnings("rawtypes") final ArrayList items, final int total, final int limit) {
        boolean isFirstLoad = false;
        try {
            if (totalItems == -1)
                totalItems = total;

            final ListAdapterWithLoader adapter = ((ListAdapterWithLoader) getAdapter());

            if (isReloading || items != null && items.size() != 0) {
                if (isReloading) {
                    if (items != null) {
                        // A full page on reload replaces the list; a shorter one, say 5 items with
                        // limit 20, is prepended to the existing items.
                        if (limit != -1 && items.size() == limit)
                            adapter.clear();
                        isReloading = false;
                        adapter.addAllFirst(items);
                        // Restores the loader row so paging can continue after the reload.
                        adapter.reset(false);
                        mIsExtensible = true;
                        isFirstLoad = true;
                    } else {
                        // A null reload result only clears the reload flag and leaves the list
                        // unchanged.
                        isReloading = false;
                        isFirstLoad = false;
                    }
                } else {
                    adapter.addAll(items);

                    // getCount() includes the loader row, so minus one is the loaded item count;
                    // reaching the reported total ends paging.
                    if (totalItems != -1 && getCount() - 1 >= totalItems) {
                        adapter.setNoMoreResults();
                        mIsExtensible = false;
                    } else if (limit != -1 && items.size() < limit) {
                        adapter.setNoMoreResults();
                        mIsExtensible = false;
                    } else
                        adapter.reset(false);

                    isFirstLoad = false;
                }
                mIsLoading = false;
            } else {
                // An empty or null page outside a reload ends paging; the adapter shows its
                // no-results row only if it holds no data.
                adapter.setNoMoreResults();
                mIsExtensible = false;
                mIsLoading = false;

                if (isReloading)
                    isReloading = false;
            }
        } catch (Exception e) {
            // Any failure while applying the result stops paging and clears every request flag, so
            // the list does not stay in a loading state.
            e.printStackTrace();
            ((ListAdapterWithLoader) getAdapter()).setNoMoreResults();
            mIsExtensible = false;
            mIsLoading = false;
            isReloading = false;
        }

        return isFirstLoad;
    }

    /** Subclasses can override to define the limit per page. **/
    public int getLimit(){
        return LIMIT;
    }

}
