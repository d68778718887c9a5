/*
 * Signs in and shows TwitterHashTagWithButtonsFragment for the name match, then checks its adapter
 * type and a first page of 20. It scrolls to the end to load an older page. It then takes the
 * first tweet not yet retweeted and checks its row text. Finally it swaps in
 * TweetDetailsNotDialogFragment for that tweet and confirms a retweet until the button shows
 * checked.
 */
package com.galvimex.twitternetcolib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvimex.andlfp.AppHost;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterLogin;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;
import com.galvimex.twitternetcolib.listview.TwitterListCompleteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TweetDetailsNotDialogFragmentTest {

    @Test
    public void aSearchInTheButtonsFormPagesFurtherAndATweetIsRetweetedFromTheEmbeddedDetails() {
        AppHost.startServers();
        TwitterLogin.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TwitterHashTagWithButtonsFragment timeline = new TwitterHashTagWithButtonsFragment();
        Bundle args = new Bundle();
        args.putString(TwitterFragment.TWITTER_NAME, "match");
        timeline.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, timeline).commitNow();
        ListView list = timeline.getView().findViewById(R.id.list);
        // Read once, before loading, so the fragment must set the adapter when its view is made
        // and keep that same adapter as pages arrive.
        TwitterListAdapter adapter = (TwitterListAdapter) list.getAdapter();
        for (int i = 0; i < 20 && adapter.getData().isEmpty(); i++) {
            AppHost.settle();
        }
        assertTrue(adapter instanceof TwitterListCompleteAdapter);
        assertEquals(20, adapter.getData().size());
        // Index 19 is the last and oldest tweet of the first page.
        long oldest = adapter.getData().get(19).id;
        // Scrolling to the loader row asks for the tweets older than the last one shown.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, adapter.getCount(), adapter.getCount());
        // Waits until the size moves off 20, that is, until the next page is appended.
        for (int i = 0; i < 20 && adapter.getData().size() == 20; i++) {
            AppHost.settle();
        }
        // Index 20 is the first tweet of the new page and must have a smaller id than the oldest
        // tweet of the first page.
        assertTrue(adapter.getData().get(20).id < oldest);
        // Skips retweeted tweets so the retweet below moves the button from unchecked to checked.
        int position = 0;
        while (adapter.getItem(position).retweeted) {
            position++;
        }
        TwitterUpdate tweet = adapter.getItem(position);
        // A fresh row view, with null as convertView, so the text comes from binding this
        // position.
        TextView text = adapter.getView(position, null, list).findViewById(R.id.text);
        assertEquals(tweet.text, text.getText().toString());

        TweetDetailsNotDialogFragment details = new TweetDetailsNotDialogFragment();
        // replace swaps out the timeline; commitNow makes the details view exist before setTweet
        // is called and its buttons are looked up.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, details).commitNow();
        details.setTweet(tweet);
        // The click opens a confirmation dialog, and its positive button sends the retweet.
        details.getView().findViewById(R.id.retweet_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Checkable retweet = details.getView().findViewById(R.id.retweet_btn);
        // Waits up to 20 rounds for the button to show checked once the answer is back.
        for (int i = 0; i < 20 && !retweet.isChecked(); i++) {
            AppHost.settle();
        }
        assertTrue(retweet.isChecked());
    }
}
