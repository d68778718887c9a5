/*
 * Shows a Twitter list using an adapter with buttons, backed by a TwitterAdapterWithButtonsHelper.
 * Every request result goes first to the base fragment's handling and then to the helper.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterAdapterWithButtonsHelper;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;
import com.galvimex.twitternetcolib.listview.TwitterListCompleteAdapter;

public class TwitterListWithButtonsFragment extends TwitterListFragment {

    private TwitterAdapterWithButtonsHelper mHelper;
    
    @Override
    protected TwitterListAdapter getTwitterListAdapter() {
        // The helper is created here, when onCreateView asks for the adapter, so the result
        // callbacks below rely on this having run first.
        mHelper = new TwitterAdapterWithButtonsHelper(this);
        return new TwitterListCompleteAdapter(getActivity(), R.layout.list_item_loader, mHelper);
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
