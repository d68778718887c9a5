/*
 * Lists the teams the user has alerts for. Tapping one opens its alert settings, and the selection
 * button goes to pick another team. initViews calls getLayoutRes, which binds the switcher and
 * list, attaches both click listeners and loads four competition logos. onResume reloads the saved
 * teams each time the screen returns, so changes made in AlertTeamActivity show on return. The
 * switcher shows an empty-state text when no team is saved, and its list child otherwise.
 */
package com.galvimex.andlfp.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.adapters.AlertTeamsListAdapter;
import com.galvimex.andlfp.helpers.CompetitionHelper;
import com.galvimex.andlfp.helpers.IntentActionHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.alert.AlertsUtils;
import com.galvimex.lfplib.bo.AlertTeam;

import java.util.ArrayList;

public class AlertsActivity extends BaseUpActivity {
  private static final String GA_PAGENAME = "Alerts";

  /**
   * Child 0 holds the loader or empty-state views, child 1 the list, as setLoading shows.
   */
  private ViewSwitcher mSwitcher1;

  private ListView mList;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setWindowTitle(getString(R.string.alertes));
    setRefreshButton(false);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Copies the store's teams into a new list, so the adapter does not hold the store's own
    // collection.
    ArrayList<AlertTeam> teams = new ArrayList<>(AlertsUtils.getAlertedTeams().getTeams());
    // mList is null until getLayoutRes has bound it.
    if (mList != null) {
      mList.setAdapter(new AlertTeamsListAdapter(teams));
    }

    // With no teams, the switcher stays on child 0 with the "no team" text; otherwise
    // setLoading(false) flips to the list.
    if (teams.isEmpty()) {
      setNoResults(mSwitcher1, true, R.string.alert_no_team);
    } else {
      setLoading(false);
    }
  }

  /**
   * true restores the loader look on child 0 and shows it; false shows child 1.
   */
  private void setLoading(boolean isLoading) {
    if (mSwitcher1 != null) {
      if (isLoading) {
        setNoResults(mSwitcher1, false, 0);
        mSwitcher1.setDisplayedChild(0);
      } else {
        mSwitcher1.setDisplayedChild(1);
      }
    }
  }

  /**
   * Set ViewSwitcher to no results mode and display a text and an icon
   *
   * @param viewSwitcher the switcher holding the loader views
   * @param setEmpty true to show the no results state, false to show the loader
   * @param emptyTextResId resource id which contains no results text
   */
  private void setNoResults(final View viewSwitcher, boolean setEmpty, int emptyTextResId) {
    // A null switcher makes this a no-op.
    if (viewSwitcher != null) {
      if (setEmpty) {
        Util.setNoResults(viewSwitcher, emptyTextResId);
      } else {
        // The loader text and spinner are restored for the loading state; missing views are
        // skipped.
        final TextView text = (TextView) viewSwitcher.findViewById(R.id.loader_text);
        if (text != null) {
          text.setText(R.string.progress_loading);
        }
        final View v = viewSwitcher.findViewById(R.id.loader_progress);
        if (v != null) {
          v.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  protected void initViews() {
    super.initViews();

    getLayoutRes();
  }

  private View.OnClickListener mSelectTeamClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The selection button opens the team-picking screen through IntentActionHelper.
      Intent launchIntent = IntentActionHelper.getAlertsTeamsActionIntent(AlertsActivity.this);
      startActivity(launchIntent);
    }
  };

  private AdapterView.OnItemClickListener mListItemClick = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The item is read from the adapter currently on the list, which onResume replaces, so
      // positions match the latest list.
      AlertTeam item = ((AlertTeamsListAdapter) mList.getAdapter()).getItem(position);
      startActivity(AlertTeamActivity.getLaunchIntent(AlertsActivity.this, item));
    }
  };

  public void getLayoutRes() {
    findViewById(R.id.selectionTeam).setOnClickListener(mSelectTeamClick);
    AsyncImageView iv = (AsyncImageView) findViewById(R.id.imageD1);
    // Each logo URL is built from String.valueOf of the competition constant.
    iv.setUrl(IconHelper.getCompLogoUrl(String.valueOf(CompetitionHelper.COMPETITIONS.D1)));
    iv = (AsyncImageView) findViewById(R.id.imageD2);
    iv.setUrl(IconHelper.getCompLogoUrl(String.valueOf(CompetitionHelper.COMPETITIONS.D2)));
    iv = (AsyncImageView) findViewById(R.id.imageCL);
    iv.setUrl(IconHelper.getCompLogoUrl(String.valueOf(CompetitionHelper.COMPETITIONS.CL)));
    iv = (AsyncImageView) findViewById(R.id.imageTC);
    iv.setUrl(IconHelper.getCompLogoUrl(String.valueOf(CompetitionHelper.COMPETITIONS.TC)));

    mSwitcher1 = (ViewSwitcher) findViewById(R.id.viewSwitcher1);

    // The click listener is attached here, once, while onResume only swaps adapters.
    mList = (ListView) findViewById(R.id.list1);
    mList.setOnItemClickListener(mListItemClick);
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
    return R.layout.layout_alerts;
  }
}
