/*
 * Base fragment for a list screen fed by one data-service worker type. onCreate runs
 * initArguments; onViewCreated runs initViews and then either replays the cached result or calls
 * refresh, so a rebuilt view does not fetch again. Request callbacks for other worker types are
 * ignored, and an empty result or an error shows the not-available message instead of the list.
 */
package com.galvimex.andlfp.abstracts;

import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.data.DataService;

public abstract class NetcoListViewFragment extends NetcoDataFragment {

    /**
     * Last non-empty successful result, kept on the fragment instance so onViewCreated can bind it
     * again after the view is rebuilt.
     */
    private Bundle mResultBundle;

    protected abstract DataService.WORKER_TYPE getWorkerType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, final Bundle resultData) {
        if (getWorkerType() == type) {
            // An empty result is not cached, so a later view rebuild calls refresh again.
            if (!isBundleEmpty(resultData)) {
                mResultBundle = resultData;
                onResultReceived(mResultBundle);
                Util.switchViewSwitcher(getView());
            } else {
                Util.setNoResults(getView(), getString(R.string.not_available_long));
            }
        }
    }

    protected abstract boolean isBundleEmpty(final Bundle result);

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle resultData) {
        if (getWorkerType() == type) {
            Util.setNoResults(getView(), getString(R.string.not_available_long));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        if (mResultBundle != null) {
            // Data already loaded: show it without a new request
            onResultReceived(mResultBundle);
            Util.switchViewSwitcher(getView());
        } else {
            refresh();
        }
    }

    protected abstract void initArguments();

    protected abstract void initViews(View v);

    protected abstract void refresh();

    protected abstract void onResultReceived(final Bundle result);
}
