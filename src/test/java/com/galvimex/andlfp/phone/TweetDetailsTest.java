/*
 * Drives a tweet's details screen end to end. The LFPfr timeline is opened signed in, the row
 * whose tweet id is 501 is clicked, and the details fragment, found by its tag, is checked for its
 * text and account. Retweet and star each need a confirmation, and the test waits on each button's
 * checked state before checking that the timeline's own item changed too. The fullscreen button's
 * VIEW intent is then handed to the web view activity, which loads the link over http. A second
 * test shows that an ftp URI makes that activity finish with a toast.
 */
package com.galvimex.andlfp.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.adapters.TwitterListAdapter;
import com.galvimex.andlfp.fragments.TweetDetailsFragment;
import com.galvimex.andlfp.fragments.TwitterFragment;
import com.galvimex.andlfp.helpers.TwitterFragmentHelper;
import com.galvimex.twitternetcolib.TwitterLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A tweet's details from the timeline, and its link in the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class TweetDetailsTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * Accepts the newest dialog, so each call must come right after the click that opens its
     * confirmation.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Calls AppHost.settle up to 20 times and stops as soon as the view with this id reports
     * checked; for example, it stops at i = 3 if the button is checked after three settles. It
     * never fails by itself, so the caller's assertion decides.
     */
    private static void waitChecked(TweetDetailsFragment details, int id) {
        for (int i = 0; i < 20 && !((Checkable) details.getView().findViewById(id)).isChecked(); i++) {
            AppHost.settle();
        }
    }

    @Test
    public void aTweetIsRetweetedAndStarredAfterTheirConfirmationsAndItsLinkOpensInTheWebView() {
        TwitterLogin.signIn();
        TwitterFragment fragment = TwitterTimelineActivityTest.open(TwitterTimelineActivity.class, "LFPfr");
        TwitterListAdapter adapter = TwitterTimelineActivityTest.rows(fragment, 20);
        int position = 0;
        // The loop has no bound, so the fixture must include a tweet with id 501 among the 20 or
        // more rows loaded.
        while (adapter.getItem(position).id != 501) {
            position++;
        }
        ListView list = fragment.getView().findViewById(R.id.list);
        shadowOf(list).performItemClick(position);
        AppHost.settle();
        // The details screen is looked up in the parent fragment manager under the helper's tag,
        // so the item click must add it there.
        TweetDetailsFragment details = (TweetDetailsFragment) fragment.getParentFragmentManager()
                .findFragmentByTag(TwitterFragmentHelper.TWITTER_DETAILS);
        assertEquals("Le programme de la 17e journée est en ligne www.league.example/programme",
                ((TextView) details.getView().findViewById(R.id.text)).getText().toString());
        assertEquals("@LFPfr", ((TextView) details.getView().findViewById(R.id.account)).getText().toString());

        details.getView().findViewById(R.id.retweet_btn).performClick();
        confirm();
        waitChecked(details, R.id.retweet_btn);
        assertTrue(((Checkable) details.getView().findViewById(R.id.retweet_btn)).isChecked());
        assertEquals("1 retweet", ((TextView) details.getView().findViewById(R.id.retweets)).getText().toString());
        // The retweet must also show on the timeline's adapter item, not only on the details
        // screen.
        assertTrue(adapter.getItem(position).retweeted);

        details.getView().findViewById(R.id.star_btn).performClick();
        confirm();
        waitChecked(details, R.id.star_btn);
        assertTrue(adapter.getItem(position).favorited);

        details.getView().findViewById(R.id.fullscreen).performClick();
        Intent link = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link keeps its host and path but takes the app's package name as its scheme; the web
        // view is then expected to load the same host and path over http.
        assertEquals("com.galvimex.andlfp://www.league.example/programme", link.getDataString());

        // setClass keeps the captured action and data and only sets the component, so the web view
        // receives exactly the intent the details screen sent.
        TwitterWebViewActivity page = AppHost.start(TwitterWebViewActivity.class, link.setClass(fragment.requireContext(), TwitterWebViewActivity.class));
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("http://www.league.example/programme", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theWebViewRefusesAnotherScheme() {
        TwitterWebViewActivity page = AppHost.start(TwitterWebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("ftp://files.example/a")));
        // An ftp address is not loaded: the activity is already finishing after start, and it has
        // shown a toast.
        assertTrue(page.isFinishing());
        assertEquals("Impossible d'ouvrir cette adresse", AppHost.latestToast());
    }
}
