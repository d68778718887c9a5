/*
 * Static helpers shared by the tweet list and the tweet details screen. A list click opens a
 * details dialog fragment and hands it runnables that copy retweet and favorite changes back into
 * the list adapter's items. afterViewCreated fills the details view, and onClick routes its
 * buttons to confirmation, sign-in, reply or share. Results for retweet, unretweet, star and
 * unstar requests arrive through onRequestFinishedSuccess or onRequestFinishedError, which update
 * the buttons, the tweet object and the retweet count, then run those runnables. The caller passes
 * in the tweet, views and progress dialog on each call, and the class keeps no state of its own.
 */
package com.galvimex.andlfp.helpers;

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
import com.galvimex.andlfp.NetcoDataActivity;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.TwitterConnexionInterface;
import com.galvimex.andlfp.adapters.TwitterListAdapter;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.fragments.SendTweetFragment;
import com.galvimex.andlfp.fragments.TweetDetailsFragment;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.asyncimageview.AsyncImageViewWithLoader;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.MediaEntity;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.bo.UrlEntity;
import com.galvimex.utils.CheckableImageButton;
import com.galvimex.utils.OnPageFinishedInterface;
import com.galvimex.utils.Utils;

public class TwitterFragmentHelper {

	/**
	 * Checked as a prefix of expanded URLs, and also the start of the regex that strips the
	 * scheme, so it covers both http and https.
	 */
	public static final String HTTP = "http";

	public static final String AROBASE = "@";

	/**
	 * Fragment tag under which the reply composer is shown.
	 */
	public static final String TWEET = "TWEET";

	/**
	 * Tag used both to find an existing details dialog and to show the new one.
	 */
	public static final String TWITTER_DETAILS = "TwitterDetails";

	/**
	 * Passed to startActivityForResult when the connection screen is launched, so the activity can
	 * tell that result apart from others.
	 */
	public static final int REQUEST_CODE_TWITTER = 42;

