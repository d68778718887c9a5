/*
 * Static helpers shared by a tweet list and a tweet details dialog; no state is kept between
 * calls, so the caller passes in the activity, the details view and the TwitterUpdate each time.
 * onItemClick shows a TweetDetailsFragment for the tapped row and gives it four runnables that
 * flip the row's retweeted or favorited flag and redraw the list. onRequestFinishedSuccess and
 * onRequestFinishedError handle the end of a retweet, undo, star or unstar request, and the
 * success path runs the runnable passed in for that request. onClick sends a button id to a
 * confirmation, sign-in, reply or share flow. afterViewCreated fills the details view, turning
 * entity URLs into clickable links and choosing a photo or web preview.
 */
package com.galvimex.twitternetcolib.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.foxykeep.datadroid.helpers.TimeAgoHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.asyncimageview.AsyncImageViewWithLoader;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterConnexionActivity;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.MediaEntity;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.bo.UrlEntity;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.fragments.SendTweetFragment;
import com.galvimex.twitternetcolib.fragments.TweetDetailsFragment;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;
import com.galvimex.utils.CheckableImageButton;
import com.galvimex.utils.OnPageFinishedInterface;
import com.galvimex.utils.Utils;

public class TwitterFragmentHelper {

    /**
     * Tag used to show the details dialog and to find it again, so an earlier dialog with this tag
     * is removed before a new one is shown.
     */
    public static final String TWITTER_DETAILS = "TwitterDetails";
    public static final String AROBASE = "@";
    public static final String TWEET = "TWEET";

    /**
     * Request code passed to startActivityForResult when TwitterConnexionActivity is launched from
     * showAuthenticationDialog, so a result handler can tell that result apart from others.
     */
    public static final int REQUEST_CODE_TWITTER = 42;
    public static final String HTTP = "http";

