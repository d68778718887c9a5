/*
 * Supplies a six-page pager in which each page except index 3 is created once, on first request,
 * and kept in a field. Each page gets a bundle built from the ids, handle name and info map that
 * the constructor read. Those fields let onPageSelected and the onDataReceived methods reach live
 * page instances, and setFragmentForPosition replaces them with instances it is handed. getPicto
 * gives one tab icon per index for the indicator.
 */
package com.galvimex.andlfp.news.menu.clubs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.CustomIndicatorPager;
import com.galvimex.andlfp.fragments.TwitterFragment;
import com.galvimex.andlfp.news.menu.clubs.staff.ClubStaffFragment2;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

import java.util.HashMap;

public class ClubFragAdapter extends NetcoFragmentPagerAdapter implements CustomIndicatorPager 

{
	

	private Context	mContext=null;
	private TwitterFragment mTweeterFrag=null;
	private ClubCalendarFrag mCalendarFrag=null;
	private ClubEffectifFragment mEffectifFrag=null;
	private ClubStadiumFragment mStadFrag=null;
	private ClubPalmaresFragment mPalmaFrag=null;
	
	private String	mTweetName=null;
	/**
	 * -1 means unset; it stays -1 when the bundle lacks the key or is null.
	 */
	private long	mClubId=-1;
	private long	mPlayerId=-1;
	private int		mCatId=-1;	
	private HashMap<String, Object>	mTeamInfo=null;
	
	public ClubFragAdapter(FragmentManager fm, Context ctx, Bundle bundle) 
	{
		this(fm, ctx, bundle, -1);
	}
	
	public ClubFragAdapter(FragmentManager fm, Context ctx, Bundle bundle , long playerId) {
		super(fm);
		mContext=ctx;
		// With a null bundle every id stays -1, the name and map stay null, and even the playerId
		// argument is not stored.
		if(bundle!=null)
		{	
			if(bundle.containsKey("tweetName"))
				mTweetName=bundle.getString("tweetName");
			else
				mTweetName=null;
			if(bundle.containsKey("teamId"))
				mClubId=bundle.getLong("teamId", -1);
            if(bundle.containsKey("catId"))
                mCatId=bundle.getInt("catId", -1);
			if(bundle.containsKey("teamInfo"))
				mTeamInfo=(HashMap<String, Object>)bundle.getSerializable("teamInfo");
			
			mPlayerId = playerId;
		}
	}

	

	/**
	 * Index 3 has no case because the staff page is never cached, so there is nothing to notify.
	 * The other indices forward only once their page exists.
	 */
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			if(mCalendarFrag!=null)
				mCalendarFrag.onPageSelected();
			break;
		case 1:
			if(mEffectifFrag!=null)
				mEffectifFrag.onPageSelected();
			break;
        case 2:
			if(mTweeterFrag!=null)
				mTweeterFrag.onPageSelected();
			break;
		case 4:
			if(mStadFrag!=null)
				mStadFrag.onPageSelected();
			break;
        case 5:
			if(mPalmaFrag!=null)
				mPalmaFrag.onPageSelected();
			break;
		}
	}
	
	/**
	 * Page 0 must already exist, through getItem or setFragmentForPosition, before data is
	 * forwarded here; the map is passed on unchanged.
	 */
	public void onDataReceivedCal(HashMap<String, Object> aList)
	{
		mCalendarFrag.OnDataReceived(aList);
	}
	
	public void onDataReceivedPalma(HashMap<String, Object> aList)
	{
		mPalmaFrag.OnDataReceived(aList);
	}

	@Override
	public int getCount() 
	{
	    // Must match the cases in getItem and getPicto, which cover indices 0 to 5.
	    return 6;
	}

	@Override
	public Fragment getItem(int index) 
	{
     	// A cached page gets its arguments only when it is created, so later changes to this
     	// adapter's fields never reach an existing page.
     	switch (index) {
		
		case 0://calendar
			if(mCalendarFrag==null)
			{
				mCalendarFrag=new ClubCalendarFrag();
				Bundle b=new Bundle();
				b.putLong("teamId", mClubId);
				b.putInt("catId", mCatId);
				b.putString("tweetName", mTweetName);
				mCalendarFrag.setArguments(b);
			}

			return mCalendarFrag;

		case 1:
			if(mEffectifFrag==null)
			{
				Bundle bundle=new Bundle();
				bundle.putLong("teamId", mClubId);
				// The squad page gets playerId only when one was passed, e.g. 1234; the default of
				// -1 leaves the key out.
				if( mPlayerId != -1 ){
					bundle.putLong("playerId", mPlayerId);
				}
				mEffectifFrag=new ClubEffectifFragment();
				mEffectifFrag.setArguments(bundle);
			}

			return mEffectifFrag;

        case 2:
			if(mTweeterFrag==null)
			{
				Bundle bundle=new Bundle();
				bundle.putString("tweetName", mTweetName);
				bundle.putSerializable("teamInfo", mTeamInfo);
				bundle.putBoolean("removeMargin",true);
				mTweeterFrag=new TwitterFragment();
				mTweeterFrag.setArguments(bundle);
				mTweeterFrag.removeMarginTop();
			}

			return mTweeterFrag;

        case 3:
            // Built anew on every call with the club id as text, e.g. 42 becomes "42"; no field
            // holds this page.
            return ClubStaffFragment2.newInstance(String.valueOf(mClubId));

        case 4:
			if(mStadFrag==null)
			{
				Bundle bundle=new Bundle();
				bundle.putSerializable("teamInfo", mTeamInfo);
				mStadFrag=new ClubStadiumFragment();
				mStadFrag.setArguments(bundle);
			}

			return mStadFrag;
		case 5:
			if(mPalmaFrag==null)
			{
				Bundle bundle=new Bundle();
				bundle.putLong("teamId", mClubId);
				bundle.putInt("catId", mCatId);
				mPalmaFrag=new ClubPalmaresFragment();
				mPalmaFrag.setArguments(bundle);
			}

			return mPalmaFrag;
		}
    
		// Reached for any index outside 0 to 5.
		return null;
	}

	@Override
	protected void setFragmentForPosition(Fragment fragment, int position) 
	{
        // Position 3 is ignored because the staff page has no field. A fragment of the wrong type
        // for its position throws ClassCastException.
        switch (position) {

        case 0:
            mCalendarFrag = (ClubCalendarFrag) fragment;
            break;

        case 1:
            mEffectifFrag = (ClubEffectifFragment) fragment;
            break;
        case 2:
            mTweeterFrag = (TwitterFragment) fragment;
            break;
        case 4:
            mStadFrag = (ClubStadiumFragment) fragment;
            break;
        case 5:
            mPalmaFrag = (ClubPalmaresFragment) fragment;
            break;
        }
	}

	@Override
    public Drawable getPicto(int position) {
	    switch (position) {
        case 0:
            return mContext.getResources().getDrawable(R.drawable.tab_calendar);
        case 1:
            return mContext.getResources().getDrawable(R.drawable.tab_effectif);
        case 2:
            return mContext.getResources().getDrawable(R.drawable.tab_tweeter);
        case 3:
            return mContext.getResources().getDrawable(R.drawable.tab_staff);
        case 4:
            return mContext.getResources().getDrawable(R.drawable.tab_stadium);
        case 5:
            return mContext.getResources().getDrawable(R.drawable.tab_palmares);
        }
	    return null;
    }
	
	public void onDataReceivedLineup(HashMap<String, Object> aList)
	{
	}

	public void update() 
	{

	}

 

	
}
