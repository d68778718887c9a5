/*
 * Dialog showing one tweet passed through newInstance, with a close button and four action
 * buttons. View setup, clicks other than close, and request results are delegated to
 * TwitterFragmentHelper. The two listeners passed on click issue STAR_TWEET or RETWEET_TWEET
 * requests and keep the loading dialog in mDialog for the helper. Callers register runnables for
 * retweet and favorite outcomes, and these are handed to the helper on success.
 */
package com.galvimex.andlfp.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.NetcoDataActivity;
import com.galvimex.andlfp.R;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.andlfp.abstracts.NetcoDialogFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.helpers.TwitterFragmentHelper;
import com.galvimex.twitternetcolib.TwitterRequestManagerHelper;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.utils.OnPageFinishedInterface;

public class TweetDetailsFragment extends NetcoDialogFragment implements View.OnClickListener,
		OnPageFinishedInterface {

	private TwitterUpdate	mTweet;
	private ProgressDialog	mDialog;

	/**
	 * Set once the switcher has been shown, so later page-finished callbacks do not switch views
	 * again.
	 */
	private boolean			webViewVisible		= false;

	/**
	 * Set by callers through the setters; it stays null if never set, and it is passed to the
	 * helper with each success.
	 */
	private Runnable mRetweetRunnable;

	private Runnable mUnRetweetRunnable;

	private Runnable mFavoriteRunnable;

	private Runnable mUnFavoriteRunnable;

	public static TweetDetailsFragment newInstance(TwitterUpdate tweet) {

		TweetDetailsFragment f = new TweetDetailsFragment();
		Bundle extras = new Bundle();
		extras.putParcelable("TWEET", tweet);
		f.setArguments(extras);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.DialogFragmentCustom);

		mTweet = getArguments().getParcelable("TWEET");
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

		// The helper returns the updated flag, which is kept for onPageFinished.
		webViewVisible = TwitterFragmentHelper.afterViewCreated(mTweet, getActivity(), view, this, webViewVisible);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layoutId = R.layout.dialog_tweet_details;

		View v = inflater.inflate(layoutId, null, false);
		v.findViewById(R.id.close_btn).setOnClickListener(this);
		v.findViewById(R.id.plus_btn).setOnClickListener(this);
		v.findViewById(R.id.retweet_btn).setOnClickListener(this);
		v.findViewById(R.id.reply_btn).setOnClickListener(this);
		v.findViewById(R.id.star_btn).setOnClickListener(this);

		return v;
	}

	/**
	 * Always call super.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE messageType, Bundle resultData) {
		// mDialog is passed as it is at this moment: the dialog from the latest request, or null
		// before any request.
		TwitterFragmentHelper.onRequestFinishedSuccess(messageType, resultData, getActivity(), getView(), mTweet, mRetweetRunnable, mDialog, mUnRetweetRunnable, mFavoriteRunnable, mUnFavoriteRunnable);
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE messageType, Bundle resultData) {
		TwitterFragmentHelper.onRequestFinishedError(messageType, resultData, mDialog, getActivity());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close_btn) {
			dismiss();
		} else {
			// The first listener sends STAR_TWEET and the second RETWEET_TWEET for this tweet's
			// id. Each first closes the dialog that invoked it, ignoring errors, and then shows a
			// loading dialog kept in mDialog.
			TwitterFragmentHelper.onClick(v, (NetcoDataActivity) getActivity(), mTweet, mDialog, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}

					loadRequest(DataService.WORKER_TYPE.STAR_TWEET,	TwitterRequestManagerHelper.starBundle(mTweet.id));

					mDialog = TwitterUtils.showLoadingDialog(getActivity());
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}

					loadRequest(DataService.WORKER_TYPE.RETWEET_TWEET, TwitterRequestManagerHelper.retweetBundle(mTweet.id));

					mDialog = TwitterUtils.showLoadingDialog(getActivity());
				}
			});
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		// getView() is null once the view is gone, so a late callback does nothing; otherwise the
		// switcher is made visible showing its child at index 1.
		if (!webViewVisible && getView() != null) {

			webViewVisible = true;
			ViewSwitcher viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
			viewSwitcher.setVisibility(View.VISIBLE);
			viewSwitcher.setDisplayedChild(1);
		}
	}
}
