/*
 * Shows the same own-tweets list, but builds a complete adapter whose rows are backed by a buttons
 * helper; each request result goes first to the base list handling and then to that helper.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterAdapterWithButtonsHelper;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;
import com.galvimex.twitternetcolib.listview.TwitterListCompleteAdapter;

public class MyTwitterWithButtonsFragment extends MyTwitterFragment {

	private TwitterAdapterWithButtonsHelper mHelper;

	@Override
	protected TwitterListAdapter getTwitterListAdapter() {
		// The helper is created here, when onCreateView asks for the adapter, so mHelper stays
		// null until the view has been built.
		mHelper = new TwitterAdapterWithButtonsHelper(this);
		return new TwitterListCompleteAdapter(getActivity(),
				R.layout.list_item_loader, mHelper);
	}

	@Override
	public void onRequestFinishedSuccess(TwitterService.WORKER_TYPE type, Bundle resultData) {
		super.onRequestFinishedSuccess(type, resultData);
		mHelper.onRequestFinishedSuccess(type, resultData);
	}

	@Override
	public void onRequestFinishedError(TwitterService.WORKER_TYPE type, Bundle resultData) {
		super.onRequestFinishedError(type, resultData);
		mHelper.onRequestFinishedError(type, resultData);
	}
}
