/*
 * Shows a competition's tribune ranking. The competition id comes from the "newsCat" intent extra
 * and themes the title bar through DesignHelper. initList builds a request URL from that
 * competition's key and the device language. It then hands a fresh TribunesData and a
 * TribunesLinker to a new NetcoAdapter that fills the list. The adapter is told to call back
 * "onRepList", which closes the loading dialog and shows a toast when the data holder came back
 * empty. The refresh button repeats initList, and getMenuId maps the same id to a ribbon menu
 * entry.
 */
package com.galvimex.andlfp.news.menu.tribunes;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.TribunesData;
import com.galvimex.andlfp.helpers.CompetitionHelper;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

/** Shows the tribune ranking of a competition. */
public class TribuneActivity extends BaseUpActivity {

  /** The prog dialog. */
  private ProgressDialog progDialog = null;

  /** The m cat id. */
  private int mCatId = -1;
  /** The m ln. */
  private ListView mLn = null;
  /** The m na. */
  private NetcoAdapter mNa = null;
  /**
   * Data holder given to the adapter in initList; onRepList judges the result by this same
   * instance.
   */
  private IData mDatas = null;

  /**
   * Ini component.
   *
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setWindowLogo(R.drawable.icon);

    mLn = (ListView) findViewById(R.id.list_tribunes);

    Bundle b = getIntent().getExtras();

    if (b != null) {
      if (b.containsKey("newsCat")) {
        // Without the extra, mCatId stays at -1 and the guard below skips both theming and
        // loading.
        mCatId = b.getInt("newsCat", -1);
        if (b.containsKey("choice")) {
        }
      }
    }
    if (mCatId > 0) {
      // Only slots 0 (logo), 1 (title bar background) and 4 (optional text colour resource) of the
      // returned array are read here.
      int[] dRes = DesignHelper.getmDrawbleId(mCatId);
      setWindowLogo(dRes[0]);
      setTitleBarBackgroung(dRes[1]);
      initList();
      // A value of 0 or less in slot 4 keeps the default title colour.
      if (dRes[4] > 0) {
        setTitleBarColor(getResources().getColor(dRes[4]));
      }
    }
    // The button is shown even for an invalid id; onRefreshClick then does nothing.
    setRefreshButton(true);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.galvimex.andlfp.abstracts.BaseUpActivity#onRefreshClick()
   */
  @Override
  protected void onRefreshClick() {
    super.onRefreshClick();
    // Same guard as onCreate, so a refresh never builds a URL from the -1 default.
    if (mCatId > 0) {
      initList();
    }
  }

  /** Inits the list. */
  private void initList() {
    setWindowTitle(getString(R.string.tribunes));

    // A new holder per load lets onRepList see only the latest request's rows.
    mDatas = new TribunesData();
    TribunesLinker linker = new TribunesLinker(this);

    // A null key means this id has no ranking; no dialog is shown and no adapter is set.
    if (DesignHelper.getComkeyFromTeamId(mCatId) != null) {
      // For example, a French locale gives "/lfpexports/get_ranking/<key>/tribune/fr".
      String url = String.format("/lfpexports/get_ranking/%s/tribune/%s",
        DesignHelper.getComkeyFromTeamId(mCatId),
        getResources().getConfiguration().locale.getLanguage());

      // The dialog is indeterminate and cancelable; it is kept in a field so onRepList can dismiss
      // it.
      progDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true);
      // The string names the callback method below; keep the two in step if either is renamed.
      mNa = new NetcoAdapter(this, linker, mDatas, url, "onRepList");
      mLn.setAdapter(mNa);
    }
  }

  /**
   * On rep list.
   *
   * @param result the result
   */
  public void onRepList(HashMap<String, Object> result) {
    // isShowing is checked because the user may already have cancelled the dialog.
    if (progDialog != null && progDialog.isShowing()) {
      progDialog.dismiss();
    }
    // The result map is not read; emptiness is judged from mDatas alone.
    if (mDatas.getDatas() == null || mDatas.getDatas().size() == 0) {
      Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see android.app.Activity#onPause()
   */
  @Override
  protected void onPause() {
    super.onPause();
  };

  /*
   * (non-Javadoc)
   *
   * @see android.app.Activity#onResume()
   */
  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public int getMenuId() {
    int resId = -1;
    // Only D1 and D2 have a ribbon entry; any other id returns -1.
    if (mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId()) {
      resId = R.id.ribmenu_l1_tribunes;
    } else if (mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId()) {
      resId = R.id.ribmenu_l2_tribunes;
    }
    return resId;
  }

  @Override
  public String getGoogleAnalyticsPageName() {
    return "Tribunes";
  }

  @Override
  public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle resultData) {
  }

  @Override
  public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle resultData) {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.tribunes;
  }
}
