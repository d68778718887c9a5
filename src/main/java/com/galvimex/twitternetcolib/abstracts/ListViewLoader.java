/*
 * Callback an IListView uses to request a page, given the worker type and a bundle holding page
 * and limit.
 */
package com.galvimex.twitternetcolib.abstracts;

import android.os.Bundle;

import com.galvimex.twitternetcolib.data.TwitterService;

public interface ListViewLoader {
	public static final String SAVE_STATE_ITEMS = "SaveStateItems";

	public void loadItems(TwitterService.WORKER_TYPE workerType, Bundle bundle);
}
