/*
 * Shows one tweet inside a host layout rather than as a dialog, using the same helper calls as
 * TweetDetailsFragment. The tweet is not taken from arguments; setTweet supplies it, and the
 * layout is filled only once both a tweet and a view can be passed. The star and retweet confirm
 * listeners start their requests and keep the loading dialog, which the result callbacks hand to
 * TwitterFragmentHelper. onPageFinished switches the ViewSwitcher to its second child once.
 */
package com.galvimex.twitternetcolib.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterRequestManagerHelper;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.abstracts.TwitterDataFragment;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterFragmentHelper;
import com.galvimex.utils.OnPageFinishedInterface;

public class TweetDetailsNotDialogFragment extends TwitterDataFragment implements View.OnClickListener, OnPageFinishedInterface {

	/**
	 * Stays null until setTweet is called.
	 */
	protected TwitterUpdate mTweet;

	private ProgressDialog mDialog;
	
	private Runnable mRetweetRunnable;
	private Runnable mUnRetweetRunnable;
	private Runnable mFavoriteRunnable;
	private Runnable mUnFavoriteRunnable;

	/**
	 * Tracks whether the switcher already shows its second child. It is protected, so subclasses
	 * can read or reset it.
	 */
	protected boolean webViewVisible = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	}
	
	public void setOnRetweetRunnable(Runnable runnable) {
		mRetweetRunnable = runnable;
	}
	
	public void setUnRetweetRunnable(Runnable runnable) {
		mUnRetweetRunnable = runnable;
	}
	
	public void setOnFavoriteRunnable(Runnable runnable) {
		mFavoriteRunnable = runnable;
	}
	
	public void setUnFavoriteRunnable(Runnable runnable) {
		mUnFavoriteRunnable = runnable;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// When the view comes up before any tweet is set, filling is put off until setTweet.
		if(mTweet != null) {
			webViewVisible = TwitterFragmentHelper.afterViewCreated(mTweet, getActivity(), view, this, webViewVisible);
		}
	}
	
	public void setTweet(TwitterUpdate tweet) {
		
		mTweet = tweet;
		// Fills the layout right away. If this runs before onCreateView, getView() gives the
		// helper null.
		webViewVisible = TwitterFragmentHelper.afterViewCreated(mTweet, getActivity(), getView(), this, webViewVisible);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	   
		View v = inflater.inflate(R.layout.fragment_tweet_details, null, false);
	
		v.findViewById(R.id.plus_btn).setOnClickListener(this);
		v.findViewById(R.id.retweet_btn).setOnClickListener(this);
		v.findViewById(R.id.reply_btn).setOnClickListener(this);
		v.findViewById(R.id.star_btn).setOnClickListener(this);
		
		return v;
	}
	
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
		
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRequestFinishedSuccess(TwitterService.WORKER_TYPE workerType, Bundle resultData) {
		
		TwitterFragmentHelper.onRequestFinishedSuccess(workerType, resultData, getActivity(), getView(), mTweet, mRetweetRunnable, mDialog, mUnRetweetRunnable, mFavoriteRunnable, mUnFavoriteRunnable);
	}

	@Override
	public void onRequestFinishedError(TwitterService.WORKER_TYPE workerType, Bundle bundle) {
		
		TwitterFragmentHelper.onRequestFinishedError(workerType, bundle, mDialog, getActivity());
	}

	@Override
	public void onClick(View v) {
		
		// There is no close button in this layout, so every click goes to the helper. The
		// listeners read mTweet.id, so they rely on setTweet having run.
		TwitterFragmentHelper.onClick(v, getActivity(), mTweet, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				
				try {
					dialog.dismiss();
				} catch (Exception e) {
					
				}
				
				loadRequest(TwitterService.WORKER_TYPE.STAR_TWEET, TwitterRequestManagerHelper.starBundle(mTweet.id));
				mDialog = TwitterUtils.showLoadingDialog(getActivity());
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				
				try {
					dialog.dismiss();
				} catch (Exception e) {
					
				}
				
				loadRequest(TwitterService.WORKER_TYPE.RETWEET_TWEET, TwitterRequestManagerHelper.retweetBundle(mTweet.id));
				mDialog = TwitterUtils.showLoadingDialog(getActivity());
			}
		});
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Only the first finished page flips the flag and switches to the second child, and only
		// while the fragment still has a view.
		if (!webViewVisible && getView() != null) {
			webViewVisible = true;
			ViewSwitcher switcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
			switcher.setVisibility(View.VISIBLE);
			switcher.setDisplayedChild(1);
		}
	}
}
