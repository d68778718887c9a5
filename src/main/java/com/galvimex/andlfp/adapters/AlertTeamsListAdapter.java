/*
 * Adapter that binds a list of AlertTeam items to rows of the item_alert_team layout. doGetView
 * uses the given convertView as the row, creating a ViewHolder on first use and storing it in the
 * view tag so later binds skip the view lookups. It then sets the team name, the logo URL and an
 * even-row flag.
 */
package com.galvimex.andlfp.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andlfp.R;
import com.galvimex.asyncimageview.AsyncImageViewWithLoader;
import com.galvimex.lfplib.bo.AlertTeam;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class AlertTeamsListAdapter extends ArrayListAdapter<AlertTeam> {

    public AlertTeamsListAdapter(final ArrayList<AlertTeam> objects) {
        super(objects);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_alert_team;
    }

    @Override
    public AlertTeam getItem(int position) {
        return mData.get(position);
    }

    private class ViewHolder {
        public final TextView name;
        public final AsyncImageViewWithLoader logo;
        public final EvenRelativeLayout line;
        
        ViewHolder(final View view) {
            name = (TextView) view.findViewById(R.id.teamName);
            logo = (AsyncImageViewWithLoader) view.findViewById(R.id.logo);
            line = (EvenRelativeLayout) view.findViewById(R.id.line);
        }
    }

    @Override
    public View doGetView(final int position, final View convertView, final ViewGroup parent, final AlertTeam oItem) {
        final View rowView = convertView;
        ViewHolder holder;
        // A view without a tag has not been bound yet; a tagged one is reused with its cached
        // holder.
        if (rowView.getTag() == null) {
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.name.setText(oItem.team_name);
        holder.logo.setUrl(oItem.team_logo);
        // setEven receives true for positions 0, 2 and 4 and false for 1 and 3.
        holder.line.setEven(position % 2 == 0);

        return rowView;
    }

}
