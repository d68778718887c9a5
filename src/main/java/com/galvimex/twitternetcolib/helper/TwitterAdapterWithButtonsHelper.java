/*
 * Reacts to the action buttons of a tweet list shown in a TwitterDataFragment, then handles the
 * results of the requests those buttons start. The reply and more buttons only delegate to
 * TwitterFragmentHelper.onClick. The retweet and favorite buttons also pass two dialog listeners.
 * Each listener starts a STAR_TWEET or RETWEET_TWEET request through the fragment and stores a
 * loading dialog in mDialog. When the result arrives, onRequestFinishedSuccess or
 * onRequestFinishedError closes that dialog. Depending on the outcome, it then shows a
 * connexion_error toast or sends a tweet added or removed broadcast.
 */
package com.galvimex.twitternetcolib.helper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterRequestManagerHelper;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.abstracts.TwitterAdapterInterface;
import com.galvimex.twitternetcolib.abstracts.TwitterDataFragment;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.data.TwitterService.WORKER_TYPE;

/**
 * TwitterAdapterWithButtonsHelper handles the action buttons of a tweet adapter for a fragment
 * and the results of the requests started by those buttons.
 * 
 */
public class TwitterAdapterWithButtonsHelper implements TwitterAdapterInterface {
    /**
     * Loading dialog of the most recent request started by a listener. It is null until a listener
     * runs and is overwritten by each new request. The result callbacks close it.
     */
    private ProgressDialog mDialog;
    /**
     * Supplies the Activity for dialogs, toasts and broadcasts, and runs the requests through
     * loadRequest.
     */
    private TwitterDataFragment mFragment;

