package com.foxykeep.datadroid.interfaces;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.CommunicationHelper.ApiException;
import com.foxykeep.datadroid.helpers.CommunicationHelper.REQUEST_TYPE;
import com.foxykeep.datadroid.helpers.DataUtil;
import com.foxykeep.datadroid.helpers.URLConnectionResponse;

/**
 * One request of the WorkerService: GET getUrl(params), then parseJson of the body.
 */
public abstract class BaseWorker {

    protected Context mContext;

    public BaseWorker(Context context) {
        mContext = context;
    }

    /**
     * Returns null when the request fails or answers outside 200-299; the service then reports an
     * error.
     */
    public Bundle start(Bundle parameters) {
        try {
            URLConnectionResponse response = DataUtil.requestMore(mContext, getUrl(parameters), REQUEST_TYPE.GET,
                    null, null, null, null, true);
            if (response.responseCode < 200 || response.responseCode >= 300) {
                return null;
            }
            return parseJson(DataUtil.getObjectFromHttpResponse(response, mContext, true), parameters);
        } catch (ApiException e) {
            return null;
        }
    }

    public abstract String getUrl(Bundle params);

    public abstract Bundle parseJson(String json, Bundle params);
}
