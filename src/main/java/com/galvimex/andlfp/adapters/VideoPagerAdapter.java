/*
 * Pager adapter that shows one page per Video, with a preview image, one or two team logos and a
 * title; tapping a page plays the video. Each page view is itself the key object returned by
 * instantiateItem, which isViewFromObject and destroyItem rely on. setData swaps the list, and
 * because getItemPosition always returns POSITION_NONE the pager rebuilds every page when
 * notified.
 */
package com.galvimex.andlfp.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.bo.Video;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.ytlib.YTPlayActivity;
import com.galvimex.ytlib.YTUtil;

import java.util.ArrayList;

public class VideoPagerAdapter extends PagerAdapter {

    private final Activity mContext;
    /**
     * Read by getCount and instantiateItem, so it must not be null; setData replaces it.
     */
    private ArrayList<Video> mNews;

    public VideoPagerAdapter(Activity context, ArrayList<Video> news) {
        mNews = news;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mNews.size();
    }

    public void setData(ArrayList<Video> data) {
        mNews = data;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the page views themselves, as returned by instantiateItem.
        return view == ((View) object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
        // so pages built from the old list are replaced after setData.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Video model = mNews.get(position);

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_match_details, null, false);
        AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.image);
        AsyncImageView flag1 = (AsyncImageView) view.findViewById(R.id.flag1);
        AsyncImageView flag2 = (AsyncImageView) view.findViewById(R.id.flag2);
        TextView title = (TextView) view.findViewById(R.id.title);
        imageView.setUrl(model.getImageUrl());
        // A goal video shows a single team logo and hides the second; any other video shows both
        // match logos.
        if (model.isGoalType()) {
            flag1.setUrl(model.team_logo);
            flag2.setVisibility(View.INVISIBLE);
        } else {
            flag1.setUrl(model.match_t1_logo);
            flag2.setUrl(model.match_t2_logo);
            flag2.setVisibility(View.VISIBLE);
        }
        title.setText(model.getTitle(mContext));

        ((ViewPager) container).addView(view, 0);
        // The click tries the standalone YouTube player first; if no activity can handle that
        // intent, ActivityNotFoundException sends the same URL to YTPlayActivity instead.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    YTUtil.startStandalonePlayerIntent(mContext, "YOUR_YOUTUBE_API_KEY",
                                    model.getVideoUrl());
                } catch (ActivityNotFoundException e) {
                    YTPlayActivity.startActivity(mContext, model.getVideoUrl());
                }
            }
        });

        // The view is returned as the page key after being added to the container.
        return view;
    }
}