    public TwitterAdapterWithButtonsHelper(TwitterDataFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onReplyClicked(final TwitterUpdate update) {
        // Both listeners are null here, so no request starts and mDialog is left as it was.
        TwitterFragmentHelper.onClick(R.id.reply_btn, mFragment.getActivity(), update, null, null);
    }

    @Override
    public void onRetweetClicked(final TwitterUpdate update) {

        // The first listener starts a STAR_TWEET request and the second a RETWEET_TWEET request,
        // both for update.id. TwitterFragmentHelper decides which listener is offered or fired.
        TwitterFragmentHelper.onClick(R.id.retweet_btn, mFragment.getActivity(), update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A failure while closing the choice dialog is swallowed so that the request below
                // still starts.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                mFragment.loadRequest(WORKER_TYPE.STAR_TWEET, TwitterRequestManagerHelper.starBundle(update.id));
                // The dialog is created after the request is queued and kept in mDialog so that
                // the matching result callback can dismiss it.
                mDialog = TwitterUtils.showLoadingDialog(mFragment.getActivity());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                mFragment.loadRequest(WORKER_TYPE.RETWEET_TWEET, TwitterRequestManagerHelper.retweetBundle(update.id));
                mDialog = TwitterUtils.showLoadingDialog(mFragment.getActivity());
            }
        });

    }

    @Override
    public void onFavoriteClicked(final TwitterUpdate update) {

        // Same pair of listeners as onRetweetClicked, passed under R.id.star_btn instead.
        TwitterFragmentHelper.onClick(R.id.star_btn, mFragment.getActivity(), update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                mFragment.loadRequest(WORKER_TYPE.STAR_TWEET, TwitterRequestManagerHelper.starBundle(update.id));
                mDialog = TwitterUtils.showLoadingDialog(mFragment.getActivity());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                mFragment.loadRequest(WORKER_TYPE.RETWEET_TWEET, TwitterRequestManagerHelper.retweetBundle(update.id));
                mDialog = TwitterUtils.showLoadingDialog(mFragment.getActivity());
            }
        });
    }

    @Override
    public void onMoreClicked(final TwitterUpdate update) {
        // Like reply, no listeners are given, so no request or loading dialog comes from this
        // button.
        TwitterFragmentHelper.onClick(R.id.plus_btn, mFragment.getActivity(), update, null, null);
    }

    /**
     * Called after a request completes. The "result" boolean in the bundle tells whether the
     * Twitter action itself succeeded. Worker types other than the four cases fall to default and
     * leave mDialog open.
     */
    public void onRequestFinishedSuccess(WORKER_TYPE workerType, Bundle bundle) {
        switch (workerType) {
            case STAR_TWEET:
                // getBoolean yields false when the key is missing, so a bundle without "result" is
                // treated as a failure and shows the toast.
                if (!bundle.getBoolean("result")) {
                    // getActivity is null once the fragment is detached, so the toast is skipped
                    // rather than built without a Context.
                    if (mFragment.getActivity() != null) {
                        Toast.makeText(mFragment.getActivity(), R.string.connexion_error, Toast.LENGTH_LONG).show();
                    }
                }
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                break;
            case RETWEET_TWEET:
                if (bundle.getBoolean("result")) {
                    // On success, the returned status is forwarded in a TWEET_ADDED_ACTION
                    // broadcast so that receivers can insert the new tweet.
                    final TwitterUpdate status = bundle.getParcelable("status");
                    final Intent intent = new Intent(TwitterBroadcastHelper.TWEET_ADDED_ACTION);
                    intent.putExtra("status", status);
                    if (mFragment.getActivity() != null) {
                        mFragment.getActivity().sendBroadcast(intent);
                    }
                } else {
                    if (mFragment.getActivity() != null) {
                        Toast.makeText(mFragment.getActivity(), R.string.connexion_error, Toast.LENGTH_LONG).show();
                    }
                }
                mDialog.dismiss();
                break;
            // No listener in this class starts UNSTAR_TWEET or DESTROY_TWEET. These cases cover
            // requests issued elsewhere through the same fragment.
            case UNSTAR_TWEET:
                if (!bundle.getBoolean("result")) {
                    if (mFragment.getActivity() != null) {
                        Toast.makeText(mFragment.getActivity(), R.string.connexion_error, Toast.LENGTH_LONG).show();
                    }
                }
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                break;
            case DESTROY_TWEET:
                if (bundle.getBoolean("result")) {
                    // The deleted status travels in a TWEET_REMOVED_ACTION broadcast so that
                    // receivers can drop it from their lists.
                    final TwitterUpdate status = bundle.getParcelable("status");
                    final Intent intent = new Intent(TwitterBroadcastHelper.TWEET_REMOVED_ACTION);
                    intent.putExtra("status", status);
                    if (mFragment.getActivity() != null) {
                        mFragment.getActivity().sendBroadcast(intent);
                    }
                } else {
                    if (mFragment.getActivity() != null) {
                        Toast.makeText(mFragment.getActivity(), R.string.connexion_error, Toast.LENGTH_LONG).show();
                    }
                }
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called when a request fails outright. For each of the four handled types, it closes the
     * loading dialog and shows connexion_error, ignoring the bundle's contents.
     */
    public void onRequestFinishedError(WORKER_TYPE workerType, Bundle bundle) {
        switch (workerType) {
            case STAR_TWEET:
                // The try also absorbs the NullPointerException raised when no loading dialog was
                // ever shown, for example for a request not started by a listener here.
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                if (mFragment.getActivity() != null) {
                    Toast.makeText(mFragment.getActivity(), R.string.connexion_error, Toast.LENGTH_LONG).show();
                }
                break;
            case RETWEET_TWEET:
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                if (mFragment.getActivity() != null) {
                    Toast.makeText(mFragment.getActivity(), R.string.connexion_error, Toast.LENGTH_LONG).show();
                }
                break;
            case UNSTAR_TWEET:
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                if (mFragment.getActivity() != null) {
                    Toast.makeText(mFragment.getActivity(), R.string.connexion_error, Toast.LENGTH_LONG).show();
                }
                break;
            case DESTROY_TWEET:
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                if (mFragment.getActivity() != null) {
                    Toast.makeText(mFragment.getActivity(), R.string.connexion_error, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
