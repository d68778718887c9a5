/*
 * Shows the tweets of one Twitter list and switches between a login panel (child 0 of the view
 * switcher) and the list (child 1), depending on whether a user is authenticated. onCreate reads
 * the title, list slug, owner name and margin flag from the arguments, and onCreateView builds the
 * view and refills the adapter. The list view asks for data through loadItems, and the results
 * come back through onRequestFinishedSuccess or onRequestFinishedError, which feed the list and
 * clear the loading state. The connect and disconnect receivers live from onCreate to onDestroy,
 * while the refresh receiver is registered only while the user is logged in and the fragment is
 * resumed.
 */
package com.galvimex.twitternetcolib.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.galvimex.twitternetcolib.listview.ListTwitterListView;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;

import java.util.ArrayList;

public class TwitterListFragment extends TwitterDataFragment implements OnTopReachedListener, AdapterView.OnItemClickListener, ListViewLoader, View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores the adapter's tweets and onCreateView
     * reads them back.
     */
    private static final String TWITTER_UPDATES = "TWITTER_UPDATES";

    /**
     * Argument keys read in onCreate, and public so callers can fill the fragment's arguments
     * bundle.
     */
    public static final String TWITTER_LIST_SLUG = "TWITTER_LIST_SLUG";
    public static final String TWITTER_LIST_OWNER_NAME = "TWITTER_LIST_OWNER_NAME";
    public static final String TWITTER_SET_MARGINS = "TWITTER_SET_MARGINS";

    public static final String TWITTER_TITLE = "TWITTER_TITLE";
    /**
     * True from loadItems until a request result arrives; refresh broadcasts are ignored while it
     * is set.
     */
    private boolean mIsLoading = false;
    /**
     * Set when a successful load reports items while the list is scrolled away from the top;
     * onTopReached clears it.
     */
    private boolean mHasNewItems = false;
    private ProgressBar mProgress;
    private ImageView mNewItemsNotif;
    protected TextView mTitleView;
    protected String mTitle;
    protected ListTwitterListView mListView;
    private String mTwitterListSlug;
    private String mTwitterListOwnerName;
    // Keeps the loaded tweets when the view is recreated without saved state
    private ArrayList<TwitterUpdate> mUpdates;
    /**
     * Set from the shared preferences in onViewCreated and by the connect and disconnect
     * broadcasts; it gates the refresh receiver in onResume.
     */
    private boolean mIsLogged;
    private Button mLoginButton;
    private ViewSwitcher mViewSwitch;
    protected boolean mSetMargins = false;    
    /**
     * These flags record whether each receiver is registered, because unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    private boolean registeredTwitterConnectedReceiver = false;
    private boolean registeredReceiver = false;

    /**
     * Reloads the list on a refresh broadcast, but only when logged in and no request is running.
     */
    private BroadcastReceiver onRefreshClicked = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsLogged && !mIsLoading)
                mListView.reload();
        }
    };
    /**
     * On login, starts listening for refresh broadcasts, shows the list panel and empties both the
     * list view and its adapter.
     */
    private BroadcastReceiver twitterUserConnected = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsLogged = true;
            getActivity().registerReceiver(onRefreshClicked, new IntentFilter("com.galvimex.andcanal.RefreshClicked"));
            registeredReceiver = true;
            mViewSwitch.setDisplayedChild(1);
            mListView.reset();
            ((TwitterListAdapter) mListView.getAdapter()).reset(true);
        }
    };
    /**
     * On logout, stops listening for refresh broadcasts if registered, shows the login panel and
     * empties the list view and adapter.
     */
    private BroadcastReceiver twitterUserDisconnected = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsLogged = false;
            if (registeredReceiver) {
                getActivity().unregisterReceiver(onRefreshClicked);
                registeredReceiver = false;
            }
            mViewSwitch.setDisplayedChild(0);
            mListView.reset();
            ((TwitterListAdapter) mListView.getAdapter()).reset(true);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the adapter's data so that a later onCreateView without saved state can refill the
        // new adapter from it.
        mUpdates = ((TwitterListAdapter) mListView.getAdapter()).getData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list view or its adapter may not exist when state is saved, in which case no tweets
        // are stored.
        if (mListView != null && mListView.getAdapter() != null)
            outState.putParcelableArrayList(TWITTER_UPDATES, ((TwitterListAdapter) mListView.getAdapter()).getData());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the title, slug and owner stay null and mSetMargins stays false.
        if (getArguments() != null) {
            mTitle = getArguments().getString(TWITTER_TITLE);
            mTwitterListSlug = getArguments().getString(TWITTER_LIST_SLUG);
            mTwitterListOwnerName = getArguments().getString(TWITTER_LIST_OWNER_NAME);
            mSetMargins = getArguments().getBoolean(TWITTER_SET_MARGINS);
        }
        
        getActivity().registerReceiver(twitterUserConnected, new IntentFilter("com.galvimex.andcanal.TwitterUserConnected"));
        getActivity().registerReceiver(twitterUserDisconnected, new IntentFilter("com.galvimex.andcanal.TwitterUserDisconnected"));
        registeredTwitterConnectedReceiver = true;;
    }
    
    /**
     * When mSetMargins is false, zeroes the margins of the view switcher and of the title bar, but
     * only when their layout params are RelativeLayout params; when it is true, the layout's
     * margins are kept. mViewSwitch must already be assigned.
     */
    protected void setMargins(View v) {
        if (!mSetMargins && v != null) {
            if (mViewSwitch.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
                ((android.widget.RelativeLayout.LayoutParams) mViewSwitch.getLayoutParams()).setMargins(0,0,0,0);
                View titleView = v.findViewById(R.id.rel_title);
                if (titleView != null && titleView.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
                    ((android.widget.RelativeLayout.LayoutParams) titleView.getLayoutParams()).setMargins(0,0,0,0);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from an overridable hook, and it must contain the list and viewSwitcher
        // ids, since both are used without null checks.
        View v = getView(inflater, container);
        mListView = (ListTwitterListView) v.findViewById(R.id.list);
        mViewSwitch = (ViewSwitcher) v.findViewById(R.id.viewSwitcher);
        // Runs after mViewSwitch is looked up, because setMargins reads its layout params.
        setMargins(v);
        mLoginButton = (Button) v.findViewById(R.id.twitter_login);       
        if (mLoginButton != null)
            mLoginButton.setOnClickListener(this);
        mTitleView = (TextView) v.findViewById(R.id.title);
        mNewItemsNotif = (ImageView) v.findViewById(R.id.is_new);
        if (mTitleView != null) {
            mTitleView.setText(mTitle);
            mTitleView.setOnClickListener(this);
        }
        mListView.setOnItemClickListener(this);
        mListView.setOnTopReachedListener(this);
        TwitterListAdapter adapter = getTwitterListAdapter();
        // Saved instance state takes precedence over the data kept in onDestroyView.
        if (savedInstanceState != null) {
            adapter.addAll(savedInstanceState.<TwitterUpdate> getParcelableArrayList(TWITTER_UPDATES));
        } else if (mUpdates != null) {
            adapter.addAll(mUpdates);
        }
        // Passes this fragment, which implements ListViewLoader and the listener interfaces, into
        // the list view's setup.
        mListView.initListView(adapter, this, this);
        mProgress = (ProgressBar) v.findViewById(R.id.loader_progress);
        return v;
    }

    /**
     * Subclasses may inflate a different layout that keeps the same view ids.
     */
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_twitter_list, container, false);
    }

    /**
     * Subclasses override this to supply a different adapter type.
     */
    protected TwitterListAdapter getTwitterListAdapter() {
        return new TwitterListAdapter(getActivity(), R.layout.list_item_loader);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TwitterFragmentHelper.onItemClick(adapterView, view, position, id, mListView, getActivity());
    }

    @Override
    public void loadItems(TwitterService.WORKER_TYPE type, Bundle workingBundle) {
        // Adds the list slug and owner screen name to the request bundle, then shows the spinner
        // through setLoading.
        workingBundle.putString("LIST_SLUG", mTwitterListSlug);
        workingBundle.putString("LIST_OWNER_SCREEN_NAME", mTwitterListOwnerName);
        loadRequest(type, workingBundle);
        setLoading(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView and before onResume, so an authenticated user sees the list, and
        // onResume then registers the refresh receiver.
        if (TwitterUtils.isAuthenticated(PreferenceManager.getDefaultSharedPreferences(getActivity()))) {
            mViewSwitch.setDisplayedChild(1);
            mIsLogged = true;
        }
    }

    @Override
    public void onRequestFinishedSuccess(TwitterService.WORKER_TYPE type, Bundle resultData) {
        // For example, if the user is looking at item 5 and the list view reports true,
        // mHasNewItems is set and setLoading(false) shows the new-items icon.
        boolean can = mListView.onRequestFinished(resultData.<TwitterUpdate> getParcelableArrayList("result"));
        ((TwitterListAdapter) mListView.getAdapter()).notifyDataSetChanged();
        if (can && mListView.getFirstVisiblePosition() != 0) {
            mHasNewItems = true;
        }
        setLoading(false);
    }

    @Override
    public void onRequestFinishedError(TwitterService.WORKER_TYPE type, Bundle resultData) {
        // Passing null tells the list view that the request ended without results.
        mListView.onRequestFinished(null);
        setLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the refresh receiver again after onPause removed it, but only for a logged-in
        // user.
        if (mIsLogged && !registeredReceiver) {
            getActivity().registerReceiver(onRefreshClicked, new IntentFilter("com.galvimex.andcanal.RefreshClicked"));
            registeredReceiver = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The refresh receiver is removed on pause, so refresh broadcasts are handled only while
        // the fragment is resumed.
        if (registeredReceiver) {
            
            getActivity().unregisterReceiver(onRefreshClicked);
            registeredReceiver = false;
        }
    }

    /**
     * Loading shows the spinner and hides the new-items icon; finishing hides the spinner and
     * shows the icon only if mHasNewItems is set. Both views may be missing from the layout.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            if (mProgress != null)
                mProgress.setVisibility(View.VISIBLE);
            if (mNewItemsNotif != null) {
                mNewItemsNotif.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mProgress != null)
                mProgress.setVisibility(View.INVISIBLE);
            if (mHasNewItems && mNewItemsNotif != null) {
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

    @Override
    public void onClick(View v) {
        // The login button asks the activity to start authentication, which assumes the activity
        // implements TwitterConnexionInterface; tapping the title scrolls the list back to the
        // first item.
        if (v.getId() == R.id.twitter_login) {
            ((TwitterConnexionInterface) getActivity()).startAuthentication();
        } else if (v.getId() == R.id.title) {
            mListView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the connect and disconnect receivers registered in onCreate, once only.
        if (registeredTwitterConnectedReceiver) {
            getActivity().unregisterReceiver(twitterUserConnected);
            getActivity().unregisterReceiver(twitterUserDisconnected);
            registeredTwitterConnectedReceiver = false;
        }
    }
    
    
}
