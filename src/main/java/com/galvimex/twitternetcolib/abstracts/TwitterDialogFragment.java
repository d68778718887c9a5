/*
 * Gives a DataDroid DataDialogFragment the same TwitterDataInterface wiring as the data fragment:
 * results go to TwitterActivityHelper, and a WORKER_TYPE request is sent as its ordinal with a
 * Twitter flag set in the bundle. The ordinal is turned back into the constant through values()
 * when deciding soft-memory caching.
 */
package com.galvimex.twitternetcolib.abstracts;

import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.activity.DataDialogFragment;
import com.galvimex.twitternetcolib.data.TwitterDataInterface;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.helper.TwitterActivityHelper;

public abstract class TwitterDialogFragment extends DataDialogFragment implements TwitterDataInterface {

    @Override
    public void onRequestFinishedError(final int requestType, final Bundle resultData) {
        TwitterActivityHelper.onRequestFinishedError(this, requestType, resultData);
    }

    /**
     * Valid only while the dialog's view exists; getView() returns null before onCreateView and
     * after onDestroyView.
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
        // Mutates the given bundle, so callers must pass a non-null bundle they are free to
        // change.
        bundle.putBoolean("com.foxykeep.datadroid.extras.Twitter", true);
        loadRequest(workerType.ordinal(), bundle, forceRefresh);
    }

    @Override
    public void invalidateRequest(final TwitterService.WORKER_TYPE workerType) {
        invalidateRequest(workerType.ordinal());
    }

    @Override
    public void onRequestFinishedSuccess(final int requestType, final Bundle resultData) {
        TwitterActivityHelper.onRequestFinishedSuccess(this, requestType, resultData);
    }

    @Override
    public boolean saveInSoftMemoryRequest(final int requestType) {
        // Any requestType that is not a WORKER_TYPE ordinal throws ArrayIndexOutOfBoundsException
        // here.
        return TwitterService.WORKER_TYPE.values()[requestType].saveInMemoryRequest();
    }
}
