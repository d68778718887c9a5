/*
 * Pages tweets into the list for the GET_TWEETS worker. When the adapter already holds rows, a
 * non-zero direction requests older tweets below the last item's id as max_id. A direction of zero
 * requests newer ones above the first item's id as since_id. The view's limit is always added, and
 * the bundle then passes through getRequestBundle to the loader.
 */
package com.galvimex.twitternetcolib.listview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.galvimex.twitternetcolib.abstracts.IListView;
import com.galvimex.twitternetcolib.abstracts.ListAdapterWithLoader;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.data.TwitterService;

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
        final Bundle bundle = new Bundle();
        // With no adapter or an empty one, only the limit is sent, which requests the first page.
        if (getAdapter() != null
                && getAdapter().getCount() != 0) {
            @SuppressWarnings("unchecked")
            final ListAdapterWithLoader<TwitterUpdate> adapter = (ListAdapterWithLoader<TwitterUpdate>) getAdapter();
            if (direction != 0) {
                // A non-zero count guarantees a last item here, so its id can be read directly.
                bundle.putLong("max_id", adapter.getLastItem().id);
            } else {
                final TwitterUpdate firstItem = adapter.getFirstItem();
                // A null first item leaves out since_id rather than failing.
                if (firstItem != null) {
                    bundle.putLong("since_id", firstItem.id);
                }
            }
        }
        bundle.putInt("limit", getLimit());
        mListViewLoader.loadItems(getWorkerType(), getRequestBundle(bundle));
    }


    @Override
    protected TwitterService.WORKER_TYPE getWorkerType() {
        // This worker type is the only difference from the list-timeline view, which requests
        // GET_TWEETS_LIST.
        return TwitterService.WORKER_TYPE.GET_TWEETS;
    }

    @Override
    public Bundle getRequestBundle(Bundle bundle) {
        return bundle;
    }
}
