/*
 * Starts the older lineup and head-to-head activities, the video page and its player directly from
 * intents after AppHost.startServers(). It reuses MatchHomeActivityTest.settleRequests to wait for
 * their loads. The lineup and head-to-head tests read their lists through the adapters, as the
 * match centre tests do. The video test follows one stream address from the WebView's JavaScript
 * interface to VideoDMPlayer and drives the player by calling its surface callbacks by hand.
 */
package com.galvimex.andlfp.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.match.composition.MatchCompoActivity;
import com.galvimex.andlfp.match.confrontation.MatchConfrontActivity;
import com.galvimex.andlfp.models.ConfrontHeaderModel;
import com.galvimex.andlfp.utils.VideoAffActivity;
import com.galvimex.andlfp.utils.VideoDMPlayer;
import com.galvimex.lfplib.entity.match.MatchModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The screens Android can start from the manifest (old lineups, old head-to-head), the video page
 * and its player.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderMatchScreensTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * Explicit intent for cls in the test application; callers add the extras each screen reads.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void oldLineupScreenListsBothSidesOrSaysNotAvailable() {
        MatchCompoActivity a = AppHost.start(MatchCompoActivity.class, intent(MatchCompoActivity.class).putExtra("matchId", 9009L));
        MatchHomeActivityTest.settleRequests();
        ListView list = a.findViewById(R.id.club_staff_listview);
        // The switcher's first child must not be showing when lineups exist for 9009.
        assertFalse(((ViewGroup) a.findViewById(R.id.error_switcher2)).getChildAt(0).isShown());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Florian Fournier (1)", ((TextView) first.findViewById(R.id.item_compo_nom_1)).getText().toString());
        // Row 1 pairs both sides: the home player as name then number, the away player as number
        // then name.
        assertEquals("(1) Samir Fournier", ((TextView) first.findViewById(R.id.item_compo_nom_2)).getText().toString());

        // A second screen for the scheduled match 9018, which has no lineups, reports that with
        // the "Non disponible" toast.
        AppHost.start(MatchCompoActivity.class, intent(MatchCompoActivity.class).putExtra("matchId", 9018L));
        MatchHomeActivityTest.settleRequests();
        assertEquals("Non disponible", AppHost.latestToast());
    }

    @Test
    public void oldHeadToHeadScreenOpensAMatch() {
        MatchConfrontActivity a = AppHost.start(MatchConfrontActivity.class, intent(MatchConfrontActivity.class)
                .putExtra("newsCat", 2).putExtra("matchId", 9009L).putExtra("matchT1Id", 100L).putExtra("matchT2Id", 105L));
        MatchHomeActivityTest.settleRequests();
        ListView list = a.findViewById(R.id.fiche_match_listview);
        ListAdapter rows = list.getAdapter();
        assertTrue(rows.getItem(0) instanceof ConfrontHeaderModel);
        // Row 0 is the header model and row 1 the first past meeting, which the click opens.
        int match = 1;
        assertTrue(rows.getItem(match) instanceof MatchModel);
        list.performItemClick(rows.getView(match, null, list), match, match);
        Intent open = AppHost.nextStartedActivity();
        assertEquals(MatchHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((MatchModel) rows.getItem(match)).getmId(), open.getLongExtra("matchId", -1));
    }

    @Test
    public void videoPageHandsItsStreamToThePlayer() throws Exception {
        // The page address is on the host in andlfp.stub.url, so the WebView's load can be checked
        // by exact string.
        String page = System.getProperty("andlfp.stub.url") + "/video/x1";
        VideoAffActivity a = AppHost.start(VideoAffActivity.class, intent(VideoAffActivity.class).putExtra("video_code", page));
        WebView web = a.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The screen registers a Java object under the name HTMLOUT. The test calls its showHTML
        // method by reflection, as page script would, passing the stream address.
        Object js = shadowOf(web).getJavascriptInterface("HTMLOUT");
        Method show = js.getClass().getMethod("showHTML", String.class);
        // the page reaches only the methods marked for it (target SDK 17 and later)
        assertTrue(show.isAnnotationPresent(JavascriptInterface.class));
        // setAccessible lets reflection call the method even when the object's class is not
        // public.
        show.setAccessible(true);
        show.invoke(js, "http://cdn.example/x1.mp4");
        Intent play = AppHost.nextStartedActivity();
        assertEquals(VideoDMPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("http://cdn.example/x1.mp4", play.getStringExtra("daily_url"));
        // Handing the stream to the player also finishes the video page.
        assertTrue(a.isFinishing());

        // the player keeps only an mp4 stream
        VideoDMPlayer player = AppHost.start(VideoDMPlayer.class, play);
        SurfaceView surface = player.findViewById(R.id.surface);
        // The test calls every registered surfaceCreated callback itself, so the player goes on as
        // if its surface had just been created.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // An .mp4 address keeps the player open.
        assertFalse(player.isFinishing());
        VideoDMPlayer other = AppHost.start(VideoDMPlayer.class, intent(VideoDMPlayer.class).putExtra("daily_url", "http://cdn.example/x1.flv"));
        for (SurfaceHolder.Callback c : shadowOf((SurfaceView) other.findViewById(R.id.surface)).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(other.findViewById(R.id.surface) == null ? null : ((SurfaceView) other.findViewById(R.id.surface)).getHolder());
        }
        // An .flv address makes the player finish once its surface is created.
        assertTrue(other.isFinishing());
    }
}
