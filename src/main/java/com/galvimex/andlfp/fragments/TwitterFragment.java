/*
 * Shows a Twitter account's tweet list with follow, unfollow and post-tweet buttons, sending every
 * network call through loadRequest and reacting by worker type in onRequestFinishedSuccess and
 * onRequestFinishedError. The account name and title come from layout attributes in onInflate or
 * from arguments in onCreate, and onViewCreated first asks whether the user already follows the
 * account. The list view calls back into loadItems to fetch tweets, and mIsLoading, set through
 * setLoading, stops update and refresh broadcasts from reloading while a fetch is running. Loaded
 * tweets are kept in mUpdates when the view is destroyed and in the saved-state bundle, and
 * onCreateView refills the new adapter from whichever is present.
 */
package com.galvimex.andlfp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.ListViewLoader;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.ListAdapterWithLoader;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.adapters.TwitterListAdapter;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.data.DataService.WORKER_TYPE;
import com.galvimex.andlfp.helpers.IntentActionHelper;
import com.galvimex.andlfp.helpers.TwitterFragmentHelper;
import com.galvimex.andlfp.listviews.TwitterListView;
import com.galvimex.twitternetcolib.TwitterConnexionActivity;
import com.galvimex.twitternetcolib.TwitterRequestManagerHelper;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.TwitterRelationship;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.fragments.SendTweetFragment;

import java.util.ArrayList;

