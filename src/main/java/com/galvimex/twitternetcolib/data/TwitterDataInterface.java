/*
 * Declares the calls a data consumer implements: start a request for a worker type, optionally
 * forcing a refresh, invalidate one, and receive its success or error result bundle.
 */
package com.galvimex.twitternetcolib.data;

import android.os.Bundle;

public interface TwitterDataInterface {
	
	void loadRequest(TwitterService.WORKER_TYPE workerType, Bundle bundle, boolean forceRefresh);
	
	void loadRequest(TwitterService.WORKER_TYPE workerType, Bundle bundle);
	
	void invalidateRequest(TwitterService.WORKER_TYPE workerType);
	
	void onRequestFinishedSuccess(TwitterService.WORKER_TYPE workerType, Bundle resultData);

	void onRequestFinishedError(TwitterService.WORKER_TYPE workerType, Bundle resultData);

}
