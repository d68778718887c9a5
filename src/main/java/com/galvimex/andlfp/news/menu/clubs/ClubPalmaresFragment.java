/*
 * Shows a list of past titles for either one club or one competition. onCreate reads the ids from
 * the arguments. initList picks a request path from them, opens a cancellable loading dialog and
 * attaches a NetcoAdapter for that path. OnDataReceived, reached through
 * ClubFragAdapter.onDataReceivedPalma, sets the header from the last item's season, switches
 * between the list and the error view, and closes the dialog. Without a usable id the error view
 * is shown and no adapter is made.
 */
package com.galvimex.andlfp.news.menu.clubs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.PalmaresData;
import com.galvimex.andlfp.models.PalmaresModel;
import com.galvimex.andlfp.news.menu.clubs.palmares.ClubPalamaresLinker;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class ClubPalmaresFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener
{
    private ViewSwitcher mViewSwitcher;
    private final static String SAVE_MATCH="Match";
	private ListView mLn=null;
	private NetcoAdapter mNa=null;
	private IData mDatas=null;
	private ProgressDialog mProgDialog=null;
	private HashMap<String, Object> mDataList=null;
	private String   mTweetName=null;
	/**
	 * In initList the club id wins over mCatId whenever it is 0 or more.
	 */
	private long    mClubId=-1;
	private int     mCatId=-1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Bundle bundle=getArguments();
		// Missing keys leave both ids at -1, which sends initList to the error view.
		if(bundle!=null)
		{
			if(bundle.containsKey("teamId"))
				mClubId=bundle.getLong("teamId", -1);
            if(bundle.containsKey("catId"))
                mCatId=bundle.getInt("catId", -1);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.club_palmares_fragment, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mLn = (ListView) findViewById(R.id.club_palmares_listview);
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.error_switcher);

		// A non-null map means the view is being rebuilt after data already arrived, so the
		// previous adapter is reattached at once; initList still runs afterwards and replaces it.
		if(mDataList==null)
		{
			mDataList=new HashMap<String, Object>();
		}
		else
		{
			mLn.setAdapter(mNa);
			if(mNa!=null)
				mNa.notifyDataSetChanged();
		}

		initList();
	}

	private void initList()
	{
		mDatas=new PalmaresData();

		ClubPalamaresLinker ln=null;
		String url=null;
		// Example: mClubId 42 requests /lfpexports/get_palmares_by_tid/42 with linker mode 2.
		if(mClubId>=0)
		{
			ln=new ClubPalamaresLinker(getActivity(), 2);
			url=String.format("/lfpexports/get_palmares_by_tid/%d", mClubId);
		}
		else if(mCatId>0)
		{
			DesignHelper.getmDrawbleId(mCatId);
			ln=new ClubPalamaresLinker(getActivity(), 1);
			// A category with no competition key leaves url null, which leads to the error view.
			if(DesignHelper.getComkeyFromTeamId( mCatId)!=null)
				url=String.format("/lfpexports/get_palmares_by_comp/%s", DesignHelper.getComkeyFromTeamId( mCatId));
		}

		// Shown only when a URL was built. The user can cancel it, and only
		// dissmissProgress closes it.
		dissmissProgress();
		if(url!=null)
		{
			mProgDialog = ProgressDialog.show(getActivity(), "",
					getActivity().getString(R.string.loading), true, true);
			mNa=new NetcoAdapter(getActivity(), ln, mDatas, url, "onTFCresponsePalma");
			mLn.setAdapter(mNa);
		}
		else
		{
			// Child 1 of the switcher is the error view and child 0 the list.
			mViewSwitcher.setDisplayedChild(1);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		
	}
	
	
	public void OnDataReceived(HashMap<String, Object> aList)
	{
		mDataList=aList;
		
		mLn.setAdapter(mNa);
		
		// The header uses the season of the last item in the loaded list; an empty or missing list
		// shows the error view instead.
		if(mDatas!=null&&mDatas.getDatas().size()>0)
		{
			final String title = ((PalmaresModel) mDatas.getDatas().get(mDatas.getDatas().size()-1)).getmPalmaresSaison();
			// Only a club id above 0 gets the club label. An id of exactly 0 falls through to the
			// category branch, where mCatId decides.
			if(mClubId > 0)
				((TextView)findViewById(R.id.lb_palamres_since))
								.setText(getString(R.string.lb_title_since) + " " + title);
			else if (mCatId > 0) {
                // Categories in neither list keep the layout's default header text.
                if (mCatId == 16 || mCatId == 26
                        || mCatId == 17 || mCatId == 27
                        || mCatId == 8 || mCatId == 12
                        || mCatId == 19 || mCatId == 29) {
                    ((TextView) findViewById(R.id.lb_palamres_since))
                            .setText(getString(R.string.vainqueurs_since) + " " + title);
                }

                if (mCatId == 2 || mCatId == 14
                        || mCatId == 3 || mCatId == 21
                        || mCatId == 7 || mCatId == 11) {
                    ((TextView) findViewById(R.id.lb_palamres_since))
                            .setText(getString(R.string.lb_champion_since) + " " + title);
                }

            }
            mNa.notifyDataSetChanged();
            mViewSwitcher.setDisplayedChild(0);
        } else {
            mViewSwitcher.setDisplayedChild(1);
        }

		// Runs for both outcomes, so the dialog closes even when the list is empty. It relies on
		// initList having built mNa, which happens only when a URL was built.
		mNa.notifyDataSetChanged();
		dissmissProgress();
	}

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle data) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle error) {

    }

    public void onPageSelected()
	{

	}
	/**
	 * Rebuilds the request from the current ids, opening a new dialog and a new adapter.
	 */
	public void update() 
	{
		initList();
	}
	
	@Override
	public void onDestroyView()
	{
		// Closing the dialog here keeps it from outliving the view it belongs to.
		dissmissProgress();
		super.onDestroyView();
	}

	private void dissmissProgress()
	{
		// Only a dialog that is still showing is dismissed and dropped; one the user has cancelled
		// keeps its reference until a new one replaces it.
		if(mProgDialog!=null&&mProgDialog.isShowing())
		{
			mProgDialog.dismiss();
			mProgDialog=null;
		}
	}
}
