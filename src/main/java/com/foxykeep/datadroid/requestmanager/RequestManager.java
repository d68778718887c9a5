package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.twitternetcolib.data.TwitterService;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Request plumbing shared by DataFragment, DataDialogFragment and NetcoDataActivity: starts the
 * service of a request, hands its result back on the main thread and keeps the results that the
 * owner saves in soft memory, so that a new instance of the same screen (after a rotation) gets
 * them again without a request.
 */
public class RequestManager {

    public static final String EXTRA_TWITTER = "com.foxykeep.datadroid.extras.Twitter";

    /**
     * The owner of the requests.
     */
    public interface Listener {
        boolean saveInSoftMemoryRequest(int requestType);

        void onRequestFinishedSuccess(int requestType, Bundle resultData);

        void onRequestFinishedError(int requestType, Bundle resultData);

        /**
         * False once the owner can no longer show a result (detached, destroyed).
         */
        boolean isAlive();
    }

    /**
     * Kept results, by owner class and request type.
     */
    private static final HashMap<String, SoftReference<Bundle>> sSoftMemory = new HashMap<>();

    private final Listener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RequestManager(Listener listener) {
        mListener = listener;
    }

    /**
     * A params bundle flagged with EXTRA_TWITTER goes to TwitterService, any other to DataService.
     */
    public void loadRequest(Context context, final int requestType, Bundle params, boolean forceRefresh) {
        if (!forceRefresh && mListener.saveInSoftMemoryRequest(requestType)) {
            final Bundle saved = getSaved(requestType);
            if (saved != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener.isAlive()) {
                            mListener.onRequestFinishedSuccess(requestType, saved);
                        }
                    }
                });
                return;
            }
        }
        boolean twitter = params != null && params.getBoolean(EXTRA_TWITTER, false);
        Intent intent = new Intent(context, twitter ? TwitterService.class : DataService.class);
        intent.putExtra(WorkerService.EXTRA_WORKER_TYPE, requestType);
        intent.putExtra(WorkerService.EXTRA_PARAMS, params);
        intent.putExtra(WorkerService.EXTRA_FORCE_REFRESH, forceRefresh);
        intent.putExtra(WorkerService.EXTRA_RECEIVER, new ResultReceiver(mHandler) {
            @Override
            protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                // the listener touches its views: it is called on the main thread, also when this
                // runs on the worker's thread (a ResultReceiver whose send() skips the handler)
                if (Looper.myLooper() == mHandler.getLooper()) {
                    onResult(requestType, resultCode, resultData);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResult(requestType, resultCode, resultData);
                        }
                    });
                }
            }
        });
        context.startService(intent);
    }

    public void invalidateRequest(int requestType) {
        synchronized (sSoftMemory) {
            sSoftMemory.remove(getKey(requestType));
        }
    }

    private void onResult(int requestType, int resultCode, Bundle resultData) {
        if (resultCode != WorkerService.SUCCESS_CODE) {
            if (mListener.isAlive()) {
                mListener.onRequestFinishedError(requestType, resultData);
            }
            return;
        }
        if (mListener.saveInSoftMemoryRequest(requestType)) {
            synchronized (sSoftMemory) {
                sSoftMemory.put(getKey(requestType), new SoftReference<>(resultData));
            }
        }
        if (mListener.isAlive()) {
            mListener.onRequestFinishedSuccess(requestType, resultData);
        }
    }

    private Bundle getSaved(int requestType) {
        synchronized (sSoftMemory) {
            SoftReference<Bundle> saved = sSoftMemory.get(getKey(requestType));
            return saved != null ? saved.get() : null;
        }
    }

    private String getKey(int requestType) {
        return mListener.getClass().getName() + "#" + requestType;
    }
}
