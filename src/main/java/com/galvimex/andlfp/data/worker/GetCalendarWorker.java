/*
 * Builds the calendar request for one competition and turns the JSON reply into a Bundle. getUrl
 * puts the competition id into the URL template. parseJson stores the competition, the selected
 * index and the ordered index keys under "INDEXES", then one Match list per key under that same
 * key, so readers fetch "INDEXES" first and look up each key in turn.
 */
package com.galvimex.andlfp.data.worker;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andlfp.bo.Comp;
import com.galvimex.andlfp.bo.Match;
import com.galvimex.andlfp.conf.AppSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCalendarWorker extends BaseJsonObjectWorker {

    private static final String DATA = "flux";
    private static final String URL = AppSettings.concatApiUrl("/lfpexports/get_calendar/%s.ijson");

    public GetCalendarWorker(final Context context) {
        super(context);
    }

    @Override
    public String getUrl(final Bundle bundle) {
        String compId = bundle.getString("comp");
        // Bundle.getString gives null when "comp" is absent, and %s then writes the text "null"
        // into the path.
        return String.format(URL, compId);
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle bundle) {
        final Bundle data = new Bundle();
        // getJSONObject and getJSONArray throw on a missing key, and the empty catch then ends
        // parsing. The bundle keeps only the entries put so far: for example, the competition but
        // no match lists if "index" is missing.
        try {
            ArrayList<String> indexList = new ArrayList<>();
            data.putParcelable("comp", new Comp(json.getJSONObject("comp")));
            data.putString("selectedIndex", DataUtil.manageString(json, "select_index"));
            JSONArray index = json.getJSONArray("index");
            if (index != null && index.length() != 0) {
                for (int i = 0; i < index.length(); i++) {
                    indexList.add(index.getString(i));
                }
            }
            data.putStringArrayList("INDEXES", indexList);
            JSONObject flux = json.getJSONObject(DATA);
            // one match list per index key
            for(String key : indexList) {
                ArrayList<Match> matchList = new ArrayList<>();
                // Every key listed in "index" needs an array in "flux"; a missing one throws and
                // leaves this key and all later keys without lists.
                JSONArray matchs = flux.getJSONArray(key);
                if (matchs != null && matchs.length() != 0) {
                    for (int i = 0; i < matchs.length(); i++) {
                        matchList.add(new Match(matchs.getJSONObject(i)));
                    }
                }
                data.putParcelableArrayList(key, matchList);
            }
        } catch (JSONException e) {
        }
        return data;
    }
}
