/*
 * A list view that loads tweets through the shared loader with the GET_TWEETS worker. Each
 * populateList call asks for 20 items and pages by tweet id relative to the items the adapter
 * already holds.
 */
package com.galvimex.andlfp.listviews;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.galvimex.andlfp.abstracts.IListView;
import com.galvimex.andlfp.abstracts.ListAdapterWithLoader;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

public class TwitterListView extends IListView {
	public TwitterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TwitterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TwitterListView(Context context) {
		super(context);
	}

	@Override
	protected void populateList(int direction) {
		Bundle requestBundle = new Bundle();
		// With no adapter or an empty one, no id is sent, so the first load carries only the
		// limit.
		if (getAdapter() != null && getAdapter().getCount() != 0) {
			ListAdapterWithLoader adapter = (ListAdapterWithLoader) getAdapter();
			// direction 0 fetches newer tweets from the top, any other value older ones
    		if (direction != 0) {
    			// The id of the last item held bounds the older page, and that item is cast to
    			// TwitterUpdate.
    			requestBundle.putLong("max_id", ((TwitterUpdate) adapter.getLastItem()).id);
    		} else {
    			TwitterUpdate firstItem = (TwitterUpdate) adapter.getFirstItem();
    			// since_id is added only when the adapter returns a first item.
    			if (firstItem != null) {
    				requestBundle.putLong("since_id", firstItem.id);
    			}
    		}
		}
		requestBundle.putInt("limit", 20);
		// getRequestBundle returns the bundle unchanged here, and an override can add to or
		// replace the parameters before loadItems runs.
		mListViewLoader.loadItems(getWorkerType(), getRequestBundle(requestBundle));
	}
	@Override
	protected DataService.WORKER_TYPE getWorkerType() {
		return DataService.WORKER_TYPE.GET_TWEETS;
	}
	@Override
	public Bundle getRequestBundle(Bundle requestBundle) {
		return requestBundle;
	}
}
