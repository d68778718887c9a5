/*
 * Base for screens that sit inside a navigation drawer. Its setContentView override builds every
 * screen in three layers: the drawer frame, a toolbar whose navigation icon opens the drawer, and
 * the subclass layout placed in the main container. Drawer item clicks arrive through
 * onDrawerItemClicked, which turns the chosen item into an Intent and starts it without animation.
 * Subclasses supply getLayoutId, and override getMenuId so that tapping the current screen's own
 * item does nothing.
 */
package com.galvimex.andlfp.abstracts;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galvimex.andlfp.NetcoDataActivity;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.calendriers.CalendriersActivity;
import com.galvimex.andlfp.credits.CreditsActivity;
import com.galvimex.andlfp.fragments.MenuFragment;
import com.galvimex.andlfp.helpers.ActivityHelper;
import com.galvimex.andlfp.news.NewsActivity;
import com.galvimex.andlfp.presentations.PresentationActivity;
import com.galvimex.andlfp.share.ShareActivity;

public abstract class BaseDrawerActivity extends NetcoDataActivity implements MenuFragment.DrawerMenuClickListener {

	/**
	 * Assigned at the end of setContentView; the toolbar's menu listener needs it set before the
	 * icon is tapped.
	 */
	protected DrawerLayout drawerLayout;
	/**
	 * Extra key read by NewsActivity to choose which news category to show.
	 */
	private static final String NEWS_CAT = "newsCat";

	@Override
	protected void initViews() {
		// Goes through the override below, so the subclass layout ends up inside the drawer frame.
		setContentView(getLayoutId());
	}

	protected int getBaseDrawerLayout() {
		return R.layout.activity_base_drawer;
	}
	
	protected int getToolbarLayoutId() {
		return R.layout.toolbar_normal;
	}

	protected abstract int getLayoutId();

	private View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			drawerLayout.openDrawer(Gravity.START);
		}
	};

	/**
	 * Zero matches no drawer item, so the early return in onDrawerItemClicked never fires unless a
	 * subclass overrides this.
	 */
	@Override
	public int getMenuId() {
		return 0;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The argument is not used as the root; the drawer frame is set first and layoutResID is
		// inflated into its container afterwards.
		super.setContentView(getBaseDrawerLayout());

		ViewGroup layoutHeader = (ViewGroup) findViewById(R.id.appbar_layout);
		// Attached directly to the app bar, so the toolbar view exists for the lookup just below.
		LayoutInflater.from(this).inflate(getToolbarLayoutId(), layoutHeader, true);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (mToolbar != null) {
			mToolbar.setNavigationIcon(R.drawable.menu);
			mToolbar.setNavigationOnClickListener(menuClickListener);
		}

		ViewGroup layoutContent = (ViewGroup) findViewById(R.id.main_container);
		LayoutInflater.from(this).inflate(layoutResID, layoutContent, true);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	}

	@Override
	public void onDrawerItemClicked(int itemId) {

		// Tapping the screen's own menu item leaves it as it is instead of stacking a copy.
		if (itemId == getMenuId()) {
			return;
		}

		Intent intent = null;
		// Most items open NewsActivity and differ only in the category number put under NEWS_CAT;
		// the others open their own activity.
		switch (itemId) {
			case R.id.ligue1:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 2);
				break;
			case R.id.ligue2:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 3);
				break;
			case R.id.lfp_en_action_menu:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 4);
				break;
			case R.id.cligue:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 7);
				break;
			case R.id.trophee_champion_menu:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 8);
				break;
			case R.id.partager_menu:
				intent = new Intent(this, ShareActivity.class);
				break;
			case R.id.coupe_france_menu:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 19);
				break;
			case R.id.champions_lique_menu:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 16);
				break;
			case R.id.europa_ligue_menu:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 17);
				break;
			case R.id.equipe_france_menu:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 18);
				break;
			case R.id.communiquees_menu:
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(NEWS_CAT, 20);
				break;
			case R.id.calendriers_menu:
				intent = new Intent(this, CalendriersActivity.class);
				break;
			case R.id.presentation_menu:
				intent = new Intent(this, PresentationActivity.class);
				break;
			case R.id.credits_menu:
				intent = new Intent(this, CreditsActivity.class);
				break;
			default:
				// Items not matched above are resolved by ActivityHelper, and its Intent is
				// started the same way.
				intent = ActivityHelper.MenuItemClick(this, itemId);
				break;
		}

		// Screens switch with no transition animation.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}
}
