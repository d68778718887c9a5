/*
 * Shows tweets using an adapter with buttons built on the current single-tweet setting, backed by
 * a TwitterAdapterWithButtonsHelper. Every request result is handled by the base fragment first
 * and then by the helper.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterAdapterWithButtonsHelper;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;
import com.galvimex.twitternetcolib.listview.TwitterListCompleteAdapter;

public class TwitterWithButtonsFragment extends TwitterFragment {

    private TwitterAdapterWithButtonsHelper mHelper;

    @Override
    protected TwitterListAdapter createListAdapter() {
        // The helper is created together with the adapter, so the result callbacks below rely on
        // createListAdapter having run first.
        mHelper = new TwitterAdapterWithButtonsHelper(this);
        return new TwitterListCompleteAdapter(getActivity(), R.layout.list_item_loader, mSingleTweet, mHelper);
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
