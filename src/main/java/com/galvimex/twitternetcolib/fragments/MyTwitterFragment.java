/*
 * Shows the signed-in user's own tweets in a list, or a login panel when no one is authenticated,
 * switching between them with a ViewSwitcher (child 1 when logged in, child 0 after a disconnect).
 * Connect and disconnect broadcasts are received from onCreate to onDestroy; they set mIsLogged
 * and the displayed child. While the user is logged in and the fragment is resumed, three more
 * receivers handle refresh taps and tweets added or removed elsewhere. Loads go through
 * loadRequest. The success and error callbacks pass results to the list view and end the loading
 * state, which also decides whether the new-items marker shows.
 */
package com.galvimex.twitternetcolib.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galvimex.twitternetcolib.OnTopReachedListener;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.abstracts.ListViewLoader;
import com.galvimex.twitternetcolib.abstracts.TwitterDataFragment;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterFragmentHelper;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;
import com.galvimex.twitternetcolib.listview.TwitterListView;

import java.util.ArrayList;

public class MyTwitterFragment extends TwitterDataFragment implements OnTopReachedListener,
		AdapterView.OnItemClickListener, ListViewLoader, View.OnClickListener {

	public static final String TWITTER_TITLE = "TWITTER_TITLE";
	private static final String TWITTER_UPDATES = "TWITTER_UPDATES";
	protected TwitterListView mListView;
	protected String mTitle;
	private ProgressBar mProgress;
	private ImageView mNewItemsNotif;
	private ViewSwitcher mViewSwitch;
	private Button mLoginButton;
	public TextView mTitleView;
	/**
	 * Guards refresh so only one reload runs at a time; set and cleared only through setLoading.
	 */
	private boolean mIsLoading = false;
	private boolean mIsLogged = false;
	/**
	 * Set when results arrive while the user is scrolled away from the top; cleared only in
	 * onTopReached.
	 */
	private boolean mHasNewItems = false;
	/**
	 * True while the refresh, added and removed receivers are registered, so onPause and
	 * disconnect unregister only what was registered; unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	private boolean registeredReceiver = false;
	private boolean registeredTwitterConnectedReceiver = false;
	private ArrayList<TwitterUpdate> mUpdates;
	private BroadcastReceiver onRefreshClicked = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Refresh taps are ignored when logged out or while a load is already running.
			if (mIsLogged) {
				if (!mIsLoading) {
					setLoading(true);
					mListView.reload();
				}
			}
		}
	};

	private BroadcastReceiver tweetAdded = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			TwitterUpdate update = intent.getParcelableExtra("status");
			// The adapter is checked because a broadcast can arrive before onCreateView has set up
			// the list.
			if (mListView != null && mListView.getAdapter() != null)
				((TwitterListAdapter) mListView.getAdapter()).addFirst(update);
		}
	};

	private BroadcastReceiver tweetRemoved = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			TwitterUpdate update = intent.getParcelableExtra("status");
			if (mListView != null && mListView.getAdapter() != null)
				((TwitterListAdapter) mListView.getAdapter()).remove(update);

		}
	};

	private BroadcastReceiver twitterUserConnected = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Starts a session: registers the per-session receivers, shows the list, then resets
			// the list view and adapter so the new user's tweets load from scratch.
			mIsLogged = true;
			registerAppReceiver(
					onRefreshClicked,
					new IntentFilter(
							"com.galvimex.andcanal.RefreshClicked"));
			registerAppReceiver(
					tweetAdded,
					new IntentFilter("com.galvimex.andcanal.TweetAdded"));
			registerAppReceiver(
					tweetRemoved,
					new IntentFilter("com.galvimex.andcanal.TweetRemoved"));
			registeredReceiver = true;
			mViewSwitch.setDisplayedChild(1);
			mListView.reset();
			((TwitterListAdapter) mListView.getAdapter()).reset(true);
		}
	};

	private BroadcastReceiver twitterUserDisconnected = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mIsLogged = false;
			if (registeredReceiver) {
				getActivity().unregisterReceiver(onRefreshClicked);
				getActivity().unregisterReceiver(tweetAdded);
				getActivity().unregisterReceiver(tweetRemoved);
				registeredReceiver = false;
			}
			mViewSwitch.setDisplayedChild(0);
			mListView.reset();
			((TwitterListAdapter) mListView.getAdapter()).reset(true);
		}
	};

	@Override
	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceSate) {
		super.onInflate(activity, attrs, savedInstanceSate);
		// Reads the title from the layout XML; recycle releases the TypedArray, and the array must
		// not be used after that.
		TypedArray attributes = activity.obtainStyledAttributes(attrs, R.styleable.TwitterFragment);
		mTitle = attributes.getString(R.styleable.TwitterFragment_fragment_title);
		attributes.recycle();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mListView != null && mListView.getAdapter() != null)
			outState.putParcelableArrayList(TWITTER_UPDATES, ((TwitterListAdapter) mListView.getAdapter()).getData());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments override the XML title; a bundle without TWITTER_TITLE sets mTitle to null.
		if (getArguments() != null){
			mTitle = getArguments().getString(TWITTER_TITLE);	
		}
		// These two stay registered until onDestroy, so login changes are seen even while paused.
		registerAppReceiver(
				twitterUserConnected,
				new IntentFilter("com.galvimex.andcanal.TwitterUserConnected"));
		registerAppReceiver(
				twitterUserDisconnected,
				new IntentFilter(
						"com.galvimex.andcanal.TwitterUserDisconnected"));
		registeredTwitterConnectedReceiver = true;
	}

	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 an exported flag is required; RECEIVER_NOT_EXPORTED keeps other apps from
		// delivering to these receivers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(receiver, filter);
		}
	}
	
	/**
	 * Layout hook for subclasses; the layout must contain viewSwitcher, twitter_login and list,
	 * because onCreateView uses them without null checks.
	 */
	protected View getView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_twitter_perso, container, false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = getView(inflater, container);
		mViewSwitch = (ViewSwitcher) ret.findViewById(R.id.viewSwitcher);
		// Stored credentials choose the first panel; otherwise the switcher keeps its default
		// child and mIsLogged stays false.
		if (TwitterUtils.isAuthenticated(PreferenceManager.getDefaultSharedPreferences(getActivity()))) {
			mViewSwitch.setDisplayedChild(1);
			mIsLogged = true;
		}
		mLoginButton = (Button) ret.findViewById(R.id.twitter_login);
		mLoginButton.setOnClickListener(this);

		mListView = (TwitterListView) ret.findViewById(R.id.list);
		mTitleView = (TextView) ret.findViewById(R.id.title);
		mNewItemsNotif = (ImageView) ret.findViewById(R.id.is_new);
		// The title, connect text and image views are optional; when present, each click goes to
		// onClick.
		if (mTitleView != null){
			mTitleView.setText(mTitle);
			mTitleView.setOnClickListener(this);
		}
		mListView.setOnItemClickListener(this);
		mListView.setOnTopReachedListener(this);

		View connectText = (View) ret.findViewById(R.id.connect_text);
		if (connectText != null)
			connectText.setOnClickListener(this);

		View image = (View) ret.findViewById(R.id.image);
		if (image != null)
			image.setOnClickListener(this);

		TwitterListAdapter adapter = getTwitterListAdapter();
		// Saved state wins; otherwise items kept by onDestroyView refill the list when this same
		// instance rebuilds its view.
		if (savedInstanceState != null)
			adapter.addAll(savedInstanceState.getParcelableArrayList(TWITTER_UPDATES));
		else 
			if (mUpdates != null && mUpdates.size() != 0)
				adapter.addAll(mUpdates);
		mListView.initListView(adapter, this, this);
		mProgress = (ProgressBar) ret.findViewById(R.id.loader_progress);

		return ret;
	}

	protected TwitterListAdapter getTwitterListAdapter() {
		return new TwitterListAdapter(getActivity(), R.layout.list_item_loader);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mListView != null && mListView.getAdapter() != null)
			this.mUpdates = ((TwitterListAdapter) mListView.getAdapter()).getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TwitterFragmentHelper.onItemClick(parent, view, position, id, mListView, getActivity());
	}

	@Override
	public void loadItems(TwitterService.WORKER_TYPE worker, Bundle params) {
		// The worker argument is ignored; GET_MY_TWEETS is always requested.
		this.loadRequest(TwitterService.WORKER_TYPE.GET_MY_TWEETS, params);
		setLoading(true);
	}

	@Override
	public void onRequestFinishedSuccess(TwitterService.WORKER_TYPE type, Bundle resultData) {
		// Only counts as new if the user is scrolled down: with first visible position 5 the flag
		// is set and setLoading(false) shows the marker, while at position 0 the new tweets are
		// already on screen.
		if (mListView.onRequestFinished(resultData.<TwitterUpdate>getParcelableArrayList("result"))) {
			if (mListView.getFirstVisiblePosition() != 0) {
				mHasNewItems = true;
			}
		}
		setLoading(false);
	}

	@Override
	public void onRequestFinishedError(TwitterService.WORKER_TYPE type, Bundle resultData) {
		// Passing null tells the list view the request ended without data.
		mListView.onRequestFinished(null);
		setLoading(false);
	}

	@Override
	public void onClick(View view) {
		// The host activity must implement TwitterConnexionInterface, or this cast throws
		// ClassCastException.
		if (view.getId() == R.id.twitter_login || view.getId() == R.id.connect_text
				|| view.getId() == R.id.image) {
			((TwitterConnexionInterface) getActivity()).startAuthentication();
		} else if (view.getId() == R.id.title){
			mListView.smoothScrollToPosition(0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers the per-session receivers again only when logged in, matching what onPause
		// removed.
		if (mIsLogged) {
			registerAppReceiver(
					onRefreshClicked,
					new IntentFilter(
							"com.galvimex.andcanal.RefreshClicked"));
			registerAppReceiver(
					tweetAdded,
					new IntentFilter("com.galvimex.andcanal.TweetAdded"));
			registerAppReceiver(
					tweetRemoved,
					new IntentFilter("com.galvimex.andcanal.TweetRemoved"));
			registeredReceiver = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (registeredReceiver) {
			getActivity().unregisterReceiver(onRefreshClicked);
			getActivity().unregisterReceiver(tweetAdded);
			getActivity().unregisterReceiver(tweetRemoved);
			registeredReceiver = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag keeps this from unregistering twice.
		if (registeredTwitterConnectedReceiver) {
			getActivity().unregisterReceiver(twitterUserConnected);
			getActivity().unregisterReceiver(twitterUserDisconnected);
			registeredTwitterConnectedReceiver = false;
		}
	}

	/**
	 * The views may still be null if called before onCreateView, hence the checks.
	 */
	private void setLoading(boolean isLoading) {
		if (isLoading) {
			if (mProgress != null)
				mProgress.setVisibility(View.VISIBLE);
			if (mNewItemsNotif != null)
				mNewItemsNotif.setVisibility(View.INVISIBLE);
		} else {
			if (mProgress != null)
				mProgress.setVisibility(View.INVISIBLE);
			// mHasNewItems is not cleared here, so the marker shows again after each load until
			// the top is reached.
			if (mHasNewItems) {
				if (mNewItemsNotif != null)
					mNewItemsNotif.setVisibility(View.VISIBLE);
			}
		}
		mIsLoading = isLoading;
	}

	@Override
	public void onTopReached() {
		if (mNewItemsNotif != null)
			mNewItemsNotif.setVisibility(View.INVISIBLE);
		mHasNewItems = false;
	}
}
