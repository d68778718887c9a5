package com.galvimex.andlfp.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.asyncimageview.AsyncImageView;

import java.util.ArrayList;

/**
 * ListView that loads further pages automatically when its last row becomes visible. It requires a
 * ListAdapterWithLoader as its adapter.
 */
public abstract class IListView extends ListView implements AbsListView.OnScrollListener {

	public static final int LIMIT = 20;
	protected com.galvimex.andlfp.ListViewLoader mListViewLoader;
	/**
	 * Set when a page request starts and cleared in onRequestFinished. This stops onScroll from
	 * firing repeat requests while one is pending.
	 */
	protected volatile boolean mIsLoading = false;
	protected volatile boolean mIsExtensible = true;
	public MenuItem.OnMenuItemClickListener itemClickListener;
	private OnTopReachedListener mOnTopReached;
	/**
	 * Total item count reported by the server. -1 means unknown; only the first response sets it.
	 */
	protected int totalItems = -1;

	protected volatile boolean isReloading = false;

	public IListView(Context context) {
		super(context);
	}

	public IListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void initListView(final ListAdapterWithLoader adapter, final AdapterView.OnItemClickListener itemListener, com.galvimex.andlfp.ListViewLoader listViewLoader) {

		setAdapter(adapter);
		initializeListViewListeners(itemListener);
		setListViewLoader(listViewLoader);
		setOnScrollListener(this);
	}

	public void setListViewLoader(com.galvimex.andlfp.ListViewLoader listViewLoader) {
		mListViewLoader = listViewLoader;
	}

	abstract public Bundle getRequestBundle(Bundle bundle);

	abstract protected DataService.WORKER_TYPE getWorkerType();

	public boolean isLoading() {
		return mIsLoading;
	}

	public void setOnTopReachedListener(OnTopReachedListener listener) {
		mOnTopReached = listener;
	}

	public void setExtensible(boolean extensible) {
		mIsExtensible = extensible;
	}

	/**
	 * Converts a row offset into a 1-based page number. For example, offset 20 with LIMIT 20 gives
	 * page 2, and offset 0 gives page 1.
	 */
	protected void populateList(int offset) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("page", offset / LIMIT + 1);
		mBundle.putInt("limit", LIMIT);
		mListViewLoader.loadItems(getWorkerType(), getRequestBundle(mBundle));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Only in this case is the adapter cast, so a non-extensible list must receive a
		// ListAdapterWithLoader.
		if (!mIsExtensible) {
			((ListAdapterWithLoader) adapter).setNoMoreResults();
		}
	}

	public void initializeListViewListeners(final AdapterView.OnItemClickListener itemListener) {
		setOnItemClickListener(itemListener);
	}

	public void reset() {
		mIsExtensible = true;
		mIsLoading = false;
	}

	/**
	 * Requests page 1 again. The results are merged at the top in onRequestFinished. Calls made
	 * while a reload is pending are ignored, and so is onScroll.
	 */
	public void reload() {
		if (!isReloading) {
			isReloading = true;
			mIsLoading = true;
			populateList(0);
		}
	}

	/**
	 * Callback method to be invoked when the list or grid has been scrolled.
	 *
	 * @param view             The view whose scroll state is being reported
	 * @param firstVisibleItem the index of the first visible cell (ignore if
	 *                         visibleItemCount == 0)
	 * @param visibleItemCount the number of visible cells
	 * @param totalItemCount   the number of items in the list adaptor
	 */
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

		// If it isn't currently loading and the last item is visible,
		// load the next page.
		if (!mIsLoading && mIsExtensible && this.getVisibility() == View.VISIBLE && (firstVisibleItem + visibleItemCount) == totalItemCount) {
			mIsLoading = true;
			// totalItemCount includes the adapter's loader row. With 20 items plus the loader, the
			// count is 21, the offset is 20, and page 2 is requested.
			populateList(totalItemCount == 0 ? 0 : totalItemCount - 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Image loading in visible rows is paused during a fling and resumed on any other scroll
		// state.
		final boolean isFlingingDown = scrollState == SCROLL_STATE_FLING;
		searchAsyncImageViews(view, isFlingingDown);

		if (scrollState == SCROLL_STATE_IDLE && view != null && view.getFirstVisiblePosition() == 0 && mOnTopReached != null) {
			mOnTopReached.onTopReached();
		}
	}

	/**
	 * Only direct children with a view of id image are affected. Rows without one are skipped.
	 */
	private void searchAsyncImageViews(final ViewGroup view, final boolean paused) {

		final int childCount = view.getChildCount();
		for (int i = 0; i < childCount; i++) {

			final AsyncImageView asyncImageView = (AsyncImageView) view.getChildAt(i).findViewById(R.id.image);
			if (asyncImageView != null) {
				asyncImageView.setPaused(paused);
			}
		}
	}

	protected static final String SAVE_IS_LOADING = "saveIsLoading";
	protected static final String SAVE_IS_EXTENSIBLE = "saveIsExtensible";

	public boolean onRequestFinished(ArrayList list) {
		return onRequestFinished(list, -1, LIMIT);
	}

	public boolean onRequestFinished(ArrayList list, int limit) {
		return onRequestFinished(list, -1, limit);
	}

	/**
	 * Called by child when request is finished. It has no more results if : <br/>
	 * - the list retrieved is null or empty <br/>
	 * - the list retrieved has got a size < limit <br/>
	 * - the total number of items has been reached <br/>
	 *
	 * @return True if reloaded items were added at the top of the list.
	 */
	public boolean onRequestFinished(ArrayList list, int total, int limit) {
		// result turns true only when reloaded items were put at the top.
		boolean result = false;
		try {
			if (totalItems == -1) {
				totalItems = total;
			}
			final ListAdapterWithLoader adapter = (ListAdapterWithLoader) getAdapter();

			// An empty or null page ends paging, but not during a reload, where such a page just
			// ends the reload.
			if (!isReloading && (list == null || list.size() == 0)) {
				adapter.setNoMoreResults();
				mIsExtensible = false;
				mIsLoading = false;
				if (isReloading) {
					isReloading = false;
				}
			} else {
				if (isReloading) {
					if (list != null) {
						// A full reload page replaces all existing rows. A shorter page is put in
						// front of the current rows without clearing them.
						if (limit != -1 && list.size() == limit) {
							adapter.clear();
						}

						isReloading = false;

						adapter.addAllFirst(list);

						adapter.reset(false);
						mIsExtensible = true;
						result = true;
					} else {
						isReloading = false;
					}
				} else {

					adapter.addAll(list);

					// getCount() is the adapter count, which still includes the loader row at this
					// point.
					if (totalItems != -1 && getCount() - 1 >= totalItems) {
						adapter.setNoMoreResults();
						mIsExtensible = false;
					} else if (limit != -1 && list.size() < limit) {
						adapter.setNoMoreResults();
						mIsExtensible = false;
					} else {
						adapter.reset(false);
					}
				}
				mIsLoading = false;
			}
		} catch (Exception e) {
			// Any failure while merging results ends paging for this list.
			e.printStackTrace();
			final ListAdapterWithLoader adapter = (ListAdapterWithLoader) getAdapter();
			adapter.setNoMoreResults();
			mIsExtensible = false;
			mIsLoading = false;
			isReloading = false;
		}
		return result;
	}
}
