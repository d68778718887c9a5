/*
 * Shows a scrollable list of tweets for one configured account name, with a login screen, refresh
 * handling, a new-items marker and an optional follow button. The list view is given this fragment
 * as its loader in initListView, and loadItems turns each list request into a loadRequest call.
 * Results come back through onRequestFinishedSuccess or onRequestFinishedError, keyed by worker
 * type, which pass tweets to the list and end the loading state. mIsLogged is set from
 * preferences, from a 215 result code and from connect/disconnect broadcasts, and it decides
 * whether the refresh broadcast is listened to. Loaded tweets survive view teardown in mUpdates
 * and process recreation in the saved-state bundle.
 */
package com.galvimex.twitternetcolib.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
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
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.galvimex.twitternetcolib.OnTopReachedListener;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;
import com.galvimex.twitternetcolib.TwitterRequestManagerHelper;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.abstracts.ListViewLoader;
import com.galvimex.twitternetcolib.abstracts.TwitterDataFragment;
import com.galvimex.twitternetcolib.bo.TwitterRelationship;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterFragmentHelper;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;
import com.galvimex.twitternetcolib.listview.TwitterListView;

import java.util.ArrayList;

public class TwitterFragment extends TwitterDataFragment implements OnTopReachedListener, AdapterView.OnItemClickListener, ListViewLoader,
        View.OnClickListener {

    /**
     * Argument key for the title that onCreate reads. It overrides the XML attribute whenever
     * arguments exist, and sets the title to null if the key is missing.
     */
    public static final String TWITTER_TITLE = "TWITTER_TITLE";

    /**
     * Argument key for the account name that loadItems sends as "twitterName" and that follow and
     * relationship requests use.
     */
    public static final String TWITTER_NAME = "TWITTER_NAME";

    /**
     * Bundle key under which onSaveInstanceState stores the adapter data and onCreateView reads it
     * back.
     */
    private static final String TWITTER_UPDATES = "TWITTER_UPDATES";

    protected TwitterListView mListView;

    protected TextView mTitleView;

    protected String mTitle;

    protected String mTwitterName;

    protected ImageView mNewItemsNotif;

    /**
     * True between setLoading(true) and setLoading(false). onRefreshClicked checks it so a
     * broadcast does not start a second reload on top of a running one.
     */
    protected boolean mIsLoading = false;

    /**
     * Set when a fetch brings new items while the list is not at its top. setLoading(false) shows
     * mNewItemsNotif from it, and onTopReached clears it.
     */
    protected boolean mHasNewItems = false;

    protected ProgressBar mProgress;

    /**
     * Snapshot of the adapter data taken in onDestroyView. onCreateView adds it back only when
     * there is no saved-state bundle.
     */
    protected ArrayList<TwitterUpdate> mUpdates;

    protected Button mLoginButton;

    /**
     * Passed unchanged to the adapter constructor in createListAdapter.
     */
    protected boolean mSingleTweet = false;

    private ProgressDialog mDialog;

    private ViewSwitcher mViewSwitch;

    /**
     * Lets onDestroy unregister the connect and disconnect receivers only if onCreate registered
     * them.
     */
    private boolean registeredTwitterConnectedReceiver = false;

    private boolean mAddFollowButton = false;

    /**
     * Login state. It gates the refresh broadcast in onRefreshClicked and the receiver
     * registration in onResume.
     */
    private boolean mIsLogged;

    /**
     * Tracks whether onRefreshClicked is registered, so onPause and onUserDisconnected unregister
     * it only once; unregistering an unknown receiver throws IllegalArgumentException.
     */
    private boolean registeredReceiver = false;

    private Button mFollowButton;

    /**
     * Reloads the list on a refresh broadcast, but only when the user is logged in and no load is
     * already running.
     */
    private BroadcastReceiver onRefreshClicked = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsLogged && !mIsLoading) {
                setLoading(true);
                mListView.reload();
            }
        }
    };

    private BroadcastReceiver twitterUserConnected = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onUserConnected();
        }
    };

    private BroadcastReceiver twitterUserDisconnected = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onUserDisconnected();
        }
    };

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        // Reads the title, the account name and the follow flag from the layout XML. Any exception
        // while reading is ignored, and recycle in finally releases the TypedArray on both paths.
        TypedArray a = activity.obtainStyledAttributes(attrs, R.styleable.TwitterFragment);
        try {
            mTitle = a.getString(R.styleable.TwitterFragment_fragment_title);
            mTwitterName = a.getString(R.styleable.TwitterFragment_twitter_name);
            mAddFollowButton = a.getBoolean(R.styleable.TwitterFragment_twitter_add_follow, false);
        } catch (Exception e) {
        }
        finally {
            a.recycle();
        }
    }

    /**
     * Unlike the refresh broadcast, this reloads without checking login or loading state, and it
     * does nothing before the view exists.
     */
    public void refresh() {
        if (mListView != null) {
            mListView.reload();
        }
    }

    /**
     * Save the mUpdates if user goes to another view and come back
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Keeps the adapter data because the fragment instance outlives its view here;
        // onCreateView refills the new adapter from it.
        if(mListView != null && mListView.getAdapter() != null){
            mUpdates = ((TwitterListAdapter) mListView.getAdapter()).getData();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mListView != null && mListView.getAdapter() != null){
            // Stored only when a list and adapter exist; onCreateView reads this key whenever it
            // receives a non-null bundle.
            outState.putParcelableArrayList(TWITTER_UPDATES, ((TwitterListAdapter) mListView.getAdapter()).getData());
        }
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(TWITTER_TITLE);
            mTwitterName = getArguments().getString(TWITTER_NAME);
        }
        // Both receivers are registered for the whole fragment lifetime, not just while resumed,
        // and are removed in onDestroy.
        getActivity().registerReceiver(twitterUserConnected, new IntentFilter("com.galvimex.andcanal.TwitterUserConnected"));
        getActivity().registerReceiver(twitterUserDisconnected, new IntentFilter("com.galvimex.andcanal.TwitterUserDisconnected"));
        registeredTwitterConnectedReceiver = true;
    }

    public void setAddFollowButton(boolean addButton) {
        mAddFollowButton = addButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getView(inflater, container);

        mListView = (TwitterListView) view.findViewById(R.id.list);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mNewItemsNotif = (ImageView) view.findViewById(R.id.is_new);

        if (mTitleView != null) {
            mTitleView.setText(mTitle);
            mTitleView.setOnClickListener(this);
        }

        mListView.setOnItemClickListener(this);
        mListView.setOnTopReachedListener(this);

        TwitterListAdapter adapter = createListAdapter();
        // Saved state takes precedence over mUpdates. With neither, the adapter starts empty.
        if (savedInstanceState != null) {
            adapter.addAll(savedInstanceState.<TwitterUpdate> getParcelableArrayList(TWITTER_UPDATES));
        }
        else if (mUpdates != null) {
            adapter.addAll(mUpdates);
        }

        // This fragment is passed as both the loader and the top-reached target.
        mListView.initListView(adapter, this, this);

        mProgress = (ProgressBar) view.findViewById(R.id.loader_progress);

        mLoginButton = (Button) view.findViewById(R.id.twitter_login);
        if (mLoginButton != null) {
            mLoginButton.setOnClickListener(this);
        }

        View connectText = view.findViewById(R.id.connect_text);
        if(connectText != null) {
            connectText.setOnClickListener(this);
        }
        
        View image = view.findViewById(R.id.image);
        if(image != null) {
            image.setOnClickListener(this);
        }
        
        return view;
    }
    
    /**
     * Subclasses override this hook to supply a different adapter; onCreateView calls it once per
     * view creation.
     */
    protected TwitterListAdapter createListAdapter(){
        return new TwitterListAdapter(getActivity(), R.layout.list_item_loader, mSingleTweet);
    }

    /**
     * Overload separate from Fragment.getView(); subclasses replace the inflated layout through
     * it.
     */
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_twitter, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TwitterFragmentHelper.onItemClick(parent, view, position, id, mListView, getActivity());
    }

    @Override
    public void loadItems(TwitterService.WORKER_TYPE workerID, Bundle bundle) {
        // The list supplies the worker type and bundle; only the account name is added before the
        // request is sent.
        bundle.putString("twitterName", mTwitterName);
        loadRequest(workerID, bundle);
        setLoading(true);
    }

    @Override
    public void onRequestFinishedSuccess(TwitterService.WORKER_TYPE workerID, Bundle resultData) {
        // All four tweet-list workers share one path: either the not-authenticated branch or the
        // normal result handling.
        switch (workerID) {
            case GET_TWEETS:
            case GET_TWEETS_FOR_HASHTAG:
            case GET_TWEETS_LIST:
            case GET_MY_TWEETS:
                // code 215: the user is not authenticated
                if (resultData.containsKey("code") && resultData.getInt("code") == 215) {
                    // The result is still passed to the list so it can finish its pending request,
                    // even though the user is not logged in.
                    mListView.onRequestFinished(resultData.<TwitterUpdate> getParcelableArrayList("result"));
                    if (getView() != null) {
                        ViewSwitcher viewSwitch = (ViewSwitcher) findViewById(R.id.viewSwitcher);
                        // Child 0 is the login side of the switcher; onViewCreated and
                        // onUserConnected show child 1 for a logged-in user.
                        viewSwitch.setDisplayedChild(0);
                        findViewById(R.id.twitter_login).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ((TwitterConnexionInterface) getActivity()).startAuthentication();
                            }
                        });
                    }
                    mIsLogged = false;
                    setLoading(false);
                }
                else {
                    mIsLogged = true;
                    ArrayList<TwitterUpdate> updates = resultData.getParcelableArrayList("result");
                    // onRequestFinished reports whether items were added. For example, if the user
                    // is scrolled to item 5 when new tweets arrive, mHasNewItems becomes true and
                    // setLoading(false) shows the marker; at position 0 the marker stays hidden.
                    boolean hasNewItems = mListView.onRequestFinished(updates);
                    if (hasNewItems && mListView.getFirstVisiblePosition() != 0) {
                        mHasNewItems = true;
                    }
                    setLoading(false);
                }
                break;
            case TWITTER_FOLLOW:
                // mDialog is set in onClick when following starts. Any exception from dismissing
                // it is ignored so the toast and button update still run.
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                // The button is hidden once following succeeds; it stays null if addFollowButton
                // never ran.
                if (mFollowButton != null) {
                    mFollowButton.setVisibility(View.GONE);
                }
                Toast.makeText(getActivity(), getString(R.string.twitter_now_following) + mTwitterName, Toast.LENGTH_LONG)
                        .show();
                break;
            case GET_TWITTER_RELATION:
                ArrayList<TwitterRelationship> result = resultData.getParcelableArrayList("result");
                // Only the first relationship entry is checked. The button appears only if that
                // entry is not already following and the follow flag is on.
                if (result != null && result.size() != 0 && !result.get(0).isFollowing() && mAddFollowButton) {
                    addFollowButton();
                }
                break;
            default:
                break;
        }
    }

    protected void addFollowButton(){
        // A layout without btnFollow leaves mFollowButton null, and the button is never shown.
        mFollowButton = (Button) findViewById(R.id.btnFollow);
        if (mFollowButton != null) {
            mFollowButton.setVisibility(View.VISIBLE);
            mFollowButton.setOnClickListener(this);
        }
    }

    @Override
    public void onRequestFinishedError(TwitterService.WORKER_TYPE workerID, Bundle resultData) {
        switch (workerID) {
            // Relationship errors are ignored silently, so the follow button simply stays hidden.
            case GET_TWITTER_RELATION:
                break;
            case TWITTER_FOLLOW:
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                // The toast is skipped if the fragment is no longer attached.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), R.string.connexion_error, Toast.LENGTH_LONG).show();
                break;
            default:
                // Passing null lets the list end its pending request; the loading state is then
                // cleared.
                mListView.onRequestFinished(null);
                setLoading(false);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewSwitch = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);

        // If user already logged in and follow button needed, we load the relationship
        if (TwitterUtils.isAuthenticated(PreferenceManager.getDefaultSharedPreferences(getActivity()))) {
            // Child 1 is the tweet list. The switcher may be absent in some layouts, hence the
            // null check.
            if (mViewSwitch != null)
                mViewSwitch.setDisplayedChild(1);
            mIsLogged = true;

            if (mAddFollowButton) {
                loadRequest(TwitterService.WORKER_TYPE.GET_TWITTER_RELATION, TwitterRequestManagerHelper.getTwitterRelationshipBundle(mTwitterName));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh receiver is registered only while resumed and logged in; a later login
        // registers it through onUserConnected instead.
        if (mIsLogged) {
            getActivity().registerReceiver(onRefreshClicked, new IntentFilter("com.galvimex.andcanal.RefreshClicked"));
            registeredReceiver = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (registeredReceiver) {
            getActivity().unregisterReceiver(onRefreshClicked);
            registeredReceiver = false;
        }
    }

    /**
     * While loading, the spinner shows and the new-items marker is hidden. When loading ends, the
     * spinner hides and the marker reappears only if mHasNewItems is set.
     */
    protected void setLoading(boolean isLoading) {
        if (isLoading) {
            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
            if (mNewItemsNotif != null) {
                mNewItemsNotif.setVisibility(View.INVISIBLE);
            }
        }
        else {
            if (mProgress != null) {
                mProgress.setVisibility(View.INVISIBLE);
            }
            if (mHasNewItems && mNewItemsNotif != null) {
                mNewItemsNotif.setVisibility(View.VISIBLE);
            }
        }
        mIsLoading = isLoading;
    }

    @Override
    public void onClick(View v) {
        // The login button, the connect text and the image all start authentication through the
        // hosting activity, which must implement TwitterConnexionInterface.
        if (v.getId() == R.id.twitter_login || v.getId() == R.id.connect_text || v.getId() == R.id.image) {
            ((TwitterConnexionInterface) getActivity()).startAuthentication();
        } else if (v.getId() == R.id.btnFollow) {
            // The follow request starts first; the dialog it opens is dismissed in both the
            // success and error callbacks for TWITTER_FOLLOW.
            loadRequest(TwitterService.WORKER_TYPE.TWITTER_FOLLOW, TwitterRequestManagerHelper.followUserBundle(mTwitterName));
            mDialog = TwitterUtils.showLoadingDialog(getActivity());
        } else if (v.getId() == R.id.title) {
            // Tapping the title scrolls to the top, and reaching the top clears the new-items
            // marker through onTopReached.
            mListView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onTopReached() {
        if (mNewItemsNotif != null) {
            mNewItemsNotif.setVisibility(View.INVISIBLE);
        }
        mHasNewItems = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registeredTwitterConnectedReceiver) {
            getActivity().unregisterReceiver(twitterUserConnected);
            getActivity().unregisterReceiver(twitterUserDisconnected);
            registeredTwitterConnectedReceiver = false;
        }
    }

    /**
     * Registers the refresh receiver, switches to the list side, and clears both the list view
     * state and the adapter data so the next load starts fresh.
     */
    protected void onUserConnected() {
        mIsLogged = true;
        getActivity().registerReceiver(onRefreshClicked, new IntentFilter("com.galvimex.andcanal.RefreshClicked"));
        registeredReceiver = true;
        if (mViewSwitch != null)
            mViewSwitch.setDisplayedChild(1);
        mListView.reset();
        ((TwitterListAdapter) mListView.getAdapter()).reset(true);
    }

    /**
     * Reverses onUserConnected: it removes the refresh receiver if registered, shows the login
     * side, and clears the list and adapter.
     */
    protected void onUserDisconnected() {
        mIsLogged = false;
        if (registeredReceiver) {
            getActivity().unregisterReceiver(onRefreshClicked);
            registeredReceiver = false;
        }
        if (mViewSwitch != null)
            mViewSwitch.setDisplayedChild(0);
        mListView.reset();
        ((TwitterListAdapter) mListView.getAdapter()).reset(true);
    }
}
