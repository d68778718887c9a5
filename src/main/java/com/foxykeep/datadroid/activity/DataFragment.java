package com.foxykeep.datadroid.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.foxykeep.datadroid.requestmanager.RequestManager;

/**
 * Fragment that loads its data through the request layer (RequestManager). Results come back to
 * onRequestFinishedSuccess/Error while the fragment is added.
 */
public abstract class DataFragment extends Fragment implements RequestManager.Listener {

    private final RequestManager mRequestManager = new RequestManager(this);

    /**
     * Without forceRefresh, a result kept in soft memory (see saveInSoftMemoryRequest) is given
     * again instead of a new request.
     */
    public void loadRequest(int requestType, Bundle params, boolean forceRefresh) {
        mRequestManager.loadRequest(requireContext(), requestType, params, forceRefresh);
    }

    /**
     * Drops the result kept for requestType.
     */
    public void invalidateRequest(int requestType) {
        mRequestManager.invalidateRequest(requestType);
    }

    /**
     * True keeps the results of requestType in soft memory.
     */
    @Override
    public boolean saveInSoftMemoryRequest(int requestType) {
        return false;
    }

    @Override
    public boolean isAlive() {
        return isAdded();
    }

    @Override
    public abstract void onRequestFinishedSuccess(int requestType, Bundle resultData);

    @Override
    public abstract void onRequestFinishedError(int requestType, Bundle resultData);
}
