/*
 * Binds each NewsRank to a ranking row of R.layout.item_tribunes_news: position, team name and
 * logo, and the counters for points, matchdays, vibes, bonus and fidelity. The team logo is shown
 * only when a logo URL exists, and rows alternate their background by position parity.
 */
package com.galvimex.andlfp.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andlfp.R;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.entity.news.NewsRank;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class NewsTribuneAdapter extends ArrayListAdapter<NewsRank> {

    public NewsTribuneAdapter(ArrayList<NewsRank> newsList) {
        super(newsList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tribunes_news;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, NewsRank item) {
        TextView pts = (TextView) convertView.findViewById(R.id.item_tribues_nb_pts);
        TextView play = (TextView) convertView.findViewById(R.id.item_tribues_nb_jour);
        TextView av = (TextView) convertView.findViewById(R.id.item_tribues_nb_a);
        TextView bm = (TextView) convertView.findViewById(R.id.item_tribues_nb_bm);
        TextView fd = (TextView) convertView.findViewById(R.id.item_tribues_tps_f);
        TextView or = (TextView) convertView.findViewById(R.id.item_tribues_ordre);
        TextView nm = (TextView) convertView.findViewById(R.id.item_tribues_team_name);

        AsyncImageView logo = (AsyncImageView) convertView.findViewById(R.id.item_tribues_team_logo);
        play.setText(item.rank_played);
        pts.setText(item.rank_pts);
        av.setText(item.rank_vibes);
        fd.setText(item.rank_fidelity);
        bm.setText(item.rank_bonus);
        or.setText(item.rank_pos);
        nm.setText(item.rank_team_name);

        // An empty logo URL hides the image with INVISIBLE, which keeps its space so the columns
        // stay aligned; a later row with a logo makes it visible again.
        if (!TextUtils.isEmpty(item.team_logo)) {
            logo.setVisibility(View.VISIBLE);
            logo.setUrl(item.team_logo);
        } else {
            logo.setVisibility(View.INVISIBLE);
        }
        ((EvenRelativeLayout) convertView).setEven((position%2) == 0 ? true : false);

        // The row root must be an EvenRelativeLayout for the parity cast just above, which marks
        // positions 0, 2, 4 and so on as even.
        return convertView;
    }

}
