/*
 * Supplies the tabbed pages of a match screen: getItem creates each page fragment on first request
 * and caches it in a field, so later calls, page-selection events, data callbacks and update()
 * reach the same instance. There are five pages, plus a sixth live-ranking page only when the
 * match is live or the ranking menu flag is set. setFragmentForPosition, declared by the parent
 * adapter, writes a given fragment into the matching cache field. getPicto gives the tab icon for
 * each position, in the same order as the pages.
 */
package com.galvimex.andlfp.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.CustomIndicatorPager;
import com.galvimex.andlfp.fragments.TwitterHashTagFragment;
import com.galvimex.andlfp.match.LineupsFragment;
import com.galvimex.andlfp.match.LiveRankingFragment;
import com.galvimex.andlfp.match.MatchConfrontationsFragment;
import com.galvimex.andlfp.match.MatchFactsFragment;
import com.galvimex.andlfp.match.MatchStatsFragment;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

import java.util.HashMap;

public class MatchHomeAdapter extends
    NetcoFragmentPagerAdapter implements
    CustomIndicatorPager {

  /**
   * Used only by getPicto to load tab icons.
   */
  private Context mContext;
  private long mMatchId;
  private long mT1Id;
  private long mT2Id;
  /**
   * Category passed to the confrontations and live-ranking pages when they are created.
   */
  private int mMatchCat;
  private String mTweetName = null;
  /**
   * Together with mMenu_rank this decides whether the sixth page exists (see getCount).
   */
  private boolean mIsLive;
  private boolean mMenu_rank;
  /**
   * Cached pages, null until getItem creates them or setFragmentForPosition assigns them; most
   * callers check for null, but the OnDataReceived methods do not.
   */
  private MatchFactsFragment mFactsFrag;
  private LineupsFragment mLineupsFragment;
  private TwitterHashTagFragment mTweeterFrag;
  private MatchConfrontationsFragment mConfrontationFrag;
  private MatchStatsFragment mStatsFrag;
  private LiveRankingFragment mLiveRankingFrag;

  public MatchHomeAdapter(final FragmentManager fm,
                          final Context context,
                          final long matchId,
                          final long t1Id,
                          final long t2Id,
                          final int matchCat,
                          final String twetteName,
                          final boolean isLive,
                          boolean menu_rank_enable) {
    super(fm);
    this.mMatchId = matchId;
    this.mT1Id = t1Id;
    this.mT2Id = t2Id;
    this.mContext = context;
    this.mMatchCat = matchCat;
    this.mTweetName = twetteName;
    this.mIsLive = isLive;
    this.mMenu_rank = menu_rank_enable;
  }

  /**
   * Replaces the match parameters and asks the pager to refresh. Changing isLive or
   * menu_rank_enable can move the count between 5 and 6. Cached fragments are not rebuilt, so only
   * the facts page is told the new id directly; the others keep the arguments they were created
   * with.
   */
  public void setData(final long matchId,
                      final long t1Id,
                      final long t2Id,
                      final int matchCat,
                      final String twetteName,
                      final boolean isLive,
                      boolean menu_rank_enable) {
    this.mMatchId = matchId;
    this.mT1Id = t1Id;
    this.mT2Id = t2Id;
    this.mMatchCat = matchCat;
    this.mTweetName = twetteName;
    this.mIsLive = isLive;
    this.mMenu_rank = menu_rank_enable;
    notifyDataSetChanged();
    if (mFactsFrag != null) {
      mFactsFrag.updateMatchId(mMatchId);
    }
  }


  /**
   * Forwards a pager selection to the page at that index; only positions 1, 3 and 4 react, and a
   * page not yet created is skipped.
   */
  public void onPageSelected(final int position) {
    switch (position) {
      case 0:
        // nothing to do
        break;
      case 1:
        if (mLineupsFragment != null) {
          mLineupsFragment.onPageSelected();
        }
        break;
      case 2:
        // nothing to do
        break;
      case 3:
        if (mStatsFrag != null) {
          mStatsFrag.onPageSelected();
        }
        break;
      case 4:
        if (mConfrontationFrag != null) {
          mConfrontationFrag.onPageSelected();
        }
        break;
    }
  }

  /**
   * Forwards straight to the cached stats page with no null check, so the page must already have
   * been created by getItem or setFragmentForPosition; otherwise a NullPointerException is thrown.
   */
  @SuppressWarnings("unchecked")
  public void onDataReceivedStats(final HashMap<String, Object> map) {
    mStatsFrag.OnDataReceived(map);
  }

  /**
   * Same precondition as above: the confrontations page must already exist.
   */
  @SuppressWarnings("unchecked")
  public void OnDataReceivedConfron(final HashMap<String, Object> map) {
    mConfrontationFrag.OnDataReceived(map);
  }

  /**
   * Same precondition: the lineups page must already exist.
   */
  @SuppressWarnings("unchecked")
  public void OnDataReceivedLineup(final HashMap<String, Object> map) {
    mLineupsFragment.OnDataReceived(map);
  }

  /**
   * Same precondition: the live-ranking page must already exist, which also requires the sixth
   * page to be enabled.
   */
  @SuppressWarnings("unchecked")
  public void OnDataReceivedRank(final HashMap<String, Object> map) {
    mLiveRankingFrag.OnDataReceived(map);
  }

  /**
   * Refreshes each created page except the live ranking, which update() does not touch; pages not
   * yet created are skipped.
   */
  public void update() {
    if (mFactsFrag != null) {
      mFactsFrag.refresh();
    }
    if (mStatsFrag != null) {
      mStatsFrag.update();
    }
    if (mLineupsFragment != null) {
      mLineupsFragment.update();
    }
    if (mConfrontationFrag != null) {
      mConfrontationFrag.update();
    }
    if (mTweeterFrag != null) {
      mTweeterFrag.update();
    }
  }

  /**
   * Creates each page once and returns the cached instance afterwards. Facts and tweet pages get
   * their parameters through a Bundle, the others through their factory methods.
   */
  @Override
  public Fragment getItem(final int position) {
    switch (position) {
      case 0:
        if (mFactsFrag == null) {
          final Bundle args = new Bundle();
          // The facts page reads the match id from the "matchId" argument key.
          args.putLong("matchId", mMatchId);
          mFactsFrag = new MatchFactsFragment();
          mFactsFrag.setArguments(args);
        }
        return mFactsFrag;
      case 1:
        if (mLineupsFragment == null) {
        mLineupsFragment = LineupsFragment.getInstance(mMatchId);
        }
        return mLineupsFragment;
      case 2:
        if (mTweeterFrag == null) {
          mTweeterFrag = new TwitterHashTagFragment();
          final Bundle args = new Bundle();
          // The tweet page gets the hashtag name and a flag asking it to drop its margin.
          args.putString("tweetName", mTweetName);
          args.putBoolean("removeMargin", true);
          mTweeterFrag.setArguments(args);
        }
        return mTweeterFrag;
      case 3:
        if (mStatsFrag == null) {
          mStatsFrag = MatchStatsFragment.getInstance(mMatchId);
        }
        return mStatsFrag;
      case 4:
        if (mConfrontationFrag == null) {
          mConfrontationFrag = MatchConfrontationsFragment.getInstance(mMatchId, mT1Id, mT2Id, mMatchCat);
        }
        return mConfrontationFrag;
      case 5:
        if (mLiveRankingFrag == null) {
          // The ranking page is created only when the match is live or the menu flag is set;
          // otherwise null is returned, though getCount then reports 5 pages, so position 5 is not
          // requested.
          if (mIsLive || mMenu_rank) {
            mLiveRankingFrag = LiveRankingFragment.newInstance(mMatchCat);
          }
        }
        return mLiveRankingFrag;
    }
    // Positions outside 0..5 yield no page.
    return null;
  }

  @Override
  public int getCount() {
    // Example: a finished match with the ranking menu off gives 5 pages, so index 5 is never
    // shown; either flag set gives 6.
    return mIsLive || mMenu_rank ? 6 : 5;
  }

  /**
   * The casts assume positions follow getItem's page order; a fragment of another type at a
   * position throws ClassCastException.
   */
  @Override
  protected void setFragmentForPosition(final Fragment fragment,
                                        final int position) {
    switch (position) {
      case 0:
        mFactsFrag = (MatchFactsFragment) fragment;
        break;
      case 1:
        mLineupsFragment = (LineupsFragment) fragment;
        break;
      case 2:
        mTweeterFrag = (TwitterHashTagFragment) fragment;
        break;
      case 3:
        mStatsFrag = (MatchStatsFragment) fragment;
        break;
      case 4:
        mConfrontationFrag = (MatchConfrontationsFragment) fragment;
        break;
      case 5:
        mLiveRankingFrag = (LiveRankingFragment) fragment;
        break;
    }
  }

  public void OnDataReceivedFacts(final HashMap<String, Object> map) {
  }

  /**
   * Positions outside 0..5 leave res null.
   */
  @Override
  public Drawable getPicto(final int position) {
    Drawable res = null;
    switch (position) {
      case 0:
        res = mContext.getResources().getDrawable(R.drawable.tab_gamefacts);
        break;
      case 1:
        res = mContext.getResources().getDrawable(R.drawable.tab_lineup);
        break;
      case 2:
        res = mContext.getResources().getDrawable(R.drawable.tab_tweeter);
        break;
      case 3:
        res = mContext.getResources().getDrawable(R.drawable.tab_stats);
        break;
      case 4:
        res = mContext.getResources().getDrawable(R.drawable.tab_confront);
        break;
      case 5:
        res = mContext.getResources().getDrawable(R.drawable.tab_ranklive);
        break;
    }
    return res;
  }

  /**
   * Reporting every page as POSITION_NONE makes the pager drop all pages after
   * notifyDataSetChanged and request them again through getItem, which hands back the cached
   * instances.
   */
  @Override
  public int getItemPosition(final Object object) {
    return POSITION_NONE;
  }
}
