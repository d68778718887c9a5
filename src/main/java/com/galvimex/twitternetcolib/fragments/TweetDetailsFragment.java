/*
 * Runs a dialog that shows one tweet passed through newInstance. Layout filling is left to
 * TwitterFragmentHelper.afterViewCreated, which returns the flag saying whether the switcher
 * already shows its second child. The close button dismisses the dialog, and every other button
 * goes to the helper with two confirm listeners. Those listeners start a STAR_TWEET or
 * RETWEET_TWEET request and show a loading dialog. Request results go to the helper together with
 * the caller's runnables and that loading dialog.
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
import com.galvimex.twitternetcolib.abstracts.TwitterDialogFragment;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterFragmentHelper;
import com.galvimex.utils.OnPageFinishedInterface;

public class TweetDetailsFragment extends TwitterDialogFragment implements View.OnClickListener, OnPageFinishedInterface {

	protected TwitterUpdate mTweet;

	private ProgressDialog mDialog;
	
	/**
	 * Set by the host through the setters below and passed to the helper on success. A runnable
	 * never set stays null.
	 */
	private Runnable mRetweetRunnable;
	private Runnable mUnRetweetRunnable;
	private Runnable mFavoriteRunnable;
	private Runnable mUnFavoriteRunnable;

	/**
	 * Becomes true once the switcher has been moved to its second child. afterViewCreated reads it
	 * and its return value replaces it; onPageFinished also sets it.
	 */
	private boolean webViewVisible = false;
	
	public static TweetDetailsFragment newInstance(TwitterUpdate tweet) {
		TweetDetailsFragment tf = new TweetDetailsFragment();
		Bundle args = new Bundle();
		args.putParcelable("TWEET", tweet);
		tf.setArguments(args);
		return tf;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    setStyle(STYLE_NO_FRAME, R.style.DialogFragmentCustom);
	    // Arguments are read without a check, so the fragment must be created through newInstance.
	    mTweet = (TwitterUpdate) getArguments().getParcelable("TWEET");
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
		
		// The fragment is passed both as the page-finished listener and with the current flag.
		webViewVisible = TwitterFragmentHelper.afterViewCreated(mTweet, getActivity(), view, this, webViewVisible);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	   
		View v = inflater.inflate(R.layout.dialog_tweet_details, null, false);
	
		v.findViewById(R.id.close_btn).setOnClickListener(this);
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
		
		// mDialog is whatever the most recent confirm listener stored, or null if none has run.
		TwitterFragmentHelper.onRequestFinishedSuccess(workerType, resultData, getActivity(), getView(), mTweet, mRetweetRunnable, mDialog, mUnRetweetRunnable, mFavoriteRunnable, mUnFavoriteRunnable);
	}

	@Override
	public void onRequestFinishedError(TwitterService.WORKER_TYPE workerType, Bundle bundle) {
		
		TwitterFragmentHelper.onRequestFinishedError(workerType, bundle, mDialog, getActivity());
	}

	@Override
	public void onClick(View v) {
		
		if (v.getId()==R.id.close_btn) 
			dismiss();
		else {
			// The first listener stars the tweet and the second retweets it. Each closes its
			// confirmation dialog, starts the request with mTweet.id, and then shows the loading
			// dialog.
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
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Only the first finished page switches the view. The getView check skips the switch once
		// the fragment has no view.
		if (!webViewVisible && getView() != null) {
			webViewVisible = true;
			ViewSwitcher switcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
			switcher.setVisibility(View.VISIBLE);
			switcher.setDisplayedChild(1);
		}
	}
}
