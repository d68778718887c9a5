/*
 * Sends requests straight to TwitterService with the extras RequestManager uses and reads each
 * answer from a ResultReceiver. Every test signs in first so the service has a token. One test
 * fetches a timeline online, then points the host setting at an unreachable address and expects
 * the same tweets back with a timestamp. The other checks the answers to undoing a retweet and a
 * star.
 */
package com.galvimex.twitternetcolib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.andlfp.AppHost;
import com.galvimex.stubs.StubServer;
import com.galvimex.twitternetcolib.TwitterLogin;
import com.galvimex.twitternetcolib.TwitterRequestManagerHelper;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TwitterServiceTest {

    /**
     * Result code of the latest answer; it is not reset between requests.
     */
    private int mCode;
    /**
     * Answer bundle of the latest request, null until onReceiveResult runs.
     */
    private Bundle mResult;

    @Before
    public void setUp() {
        AppHost.startServers();
        TwitterLogin.signIn();
    }

    /** Sends one request to TwitterService as RequestManager does and waits for its answer. */
    private void request(TwitterService.WORKER_TYPE type, Bundle params) {
        // Cleared first so the wait loop below stops on this request's answer, not on one left
        // over from the previous request.
        mResult = null;
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, TwitterService.class)
                .putExtra(WorkerService.EXTRA_WORKER_TYPE, type.ordinal())
                .putExtra(WorkerService.EXTRA_PARAMS, params)
                .putExtra(WorkerService.EXTRA_RECEIVER, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        mCode = resultCode;
                        mResult = resultData;
                    }
                }));
        // Waits up to 20 settle rounds. If no answer arrives, mResult stays null and the
        // assertions after the call fail.
        for (int i = 0; i < 20 && mResult == null; i++) {
            AppHost.settle();
        }
    }

    @Test
    public void timelineComesFromTheStandInThenFromTheCacheWhenOffline() {
        request(TwitterService.WORKER_TYPE.GET_TWEETS, TwitterRequestManagerHelper.getTweetsBundle("LFPfr", 1, 20));
        assertEquals(WorkerService.SUCCESS_CODE, mCode);
        ArrayList<TwitterUpdate> online = mResult.getParcelableArrayList("result");
        assertEquals(20, online.size());
        assertEquals("LFPfr", online.get(0).user.screen_name);

        // Port 1 on the loopback address, so this request cannot reach the server and the success
        // checked below has to come from data saved by the first request.
        System.setProperty(StubServer.HOST_SETTING, "http://127.0.0.1:1");
        try {
            request(TwitterService.WORKER_TYPE.GET_TWEETS, TwitterRequestManagerHelper.getTweetsBundle("LFPfr", 1, 20));
        } finally {
            // Runs in finally, so servers are started again even when the request throws.
            AppHost.startServers();
        }
        assertEquals(WorkerService.SUCCESS_CODE, mCode);
        // Only the answer given while offline is checked for a timestamp key.
        assertTrue(mResult.containsKey("timestamp"));
        ArrayList<TwitterUpdate> cached = mResult.getParcelableArrayList("result");
        // The newest tweet id must match the online answer's.
        assertEquals(online.get(0).id, cached.get(0).id);
    }

    /** Undoing a retweet and a star: the answer the app reads ("result", "status") shows the tweet undone. */
    @Test
    public void destroyAndUnstarAnswerWithTheTweetUndone() {
        // Retweets 504 first so the destroy that follows has a retweet to undo; both calls use
        // retweetBundle with the same id.
        request(TwitterService.WORKER_TYPE.RETWEET_TWEET, TwitterRequestManagerHelper.retweetBundle(504));
        request(TwitterService.WORKER_TYPE.DESTROY_TWEET, TwitterRequestManagerHelper.retweetBundle(504));
        assertTrue(mResult.getBoolean("result"));
        // The returned status is the retweet itself, whose retweeted_status is tweet 504.
        assertEquals(504, mResult.<TwitterUpdate>getParcelable("status").retweeted_status.id);

        // starBundle is used for the unstar too; favorited in the answer must then be false.
        request(TwitterService.WORKER_TYPE.UNSTAR_TWEET, TwitterRequestManagerHelper.starBundle(503));
        assertTrue(mResult.getBoolean("result"));
        assertFalse(mResult.<TwitterUpdate>getParcelable("status").favorited);
    }
}
