/*
 * Binds tweets to rows of the item_twitter layout through a cached ViewHolder. For a retweet, the
 * row shows the original tweet's author, text, time and avatar, plus a "retweeted by" line naming
 * the retweeting user; otherwise it shows the tweet's own fields. The reply, retweet, favorite and
 * more buttons share one listener each. On every bind the listener reads the row position from the
 * button's tag, and the callback goes to the TwitterAdapterInterface only when one was supplied.
 * In single-tweet mode both counts report one row.
 */
package com.galvimex.twitternetcolib.listview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.TimeAgoHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.abstracts.ListAdapterWithLoader;
import com.galvimex.twitternetcolib.abstracts.TwitterAdapterInterface;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

public class TwitterListAdapter extends ListAdapterWithLoader<TwitterUpdate> {

    protected static final String AROBASE = "@";

    /**
     * Receives the four button callbacks; when it is null, button clicks do nothing.
     */
    protected TwitterAdapterInterface mInterface;

    /**
     * When true, getCount and getItemCount report exactly one row, whatever the size of the data.
     */
    protected boolean mSingleTweet = false;

    /**
     * A format string with a single argument, filled with the retweeting user's name by
     * String.format in doGetView.
     */
    protected String mRetweetedByString;

    public TwitterListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);

        mRetweetedByString = context.getString(R.string.twitter_item_retweet_par);
    }

    public TwitterListAdapter(Context context, int textViewResourceId,
            int maxSize) {
        super(context, textViewResourceId, maxSize);

        mRetweetedByString = context.getString(R.string.twitter_item_retweet_par);
    }

    public TwitterListAdapter(Context context, int textViewResourceId,
            TwitterAdapterInterface twitterAdapterInterface) {
        super(context, textViewResourceId);

        mRetweetedByString = context.getString(R.string.twitter_item_retweet_par);

        mInterface = twitterAdapterInterface;
    }

    public TwitterListAdapter(Context context, int textViewResourceId,
            boolean singleMode) {
        super(context, textViewResourceId);

        mRetweetedByString = context.getString(R.string.twitter_item_retweet_par);

        mSingleTweet = singleMode;
    }

    public TwitterListAdapter(Context context, int textViewResourceId,
            boolean singleMode, TwitterAdapterInterface twitterAdapterInterface) {
        super(context, textViewResourceId);

        mRetweetedByString = context.getString(R.string.twitter_item_retweet_par);

        mSingleTweet = singleMode;

        mInterface = twitterAdapterInterface;
    }

    /**
     * Mirrors getCount, so the loader base class and the list see the same row count.
     */
    @Override
    public int getItemCount() {
        if (mSingleTweet) {
            return 1;
        } else {
            return super.getCount();
        }
    }

    @Override
    public int getCount() {
        if (mSingleTweet) {
            return 1;
        } else {
            return super.getCount();
        }
    }

    /**
     * Matches on id rather than object identity, so a different instance of the same tweet removes
     * the stored one. The loop stops right after the first match, so at most one row goes and the
     * iterator is not advanced over the modified list.
     */
    public void remove(TwitterUpdate tweet) {
        for (TwitterUpdate tw : mData) {
            if (tweet.id == tw.id) {
                mData.remove(tw);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the row position from the tag that doGetView stores on the button, then looks the
     * tweet up at click time, so the shared listener always acts on the row's current item.
     */
    protected View.OnClickListener mOnReplyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            TwitterUpdate tweet = getItem(position);
            if (tweet != null && mInterface != null) {
                mInterface.onReplyClicked(tweet);
            }
        }
    };

    protected View.OnClickListener mOnRetweetListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            TwitterUpdate tweet = getItem(position);
            if (tweet != null && mInterface != null) {
                mInterface.onRetweetClicked(tweet);
            }
        }
    };

    protected View.OnClickListener mOnFavoriteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            TwitterUpdate tweet = getItem(position);
            if (tweet != null && mInterface != null) {
                mInterface.onFavoriteClicked(tweet);
            }
        }
    };

    protected View.OnClickListener mOnMoreListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            TwitterUpdate tweet = getItem(position);
            if (tweet != null && mInterface != null) {
                mInterface.onMoreClicked(tweet);
            }
        }
    };

    /**
     * Delegates to TimeAgoHelper.inWordsMillis with the creation timestamp. It is protected so
     * subclasses can change how the time column is worded.
     */
    protected String getTimeString(Context context, long createdAt) {
        return TimeAgoHelper.inWordsMillis(context, createdAt);
    }

    private class ViewHolder {

        AsyncImageView image;
        TextView retweetedBy;
        TextView title;
        TextView account;
        TextView time;
        TextView text;
        ImageView photo;
        ImageView retweeted;
        ImageView favorited;
        View replyButton;
        View retweetButton;
        View favoriteButton;
        View moreButton;

    }

    /**
     * The layout is always item_twitter; resId does not select it.
     */
    @Override
    protected View doGetView(int resId, int position, View convertView, ViewGroup parent) {
        final TwitterUpdate item = getItem(position);
        ViewHolder holder;
        // Views are looked up and listeners attached only when a fresh row is inflated. Recycled
        // rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_twitter, parent, false);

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
            holder.replyButton = convertView.findViewById(R.id.replyBtn);
            holder.retweetButton = convertView.findViewById(R.id.retweetBtn);
            holder.favoriteButton = convertView.findViewById(R.id.favoriteBtn);
            holder.moreButton = convertView.findViewById(R.id.moreBtn);

            // The four action buttons are optional in the layout, so each is null-checked here and
            // again when its tag is set.
            if (holder.replyButton != null) {
                holder.replyButton.setOnClickListener(mOnReplyListener);
            }
            if (holder.retweetButton != null) {
                holder.retweetButton.setOnClickListener(mOnRetweetListener);
            }
            if (holder.favoriteButton != null) {
                holder.favoriteButton.setOnClickListener(mOnFavoriteListener);
            }
            if (holder.moreButton != null) {
                holder.moreButton.setOnClickListener(mOnMoreListener);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a retweet, the fields come from retweeted_status. Each field is set in both
        // branches, so a recycled row never keeps the previous tweet's values.
        if (item.retweeted_status != null) {
            holder.account.setText(AROBASE + item.retweeted_status.user.screen_name);

            if (!TextUtils.isEmpty(item.retweeted_status.text)) {
                holder.text.setText(Html.fromHtml(item.retweeted_status.text));
            } else {
                // Empty text is cleared explicitly, because Html.fromHtml would otherwise be
                // handed an empty string.
                holder.text.setText(null);
            }

            final String time = getTimeString(parent.getContext(),
                    item.retweeted_status.created_at);
            holder.time.setText(time);

            holder.image.setUrl(item.retweeted_status.user.profile_image_url);

            if (!TextUtils.isEmpty(item.retweeted_status.user.name)) {
                holder.title.setText(item.retweeted_status.user.name.toUpperCase());
            } else {
                holder.title.setText(null);
            }

            // item.user here is the retweeting account, not the original author shown in the title
            // and account fields.
            holder.retweetedBy.setText(String.format(mRetweetedByString, item.user.name));
            holder.retweetedBy.setVisibility(View.VISIBLE);

            // The photo marker depends only on media_entities being non-null, so a present but
            // empty list still shows it.
            holder.photo.setVisibility(item.retweeted_status.media_entities == null ? View.GONE
                    : View.VISIBLE);
        } else {
            holder.account.setText(AROBASE + item.user.screen_name);

            if (!TextUtils.isEmpty(item.text)) {
                holder.text.setText(Html.fromHtml(item.text));
            } else {
                holder.text.setText(null);
            }

            final String time = getTimeString(parent.getContext(), item.created_at);
            holder.time.setText(time);
            holder.image.setUrl(item.user.profile_image_url);

            // Hidden for plain tweets, to undo the VISIBLE set when this recycled row last showed
            // a retweet.
            holder.retweetedBy.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.user.name)) {
                holder.title.setText(item.user.name.toUpperCase());
            } else {
                holder.title.setText(null);
            }

            holder.photo.setVisibility(item.media_entities == null ? View.GONE : View.VISIBLE);
        }

        // These flags are read from the outer item even for retweets, so they reflect the current
        // user's own actions on it.
        holder.retweeted.setVisibility(item.isRetweetedByUser() ? View.VISIBLE : View.GONE);
        holder.favorited.setVisibility(item.favorited ? View.VISIBLE : View.GONE);

        // The position is refreshed on every bind because a recycled row's buttons still hold the
        // tag of the row it showed before.
        if (holder.replyButton != null) {
            holder.replyButton.setTag(position);
        }
        if (holder.retweetButton != null) {
            holder.retweetButton.setTag(position);
        }
        if (holder.favoriteButton != null) {
            holder.favoriteButton.setTag(position);
        }
        if (holder.moreButton != null) {
            holder.moreButton.setTag(position);
        }

        return convertView;
    }
}