public class TwitterFragment extends NetcoDataFragment implements
		AdapterView.OnItemClickListener, ListViewLoader, View.OnClickListener {
	/**
	 * Matched in onActivityResult so that only the login activity started by startAuth can trigger
	 * a reload.
	 */
	protected static final int REQUEST_CODE_TWITTER = 42;

	protected static final String SEND_TWEET = "SendTweet";

	public static final String TWITTER_TITLE = "TWITTER_TITLE";
	public static final String TWITTER_NAME = "tweetName";
	public static final String TWITTER_UNFOLLOW = "tweeterUnFollow";
	public static final String REMOVE_MARGIN = "removeMargin";
	/**
	 * Bundle key under which onSaveInstanceState stores the adapter's tweets and onCreateView
	 * reads them back.
	 */
	private static final String TWITTER_UPDATES = "TWITTER_UPDATES";
	protected TwitterListView mListView;
	protected String mTwitterName;
	protected String mTitle;
	/**
	 * True from setLoading(true) in loadItems until a GET_TWEETS result or error calls
	 * setLoading(false); update and the refresh receiver skip reloading while it is set.
	 */
	protected boolean mIsLoading = false;
	protected Button mFollow;
	protected Button mAbonne;
	private ImageButton mTweet;
	/**
	 * Set from arguments, or by removeMarginTop when it runs before the view exists; onViewCreated
	 * and loadItems check it and apply the margin change once the view is there.
	 */
	protected boolean removeMargin = false;
	/**
	 * Filled in onDestroyView so that a recreated view with no saved-state bundle can show the
	 * same tweets without fetching them again.
	 */
	private ArrayList<TwitterUpdate> mUpdates;
	private ProgressBar mProgress;
	private TextView mTitleView;
	private boolean registeredReceiver = false;

	/**
	 * Drops the title bar's top margin at once if the view exists, otherwise records the request
	 * in removeMargin so it is applied later.
	 */
	public void removeMarginTop() {
		if (getView() != null) {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) findViewById(R.id.rel_title)
					.getLayoutParams();
			// Only the top margin changes; the left, right and bottom margins are copied from the
			// current params.
			rl.setMargins(rl.leftMargin, 0, rl.rightMargin, rl.bottomMargin);
		} else {
			removeMargin = true;
		}
	}

	/**
	 * Called when the Twitter login activity returns
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_CONNECTED from the login request resets and reloads the list.
		if (requestCode == REQUEST_CODE_TWITTER
				&& resultCode == TwitterConnexionActivity.RESULT_CONNECTED) {
			((ViewSwitcher) findViewById(R.id.viewSwitch)).setDisplayedChild(0);
			// The list view and its adapter are both reset before update, so the reload after
			// login starts from an emptied list.
			if (mListView != null) {
				mListView.reset();
				if (mListView.getAdapter() != null) {
					((ListAdapterWithLoader) mListView.getAdapter()).reset(false);
				}
			}
			// update reloads only when no fetch is already running.
			update();
		}
	}

	@Override
	public void onInflate(Activity activity, AttributeSet attrs,
			Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
		// Runs when the fragment is declared in a layout; onCreate may then overwrite the title
		// and name if arguments are set.
		TypedArray a = activity.obtainStyledAttributes(attrs,
				R.styleable.TwitterFragment);
		mTitle = a.getString(R.styleable.TwitterFragment_fragment_title);
		mTwitterName = a.getString(R.styleable.TwitterFragment_twitter_name);
		a.recycle();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mListView != null && mListView.getAdapter() != null) {
			// The fragment instance can outlive its view, so the adapter's data is kept here for
			// the next onCreateView.
			mUpdates = ((TwitterListAdapter) mListView.getAdapter()).getData();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mListView != null && mListView.getAdapter() != null) {
			outState.putParcelableArrayList(TWITTER_UPDATES,
					((TwitterListAdapter) mListView.getAdapter()).getData());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mTitle = getArguments().getString(TWITTER_TITLE);
			mTwitterName = getArguments().getString(TWITTER_NAME);
			removeMargin = getArguments().getBoolean(REMOVE_MARGIN);
		}
		// With no title given, the handle becomes the title, e.g. name "foo" gives "@foo"; a null
		// name gives "@null" through string concatenation.
		if (TextUtils.isEmpty(mTitle)) {
			mTitle = "@" + mTwitterName;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_twitter, container,
				false);

		mListView = (TwitterListView) view.findViewById(R.id.list);
		mTitleView = (TextView) view.findViewById(R.id.title);
		mTitleView.setText(mTitle);
		mListView.setOnItemClickListener(this);
		// The adapter starts empty and is filled from saved state or mUpdates before initListView
		// hands it, together with this fragment, to the list.
		TwitterListAdapter adapter = new TwitterListAdapter(getActivity(),
				R.layout.list_item_loader);

		mFollow = (Button) view.findViewById(R.id.follow);
		mTweet = (ImageButton) view.findViewById(R.id.post);
		mAbonne = (Button) view.findViewById(R.id.abonne);
		mTweet.setOnClickListener(this);
		mFollow.setOnClickListener(this);
		mAbonne.setOnClickListener(this);

		// A saved-state bundle takes priority: when one is present, mUpdates is not used even if
		// it is set.
		if (savedInstanceState != null) {
			ArrayList<TwitterUpdate> list = savedInstanceState
					.getParcelableArrayList(TWITTER_UPDATES);
			if (list != null) {
				adapter.addAll(list);
			}
		} else {
			if (mUpdates != null) {
				adapter.addAll(mUpdates);
			}
		}
		mListView.initListView(adapter, this, this);
		mProgress = (ProgressBar) view.findViewById(R.id.loader_progress);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Asks on every view creation whether the user follows the account; a positive
		// IS_FOLLOWING result swaps the follow button for the subscribed button.
		loadRequest(
				DataService.WORKER_TYPE.IS_FOLLOWING,
				TwitterRequestManagerHelper
						.getTwitterRelationshipBundle(mTwitterName));

		if (removeMargin) {
			removeMarginTop();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TwitterFragmentHelper.onItemClick(parent, view, position, id,
				mListView, getActivity());
	}

	@Override
	public void loadItems(WORKER_TYPE type, Bundle bundle) {
		// Adds the account name to the bundle the list view supplies, so the bundle must not be
		// null.
		bundle.putString("twitterName", mTwitterName);
		loadRequest(type, bundle);
		setLoading(true);
		if (removeMargin) {
			removeMarginTop();
		}
	}

	@Override
	public void onRequestFinishedSuccess(WORKER_TYPE type, Bundle resultData) {
		switch (type) {
		case GET_TWEETS:
			// A result with code 215 still hands its list to the view, then switches the view
			// switcher to its second child and wires the connect button to start the login flow.
			if (resultData.containsKey("code")
					&& resultData.getInt("code") == 215) {
				mListView.onRequestFinished(resultData
						.<TwitterUpdate> getParcelableArrayList("result"));
				if (getView() != null) {
					((ViewSwitcher) findViewById(R.id.viewSwitch))
							.setDisplayedChild(1);
					findViewById(R.id.connect_twitter).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startAuth();
								}
							});
				}
				setLoading(false);
				// This break skips the normal path below, which would pass the same result to the
				// list view a second time.
				break;
			}

			mListView.onRequestFinished(resultData
					.<TwitterUpdate> getParcelableArrayList("result"));
			setLoading(false);

			break;
		case IS_FOLLOWING:
			ArrayList<TwitterRelationship> list = resultData
					.<TwitterRelationship> getParcelableArrayList("result");
			// The buttons change only when the list is non-empty and its first entry reports
			// following; otherwise the layout's default visibility stays.
			if (list != null && list.size() != 0
					&& list.get(0).isFollowing()) {
				mFollow.setVisibility(View.GONE);
				mAbonne.setVisibility(View.VISIBLE);
			}
			break;
		case TWITTER_FOLLOW:
			Toast.makeText(getActivity(), R.string.toast_you_follow_this_user,
					Toast.LENGTH_LONG).show();
			mFollow.setVisibility(View.GONE);
			findViewById(R.id.abonne).setVisibility(View.VISIBLE);
			break;
		case TWITTER_UNFOLLOW:
			mFollow.setVisibility(View.VISIBLE);
			mAbonne.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestFinishedError(WORKER_TYPE type, Bundle resultData) {
		switch (type) {
		case GET_TWEETS:
			// The list view is still told the request ended, with null in place of a list, and
			// loading is cleared so update and refresh can run again.
			mListView.onRequestFinished(null);
			setLoading(false);
			break;
		// Errors are handled only for GET_TWEETS and TWITTER_FOLLOW; other worker types show
		// nothing.
		case TWITTER_FOLLOW:
			Toast.makeText(getActivity(), R.string.toast_follow_error,
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	public void onPageSelected() {
	}

	/**
	 * Receives the refresh action registered in onResume and reloads only when no fetch is
	 * running.
	 */
	private BroadcastReceiver onRefreshClicked = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (!mIsLoading) {
				mListView.reload();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered on every resume and removed in onPause, so refresh broadcasts
		// are only acted on while the fragment is resumed.
		getActivity().registerReceiver(onRefreshClicked,
				new IntentFilter("com.galvimex.andcanal.RefreshClicked"));
		registeredReceiver = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (registeredReceiver) {
			getActivity().unregisterReceiver(onRefreshClicked);
		}
	}

	public void update() {
		if (!mIsLoading) {
			mListView.reload();
		}
	}

	protected void setLoading(boolean value) {
		if (value) {
			// When hidden, the bar is made INVISIBLE rather than GONE, so it keeps its space in
			// the layout.
			mProgress.setVisibility(View.VISIBLE);
		} else {
			mProgress.setVisibility(View.INVISIBLE);
		}

		mIsLoading = value;
	}

	protected void startAuth() {
		// The login result comes back to onActivityResult under REQUEST_CODE_TWITTER.
		startActivityForResult(
				IntentActionHelper.getTwitterConnexionIntent(getActivity()),
				REQUEST_CODE_TWITTER);
	}

	@Override
	public void onClick(View v) {
		// Following and posting need stored Twitter credentials; without them both buttons open
		// the login flow instead.
		if (v.getId() == R.id.follow) {
			if (TwitterUtils
					.isAuthenticated(PreferenceManager
							.getDefaultSharedPreferences(getActivity()))) {
				loadRequest(WORKER_TYPE.TWITTER_FOLLOW, TwitterRequestManagerHelper
						.followUserBundle(mTwitterName));
			} else {
				startAuth();
			}

		} else if (v.getId() == R.id.post) { // post tweet
			if (TwitterUtils
					.isAuthenticated(PreferenceManager
							.getDefaultSharedPreferences(getActivity()))) {
				SendTweetFragment sendTweetFragment = SendTweetFragment
						.newInstance(null);
				sendTweetFragment.show(getFragmentManager(), SEND_TWEET);
			} else {
				startAuth();
			}
		} else if (v.getId() == R.id.abonne) {
			// Unfollowing asks for confirmation first; the dialog cannot be cancelled, so only yes
			// or no closes it.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getResources().getString(R.string.twitter_title));
			builder.setMessage(
					getResources().getString(R.string.twitter_unfollow))
					.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog, final int id) {
									// On success, the TWITTER_UNFOLLOW result shows the follow
									// button again and hides the subscribed button.
									loadRequest(WORKER_TYPE.TWITTER_UNFOLLOW, TwitterRequestManagerHelper
											.followUserBundle(mTwitterName));
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.no),
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog, final int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

}
