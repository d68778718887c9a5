/*
 * Signs in, shows TwitterListFragment for the list clubs owned by LFPfr, and checks that its
 * members' tweets load. It then taps the first tweet not yet starred, which must open
 * TweetDetailsFragment under TWITTER_DETAILS, and confirms a star there. Both the button and the
 * list's own item must then show the tweet starred.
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

import androidx.fragment.app.FragmentActivity;

import com.galvimex.andlfp.AppHost;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterLogin;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.helper.TwitterFragmentHelper;
import com.galvimex.twitternetcolib.listview.TwitterListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TwitterListFragmentTest {

    @Test
    public void listShowsItsMembersTweetsAndATweetGetsStarredFromItsDetails() {
        AppHost.startServers();
        TwitterLogin.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TwitterListFragment fragment = new TwitterListFragment();
        Bundle args = new Bundle();
        args.putString(TwitterListFragment.TWITTER_LIST_SLUG, "clubs");
        args.putString(TwitterListFragment.TWITTER_LIST_OWNER_NAME, "LFPfr");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list);
        // Read once before loading, so the fragment must keep this adapter while tweets arrive.
        TwitterListAdapter adapter = (TwitterListAdapter) list.getAdapter();
        for (int i = 0; i < 20 && adapter.getData().isEmpty(); i++) {
            AppHost.settle();
        }
        // At least three tweets are expected, all by the two list members.
        assertTrue(adapter.getData().size() >= 3);
        for (TwitterUpdate update : adapter.getData()) {
            assertTrue(update.user.screen_name.matches("Ligue2BKT|clubfan"));
        }

        // Skips starred tweets so the star below moves the button from unchecked to checked.
        int position = 0;
        while (adapter.getItem(position).favorited) {
            position++;
        }
        long id = adapter.getItem(position).id;
        // Tapping a row must add the details fragment under the helper's tag, which is looked up
        // after one settle.
        shadowOf(list).performItemClick(position);
        AppHost.settle();
        TweetDetailsFragment details = (TweetDetailsFragment) host.getSupportFragmentManager()
                .findFragmentByTag(TwitterFragmentHelper.TWITTER_DETAILS);
        // The star click asks for confirmation, and the positive button sends it.
        details.getView().findViewById(R.id.star_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 20 rounds for the button to show checked.
        for (int i = 0; i < 20 && !((Checkable) details.getView().findViewById(R.id.star_btn)).isChecked(); i++) {
            AppHost.settle();
        }
        assertTrue(((Checkable) details.getView().findViewById(R.id.star_btn)).isChecked());
        // The row at this position is still the same tweet, so the star did not reorder the list.
        assertEquals(id, adapter.getItem(position).id);
        // The star must also reach the list's own item, not only the details view.
        assertTrue(adapter.getItem(position).favorited);
    }
}