	/**
	 * The bounds check drops clicks on positions at or beyond getCount(), such as position 20 on
	 * an adapter of 20 items.
	 */
	public static void onItemClick(AdapterView<?> parent, View v, final int position, long id, final ListView mListView, FragmentActivity activity) {
		if ((mListView != null) && (mListView.getAdapter() != null) && ((position) < mListView.getAdapter().getCount())) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

			// A details dialog already attached under the same tag is removed in the same
			// transaction, so a second click does not stack a new dialog over the old one.
			Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(TWITTER_DETAILS);
			if (prev != null) {
				ft.remove(prev);
			}
			// Adding to the back stack lets Back undo the transaction and close the dialog.
			ft.addToBackStack(null);

			// Assumes the list's adapter is a TwitterListAdapter and passes the clicked item to
			// the dialog.
			TweetDetailsFragment details = TweetDetailsFragment.newInstance(((TwitterListAdapter) mListView.getAdapter()).getItem(position));
			// Each of the four runnables captures the click position and checks the bounds again
			// when it runs, since the list may have changed between the click and the request
			// result. Each flips one flag on the adapter's item and calls notifyDataSetChanged so
			// the row redraws.
			details.setOnRetweetRunnable(new Runnable() {

				public void run() {
					if ((mListView != null) && (mListView.getAdapter() != null) && ((position) < mListView.getAdapter().getCount())) {
						TwitterListAdapter tAdapter = (TwitterListAdapter) mListView.getAdapter();
						TwitterUpdate tweet = (TwitterUpdate) tAdapter.getItem(position);
						tweet.retweeted = true;
						tAdapter.notifyDataSetChanged();
					}
				}
			});
			// Same pattern as above, setting favorited to true.
			details.setOnFavoriteRunnable(new Runnable() {

				public void run() {
					if ((mListView != null) && (mListView.getAdapter() != null) && ((position) < mListView.getAdapter().getCount())) {
						TwitterListAdapter tAdapter = (TwitterListAdapter) mListView.getAdapter();
						TwitterUpdate tweet = (TwitterUpdate) tAdapter.getItem(position);
						tweet.favorited = true;
						tAdapter.notifyDataSetChanged();
					}
				}
			});
			details.setUnFavoriteRunnable(new Runnable() {

				public void run() {
					if ((mListView != null) && (mListView.getAdapter() != null) && ((position) < mListView.getAdapter().getCount())) {
						TwitterListAdapter tAdapter = (TwitterListAdapter) mListView.getAdapter();
						TwitterUpdate tweet = (TwitterUpdate) tAdapter.getItem(position);
						tweet.favorited = false;
						tAdapter.notifyDataSetChanged();
					}
				}
			});
			details.setUnRetweetRunnable(new Runnable() {

				public void run() {
					if ((mListView != null) && (mListView.getAdapter() != null) && ((position) < mListView.getAdapter().getCount())) {
						TwitterListAdapter tAdapter = (TwitterListAdapter) mListView.getAdapter();
						TwitterUpdate tweet = (TwitterUpdate) tAdapter.getItem(position);
						tweet.retweeted = false;
						tAdapter.notifyDataSetChanged();
					}
				}
			});
			// show adds the dialog under the tag and commits the transaction built above.
			details.show(ft, TWITTER_DETAILS);
		}
	}

	/**
	 * For each of the four handled types, a true "result" boolean sets the tweet's flag and the
	 * checked state of the matching button, then runs the matching runnable if it is not null. A
	 * false result shows a connection error toast instead. Any other worker type falls through the
	 * switch without touching the view or the waiting dialog.
	 */
	public static void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle resultData, Activity activity, View fragmentView, TwitterUpdate tweet,
			Runnable retweetRunnable, ProgressDialog waitingDiag, Runnable unRetweetRunnable, Runnable favoriteRunnable, Runnable unFavoriteRunnable) {

		switch (type) {
		case RETWEET_TWEET:
			if (resultData.getBoolean("result")) {
				tweet.retweeted = true;
				((CheckableImageButton) fragmentView.findViewById(R.id.retweet_btn)).setChecked(true);
				// The returned status carries the updated retweet count and is also the payload
				// broadcast with the TweetAdded action.
				TwitterUpdate status = resultData.getParcelable("status");
				setRetweetCount(status, activity, fragmentView);
				Intent intent = new Intent("com.galvimex.andcanal.TweetAdded");
				intent.putExtra("status", status);
				activity.sendBroadcast(intent);
				if (retweetRunnable != null) {
					retweetRunnable.run();
				}
				Toast.makeText(activity, R.string.toast_tweet_poste, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
			}
			// The waiting dialog is closed on both outcomes.
			waitingDiag.dismiss();
			break;

		case DESTROY_TWEET:
			if (resultData.getBoolean("result")) {
				tweet.retweeted = false;
				((CheckableImageButton) fragmentView.findViewById(R.id.retweet_btn)).setChecked(false);
				TwitterUpdate status = resultData.getParcelable("status");
				setRetweetCount(status, activity, fragmentView);
				// Mirrors the retweet case with the TweetRemoved action, so listeners receive the
				// status that was undone.
				Intent intent = new Intent("com.galvimex.andcanal.TweetRemoved");
				intent.putExtra("status", status);
				activity.sendBroadcast(intent);
				if (unRetweetRunnable != null) {
					unRetweetRunnable.run();
				}
			} else {
				Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
			}
			waitingDiag.dismiss();
			break;

		case STAR_TWEET:
			if (resultData.getBoolean("result")) {
				((CheckableImageButton) fragmentView.findViewById(R.id.star_btn)).setChecked(true);
				tweet.favorited = true;
				if (favoriteRunnable != null) {
					favoriteRunnable.run();
				}
			} else {
				Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
			}
			// Here any exception from dismiss is swallowed and the switch still breaks normally.
			try {
				waitingDiag.dismiss();
			} catch (Exception e) {
			}
			break;

		case UNSTAR_TWEET:
			if (resultData.getBoolean("result")) {
				((CheckableImageButton) fragmentView.findViewById(R.id.star_btn)).setChecked(false);
				tweet.favorited = false;
				if (unFavoriteRunnable != null) {
					unFavoriteRunnable.run();
				}
			} else {
				Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
			}
			try {
				waitingDiag.dismiss();
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * Writes the count as a plural string formatted with the number itself. In English, for
	 * example, a count of 1 picks the singular form and 5 the plural one.
	 */
	public static void setRetweetCount(TwitterUpdate tweet, Activity activity, View fragmentView) {
		// A count of zero or less hides the count and its separator.
		if (tweet.retweet_count > 0) {
			TextView retweetCount = (TextView) fragmentView.findViewById(R.id.retweets);
			retweetCount.setText(activity.getResources().getQuantityString(R.plurals.twitter_dialog_details_retweets, tweet.retweet_count,
					tweet.retweet_count));
			retweetCount.setVisibility(View.VISIBLE);
			fragmentView.findViewById(R.id.separator_retweets).setVisibility(View.VISIBLE);
		} else {
			fragmentView.findViewById(R.id.retweets).setVisibility(View.GONE);
			fragmentView.findViewById(R.id.separator_retweets).setVisibility(View.GONE);
		}
	}

	/**
	 * Handles a failed request for the same four types by closing the waiting dialog, ignoring any
	 * exception, and showing the connection error toast. Other types do nothing.
	 */
	public static void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle resultData, ProgressDialog waitingDiag, Activity activity) {
		switch (type) {
		case RETWEET_TWEET:
		case DESTROY_TWEET:
		case STAR_TWEET:
		case UNSTAR_TWEET:
			try {
				waitingDiag.dismiss();
			} catch (Exception e) {
			}
			Toast.makeText(activity, R.string.connexion_error, Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * The message is the title argument. The positive button runs the caller's listener, and the
	 * cancel button only dismisses.
	 */
	public static void showAlertDialog(Context context, String title, String positiveButton, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(title);
		dialog.setPositiveButton(positiveButton, onClickListener);
		dialog.setNegativeButton(R.string.dialog_annuler, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		dialog.show();
	}

	/**
	 * If the activity implements TwitterConnexionInterface, it handles sign-in itself. Otherwise
	 * the connection screen is started for a result with REQUEST_CODE_TWITTER and a slide
	 * transition. Either way the dialog is then dismissed.
	 */
	public static void showAuthenticationDialog(final Activity activity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage(R.string.dialog_connection_needed);
		dialog.setPositiveButton(R.string.twitter_s_identifier, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if (activity instanceof TwitterConnexionInterface) {
					((TwitterConnexionInterface) activity).startAuthentication();
				} else {
					Intent intent = IntentActionHelper.getTwitterConnexionIntent(activity);
					activity.startActivityForResult(intent, REQUEST_CODE_TWITTER);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}).setNegativeButton(R.string.dialog_annuler, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		dialog.show();
	}

	/**
	 * Routes a click by view id across four buttons, and ignores any other id. Star and reply need
	 * authentication, otherwise the sign-in dialog appears, and starring an already favorited
	 * tweet does nothing. Retweet first checks that the user has not retweeted it, then checks
	 * authentication. Share needs neither check.
	 */
	public static void onClick(View view, NetcoDataActivity activity, final TwitterUpdate tweet, ProgressDialog waitingDiag,
			DialogInterface.OnClickListener starOnClickListener, DialogInterface.OnClickListener retweetOnClickListener) {
		if (view.getId() == R.id.star_btn) {
			if (TwitterUtils.isAuthenticated(activity)) {
				if (!tweet.favorited) {
					showAlertDialog(activity, activity.getString(R.string.dialog_star_confirmation), activity.getString(R.string.dialog_button_star),
							starOnClickListener);
				}
			} else {
				showAuthenticationDialog(activity);
			}
		} else if (view.getId() == R.id.reply_btn) {
			if (TwitterUtils.isAuthenticated(activity)) {
				// Replying to a retweet addresses the original author, for example "@name " with a
				// trailing space so typing can start right after it.
				if (tweet.retweeted_status != null) {
					SendTweetFragment.newInstance(AROBASE + tweet.retweeted_status.user.screen_name + " ").show(activity.getSupportFragmentManager(),
							TWEET);
				} else {
					SendTweetFragment.newInstance(AROBASE + tweet.user.screen_name + " ").show(activity.getSupportFragmentManager(), TWEET);
				}
			} else {
				showAuthenticationDialog(activity);
			}
		} else if (view.getId() == R.id.retweet_btn) {
			if (!tweet.isRetweetedByUser()) {
				if (TwitterUtils.isAuthenticated(activity)) {
					showAlertDialog(activity, activity.getString(R.string.dialog_retweet_confirmation), activity.getString(R.string.dialog_button_retweet),
							retweetOnClickListener);
				} else {
					showAuthenticationDialog(activity);
				}
			}
		} else if (view.getId() == R.id.plus_btn) {
			// The shared text is the tweet text followed by a signature built from the package
			// name, and the subject names the author.
			activity.startActivity(Utils.getShareIntent(
					tweet.text + activity.getString(R.string.twitter_share_signature, activity.getPackageName()),
					activity.getString(R.string.twitter_share_title, tweet.user.name, tweet.user.screen_name),
					activity.getString(R.string.twitter_dialog_partager)));
		}
	}

	/**
	 * Returns the full-screen flag, which comes back false once a link preview is set up and
	 * otherwise as passed in. A null tweet leaves the view untouched and simply returns the flag.
	 */
	public static boolean afterViewCreated(final TwitterUpdate inTweet, final Activity activity, final View view, OnPageFinishedInterface onPageFinishedInterface,
			boolean isWebFullScreen) {
		TwitterUpdate tweet = inTweet;
		if (tweet != null) {
			// For a retweet the original tweet is displayed. The button states combine flags from
			// the wrapper and the original, so either one checks them, and the retweeted-by line
			// names the wrapper's user.
			if (tweet.retweeted_status != null) {
				tweet = tweet.retweeted_status;
				((CheckableImageButton) view.findViewById(R.id.retweet_btn)).setChecked(inTweet.retweeted || tweet.retweeted || inTweet.isRetweetedByUser());
				((CheckableImageButton) view.findViewById(R.id.star_btn)).setChecked(inTweet.favorited || tweet.favorited);
				TextView retweetBy = (TextView) view.findViewById(R.id.retweeted_by);
				retweetBy.setText(activity.getString(R.string.twitter_item_retweet_par, inTweet.user.name));
				retweetBy.setVisibility(View.VISIBLE);
			} else {
				((CheckableImageButton) view.findViewById(R.id.retweet_btn)).setChecked(inTweet.isRetweetedByUser());
				((CheckableImageButton) view.findViewById(R.id.star_btn)).setChecked(inTweet.favorited);
			}

			final TwitterUpdate finalTweet = tweet;

			((TextView) view.findViewById(R.id.account)).setText(AROBASE + finalTweet.user.screen_name);
			// Html.fromHtml decodes entities such as &amp; so that offsets are searched in the
			// text as it is shown, not the raw markup.
			String text = Html.fromHtml(tweet.text).toString();
			// ssb starts as a copy of the decoded text and then receives the link replacements and
			// clickable spans.
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(text);
			if ((finalTweet.url_entities != null) && (finalTweet.url_entities.size() != 0)) {
				boolean getPreview = false;
				for (UrlEntity urlEntity : finalTweet.url_entities) {
					// startsWith also matches https. The scheme ("http://" or "https://") is replaced
					// by the app scheme, and the rest of the URL is kept.
					if (urlEntity.expanded_url.startsWith(HTTP)) {
						// Links are opened through the app's own scheme
						final String appUrl = urlEntity.expanded_url.replaceFirst(HTTP + "s?://", "com.galvimex.andlfp://");

						// Only the first link gets a web preview
						if (!getPreview) {
							((ViewSwitcher) view.findViewById(R.id.viewSwitcher)).setVisibility(View.VISIBLE);
							// The preview loads the entity's url, while the full-screen button
							// opens appUrl, the expanded address under the app scheme.
							WebView webview = (WebView) view.findViewById(R.id.webview);
							Utils.initWebView(webview, true, onPageFinishedInterface);
							webview.loadUrl(urlEntity.url);
							view.findViewById(R.id.separator_image).setVisibility(View.VISIBLE);
							view.findViewById(R.id.label_apercu).setVisibility(View.VISIBLE);
							view.findViewById(R.id.fullscreen).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(appUrl));
									activity.startActivity(intent);
									activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
								}
							});
							getPreview = true;
							isWebFullScreen = false;
						}

						// An entity whose url is not in the current text can still drive the
						// preview, but it gets no span.
						final int index = text.indexOf(urlEntity.url);
						if (index == -1) {
							continue;
						}

						ClickableSpan clickableSpan = new ClickableSpan() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(appUrl));
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							}
						};

						// The URL is replaced as literal text at the found index, which
						// matches what ssb.replace does on the next line.
						text = text.substring(0, index) + urlEntity.display_url + text.substring(index + urlEntity.url.length());
						// Keep text and ssb in step: text was rewritten on the line above, so
						// indexOf for later entities gives offsets that match ssb after earlier
						// URLs were swapped for their shorter display form.
						ssb.replace(index, index + urlEntity.url.length(), urlEntity.display_url);
						// The span covers the shorter display text. For example, a 23-character
						// url at index 4 replaced by a 15-character display_url gets a span from 4
						// to 19.
						ssb.setSpan(clickableSpan, index, index + urlEntity.display_url.length(), 0);
					}
				}
			}

			if ((finalTweet.media_entities != null) && (finalTweet.media_entities.size() != 0)) {
				// Flag that lets only the first photo set the image view, whether or not its url
				// appears in the text.
				boolean getImage = true;
				for (MediaEntity mediaEntity : finalTweet.media_entities) {
					if (mediaEntity.isPhoto()) {
						final String appUrl = mediaEntity.expanded_url.replaceFirst(HTTP + "s?://", "com.galvimex.andlfp://");

						if (getImage) {
							AsyncImageViewWithLoader media = ((AsyncImageViewWithLoader) view.findViewById(R.id.media_image));
							media.setUrl(mediaEntity.media_url);
							media.setVisibility(View.VISIBLE);
							view.findViewById(R.id.separator_image).setVisibility(View.VISIBLE);
							getImage = false;
						}
						// Unlike the link loop, text is not rewritten here. The break below ends
						// the loop, so no later index is computed from the stale text.
						final int index = text.indexOf(mediaEntity.url);
						if (index == -1) {
							continue;
						}

						ClickableSpan clickableSpan = new ClickableSpan() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(appUrl));
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							}
						};

						ssb.replace(index, index + mediaEntity.url.length(), mediaEntity.display_url);
						ssb.setSpan(clickableSpan, index, index + mediaEntity.display_url.length(), 0);
						// Stops at the first photo whose url was found, so at most one media link
						// gets a span. Photos whose url is missing are skipped and the next one is
						// tried.
						break;
					}
				}
			}

			TextView textView = (TextView) view.findViewById(R.id.text);
			textView.setText(ssb);
			// LinkMovementMethod makes the ClickableSpans respond to taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			((TextView) view.findViewById(R.id.time)).setText(TimeAgoHelper.inWordsMillis(activity, finalTweet.created_at));
			((AsyncImageView) view.findViewById(R.id.image)).setUrl(finalTweet.user.profile_image_url);
			// A null or empty name leaves the title view as it was.
			if (!TextUtils.isEmpty(finalTweet.user.name)) {
				((TextView) view.findViewById(R.id.title)).setText(finalTweet.user.name.toUpperCase());
			}
			// The count comes from the displayed tweet, which is the original when the input is a
			// retweet.
			setRetweetCount(finalTweet, activity, view);
		}
		return isWebFullScreen;
	}
}
