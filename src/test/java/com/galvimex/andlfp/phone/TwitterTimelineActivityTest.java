/*
 * Tests the timeline screen and provides two helpers that the other phone tests reuse. open starts
 * an activity with a "name" extra and returns the TwitterFragment in R.id.container; rows waits
 * until the list's adapter holds enough items. Signed out, the view switcher moves to its second
 * child and the follow button starts the connection activity. After a login result, each tweet
 * shows once. Signed in, scrolling to the end loads older tweets, and following then unfollowing
 * swaps the visibility of the two buttons.
 */
package com.galvimex.andlfp.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.adapters.TwitterListAdapter;
import com.galvimex.andlfp.fragments.TwitterFragment;
import com.galvimex.twitternetcolib.TwitterConnexionActivity;
import com.galvimex.twitternetcolib.TwitterLogin;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The timeline that Home's Twitter button opens (name=LFPfr). */
@RunWith(RobolectricTestRunner.class)
public class TwitterTimelineActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * The class passed in must be a FragmentActivity holding a TwitterFragment in R.id.container;
     * otherwise the cast or the lookup fails.
     */
    static TwitterFragment open(Class<? extends android.app.Activity> cls, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("name", name);
        androidx.fragment.app.FragmentActivity activity =
                (androidx.fragment.app.FragmentActivity) AppHost.start(cls, intent);
        return (TwitterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Settles up to 20 times while the list has no adapter or fewer than atLeast items. It then
     * returns whatever adapter is set, even if that is null or short, and callers assert on it.
     * With atLeast set to 0, it waits only for an adapter.
     */
    static TwitterListAdapter rows(TwitterFragment fragment, int atLeast) {
        ListView list = fragment.getView().findViewById(R.id.list);
        for (int i = 0; i < 20 && (list.getAdapter() == null
                || ((TwitterListAdapter) list.getAdapter()).getData().size() < atLeast); i++) {
            AppHost.settle();
        }
        return (TwitterListAdapter) list.getAdapter();
    }

    @Test
    public void signedOutTheConnectPromptAndTheFollowButtonStartTheLogin() {
        TwitterFragment fragment = open(TwitterTimelineActivity.class, "LFPfr");
        ViewSwitcher switcher = fragment.getView().findViewById(R.id.viewSwitch);
        // Waits while child 0 is still shown; a signed-out user is expected to end on child 1.
        for (int i = 0; i < 20 && switcher.getDisplayedChild() == 0; i++) {
            AppHost.settle();
        }
        assertEquals(1, switcher.getDisplayedChild());

        fragment.getView().findViewById(R.id.follow).performClick();
        Intent login = AppHost.nextStartedActivity();
        assertEquals(TwitterConnexionActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void afterTheLoginReturnsEachTweetShowsOnce() {
        TwitterFragment fragment = open(TwitterTimelineActivity.class, "Ligue2BKT");
        rows(fragment, 0);
        TwitterLogin.signIn();
        // 42 and 1 are passed as the request and result codes with no data; the sign-in just
        // before means a session exists when the fragment handles the result.
        fragment.onActivityResult(42, 1, null);
        // The list lays out its loader row while page 1 is on its way.
        ListView list = fragment.getView().findViewById(R.id.list);
        // The scroll call reports first visible row 0, with both the visible count and the total
        // equal to the list count, which puts the last row on screen.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, list.getCount(), list.getCount());
        AppHost.advance(1000);
        // After one second, the list must hold exactly two tweets: the login result and the scroll
        // must not add the same tweets twice.
        assertEquals(2, rows(fragment, 2).getData().size());
    }

    @Test
    public void signedInTheTweetsShowPageFurtherAndTheAccountIsFollowedThenUnfollowed() {
        TwitterLogin.signIn();
        TwitterFragment fragment = open(TwitterTimelineActivity.class, "LFPfr");
        assertEquals("@LFPfr", ((android.widget.TextView) fragment.getView().findViewById(R.id.title)).getText().toString());
        TwitterListAdapter adapter = rows(fragment, 20);
        assertEquals(20, adapter.getData().size());
        for (TwitterUpdate update : adapter.getData()) {
            assertEquals("LFPfr", update.user.screen_name);
        }
        // Index 19 is the last of the first page of 20, so its id is the oldest one shown.
        long oldest = adapter.getData().get(19).id;

        // Scrolling to the loader row asks for the tweets older than the last one shown.
        ListView list = fragment.getView().findViewById(R.id.list);
        // Passing the adapter count as both the visible count and the total marks the last row as
        // visible.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, adapter.getCount(), adapter.getCount());
        adapter = rows(fragment, 21);
        assertTrue(adapter.getData().size() > 20);
        // Item 20 is the first of the new page and must have a smaller id than the previous
        // oldest.
        assertTrue(adapter.getData().get(20).id < oldest);

        View follow = fragment.getView().findViewById(R.id.follow);
        View followed = fragment.getView().findViewById(R.id.abonne);
        follow.performClick();
        // Waits up to 20 settles for the followed view to appear, then checks that follow is gone
        // and a toast confirms.
        for (int i = 0; i < 20 && followed.getVisibility() != View.VISIBLE; i++) {
            AppHost.settle();
        }
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals("Vous suivez ce compte.", AppHost.latestToast());

        followed.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 20 && follow.getVisibility() != View.VISIBLE; i++) {
            AppHost.settle();
        }
        assertEquals(View.GONE, followed.getVisibility());
    }
}
