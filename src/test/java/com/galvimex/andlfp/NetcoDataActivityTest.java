/*
 * Drives the request layer through a small NetcoDataActivity subclass that records which callback
 * fired and with what type. Requests go out as started-service intents. A test either reads those
 * intents straight off the application shadow or lets AppHost run the services and settle so the
 * callbacks arrive. The static keep flag decides whether results are held in soft memory, so setUp
 * resets it along with the servers before each test.
 */
package com.galvimex.andlfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.foxykeep.datadroid.requestmanager.RequestManager;

import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.data.RequestManagerHelper;
import com.galvimex.twitternetcolib.data.TwitterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Rules of the request layer as the screens use it (NetcoDataActivity): the service a request goes
 * to, the error path, and the results kept in soft memory. The way through to a worker and back is
 * in AlertsListTeamActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class NetcoDataActivityTest {

    /** A screen that records what comes back; it keeps its results when keep is set. */
    public static class RecordingActivity extends NetcoDataActivity {
        /**
         * Static because Robolectric builds the activity itself and no value can be passed in;
         * every instance shares it, so setUp puts it back to false.
         */
        static boolean keep;
        DataService.WORKER_TYPE successType;
        Bundle success;
        DataService.WORKER_TYPE errorType;

        @Override
        protected void initViews() {
            // A bare layout is enough, since the tests only read the recorded callback fields.
            setContentView(new FrameLayout(this));
        }

        @Override
        public int getMenuId() {
            return 0;
        }

        @Override
        public String getGoogleAnalyticsPageName() {
            return null;
        }

        @Override
        public boolean saveInSoftMemoryRequest(int requestType) {
            // Gives the same answer for every request type, so one flag turns keeping on or off
            // for the whole screen.
            return keep;
        }

        @Override
        public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle resultData) {
            successType = type;
            success = resultData;
        }

        @Override
        public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle resultData) {
            // Only the type is recorded, so tests can tell which request failed but not the error
            // bundle.
            errorType = type;
        }
    }

    @Before
    public void setUp() {
        AppHost.startServers();
        RecordingActivity.keep = false;
    }

    private static RecordingActivity screen() {
        // setup() creates, starts and resumes the screen but, unlike AppHost.start, does not
        // settle, so nothing the screen starts has run yet.
        return Robolectric.buildActivity(RecordingActivity.class).setup().get();
    }

    private static Intent nextStartedService() {
        // Takes the intent off the shadow's queue, so each call returns the next one, and null
        // once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void failingRequestReachesError() {
        RecordingActivity screen = screen();
        // no such competition on the server: 404
        screen.loadRequest(DataService.WORKER_TYPE.GET_CALENDAR, RequestManagerHelper.getCalendarBundle("XX"));
        // The request runs in the started DataService, which only settle runs, so no callback has
        // come in before this point.
        AppHost.settle();

        assertEquals(DataService.WORKER_TYPE.GET_CALENDAR, screen.errorType);
        assertNull(screen.successType);
    }

    @Test
    public void twitterFlagSelectsTwitterService() {
        RecordingActivity screen = screen();
        Bundle twitter = new Bundle();
        twitter.putBoolean(RequestManager.EXTRA_TWITTER, true);
        screen.loadRequest(0, twitter);
        // The two checks depend on order: this read removes the TwitterService intent, which
        // leaves the DataService intent for the next read.
        assertEquals(TwitterService.class.getName(), nextStartedService().getComponent().getClassName());

        screen.loadRequest(0, new Bundle());
        assertEquals(DataService.class.getName(), nextStartedService().getComponent().getClassName());
    }

    @Test
    public void keptResultIsGivenAgainUntilInvalidated() {
        RecordingActivity.keep = true;
        RecordingActivity first = screen();
        // Drops any result an earlier screen kept for this type, so the load below really goes to
        // the server.
        first.invalidateRequest(DataService.WORKER_TYPE.GET_ALERT_LIST_TEAMS);
        first.loadRequest(DataService.WORKER_TYPE.GET_ALERT_LIST_TEAMS, null);
        AppHost.settle();
        assertNotNull(first.success);

        // a new instance of the screen (rotation) gets the same result without a request
        RecordingActivity second = screen();
        second.loadRequest(DataService.WORKER_TYPE.GET_ALERT_LIST_TEAMS, null);
        // No service intent was queued, so the kept result was handed over without a new request.
        assertNull(nextStartedService());
        AppHost.settle();
        // assertSame: the second screen gets the very Bundle object the first one received.
        assertSame(first.success, second.success);

        // forceRefresh asks again
        second.loadRequest(DataService.WORKER_TYPE.GET_ALERT_LIST_TEAMS, null, true);
        // The third argument sends a request even though a kept result is still held.
        assertNotNull(nextStartedService());

        second.invalidateRequest(DataService.WORKER_TYPE.GET_ALERT_LIST_TEAMS);
        second.loadRequest(DataService.WORKER_TYPE.GET_ALERT_LIST_TEAMS, null);
        assertNotNull(nextStartedService());
    }
}
