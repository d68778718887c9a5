/*
 * Reuses the account fragment to show tweets for a hashtag or search term held in mTwitterName,
 * which is also used as the title. Every load goes out as GET_TWEETS_FOR_HASHTAG with the term
 * under "query", and only that worker type's results are handled here; all other types and all
 * errors go to the parent. The follow button is hidden, and posting opens the composer with the
 * term already typed.
 */
package com.galvimex.andlfp.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.data.DataService.WORKER_TYPE;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

public class TwitterHashTagFragment extends TwitterFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overrides the parent's default, so the raw term is shown without the "@" prefix.
		mTitle = mTwitterName;
	};

	@Override
	public void loadItems(WORKER_TYPE type, Bundle bundle) {
		bundle.putString("query", mTwitterName);
		// The type passed in is ignored; every page is requested as a hashtag search.
		loadRequest(DataService.WORKER_TYPE.GET_TWEETS_FOR_HASHTAG, bundle);
		setLoading(true);
		if (removeMargin) {
			removeMarginTop();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs after the parent's onViewCreated, which has already sent its IS_FOLLOWING
		// request.
		mFollow.setVisibility(View.GONE);
		
		if (removeMargin) {
			removeMarginTop();
		}

	}

	@Override
	public void onRequestFinishedSuccess(WORKER_TYPE type, Bundle resultData) {
		if (type == DataService.WORKER_TYPE.GET_TWEETS_FOR_HASHTAG) {
			if (resultData.containsKey("code") && resultData.getInt("code") == 215) {
				mListView.onRequestFinished((resultData.<TwitterUpdate>getParcelableArrayList("result")));
				if (getView() != null) {
					((ViewSwitcher) findViewById(R.id.viewSwitch)).setDisplayedChild(1);
					findViewById(R.id.connect_twitter).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startAuth();
						}
					});
				}
				setLoading(false);
			} else {
				mListView.onRequestFinished((resultData.<TwitterUpdate>getParcelableArrayList("result")));
				setLoading(false);	
			}
		} else {
			super.onRequestFinishedSuccess(type, resultData);
		}
	}

	@Override
	public void onRequestFinishedError(WORKER_TYPE type, Bundle resultData) {
		super.onRequestFinishedError(type, resultData);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.post) { // post tweet
			if (TwitterUtils.isAuthenticated(PreferenceManager.getDefaultSharedPreferences(getActivity()))) {
				// The term gets a trailing space, e.g. "#foo" becomes "#foo ", so the user types
				// after it.
				SendTweetFragment sendTweetFragment = SendTweetFragment.newInstance(mTwitterName + " ");
				sendTweetFragment.show(getFragmentManager(), SEND_TWEET);
			} else {
				startAuth();
			}
		} else {
			super.onClick(v);
		}
	}
}
