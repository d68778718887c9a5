/*
 * Exposes a Lineup's first-team list to an Android list: getCount and getItem read only
 * item.team1, treating a null lineup or a null team1 as an empty list.
 */
package com.galvimex.andlfp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvimex.andlfp.bo.Lineup;

public class LineupAdapter extends BaseAdapter {
  private final Context mContext;
  private final Lineup item;
  private final String teamName1;
  private final String teamName2;

  public LineupAdapter(final Context context, final Lineup item, final String teamName1, final String teamName2) {
    this.mContext = context;
    this.item = item;
    this.teamName1 = teamName1;
    this.teamName2 = teamName2;
  }

  @Override
  public int getCount() {
    return (item != null && item.team1 != null) ? item.team1.size() : 0;
  }

  @Override
  public Object getItem(final int position) {
    // Only the upper bound is checked, so a position equal to or past team1's size returns null
    // instead of throwing.
    return (item != null && item.team1 != null && position < item.team1.size()) ? item.team1.get(position) : null;
  }

  @Override
  public long getItemId(final int position) {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0;
  }

  @Override
  public boolean isEnabled(final int position) {
    // Returning false for every position makes each row non-selectable, so rows are not delivered
    // as item clicks.
    return false;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    return convertView;
  }

  private View.OnClickListener team1ClickListener = new View.OnClickListener() {
    @Override
    public void onClick(final View view) {
    }
  };

  private View.OnClickListener team2ClickListener = new View.OnClickListener() {
    @Override
    public void onClick(final View view) {
    }
  };
}
