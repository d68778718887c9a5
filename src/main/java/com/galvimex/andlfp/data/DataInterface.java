package com.galvimex.andlfp.data;

import android.os.Bundle;

/**
 * Contract between a screen and the request layer. Every request and result is keyed by a
 * DataService.WORKER_TYPE.
 */
public interface DataInterface {

	void loadRequest(DataService.WORKER_TYPE workerType, Bundle bundle, boolean forceRefresh);

	void loadRequest(DataService.WORKER_TYPE workerType, Bundle bundle);

	void invalidateRequest(DataService.WORKER_TYPE workerType);

	void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData);

	void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData);

}
