/*
 * Attaches MyTwitterFragment to a plain FragmentActivity after sign-in, waits for its home
 * timeline to load, then sends the three broadcasts it listens for. An added tweet must appear at
 * the top, and removing it must take it away again. A disconnection must switch the view back to
 * its first child.
 */
package com.galvimex.twitternetcolib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;

import com.galvimex.andlfp.AppHost;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterLogin;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.helper.TwitterBroadcastHelper;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTwitterFragmentTest {

    @Test
    public void homeTimelineShowsAndFollowsTheBroadcasts() throws Exception {
        AppHost.startServers();
        TwitterLogin.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyTwitterFragment fragment = new MyTwitterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list);
        // Waits up to 20 rounds for both the adapter to be set and its data to be non-empty.
        for (int i = 0; i < 20 && (list.getAdapter() == null || ((TwitterListAdapter) list.getAdapter()).getData().isEmpty()); i++) {
            AppHost.settle();
        }
        TwitterListAdapter adapter = (TwitterListAdapter) list.getAdapter();
        assertTrue(adapter.getData().size() > 0);
        for (TwitterUpdate update : adapter.getData()) {
            // The stand-in's user follows Ligue2BKT at the start.
            assertTrue(update.user.screen_name.matches("supporter|Ligue2BKT|clubfan|LFPfr"));
        }

        // A minimal tweet: only the id, the text and the author's screen name are set.
        TwitterUpdate added = new TwitterUpdate(new JSONObject(
                "{\"id\":99999,\"text\":\"Nouveau tweet\",\"user\":{\"screen_name\":\"supporter\"}}"));
        // The tweet is sent under the extra "status" and must land at index 0, ahead of the loaded
        // tweets.
        host.sendBroadcast(new Intent(TwitterBroadcastHelper.TWEET_ADDED_ACTION).putExtra("status", added));
        AppHost.settle();
        assertEquals(99999, adapter.getData().get(0).id);
        // The same object is sent for removal, so the match is on this tweet.
        host.sendBroadcast(new Intent(TwitterBroadcastHelper.TWEET_REMOVED_ACTION).putExtra("status", added));
        AppHost.settle();
        // After removal the top row is no longer 99999; the loaded tweets are taken not to hold
        // that id.
        assertTrue(adapter.getData().get(0).id != 99999);

        host.sendBroadcast(new Intent(TwitterBroadcastHelper.TWITTER_DISCONNECTED));
        AppHost.settle();
        // Child 0 of the ViewSwitcher is what the fragment shows once disconnected.
        assertEquals(0, ((ViewSwitcher) fragment.getView().findViewById(R.id.viewSwitcher)).getDisplayedChild());
    }
}
