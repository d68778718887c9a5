/*
 * Fetches a fixed URL and turns the JSON it returns into a list of AlertTeam objects. parseJson
 * expects an object whose "flux" field is an array. It converts each element through the shared
 * Gson instance and stores the list as a parcelable list under
 * RequestManagerHelper.RECEIVER_RESULT. If the text is not valid JSON or has no such array, the
 * exception is printed and an empty bundle is returned, so callers must handle a missing result
 * key.
 */
package com.galvimex.lfplib.worker;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.google.gson.Gson;
import com.galvimex.lfplib.bo.AlertTeam;
import com.galvimex.lfplib.data.LfpApi;
import com.galvimex.lfplib.helper.RequestManagerHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***********************************************************************************************************************
 *	GetListTeamAlert
 **********************************************************************************************************************/

public class GetListTeamAlert extends BaseWorker {

    private static final String URL = "http://www.exports-host.example/lfpexports/get_list_team_alert.ijson";
    private static final String FLUX = "flux";

    public GetListTeamAlert(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String result, Bundle status) {
        final Bundle bundle = new Bundle();

        try {
            final ArrayList<AlertTeam> list = new ArrayList<AlertTeam>();

            final JSONArray jsonArray = new JSONObject(result).getJSONArray(FLUX);
            Gson gson = LfpApi.GSON;

            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject obj = jsonArray.getJSONObject(i);
                // Each element is serialized back to a string and mapped by Gson, so which fields
                // are filled depends on AlertTeam's Gson mapping, not on JSONObject.
                final AlertTeam team = gson.fromJson(obj.toString(), AlertTeam.class);
                list.add(team);
            }
            bundle.putParcelableArrayList(RequestManagerHelper.RECEIVER_RESULT, list);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bundle;
    }

    @Override
    public String getUrl(Bundle arg0) {
        // Ignores the request bundle: every request uses the same URL.
        return URL;
    }
}
