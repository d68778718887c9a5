/*
 * Shows tweets for a search term rather than for an account. The configured name becomes both the
 * title and the "query" value, and every load is forced to the hashtag worker, whatever worker
 * type the list asks for. It also inflates a different layout.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.data.TwitterService;

public class TwitterHashTagFragment extends TwitterFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the parent has read the arguments, so the title becomes the search term.
        mTitle = mTwitterName;
    }
    
    @Override
    public void loadItems(TwitterService.WORKER_TYPE workerID, Bundle bundle) {
        bundle.putString("query", mTwitterName);
        // The workerID passed in is ignored; the result arrives under GET_TWEETS_FOR_HASHTAG,
        // which the parent's success switch handles.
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
