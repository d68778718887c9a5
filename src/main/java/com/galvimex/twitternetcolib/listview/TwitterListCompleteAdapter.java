/*
 * Extends the tweet adapter so that links in the text become tappable. The same fields are bound
 * as in the parent, and then the tweet body is rebuilt as a spannable text. In that text, the
 * first photo entity whose short url appears is replaced by its display url, and so is every http
 * url entity found. Each replaced range opens its expanded url with an ACTION_VIEW intent. The
 * first photo entity also fills an optional shared-image view, which is hidden again for tweets
 * without a photo.
 */
package com.galvimex.twitternetcolib.listview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.abstracts.TwitterAdapterInterface;
import com.galvimex.twitternetcolib.bo.MediaEntity;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.bo.UrlEntity;

public class TwitterListCompleteAdapter extends TwitterListAdapter {

    /**
     * Empty names are shown with this empty string, where the parent adapter passes null.
     */
    public static final String EMPTY_STRING = "";
    /**
     * Url entities are linked only when their expanded url starts with this prefix.
     */
    public static final String HTTP = "http";

    public TwitterListCompleteAdapter(Context context, int textViewResourceId, int maxSize) {
        super(context, textViewResourceId, maxSize);
    }

    public TwitterListCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public TwitterListCompleteAdapter(Context context, int textViewResourceId,
            TwitterAdapterInterface twitterAdapterInterface) {
        super(context, textViewResourceId, twitterAdapterInterface);
    }

    public TwitterListCompleteAdapter(Context context, int textViewResourceId, boolean singleMode) {
        super(context, textViewResourceId, singleMode);
    }

    public TwitterListCompleteAdapter(Context context, int textViewResourceId, boolean singleMode,
            TwitterAdapterInterface twitterAdapterInterface) {
        super(context, textViewResourceId, singleMode, twitterAdapterInterface);
    }

    /**
     * A private holder with the extra sharedImage field. Views recycled by this adapter carry this
     * holder type in their tag.
     */
    private class ViewHolder {

        AsyncImageView image;
        AsyncImageView sharedImage;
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

    @Override
    protected View doGetView(int resId, int position, View convertView, ViewGroup parent) {
        final TwitterUpdate item = getItem(position);
        ViewHolder holder;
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
            // sharedImage is optional in the layout; getUpdateText checks it for null before each
            // use.
            holder.sharedImage = (AsyncImageView) convertView.findViewById(R.id.sharedImage);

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

        if (item.retweeted_status != null) {
            holder.account.setText(AROBASE + item.retweeted_status.user.screen_name);

            final String time = getTimeString(parent.getContext(),
                    item.retweeted_status.created_at);
            holder.time.setText(time);

            holder.image.setUrl(item.retweeted_status.user.profile_image_url);

            if (!TextUtils.isEmpty(item.retweeted_status.user.name)) {
                holder.title.setText(item.retweeted_status.user.name.toUpperCase());
            } else {
                holder.title.setText(EMPTY_STRING);
            }

            holder.retweetedBy.setText(String.format(mRetweetedByString, item.user.name));
            holder.retweetedBy.setVisibility(View.VISIBLE);

            holder.photo.setVisibility(item.retweeted_status.media_entities == null ? View.GONE
                    : View.VISIBLE);
        } else {
            holder.account.setText(AROBASE + item.user.screen_name);

            final String time = getTimeString(parent.getContext(), item.created_at);
            holder.time.setText(time);
            holder.image.setUrl(item.user.profile_image_url);

            holder.retweetedBy.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.user.name)) {
                holder.title.setText(item.user.name.toUpperCase());
            } else {
                holder.title.setText(EMPTY_STRING);
            }

            holder.photo.setVisibility(item.media_entities == null ? View.GONE : View.VISIBLE);
        }

        holder.retweeted.setVisibility(item.isRetweetedByUser() ? View.VISIBLE : View.GONE);
        holder.favorited.setVisibility(item.favorited ? View.VISIBLE : View.GONE);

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

