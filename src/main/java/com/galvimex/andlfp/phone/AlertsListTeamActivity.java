/*
 * Lists the teams that can be alerted, fetched by the DataService worker GET_ALERT_LIST_TEAMS.
 * Tapping a team opens AlertTeamActivity for it. refresh invalidates and then reloads that request
 * and shows the loader. onRequestFinishedSuccess keeps the "result" list in mItems, sets it on the
 * list and shows the list child. Both onCreate and the refresh button go through refresh.
 */
package com.galvimex.andlfp.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.adapters.AlertTeamsListAdapter;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.lfplib.bo.AlertTeam;

import java.util.ArrayList;

public class AlertsListTeamActivity extends BaseUpActivity {
  private final String GA_PAGENAME = "AlertsListTeams";
  private ViewSwitcher mSwitcher;
  private ListView mList;

  /**
   * Backs both the adapter and the click handler; null until the first successful load.
   */
  private ArrayList<AlertTeam> mItems;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setWindowTitle(getResources().getString(R.string.alert_team));

    refresh();

    setRefreshButton(true);
  }

  private void refresh() {
    // Invalidate, load, then show the loader, in this order for every refresh.
    invalidateRequest(DataService.WORKER_TYPE.GET_ALERT_LIST_TEAMS);
    loadRequest(DataService.WORKER_TYPE.GET_ALERT_LIST_TEAMS, null);
    setLoading(true);
  }

  @Override
  protected void onRefreshClick() {
    super.onRefreshClick();
    refresh();
  }

  private void setLoading(boolean loading) {
    if (mSwitcher != null) {
      if (loading) {
        // Child 0 is the loader, child 1 the list.
        mSwitcher.setDisplayedChild(0);
      } else {
        mSwitcher.setDisplayedChild(1);
      }
    }
  }

  @Override
  public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle resultData) {
  }

  @Override
  public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle resultData) {
    switch (type) {
      case GET_ALERT_LIST_TEAMS:
        // A missing "result" leaves mItems null; the old adapter stays but the loader is still
        // hidden.
        mItems = resultData.getParcelableArrayList("result");

        if (mList != null && mItems != null) {
          mList.setAdapter(new AlertTeamsListAdapter(mItems));
        }

        setLoading(false);
        break;
      default:
        break;
    }
  }

  @Override
  protected void initViews() {
    super.initViews();

    getLayoutRes();
  }

  @Override
  public String getGoogleAnalyticsPageName() {
    return GA_PAGENAME;
  }

  @Override
  public int getMenuId() {
    return R.id.rib_alerts;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_alerts_teams;
  }

  private AdapterView.OnItemClickListener mListItemClick = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Taps before the first load, or past the end of the list, are ignored.
      if (mItems == null || position >= mItems.size()) {
        return;
      }
      AlertTeam item = mItems.get(position);
      startActivity(AlertTeamActivity.getLaunchIntent(AlertsListTeamActivity.this, item));
    }
  };

  public void getLayoutRes() {
    mSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);

    mList = (ListView) findViewById(R.id.list);
    // Binds the list's click handler once, when the views are set up.
    mList.setOnItemClickListener(mListItemClick);
  }
}
