/*
 * Opens two drawer screens from the intents that ActivityHelper.MenuItemClick builds for their
 * menu ids, and checks them. The presentation screen must show the presentation string and its
 * title. On the share screen, the email and facebook buttons start intents that carry the real
 * share intent under EXTRA_INTENT, both with the same text. The twitter button starts
 * TwitterActivity with a "forShare" extra, and cancel finishes the screen.
 */
package com.galvimex.andlfp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.helpers.ActivityHelper;
import com.galvimex.andlfp.news.TwitterActivity;
import com.galvimex.andlfp.presentations.PresentationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two drawer screens written for the drawer's rows: Présentation and Partager l'application. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Used both to build the screens' intents and to read the expected strings and package name.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void thePresentationShowsTheLeaguesText() {
        PresentationActivity presentation = AppHost.start(PresentationActivity.class,
                ActivityHelper.MenuItemClick(context, R.id.ribmenu_presentation));
        TextView text = presentation.findViewById(R.id.presentation_text);
        assertEquals(context.getString(R.string.presentation_text), text.getText().toString());
        assertEquals(context.getString(R.string.rib_presentation), ((TextView) presentation.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theShareScreenSendsItsIntents() {
        ShareActivity share = AppHost.start(ShareActivity.class, ActivityHelper.MenuItemClick(context, R.id.ribmenu_share_app));

        share.findViewById(R.id.news_share_email_bt).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, which is unwrapped before
        // its action and scheme are checked.
        Intent mail = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The text must hold "details?id=" followed by this app's package name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + context.getPackageName()));

        share.findViewById(R.id.news_share_facebook_bt).performClick();
        Intent text = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        // The plain-text share must carry exactly the same text as the mail.
        assertEquals(mail.getStringExtra(Intent.EXTRA_TEXT), text.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.news_share_twitter_bt).performClick();
        Intent tweet = AppHost.nextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), tweet.getComponent().getClassName());
        assertTrue(tweet.hasExtra("forShare"));

        share.findViewById(R.id.news_share_cancel_bt).performClick();
        // Cancel is checked only by the screen finishing.
        assertTrue(share.isFinishing());
    }
}
