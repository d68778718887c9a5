/*
 * Shows tweets from the loader-backed base adapter as list rows, each with author avatar, name,
 * @account, relative time, text and small marks for retweet, favourite and attached media. For a
 * retweet, the row shows the original tweet and its author, plus a "retweeted by" line naming the
 * account that retweeted it. Row views are built once and reused through a ViewHolder stored in
 * the view's tag. remove drops one tweet by id from the base's data and refreshes the list.
 */
package com.galvimex.andlfp.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.TimeAgoHelper;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.ListAdapterWithLoader;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

public class TwitterListAdapter extends ListAdapterWithLoader<TwitterUpdate> {

    private static final String AROBASE = "@";

    /**
     * Format string loaded once in each constructor and filled with the retweeting user's name in
     * doGetView.
     */
    private String mRetweetedByString;

    public TwitterListAdapter(Context context, int layoutId, int loaderId) {
        super(context, layoutId, loaderId);
        mRetweetedByString = context.getString(R.string.twitter_item_retweet_par);
    }

    public TwitterListAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mRetweetedByString = context.getString(R.string.twitter_item_retweet_par);
    }

    /**
     * Only the first item whose id matches is removed. Breaking right after the removal stops the
     * for-each loop from stepping its iterator over the changed list. The list is refreshed even
     * when no item matched.
     */
    public void remove(TwitterUpdate update) {
        // remove the item having the same id as the given update
        for (TwitterUpdate item : mData) {
            if (update.id == item.id) {
                mData.remove(item);
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    protected View doGetView(int groupPosition, int position, View convertView, ViewGroup parent) {
        TwitterUpdate item = getItem(position);
        ViewHolder holder;
        // A new row is inflated only when none is given; its child views are looked up once and
        // kept in the holder for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_twitter, null);

            holder = new ViewHolder();

            holder.image = (AsyncImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.account = (TextView) convertView.findViewById(R.id.account);
            holder.retweetedBy = (TextView) convertView.findViewById(R.id.retweeted_by);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.retweeted = (ImageView) convertView.findViewById(R.id.retweeted);
            holder.favorited = (ImageView) convertView.findViewById(R.id.favorited);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is cleared first because both branches set it only when the name is non-empty.
        holder.title.setText(null);
        // A retweet shows the original tweet's author, text, time and avatar, and the retweeting
        // user only in the retweetedBy line.
        if (item.retweeted_status != null) {
            holder.account.setText(AROBASE+item.retweeted_status.user.screen_name);
            holder.text.setText(Html.fromHtml(item.retweeted_status.text));
            // created_at is turned into relative wording such as minutes or hours ago.
            String text = TimeAgoHelper.inWordsMillis(parent.getContext(), item.retweeted_status.created_at);
            holder.time.setText(text);
            holder.image.setUrl(item.retweeted_status.user.profile_image_url);
            if (!TextUtils.isEmpty(item.retweeted_status.user.name)) {
                holder.title.setText(item.retweeted_status.user.name.toUpperCase());    
            }
            holder.retweetedBy.setText(String.format(mRetweetedByString, item.user.name));
            // Visibility is set in both branches, so a reused row never keeps a "retweeted by"
            // line from another tweet.
            holder.retweetedBy.setVisibility(View.VISIBLE);
        } else {
            holder.account.setText(AROBASE+item.user.screen_name);
            holder.text.setText(Html.fromHtml(item.text));
            String text = TimeAgoHelper.inWordsMillis(parent.getContext(), item.created_at);
            holder.time.setText(text);
            holder.image.setUrl(item.user.profile_image_url);
            holder.retweetedBy.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.user.name)) {
                holder.title.setText(item.user.name.toUpperCase());
            }
        }

        // Each mark is set to VISIBLE or GONE on every call, so none carries over from an earlier
        // tweet; the photo mark depends only on media_entities being non-null.
        holder.retweeted.setVisibility(item.isRetweetedByUser()?View.VISIBLE:View.GONE);
        holder.favorited.setVisibility(item.favorited ? View.VISIBLE : View.GONE);
        holder.photo.setVisibility(item.media_entities != null ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * Holds the row's child views so doGetView can skip findViewById when a row is reused.
     */
    private class ViewHolder {
        AsyncImageView image;
        TextView title;
        TextView time;
        TextView text;
        TextView account;
        TextView retweetedBy;
        ImageView photo;
        ImageView retweeted;
        ImageView favorited;
    }
}
