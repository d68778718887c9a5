/*
 * Signs in, shows TwitterHashTagFragment for #CoupeLigue, and checks its title and that each
 * loaded tweet holds the tag. It then opens SendTweetFragment prefilled with the tag, adds a
 * hashtag and a partial mention, picks the first suggestion and sends. After a refresh broadcast
 * it expects the posted text to be the newest tweet.
 */
package com.galvimex.twitternetcolib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvimex.andlfp.AppHost;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterLogin;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.helper.TwitterBroadcastHelper;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TwitterHashTagFragmentTest {

    /**
     * Settles up to 20 rounds until the list has at least atLeast rows. The adapter is read again
     * each round and on return, so an adapter set meanwhile is picked up. With too few rows it
     * returns anyway, and the caller's checks fail.
     */
    private static TwitterListAdapter rows(ListView list, int atLeast) {
        for (int i = 0; i < 20 && ((TwitterListAdapter) list.getAdapter()).getData().size() < atLeast; i++) {
            AppHost.settle();
        }
        return (TwitterListAdapter) list.getAdapter();
    }

    @Test
    public void hashtagTweetsShowAndATweetPostedFromTheComposeDialogWithACompletedMentionShowsAfterARefresh() {
        AppHost.startServers();
        TwitterLogin.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TwitterHashTagFragment fragment = new TwitterHashTagFragment();
        Bundle args = new Bundle();
        args.putString(TwitterFragment.TWITTER_NAME, "#CoupeLigue");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("#CoupeLigue", ((TextView) fragment.getView().findViewById(R.id.title)).getText().toString());
        ListView list = fragment.getView().findViewById(R.id.list);
        TwitterListAdapter adapter = rows(list, 1);
        for (TwitterUpdate update : adapter.getData()) {
            assertTrue(update.text.contains("#CoupeLigue"));
        }
        // Row count before posting; the refresh must bring at least one more.
        int before = adapter.getData().size();

        // The text starts as "#CoupeLigue " with a trailing space.
        SendTweetFragment compose = SendTweetFragment.newInstance("#CoupeLigue ");
        compose.show(host.getSupportFragmentManager(), "SendTweet");
        AppHost.settle();
        EditText edit = compose.getView().findViewById(R.id.edittext);
        // Traced through the final assertion: the # button adds "#", and the append makes
        // "#CoupeLigue #finale @ligue2b". Picking the suggestion turns "@ligue2b" into "@Ligue2BKT
        // ", which gives "#CoupeLigue #finale @Ligue2BKT ".
        compose.getView().findViewById(R.id.btn_diese).performClick();
        edit.append("finale @ligue2b");
        AppHost.settle();
        // The suggestion list for the partial mention is the latest dialog, and item 0 is taken.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        compose.getView().findViewById(R.id.btn_send).performClick();
        // Waits up to 20 rounds for the compose fragment to be no longer added, which marks the
        // end of sending.
        for (int i = 0; i < 20 && compose.isAdded(); i++) {
            AppHost.settle();
        }
        assertEquals("Votre tweet a été envoyé.", AppHost.latestToast());

        // The refresh broadcast makes the fragment reload, and the posted tweet must come first.
        host.sendBroadcast(new Intent(TwitterBroadcastHelper.REFRESH_CLICKED_ACTION));
        adapter = rows(list, before + 1);
        assertEquals("#CoupeLigue #finale @Ligue2BKT ", adapter.getData().get(0).text);
    }
}
