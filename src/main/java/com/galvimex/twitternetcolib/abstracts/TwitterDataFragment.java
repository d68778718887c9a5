/*
 * Adapts a DataDroid DataFragment to TwitterDataInterface, sending request results to
 * TwitterActivityHelper. Requests named by a TwitterService.WORKER_TYPE are sent as that
 * constant's ordinal with a Twitter flag in the bundle. saveInSoftMemoryRequest maps the int back
 * by indexing values(), so the ordinal serves as the request type in both directions.
 */
package com.galvimex.twitternetcolib.abstracts;

import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.activity.DataFragment;
import com.galvimex.twitternetcolib.data.TwitterDataInterface;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterActivityHelper;

public abstract class TwitterDataFragment extends DataFragment implements TwitterDataInterface {
	protected void displayNoResults() {
	}

    @Override
    public void onRequestFinishedError(final int requestType, final Bundle resultData) {
        TwitterActivityHelper.onRequestFinishedError(this, requestType, resultData);
    }

    @Override
    public void onRequestFinishedSuccess(final int requestType, final Bundle resultData) {
        TwitterActivityHelper.onRequestFinishedSuccess(this, requestType, resultData);
    }

    /**
     * Only works while the fragment has a view, since getView() returns null before onCreateView
     * and after onDestroyView.
     */
    public View findViewById(final int id) {
        return getView().findViewById(id);
    }

    @Override
    public void loadRequest(final TwitterService.WORKER_TYPE workerType, final Bundle bundle) {
        loadRequest(workerType, bundle, false);
    }

    @Override
    public void loadRequest(final TwitterService.WORKER_TYPE workerType, final Bundle bundle, final boolean forceRefresh) {
        // Writes into the caller's bundle, so it must be non-null and mutable.
        bundle.putBoolean("com.foxykeep.datadroid.extras.Twitter", true);
        loadRequest(workerType.ordinal(), bundle, forceRefresh);
    }

    @Override
    public void invalidateRequest(final TwitterService.WORKER_TYPE workerType) {
        invalidateRequest(workerType.ordinal());
    }

    @Override
    public boolean saveInSoftMemoryRequest(final int requestType) {
        // requestType must be a valid ordinal, otherwise the array lookup throws
        // ArrayIndexOutOfBoundsException.
        return TwitterService.WORKER_TYPE.values()[requestType].saveInMemoryRequest();
    }
}
