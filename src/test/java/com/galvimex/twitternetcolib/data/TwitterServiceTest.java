package com.galvimex.twitternetcolib.data;

import static org.junit.Assert.assertEquals;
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

    private int mCode;
    private Bundle mResult;

    @Before
    public void setUp() {
        AppHost.startServers();
        TwitterLogin.signIn();
    }

    /** Sends one request to TwitterService as RequestManager does and waits for its answer. */
    private void request(TwitterService.WORKER_TYPE type, Bundle params) {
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

        System.setProperty(StubServer.HOST_SETTING, "http://127.0.0.1:1");
        try {
            request(TwitterService.WORKER_TYPE.GET_TWEETS, TwitterRequestManagerHelper.getTweetsBundle("LFPfr", 1, 20));
        } finally {
            AppHost.startServers();
        }
        assertEquals(WorkerService.SUCCESS_CODE, mCode);
        assertTrue(mResult.containsKey("timestamp"));
        ArrayList<TwitterUpdate> cached = mResult.getParcelableArrayList("result");
        assertEquals(online.get(0).id, cached.get(0).id);
    }

    @Test
    public void eachPostWorkerReachesTheStandIn() {
        request(TwitterService.WORKER_TYPE.SEND_TWEET, TwitterRequestManagerHelper.sendTweetBundle("Allez #Ligue2"));
        TwitterUpdate posted = mResult.getParcelable("status");
        assertTrue(mResult.getBoolean("result"));

        request(TwitterService.WORKER_TYPE.GET_TWEETS_FOR_HASHTAG, TwitterRequestManagerHelper.getTweetsForHashtag("#Ligue2"));
        assertEquals(posted.id, mResult.<TwitterUpdate>getParcelableArrayList("result").get(0).id);

        request(TwitterService.WORKER_TYPE.RETWEET_TWEET, TwitterRequestManagerHelper.retweetBundle(504));
        assertEquals(504, mResult.<TwitterUpdate>getParcelable("status").retweeted_status.id);
        request(TwitterService.WORKER_TYPE.DESTROY_TWEET, TwitterRequestManagerHelper.retweetBundle(504));
        assertTrue(mResult.getBoolean("result"));
        request(TwitterService.WORKER_TYPE.STAR_TWEET, TwitterRequestManagerHelper.starBundle(503));
        assertTrue(mResult.<TwitterUpdate>getParcelable("status").favorited);
        request(TwitterService.WORKER_TYPE.UNSTAR_TWEET, TwitterRequestManagerHelper.starBundle(503));
        assertTrue(!mResult.<TwitterUpdate>getParcelable("status").favorited);

        request(TwitterService.WORKER_TYPE.TWITTER_FOLLOW, TwitterRequestManagerHelper.followUserBundle("clubfan"));
        request(TwitterService.WORKER_TYPE.GET_TWITTER_RELATION, TwitterRequestManagerHelper.getTwitterRelationshipBundle("clubfan"));
        assertTrue(mResult.<com.galvimex.twitternetcolib.bo.TwitterRelationship>getParcelableArrayList("result").get(0).isFollowing());
        request(TwitterService.WORKER_TYPE.GET_MY_TWEETS, TwitterRequestManagerHelper.getMyTweetsBundle(1, 20));
        assertEquals(posted.id, mResult.<TwitterUpdate>getParcelableArrayList("result").get(0).id);
    }
}
