/*
 * A base activity whose lifecycle drives the toolbar and the requests. onCreate calls initViews,
 * onPostCreate inflates the toolbar menu if needed and applies the visibilities asked for, and
 * onResume sends at most one Analytics screen view. Requests go to a RequestManager keyed by the
 * ordinal of a DataService.WORKER_TYPE, and the int results are turned back into that enum before
 * they reach the subclass's handlers.
 */
package com.galvimex.andlfp;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.galvimex.andlfp.abstracts.GoogleAnalyticsInterface;
import com.galvimex.andlfp.abstracts.NetcoActivityInterface;
import com.galvimex.andlfp.data.DataInterface;
import com.galvimex.andlfp.data.DataService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Base of every screen: builds the content in initViews, themes the toolbar (title, logo and
 * colour of the competition), shows its refresh / Twitter / alert actions, tracks the page in
 * Google Analytics and runs the screen's requests (DataInterface).
 */
public abstract class NetcoDataActivity extends AppCompatActivity implements NetcoActivityInterface, DataInterface,
		Toolbar.OnMenuItemClickListener, RequestManager.Listener {

	/**
	 * May stay null when the layout has no toolbar. The toolbar methods then do nothing, except
	 * title and logo, which look in the activity's own views.
	 */
	protected Toolbar mToolbar;

	private final RequestManager mRequestManager = new RequestManager(this);

	/**
	 * Visibility asked for each action; null leaves the menu's own.
	 */
	private Boolean mRefreshVisible;
	private Boolean mTwitterVisible;
	private Boolean mAlertVisible;
	/**
	 * True once the page of this resume was sent to Google Analytics.
	 */
	private boolean mPageTracked;

	/**
	 * Sets the content view and assigns mToolbar where the toolbar is part of it.
	 */
	protected abstract void initViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * The actions are added once the subclass has found its toolbar in onCreate.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The menu is inflated only when the toolbar has no items yet, so a subclass that inflated
		// its own menu in initViews keeps it.
		if (mToolbar != null && mToolbar.getMenu().size() == 0) {
			inflateMenu();
		}
		// Applies visibilities asked for before the menu existed, e.g. a setRefreshButton call
		// made in initViews.
		updateMenu();
	}

	public void inflateMenu() {
		if (mToolbar != null) {
			mToolbar.inflateMenu(R.menu.toolbar_menu);
			mToolbar.setOnMenuItemClickListener(this);
		}
	}

	private void updateMenu() {
		if (mToolbar != null) {
			Menu menu = mToolbar.getMenu();
			setItemVisible(menu.findItem(R.id.menu_refresh), mRefreshVisible);
			setItemVisible(menu.findItem(R.id.menu_twitter), mTwitterVisible);
			setItemVisible(menu.findItem(R.id.menu_alert), mAlertVisible);
		}
	}

	private static void setItemVisible(MenuItem item, Boolean visible) {
		if (item != null && visible != null) {
			item.setVisible(visible);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		// The alert item is not handled here and, like any other id, gives false.
		if (id == R.id.menu_refresh) {
			onRefreshClick();
			return true;
		} else if (id == R.id.menu_twitter) {
			onTwitterClick();
			return true;
		}
		return false;
	}

	protected void onRefreshClick() {
	}

	protected void onTwitterClick() {
	}

	public void setRefreshButton(boolean visible) {
		mRefreshVisible = visible;
		updateMenu();
	}

	public void setTweeterButton(boolean visible) {
		mTwitterVisible = visible;
		updateMenu();
	}

	/**
	 * Shows the alert sign of the toolbar (an indicator, not a button).
	 */
	public void setAlert(boolean visible) {
		mAlertVisible = visible;
		updateMenu();
	}

	private View findToolbarView(int id) {
		// Without a toolbar, the id is looked up in the whole content view.
		return mToolbar != null ? mToolbar.findViewById(id) : findViewById(id);
	}

	public void setWindowTitle(String title) {
		TextView titleView = (TextView) findToolbarView(R.id.title);
		if (titleView != null) {
			titleView.setText(title);
		}
		// Also sets the activity title, which happens even when no title view is found.
		setTitle(title);
	}

	public void setWindowLogo(int drawableRes) {
		ImageView logo = (ImageView) findToolbarView(R.id.logo);
		if (logo != null) {
			logo.setImageResource(drawableRes);
		}
	}

	public void setTitleBarBackgroung(int drawableRes) {
		if (mToolbar != null) {
			mToolbar.setBackgroundResource(drawableRes);
		}
	}

	public void setTitleBarColor(int color) {
		if (mToolbar != null) {
			mToolbar.setBackgroundColor(color);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Screens that name their page themselves call gaTrackPage before super.onResume.
		if (!mPageTracked) {
			gaTrackPage(getGoogleAnalyticsPageName());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPageTracked = false;
	}

	public void gaTrackPage(String page) {
		// With no page name, or with an application that provides no tracker, nothing is sent and
		// mPageTracked stays false.
		if (page == null || !(getApplication() instanceof GoogleAnalyticsInterface)) {
			return;
		}
		Tracker tracker = ((GoogleAnalyticsInterface) getApplication()).getTracker(getString(R.string.ga_trackingId));
		tracker.setScreenName(page);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		mPageTracked = true;
	}

	// Requests

	public void loadRequest(int requestType, Bundle params) {
		// Not forced, so a result saved in soft memory for this type is given again.
		loadRequest(requestType, params, false);
	}

	public void loadRequest(int requestType, Bundle params, boolean forceRefresh) {
		mRequestManager.loadRequest(this, requestType, params, forceRefresh);
	}

	public void invalidateRequest(int requestType) {
		mRequestManager.invalidateRequest(requestType);
	}

	@Override
	public void loadRequest(DataService.WORKER_TYPE workerType, Bundle bundle) {
		loadRequest(workerType, bundle, false);
	}

	@Override
	public void loadRequest(DataService.WORKER_TYPE workerType, Bundle bundle, boolean forceRefresh) {
		// The enum ordinal is the int request type. saveInSoftMemoryRequest and the result
		// handlers map it back with values()[requestType], so both directions rely on the same
		// constant order. An int outside that range throws ArrayIndexOutOfBoundsException.
		loadRequest(workerType.ordinal(), bundle, forceRefresh);
	}

	@Override
	public void invalidateRequest(DataService.WORKER_TYPE workerType) {
		invalidateRequest(workerType.ordinal());
	}

	@Override
	public boolean saveInSoftMemoryRequest(int requestType) {
		return DataService.WORKER_TYPE.values()[requestType].saveInMemoryRequest();
	}

	@Override
	public boolean isAlive() {
		// Once the activity is finishing or destroyed, RequestManager drops results instead of
		// calling the handlers.
		return !isFinishing() && !isDestroyed();
	}

	@Override
	public void onRequestFinishedSuccess(int requestType, Bundle resultData) {
		onRequestFinishedSuccess(DataService.WORKER_TYPE.values()[requestType], resultData);
	}

	@Override
	public void onRequestFinishedError(int requestType, Bundle resultData) {
		onRequestFinishedError(DataService.WORKER_TYPE.values()[requestType], resultData);
	}

	/**
	 * Empty by default, so a screen overrides only the handlers it needs.
	 */
	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
	}
}
