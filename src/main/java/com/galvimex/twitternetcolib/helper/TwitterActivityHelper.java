/*
 * Turns an int worker-type code back into its WORKER_TYPE constant and hands the request outcome
 * and its Bundle to a TwitterDataInterface.
 */
package com.galvimex.twitternetcolib.helper;

import android.os.Bundle;

import com.galvimex.twitternetcolib.data.TwitterDataInterface;
import com.galvimex.twitternetcolib.data.TwitterService.WORKER_TYPE;

/**
 * TwitterActivityHelper is a helper class.
 * 
 */
public class TwitterActivityHelper  {
    
    public static void onRequestFinishedError(TwitterDataInterface ti, int requestWorkerType, Bundle bundle) {
        // The int is used as an enum ordinal, so any value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException.
        ti.onRequestFinishedError(WORKER_TYPE.values()[requestWorkerType], bundle);
    }

    public static void onRequestFinishedSuccess(TwitterDataInterface ti, int requestWorkerType, Bundle bundle) {
        ti.onRequestFinishedSuccess(WORKER_TYPE.values()[requestWorkerType], bundle);
    }

}
