/*
 * Works like the hashtag variant, searching tweets for the configured name and showing it as the
 * title, but builds its list with an adapter that includes buttons. The adapter comes from an
 * overridden createListAdapter, which onCreateView calls, and it shares a helper bound to this
 * fragment.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterAdapterWithButtonsHelper;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;
import com.galvimex.twitternetcolib.listview.TwitterListCompleteAdapter;

public class TwitterHashTagWithButtonsFragment extends TwitterFragment{
    
    /**
     * Created in createListAdapter and held so the fragment keeps a reference to the same helper
     * the adapter uses.
     */
    private TwitterAdapterWithButtonsHelper mHelper;
    
    @Override
    protected TwitterListAdapter createListAdapter() {
        // A new helper and adapter are built each time the view is created, bound to this
        // fragment.
        mHelper = new TwitterAdapterWithButtonsHelper(this);
        return new TwitterListCompleteAdapter(getActivity(), R.layout.list_item_loader, mSingleTweet, mHelper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the parent has read the arguments, so the title shows the search term.
        mTitle = mTwitterName;
    }
    
    @Override
    public void loadItems(TwitterService.WORKER_TYPE workerID, Bundle bundle) {
        bundle.putString("query", mTwitterName);
        // The requested worker type is replaced, so every page load runs the hashtag search with
        // "query" set to the name.
        loadRequest(TwitterService.WORKER_TYPE.GET_TWEETS_FOR_HASHTAG, bundle);
        setLoading(true);
    }
    
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_twitter_perso, container, false);
    }
    
    @Override
    public void onRequestFinishedError(TwitterService.WORKER_TYPE workerID, Bundle resultData) {
        super.onRequestFinishedError(workerID, resultData);
    }
}