        // For a retweet, the body and entities are taken from the original tweet, which matches
        // the author shown above.
        TwitterUpdate tweetReceived = item.retweeted_status != null ? item.retweeted_status : item;
        String text = "";
        if (!TextUtils.isEmpty(tweetReceived.text)) {
            // The HTML is flattened to plain text so that entity urls can be found with indexOf
            // and replaced by character index.
            text = Html.fromHtml(tweetReceived.text).toString();
        }
        final SpannableStringBuilder spannableString = getUpdateText(parent, tweetReceived, holder, text);
        holder.text.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }

    /**
     * Builds the body text. The text string is kept equal to the builder's contents after each
     * replacement, so later indexOf positions line up with builder offsets. For example, in "see
     * t.co/abc now" the url "t.co/abc" is found at 4 and replaced by a display url of length 8,
     * and the span then covers 4 to 12.
     */
    @SuppressWarnings("deprecation")
    private SpannableStringBuilder getUpdateText(final ViewGroup parent, TwitterUpdate tweetReceived,
            ViewHolder viewHolder, String text) {
        // Replace media and url entities with clickable display urls
        boolean imageSet = false;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        if (tweetReceived.media_entities != null && tweetReceived.media_entities.size() != 0) {
            for (MediaEntity entity : tweetReceived.media_entities) {
                // Non-photo media entities are skipped entirely: they neither set the shared image
                // nor get linked.
                if (!entity.isPhoto()) {
                    continue;
                }
                final String url = entity.expanded_url;
                // The shared image comes from the first photo entity, even when its url is not
                // found in the text.
                if (!imageSet && viewHolder.sharedImage != null) {
                    imageSet = true;
                    viewHolder.sharedImage.setUrl(entity.media_url);
                    viewHolder.sharedImage.setVisibility(View.VISIBLE);
                }
                final int indexOf = text.indexOf(entity.url);
                if (indexOf == -1) {
                    // When the short url is not in the text, the loop moves on to the next photo
                    // entity.
                    continue;
                }
                final ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(final View widget) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK allows the parent's context to start the activity even when
                        // that context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        parent.getContext().startActivity(intent);
                    }
                };
                spannableStringBuilder.replace(indexOf, indexOf + entity.url.length(),
                        entity.display_url);
                text = spannableStringBuilder.toString();
                spannableStringBuilder.setSpan(clickableSpan, indexOf, indexOf
                        + entity.display_url.length(), 0);
                // The loop stops after the first photo link is replaced, so at most one media link
                // is made.
                break;
            }
        }
        if (tweetReceived.url_entities != null && tweetReceived.url_entities.size() != 0) {
            for (final UrlEntity entity : tweetReceived.url_entities) {
                // This check dereferences expanded_url, so every url entity reaching it must carry
                // one.
                if (!entity.expanded_url.startsWith(HTTP)) {
                    continue;
                }
                final String url = entity.expanded_url;
                // The search runs on the text as already changed by the media replacement and by
                // earlier url entities, so its offsets match the builder. Only the first
                // occurrence of each short url is linked.
                final int indexOf = text.indexOf(entity.url);
                if (indexOf == -1) {
                    continue;
                }
                final ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(final View widget) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        parent.getContext().startActivity(intent);
                    }
                };
                // The plain string gets the same replacement as the builder, keeping the two equal
                // for the next entity.
                text = text.substring(0, indexOf) + entity.display_url + text.substring(indexOf + entity.url.length());
                spannableStringBuilder.replace(indexOf, indexOf + entity.url.length(),
                        entity.display_url);
                // Flags of 0 are passed; the span covers exactly the display url inserted at
                // indexOf.
                spannableStringBuilder.setSpan(clickableSpan, indexOf, indexOf
                        + entity.display_url.length(), 0);
            }
        }
        // With no photo shown, the url is cleared and the view hidden, so a recycled row does not
        // keep an earlier tweet's image.
        if (!imageSet && viewHolder.sharedImage != null) {
            viewHolder.sharedImage.setUrl(null);
            viewHolder.sharedImage.setVisibility(View.GONE);
        }
        return spannableStringBuilder;
    }

}
