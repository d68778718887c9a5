/*
 * Shows a club's match calendar as a list and opens a match screen when a row is tapped. onCreate
 * reads the team id and category from the fragment arguments. On the first onViewCreated, initList
 * builds a NetcoAdapter from the club's calendar path, and a recreated view reattaches that same
 * adapter instead. OnDataReceived stores a received map, rebinds and refreshes the adapter, and
 * closes the progress dialog that initList opened.
 */
package com.galvimex.andlfp.news.menu.clubs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.MatchData;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.andlfp.news.menu.clubs.calendrier.CalendrierClubLinker;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class ClubCalendarFrag extends NetcoDataFragment implements AdapterView.OnItemClickListener
{

  private static final String SAVE_MATCH = "Match";

  private ListView            mLn           = null;
  private NetcoAdapter        mNa           = null;
  private IData               mDatas        = null;

  private ProgressDialog      mProgDialog   = null;

  private HashMap<String, Object> mDataList     = null;
  private String mTweetName = null;
  private long                mClubId          = -1;
  private int                mCatId          = -1;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Arguments are read before super.onCreate. A missing key leaves the field at its default: -1
    // for the ids, null for the tweet name.
    Bundle args = getArguments();
    if(args != null)
    {
      if(args.containsKey("tweetName"))
      {
        mTweetName = args.getString("tweetName");
      }
      else
      {
        mTweetName = null;
      }
      if(args.containsKey("teamId"))
      {
        // Bundle.getLong returns the -1 default when the key is absent or holds a value of another
        // type.
        mClubId = args.getLong("teamId", -1);
      }
      if(args.containsKey("catId"))
      {
        mCatId = args.getInt("catId",-1);
      }
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.calendrier,null,false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    mLn = (ListView) findViewById(R.id.calendrier_listview);
    // This anonymous listener handles taps; the fragment's own empty onItemClick is not
    // registered.
    mLn.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {

        @Override
        public void onItemClick(AdapterView< ? > arg0, View arg1, int position, long arg3)
        {
          Object item = mLn.getAdapter().getItem(position);
          // Rows whose item is not a MatchModel do nothing when tapped.
          if (!(item instanceof MatchModel)) {
            return;
          }
          MatchModel mm = (MatchModel) item;
          // Only a match id of zero or more opens the match screen.
          if(mm.getmId() >= 0)
          {
            Intent mIntent = null;
            mIntent = new Intent(getActivity(), MatchHomeActivity.class);
            mIntent.putExtra("matchId", mm.getmId());
            // mCatId is -1 here when no "catId" argument was given.
            mIntent.putExtra("newsCat", mCatId);
            startActivity(mIntent);
          }

        }

      });

    // mDataList serves as a first-load flag for this instance. It is set to an empty map before
    // initList, so when only the view is recreated the existing mNa is reattached and no new
    // loading dialog appears.
    if(mDataList == null)
    {
      mDataList = new HashMap<String, Object>();
      // first time receive datas
      initList();
    }
    else
    {
      mLn.setAdapter(mNa);
      mNa.notifyDataSetChanged();
    }
  }

  private void initList()
  {
    // An indeterminate dialog that the user can cancel (last argument true).
    mProgDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true, true);
    mDatas = new MatchData();
    CalendrierClubLinker cl = new CalendrierClubLinker(getActivity());
    // A team id of 42 gives "/lfpexports/get_calendar_by_tid/42/"; without a "teamId" argument the
    // path ends in "/-1/".
    String path = String.format("/lfpexports/get_calendar_by_tid/%d/", mClubId);
    // No request is made directly here: the adapter is handed the row linker, the MatchData
    // holder, the path and the "onTFCresponseCal" name.
    mNa = new NetcoAdapter(getActivity(), cl, mDatas, path, "onTFCresponseCal");
    // Mise à jour de la liste
    mLn.setAdapter(mNa);
  }
  @Override
  public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle bundle)
  { // noop
  }

  @Override
  public void onRequestFinishedError(DataService.WORKER_TYPE workerNewsList, Bundle bundle)
  { // noop
  }

  /**
   * Replaces the stored map and rebinds the same mNa, then closes the loading dialog.
   */
  public void OnDataReceived(HashMap<String, Object> data)
  {
    mDataList = data;
    mLn.setAdapter(mNa);
    mNa.notifyDataSetChanged();
    dissmissProgress();

  }

  /**
   * Builds a new adapter and shows a new dialog, replacing the reference to any dialog still open.
   */
  public void update()
  {
    initList();
  }

  private void dissmissProgress()
  {
    // Stopping progress dialog
    if(mProgDialog != null && mProgDialog.isShowing())
    {
      // Clearing the reference makes later calls do nothing until initList opens another dialog.
      mProgDialog.dismiss();
      mProgDialog = null;
    }
  }

  @Override
  public void onItemClick(AdapterView< ? > arg0, View arg1, int arg2, long arg3)
  {
  }

  public void onPageSelected()
  {
  }
}
