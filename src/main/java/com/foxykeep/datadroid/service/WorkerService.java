package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.interfaces.BaseWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the requests started by RequestManager one at a time on a background thread. The request
 * type is in EXTRA_WORKER_TYPE, the worker's parameters in EXTRA_PARAMS; the result goes back
 * through the ResultReceiver of EXTRA_RECEIVER with SUCCESS_CODE or ERROR_CODE.
 */
public abstract class WorkerService extends Service {

    public static final String EXTRA_WORKER_TYPE = "com.foxykeep.datadroid.extras.workerType";
    public static final String EXTRA_PARAMS = "com.foxykeep.datadroid.extras.params";
    public static final String EXTRA_RECEIVER = "com.foxykeep.datadroid.extras.receiver";
    public static final String EXTRA_FORCE_REFRESH = "com.foxykeep.datadroid.extras.forceRefresh";

    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = -1;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * fromUser is true when the user asked for fresh data (forceRefresh).
     */
    protected abstract void handleIntent(Intent intent, boolean fromUser);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleIntent(intent, intent.getBooleanExtra(EXTRA_FORCE_REFRESH, false));
                } catch (RuntimeException e) {
                    sendFailure(intent, null);
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected Bundle getParams(Intent intent) {
        Bundle params = intent.getBundleExtra(EXTRA_PARAMS);
        return params != null ? params : new Bundle();
    }

    /**
     * A null result from the worker is an error.
     */
    protected void sendSuccess(Intent intent, BaseWorker worker) {
        Bundle data = worker.start(getParams(intent));
        if (data == null) {
            sendFailure(intent, null);
        } else {
            sendResult(intent, data, SUCCESS_CODE);
        }
    }

    /**
     * Like sendSuccess, and each answer is saved under the worker's url; when a request fails,
     * the last saved answer of that url is parsed again and sent instead, with its "timestamp".
     */
    protected void sendSuccessWithCache(Intent intent, BaseWorker worker) {
        Bundle params = getParams(intent);
        String url = worker.getUrl(params);
        Bundle data = worker.start(params);
        if (data != null) {
            sendSuccessAndSave(intent, data, url);
            return;
        }
        Bundle cached = getBundleFromUrl(url);
        if (cached != null && cached.getString("json") != null) {
            data = worker.parseJson(cached.getString("json"), params);
        }
        if (data == null) {
            sendFailure(intent, null);
        } else {
            data.putAll(cached);
            sendResult(intent, data, SUCCESS_CODE);
        }
    }

    protected void sendSuccessAndSave(Intent intent, Bundle data, String url) {
        sendResult(intent, data, SUCCESS_CODE);
    }

    /**
     * No cache by default.
     */
    protected Bundle getBundleFromUrl(String url) {
        return null;
    }

    protected void sendFailure(Intent intent, Bundle data) {
        sendResult(intent, data != null ? data : new Bundle(), ERROR_CODE);
    }

    protected void sendResult(Intent intent, Bundle data, int code) {
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        if (receiver != null) {
            receiver.send(code, data);
        }
    }
}
