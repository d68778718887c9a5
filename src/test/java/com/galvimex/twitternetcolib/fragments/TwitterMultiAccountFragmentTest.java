/*
 * Runs TwitterMultiAccountFragment, the account picker, on Host so that each
 * TwitterConnexionInterface callback is recorded. After sign-in the picker verifies credentials,
 * which saves the account. It then lists that one account, marks whether it is in use, switches
 * back to it after another sign-in and finally disconnects. show and row reopen the picker and
 * read its single row, and the test reopens the picker after each change of saved account or token
 * before checking rows.
 */
package com.galvimex.twitternetcolib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvimex.andlfp.AppHost;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;
import com.galvimex.twitternetcolib.TwitterLogin;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.db.TwitterCacheHelper;
import com.galvimex.twitternetcolib.helper.TwitterPrefsHelper;
import com.galvimex.utils.CheckableRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TwitterMultiAccountFragmentTest {

    /** An activity of a library user: it hosts the picker and hears its callbacks. */
    public static class Host extends FragmentActivity implements TwitterConnexionInterface {
        /**
         * Callback names in call order, each followed by a space, so the final check compares
         * "auth changed removed ".
         */
        String calls = "";

        @Override
        public void startAuthentication() {
            calls += "auth ";
        }

        @Override
        public void accountChanged() {
            calls += "changed ";
        }

        @Override
        public void accountsRemoved() {
            calls += "removed ";
        }
    }

    /**
     * One settle after show lets the dialog create its view before getView is used.
     */
    private static TwitterMultiAccountFragment show(Host host) {
        TwitterMultiAccountFragment fragment = TwitterMultiAccountFragment.newInstance();
        fragment.show(host.getSupportFragmentManager(), "accounts");
        AppHost.settle();
        return fragment;
    }

    private static CheckableRelativeLayout row(TwitterMultiAccountFragment fragment) {
        ListView list = fragment.getView().findViewById(R.id.accounts_list);
        // Exactly one saved account is expected each time, and row 0 is then built fresh from the
        // adapter.
        assertEquals(1, list.getAdapter().getCount());
        return (CheckableRelativeLayout) list.getAdapter().getView(0, null, list);
    }

    @Test
    public void verifiedAccountIsListedSwitchedBackToAndDisconnected() {
        AppHost.startServers();
        TwitterLogin.signIn();
        // Token of the first sign-in, compared after the second sign-in and again after switching
        // back.
        String first = TwitterPrefsHelper.getOauthToken(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TwitterMultiAccountFragment fragment = show(host);
        // Verifying credentials saves the user; the loop waits up to 20 rounds for getTwitterUsers
        // to stop returning null.
        fragment.loadRequest(TwitterService.WORKER_TYPE.VERIFY_TWITTER_CREDS, new Bundle());
        for (int i = 0; i < 20 && TwitterCacheHelper.getTwitterUsers(host) == null; i++) {
            AppHost.settle();
        }
        // Dismissed and shown again so the list is built after the account was saved.
        fragment.dismiss();

        fragment = show(host);
        CheckableRelativeLayout row = row(fragment);
        assertEquals("@supporter", ((TextView) row.findViewById(R.id.account)).getText().toString());
        // A checked row marks the account whose token is in use.
        assertTrue(row.isChecked());

        // Another sign-in: the saved account is no longer the one in use until it is picked again.
        fragment.getView().findViewById(R.id.other_account).performClick();
        TwitterLogin.signIn();
        // The second sign-in must store a different token.
        assertFalse(first.equals(TwitterPrefsHelper.getOauthToken(host)));
        fragment = show(host);
        assertFalse(row(fragment).isChecked());
        ListView list = fragment.getView().findViewById(R.id.accounts_list);
        // Tapping row 0 switches the token back to the saved account's.
        list.performItemClick(null, 0, 0);
        assertEquals(first, TwitterPrefsHelper.getOauthToken(host));
        assertTrue(row(fragment).isChecked());

        fragment.getView().findViewById(R.id.deconnect).performClick();
        // Disconnecting asks for confirmation. After it, the saved users are gone (null) and the
        // token is empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertNull(TwitterCacheHelper.getTwitterUsers(host));
        assertEquals("", TwitterPrefsHelper.getOauthToken(host));
        // Each callback is expected once, in this order, across the other-account button, the row
        // tap and the disconnection.
        assertEquals("auth changed removed ", host.calls);
    }
}
