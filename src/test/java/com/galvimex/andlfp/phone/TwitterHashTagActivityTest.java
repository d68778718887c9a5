/*
 * Works the hashtag timeline opened with the name "#Ligue2" while signed in. Every loaded tweet
 * must contain the tag in any case, and the compose fragment opened from the post button starts
 * with "#Ligue2 ". After the @ button, typed letters bring up a dialog of accounts; picking the
 * first one appends it with a trailing space, and the counter shows length minus 140. Sending
 * removes the compose fragment with a success toast, and a RefreshClicked broadcast brings the new
 * tweet to the top under the screen name "supporter". An empty text is refused, and the compose
 * fragment stays.
 */
package com.galvimex.andlfp.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.adapters.TwitterListAdapter;
import com.galvimex.andlfp.fragments.SendTweetFragment;
import com.galvimex.andlfp.fragments.TwitterFragment;
import com.galvimex.twitternetcolib.TwitterLogin;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's hashtag timeline (name=#Ligue2) and its compose dialog with @-completion. */
@RunWith(RobolectricTestRunner.class)
public class TwitterHashTagActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
        // Both tests need a signed-in session, so the login is done here before each one.
        TwitterLogin.signIn();
    }

    @Test
    public void theHashtagTweetsShowAndATweetPostedFromTheTimelineShowsAfterARefresh() {
        TwitterFragment fragment = TwitterTimelineActivityTest.open(TwitterHashTagActivity.class, "#Ligue2");
        assertEquals("#Ligue2", ((TextView) fragment.getView().findViewById(R.id.title)).getText().toString());
        TwitterListAdapter adapter = TwitterTimelineActivityTest.rows(fragment, 3);
        assertTrue(adapter.getData().size() >= 3);
        for (TwitterUpdate update : adapter.getData()) {
            // Lower-casing the text lets "#ligue2" match any capitalisation of the tag.
            assertTrue(update.text.toLowerCase().contains("#ligue2"));
        }

        fragment.getView().findViewById(R.id.post).performClick();
        AppHost.settle();
        SendTweetFragment compose = (SendTweetFragment) fragment.getParentFragmentManager().findFragmentByTag("SendTweet");
        EditText edit = compose.getView().findViewById(R.id.edittext);
        // The compose text starts with the timeline's name and a space, so typed text follows the
        // tag directly.
        assertEquals("#Ligue2 ", edit.getText().toString());
        edit.append("Zero errors today ! ");
        // The @ button is pressed before the letters are typed; after "ligue2b" and a settle, the
        // newest dialog must list @Ligue2BKT first.
        compose.getView().findViewById(R.id.btn_at).performClick();
        edit.append("ligue2b");
        AppHost.settle();
        AlertDialog accounts = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("@Ligue2BKT", accounts.getListView().getAdapter().getItem(0));
        shadowOf(accounts).clickOnItem(0);
        // The typed "ligue2b" is replaced: "#Ligue2 " + "Zero errors today ! " + "@Ligue2BKT ".
        assertEquals("#Ligue2 Zero errors today ! @Ligue2BKT ", edit.getText().toString());
        // Worked example: the text above is 8 + 20 + 11 = 39 characters, so the counter must read
        // "-101" (39 - 140).
        assertEquals(String.valueOf(edit.length() - 140),
                ((TextView) compose.getView().findViewById(R.id.car_count)).getText().toString());

        compose.getView().findViewById(R.id.btn_send).performClick();
        // Settles up to 20 times and ends as soon as the compose fragment is no longer added.
        for (int i = 0; i < 20 && compose.isAdded(); i++) {
            AppHost.settle();
        }
        assertEquals("Votre tweet a été envoyé.", AppHost.latestToast());

        fragment.requireActivity().sendBroadcast(new Intent("com.galvimex.andcanal.RefreshClicked"));
        // Settles up to 20 times until the first row holds the posted text, because the refresh
        // answer is not in place right after the broadcast.
        for (int i = 0; i < 20 && !adapter.getData().get(0).text.equals("#Ligue2 Zero errors today ! @Ligue2BKT "); i++) {
            AppHost.settle();
        }
        assertEquals("#Ligue2 Zero errors today ! @Ligue2BKT ", adapter.getData().get(0).text);
        assertEquals("supporter", adapter.getData().get(0).user.screen_name);
    }

    @Test
    public void anEmptyTweetIsRefused() {
        TwitterFragment fragment = TwitterTimelineActivityTest.open(TwitterHashTagActivity.class, "#Ligue2");
        fragment.getView().findViewById(R.id.post).performClick();
        AppHost.settle();
        SendTweetFragment compose = (SendTweetFragment) fragment.getParentFragmentManager().findFragmentByTag("SendTweet");
        ((EditText) compose.getView().findViewById(R.id.edittext)).setText("");
        compose.getView().findViewById(R.id.btn_send).performClick();
        // Stops at the first toast, up to 20 settles.
        for (int i = 0; i < 20 && AppHost.latestToast() == null; i++) {
            AppHost.settle();
        }
        assertEquals("Votre tweet n'a pas pu être envoyé.", AppHost.latestToast());
        // A refused tweet leaves the compose fragment added, so its text can still be edited.
        assertTrue(compose.isAdded());
    }
}