    /**
     * Opens the details dialog for the row at position, replacing any dialog already shown under
     * TWITTER_DETAILS.
     */
    public static void onItemClick(AdapterView<?> parent, View view, int position, long id, final ListView mListView,
                                   FragmentActivity activity) {
        // A position equal to or past the adapter's count opens nothing; with a count of 10,
        // positions 0 to 9 open a dialog and 10 does not.
        if (mListView != null && mListView.getAdapter() != null && position < mListView.getAdapter().getCount()) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(TWITTER_DETAILS);
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding to the back stack lets the back key close the dialog and undo the removal of
            // an earlier one in the same step.
            ft.addToBackStack(null);

            // Create and show the dialog.
            TweetDetailsFragment newFragment = TweetDetailsFragment
                    .newInstance(((TwitterListAdapter) mListView.getAdapter()).getItem(position));
            // Each runnable runs later, when a request finishes, so it checks the adapter and
            // bounds again before reading the item at the captured position.
            newFragment.setOnRetweetRunnable(new Runnable() {

                @Override
                public void run() {
                    if (mListView != null && mListView.getAdapter() != null
                        && position < mListView.getAdapter().getCount()) {
                        TwitterListAdapter adapter = (TwitterListAdapter) mListView.getAdapter();
                        TwitterUpdate update = adapter.getItem(position);
                        // The item is changed in place inside the adapter, and
                        // notifyDataSetChanged makes the visible row redraw with the new flag.
                        update.retweeted = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            newFragment.setOnFavoriteRunnable(new Runnable() {

                @Override
                public void run() {
                    if (mListView != null && mListView.getAdapter() != null
                        && position < mListView.getAdapter().getCount()) {
                        TwitterListAdapter adapter = (TwitterListAdapter) mListView.getAdapter();
                        TwitterUpdate update = adapter.getItem(position);
                        update.favorited = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            newFragment.setUnFavoriteRunnable(new Runnable() {

                @Override
                public void run() {
                    if (mListView != null && mListView.getAdapter() != null
                        && position < mListView.getAdapter().getCount()) {
                        TwitterListAdapter adapter = (TwitterListAdapter) mListView.getAdapter();
                        TwitterUpdate update = adapter.getItem(position);
                        update.favorited = false;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            newFragment.setUnRetweetRunnable(new Runnable() {

                @Override
                public void run() {
                    if (mListView != null && mListView.getAdapter() != null
                        && position < mListView.getAdapter().getCount()) {
                        TwitterListAdapter adapter = (TwitterListAdapter) mListView.getAdapter();
                        TwitterUpdate update = adapter.getItem(position);
                        update.retweeted = false;
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            // show() commits the transaction, which holds both the removal of the old dialog and
            // the add of the new one under the same tag.
            newFragment.show(ft, TWITTER_DETAILS);
        }

    }

    /**
     * Handles a finished request of the four tweet-action types; other types do nothing. A true
     * "result" in the bundle updates the model, the button and any callback; false only shows a
     * connection error. Each handled case closes the progress dialog.
     */
    public static void onRequestFinishedSuccess(TwitterService.WORKER_TYPE type, Bundle bundle, Activity activity,
                                                View detailsDialog, TwitterUpdate twitterUpdate,
                                                Runnable reTweetRunnable, ProgressDialog progressDialog,
                                                Runnable unRetweetRunnable, Runnable favoriteRunnable,
                                                Runnable unFavoriteRunnable) {
        switch (type) {
            case RETWEET_TWEET:
                if (bundle.getBoolean("result")) {
                    twitterUpdate.retweeted = true;
                    ((CheckableImageButton) detailsDialog.findViewById(R.id.retweet_btn)).setChecked(true);

                    // The status returned by the request carries the new retweet count, which is
                    // shown at once and sent with the broadcast.
                    TwitterUpdate status = bundle.getParcelable("status");
                    setRetweetCount(status, activity, detailsDialog);
                    // Broadcast so receivers outside this dialog can add the retweet;
                    // DESTROY_TWEET sends the matching removal action.
                    Intent broadcastIntent = new Intent("com.galvimex.andcanal.TweetAdded");
                    broadcastIntent.putExtra("status", status);
                    activity.sendBroadcast(broadcastIntent);
                    if (reTweetRunnable != null) {
                        reTweetRunnable.run();
                    }
                } else {
                    Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
                }

                progressDialog.dismiss();
                break;
            // DESTROY_TWEET is treated here as undoing a retweet: it clears the retweet flag and
            // unchecks the retweet button.
            case DESTROY_TWEET:
                if (bundle.getBoolean("result")) {
                    twitterUpdate.retweeted = false;
                    ((CheckableImageButton) detailsDialog.findViewById(R.id.retweet_btn)).setChecked(false);

                    TwitterUpdate status = bundle.getParcelable("status");
                    setRetweetCount(status, activity, detailsDialog);
                    Intent broadcastIntent = new Intent("com.galvimex.andcanal.TweetRemoved");
                    broadcastIntent.putExtra("status", status);
                    activity.sendBroadcast(broadcastIntent);

                    if (unRetweetRunnable != null) {
                        unRetweetRunnable.run();
                    }
                } else {
                    Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
                }

                progressDialog.dismiss();
                break;
            case STAR_TWEET:
                if (bundle.getBoolean("result")) {
                    ((CheckableImageButton) detailsDialog.findViewById(R.id.star_btn)).setChecked(true);
                    twitterUpdate.favorited = true;
                    if (favoriteRunnable != null) {
                        favoriteRunnable.run();
                    }
                } else {
                    Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
                }

                // In the star cases, any exception thrown by dismiss is swallowed, so the switch
                // always reaches break.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                break;
            case UNSTAR_TWEET:
                if (bundle.getBoolean("result")) {
                    ((CheckableImageButton) detailsDialog.findViewById(R.id.star_btn)).setChecked(false);
                    twitterUpdate.favorited = false;

                    if (unFavoriteRunnable != null) {
                        unFavoriteRunnable.run();
                    }
                } else {
                    Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
                }

                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                break;
        }
    }
    
    /**
     * The count is shown only when it is above zero; zero or less hides it. The count is both the plural
     * selector and the format argument: 1 picks the singular form, 5 the plural form showing "5".
     */
    public static void setRetweetCount(TwitterUpdate status, Activity activity, View detailsDialog) {
        if (status.retweet_count > 0) {
            TextView retweetCountTV = (TextView) detailsDialog.findViewById(R.id.retweets);
            retweetCountTV.setText(activity.getResources().getQuantityString(R.plurals.twitter_dialog_details_retweets,
                    status.retweet_count, status.retweet_count));
            retweetCountTV.setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.separator_retweets).setVisibility(View.VISIBLE);
        } else {
            detailsDialog.findViewById(R.id.retweets).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.separator_retweets).setVisibility(View.GONE);
        }
    }

    /**
     * All four action types fall through to the same steps: close the progress dialog, ignoring
     * any exception, and show a connection error. Other types are ignored.
     */
    public static void onRequestFinishedError(TwitterService.WORKER_TYPE type, Bundle bundle, ProgressDialog progressDialog,
                                              Activity activity) {
        switch (type) {
            case RETWEET_TWEET:

            case DESTROY_TWEET:

            case STAR_TWEET:

            case UNSTAR_TWEET:
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Confirmation dialog whose positive button runs the caller's listener; the cancel button only
     * dismisses.
     */
    public static void showAlertDialog(Context context, String msg, String button, DialogInterface.OnClickListener onclickOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setPositiveButton(button, onclickOk)
                .setNegativeButton(R.string.dialog_annuler, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
        builder.show();
    }

    /**
     * Asks the user to sign in. The activity starts authentication itself when it implements
     * TwitterConnexionInterface; otherwise TwitterConnexionActivity is started for a result under
     * REQUEST_CODE_TWITTER.
     */
    public static void showAuthenticationDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.dialog_connection_needed)
                .setPositiveButton(R.string.twitter_s_identifier, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity instanceof TwitterConnexionInterface) {
                            ((TwitterConnexionInterface) activity).startAuthentication();
                        } else {
                            Intent intent = new Intent(activity, TwitterConnexionActivity.class);
                            activity.startActivityForResult(intent, REQUEST_CODE_TWITTER);
                        }
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }).setNegativeButton(R.string.dialog_annuler, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        builder.show();
    }

    /**
     * Passes the clicked view's id on to the id-based overload.
     */
    public static void onClick(View v, FragmentActivity activity, TwitterUpdate twitterUpdate,
                               DialogInterface.OnClickListener onclickOkStar, DialogInterface.OnClickListener onclickOkRetweet) {


        onClick(v.getId(), activity, twitterUpdate, onclickOkStar, onclickOkRetweet);
    }

    /**
     * Routes a button id. Star asks for confirmation only when signed in and the tweet is not yet
     * favorited. Reply opens a prefilled compose dialog. Retweet checks isRetweetedByUser before
     * sign-in, so an already retweeted tweet does nothing even when signed out. Share needs no
     * sign-in.
     */
    public static void onClick(int id, FragmentActivity activity, TwitterUpdate twitterUpdate,
                               DialogInterface.OnClickListener onclickOkStar, DialogInterface.OnClickListener onclickOkRetweet) {

        if (id == R.id.star_btn) {
            if (TwitterUtils.isAuthenticated(activity)) {
                // An already favorited tweet gets no dialog here, so this button never unstars.
                if (!twitterUpdate.favorited) {
                    showAlertDialog(activity, activity.getString(R.string.dialog_star_confirmation),
                            activity.getString(R.string.dialog_button_star), onclickOkStar);
                }
            } else {
                showAuthenticationDialog(activity);
            }
        } else {
            if (id == R.id.reply_btn) {
                if (TwitterUtils.isAuthenticated(activity)) {
                    // For a retweet, the reply is addressed to the author of the original tweet,
                    // not to the retweeter; a screen name of alice gives "@alice " with a trailing
                    // space ready for typing.
                    if (twitterUpdate.retweeted_status != null) {
                        SendTweetFragment.newInstance(AROBASE + twitterUpdate.retweeted_status.user.screen_name + " ").show(
                                activity.getSupportFragmentManager(), TWEET);
                    } else {
                        SendTweetFragment.newInstance(AROBASE + twitterUpdate.user.screen_name + " ").show(
                                activity.getSupportFragmentManager(), TWEET);
                    }
                } else {
                    showAuthenticationDialog(activity);
                }
            } else if (id == R.id.retweet_btn) {
                if (!twitterUpdate.isRetweetedByUser()) {
                    if (TwitterUtils.isAuthenticated(activity)) {
                        showAlertDialog(activity, activity.getString(R.string.dialog_retweet_confirmation),
                                activity.getString(R.string.dialog_button_retweet), onclickOkRetweet);
                    } else {
                        showAuthenticationDialog(activity);
                    }
                }
            } else if (id == R.id.plus_btn) {
                // The shared text is the tweet text followed by a signature formatted with the
                // package name; the title uses the author's name and screen name.
                activity.startActivity(Utils.getShareIntent(
                        twitterUpdate.text
                                + activity.getString(R.string.twitter_share_signature, activity.getPackageName()),
                        activity.getString(R.string.twitter_share_title, twitterUpdate.user.name,
                                twitterUpdate.user.screen_name), activity.getString(R.string.twitter_dialog_partager)));
            }

        }
    }

    /**
     * Fills the details view from twitterUpdate. A retweet shows the original tweet, with its
     * buttons checked from the wrapper and the original together. The return value is the
     * showBottomDialog argument, except that it becomes false when a web preview is set up. A null
     * twitterUpdate leaves the view as it is and returns the argument.
     */
    public static boolean afterViewCreated(final TwitterUpdate twitterUpdate, final Activity activity,
                                           final View detailsDialog, OnPageFinishedInterface onPageFinishedInterface, boolean showBottomDialog) {
        TwitterUpdate status = twitterUpdate;
        if (status != null) {

            // A retweet counts as retweeted when the wrapper's flag, the original's flag or
            // isRetweetedByUser is true; starred is the OR of both favorited flags.
            if (status.retweeted_status != null) {
                status = twitterUpdate.retweeted_status;
                ((CheckableImageButton) detailsDialog.findViewById(R.id.retweet_btn)).setChecked(twitterUpdate.retweeted
                        || twitterUpdate.retweeted_status.retweeted || twitterUpdate.isRetweetedByUser());
                ((CheckableImageButton) detailsDialog.findViewById(R.id.star_btn))
                        .setChecked(twitterUpdate.favorited || twitterUpdate.retweeted_status.favorited);
                TextView retweetedByTextView = ((TextView) detailsDialog.findViewById(R.id.retweeted_by));
                // The "retweeted by" line names the wrapper's user, while the rest of the view
                // shows the original author.
                retweetedByTextView.setText(activity.getString(R.string.twitter_item_retweet_par, twitterUpdate.user.name));
                retweetedByTextView.setVisibility(View.VISIBLE);
            } else {
                ((CheckableImageButton) detailsDialog.findViewById(R.id.retweet_btn)).setChecked(twitterUpdate.isRetweetedByUser());
                ((CheckableImageButton) detailsDialog.findViewById(R.id.star_btn)).setChecked(twitterUpdate.favorited);
            }

            ((TextView) detailsDialog.findViewById(R.id.account)).setText(AROBASE + status.user.screen_name);

            // Html.fromHtml decodes entities such as &amp;, so the entity URLs below are searched
            // for in the decoded text.
            String text = "";
            // Null or empty text leaves text as "", and no entity can be found in it.
            if (!TextUtils.isEmpty(status.text)) {
                text = Html.fromHtml(status.text).toString();
            }

            // text and ssb are always changed together with the same replacement, so an index
            // found by indexOf in text is the same position in ssb for later entities.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(text);

            boolean showBottomImage = false;

            // Only the first photo entity whose url is found in the text is linked, because the
            // loop breaks after it. The first photo of all sets the bottom image, even when its
            // url is missing from the text.
            if (status.media_entities != null && status.media_entities.size() != 0) {
                for (MediaEntity mediaEntity : status.media_entities) {
                    if (mediaEntity.isPhoto()) {
                        final String url = mediaEntity.expanded_url;
                        if (!showBottomImage) {
                            showBottomImage = true;
                            AsyncImageViewWithLoader bottomImage = ((AsyncImageViewWithLoader) detailsDialog.findViewById(R.id.media_image));
                            bottomImage.setUrl(mediaEntity.media_url);
                            bottomImage.setVisibility(View.VISIBLE);
                            detailsDialog.findViewById(R.id.separator_image).setVisibility(View.VISIBLE);
                        }

                        // Example: in text "see ABCDE" with url "ABCDE" at index 4 and a
                        // display_url 8 characters long, ssb range 4 to 9 is replaced and the span
                        // covers 4 to 12.
                        int startClickableSpan = text.indexOf(mediaEntity.url);
                        if (startClickableSpan == -1) {
                            continue;
                        }
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                Intent it = new Intent(Intent.ACTION_VIEW);
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                it.setData(Uri.parse(url));
                                activity.startActivity(it);
                            }
                        };

                        // text is rebuilt with the same replacement as ssb, so the url entity
                        // search below works on matching offsets.
                        text = text.substring(0, startClickableSpan) + mediaEntity.display_url
                                + text.substring(startClickableSpan + mediaEntity.url.length());
                        ssb.replace(startClickableSpan, startClickableSpan + mediaEntity.url.length(), mediaEntity.display_url);
                        ssb.setSpan(clickableSpan, startClickableSpan, startClickableSpan + mediaEntity.display_url.length(), 0);

                        break;
                    }
                }
            }

            // Each URL entity with an http or https expanded URL gets linked when its url is in
            // the text; other entities are skipped. Only the first such entity gets the web
            // preview, and only if no photo already took the preview slot.
            if (status.url_entities != null && status.url_entities.size() != 0) {
                for (UrlEntity urlEntity : status.url_entities) {
                    if (urlEntity.expanded_url.startsWith(HTTP)) {
                        final String url = urlEntity.expanded_url;
                        if (!showBottomImage) {
                            showBottomImage = true;
                            ViewSwitcher viewSwitcher = (ViewSwitcher) detailsDialog.findViewById(R.id.viewSwitcher);
                            viewSwitcher.setVisibility(View.VISIBLE);
                            WebView webView = ((WebView) detailsDialog.findViewById(R.id.webview));
                            Utils.initWebView(webView, true, onPageFinishedInterface);
                            // The preview loads the entity's url, while the fullscreen button and
                            // the link open expanded_url.
                            webView.loadUrl(urlEntity.url);
                            detailsDialog.findViewById(R.id.separator_image).setVisibility(View.VISIBLE);
                            detailsDialog.findViewById(R.id.label_apercu).setVisibility(View.VISIBLE);
                            detailsDialog.findViewById(R.id.fullscreen).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    activity.startActivity(intent);
                                }
                            });
                            // With a web preview in place, the caller is told not to show its
                            // bottom dialog.
                            showBottomDialog = false;
                        }

                        // indexOf finds only the first occurrence, so a url that appears twice is
                        // replaced and linked once.
                        int startClickableSpan = text.indexOf(urlEntity.url);
                        if (startClickableSpan == -1) {
                            continue;
                        }
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                Intent it = new Intent(Intent.ACTION_VIEW);
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                it.setData(Uri.parse(url));
                                activity.startActivity(it);
                            }
                        };

                        text = text.substring(0, startClickableSpan) + urlEntity.display_url + text.substring(startClickableSpan + urlEntity.url.length());
                        ssb.replace(startClickableSpan, startClickableSpan + urlEntity.url.length(), urlEntity.display_url);
                        ssb.setSpan(clickableSpan, startClickableSpan, startClickableSpan + urlEntity.display_url.length(), 0);
                    }
                }
            }

            TextView textTV = ((TextView) detailsDialog.findViewById(R.id.text));
            textTV.setText(ssb);
            // Without LinkMovementMethod, the ClickableSpans would draw but not respond to taps.
            textTV.setMovementMethod(LinkMovementMethod.getInstance());

            ((TextView) detailsDialog.findViewById(R.id.time)).setText(TimeAgoHelper.inWordsMillis(activity,
                    status.created_at));

            ((AsyncImageView) detailsDialog.findViewById(R.id.image)).setUrl(status.user.profile_image_url);
            // An empty or null name leaves the title view as it was; otherwise the name is shown
            // in upper case.
            if (!TextUtils.isEmpty(status.user.name)) {
                ((TextView) detailsDialog.findViewById(R.id.title)).setText(status.user.name.toUpperCase());
            }

            // The count comes from the shown status, which is the original tweet for a retweet.
            setRetweetCount(status, activity, detailsDialog);

        }
        return showBottomDialog;
    }
}
