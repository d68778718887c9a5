/*
 * Fetches one match sheet by numeric match id and unpacks its JSON into a Bundle. getUrl puts the
 * "matchId" long into a fixed URL template. parseJson reads the match from "flux" and the index
 * keys from "index_match". From "flux_match" it then reads the videos, goals, cards,
 * substitutions, officials, the stadium and up to three broadcaster names. It reads with opt*
 * calls, so most absent pieces become empty lists instead of stopping the parse. Each list is
 * stored under its JSON key name, so callers look entries up with these same constants.
 */
package com.galvimex.andlfp.data.worker;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andlfp.bo.Card;
import com.galvimex.andlfp.bo.Goal;
import com.galvimex.andlfp.bo.Match;
import com.galvimex.andlfp.bo.MatchOfficiel;
import com.galvimex.andlfp.bo.MatchStadium;
import com.galvimex.andlfp.bo.Substitution;
import com.galvimex.andlfp.bo.Video;
import com.galvimex.andlfp.conf.AppSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeuilleDeMatchWorker extends BaseJsonObjectWorker {

    private static final String DATA = "flux";
    private static final String URL = AppSettings.concatApiUrl("/lfpexports/get_feuille_de_match/%s/1/2/0.ijson");

    private static final String STADE = "stade";
    private static final String DIFFUSEUR = "diffuseur";
    private static final String FLUX_MATCH = "flux_match";
    private static final String INDEX_MATCH = "index_match";

    private static final String VIDEOS2 = "videos";
    private static final String GOALS2 = "goals";
    private static final String CARDS2 = "cards";
    private static final String OFFICIELS2 = "officiels";
    private static final String SUBS2 = "subs";
    private static final String MATCH_DIFFUSEUR = "match_diffuseur";
    private static final String MATCH_DIFFUSEUR2 = "match_diffuseur2";
    private static final String MATCH_DIFFUSEUR3 = "match_diffuseur3";

    public GetFeuilleDeMatchWorker(final Context context) {
        super(context);
    }

    @Override
    public String getUrl(final Bundle bundle) {
        // getLong returns 0 when "matchId" is absent, so the request then asks for match 0; %s
        // prints the long in decimal, so 12345 gives a path ending in "/12345/1/2/0.ijson".
        long matchId = bundle.getLong("matchId");
        return String.format(URL, matchId);
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle bundle) {
        final Bundle data = new Bundle();
        try {
            // optJSONObject gives null when "flux" is missing or is not an object, and that null
            // is what the Match constructor receives.
            Match m = new Match(json.optJSONObject(DATA));
            data.putParcelable("match", m);

            JSONArray indexMatch = json.optJSONArray(INDEX_MATCH);
            ArrayList<String> indexList = new ArrayList<>();
            // A missing or non-array "index_match" yields an empty "INDEXES" list rather than an
            // error.
            if (indexMatch != null && indexMatch.length() != 0) {
                for (int i = 0; i < indexMatch.length(); i++) {
                    indexList.add(indexMatch.getString(i));
                }
            }
            data.putStringArrayList("INDEXES", indexList);
            // "flux_match" must be present, since it is dereferenced below; a missing "diffuseur"
            // object is read as empty.
            JSONObject fluxMatch = json.optJSONObject(FLUX_MATCH);
            // video list
            JSONArray videosArray = fluxMatch.optJSONArray(VIDEOS2);
            ArrayList<Video> videos = new ArrayList<>();
            if (videosArray != null && videosArray.length() != 0) {
                for (int i = 0; i < videosArray.length(); i++) {
                    // optJSONObject(i) gives null for an element that is not an object, and that
                    // null is passed to the constructor. Each list keeps the order of the reply.
                    videos.add(new Video(videosArray.optJSONObject(i)));
                }
            }
            data.putParcelableArrayList(VIDEOS2, videos);
            // goal list
            JSONArray goalsArray = fluxMatch.optJSONArray(GOALS2);
            ArrayList<Goal> goals = new ArrayList<>();
            if (goalsArray != null && goalsArray.length() != 0) {
                for (int i = 0; i < goalsArray.length(); i++) {
                    goals.add(new Goal(goalsArray.optJSONObject(i)));
                }
            }
            data.putParcelableArrayList(GOALS2, goals);
            // card list
            JSONArray cardsArray = fluxMatch.optJSONArray(CARDS2);
            ArrayList<Card> cards = new ArrayList<>();
            if (cardsArray != null && cardsArray.length() != 0) {
                for (int i = 0; i < cardsArray.length(); i++) {
                    cards.add(new Card(cardsArray.optJSONObject(i)));
                }
            }
            data.putParcelableArrayList(CARDS2, cards);
            // sub list
            JSONArray subsArray = fluxMatch.optJSONArray(SUBS2);
            ArrayList<Substitution> substitutions = new ArrayList<>();
            if (subsArray != null && subsArray.length() != 0) {
                for (int i = 0; i < subsArray.length(); i++) {
                    substitutions.add(new Substitution(subsArray.optJSONObject(i)));
                }
            }
            data.putParcelableArrayList(SUBS2, substitutions);
            // officiel list
            JSONArray officielsArray = fluxMatch.optJSONArray(OFFICIELS2);
            ArrayList<MatchOfficiel> officiels = new ArrayList<>();
            if (officielsArray != null && officielsArray.length() != 0) {
                for (int i = 0; i < officielsArray.length(); i++) {
                    officiels.add(new MatchOfficiel(officielsArray.optJSONObject(i)));
                }
            }
            data.putParcelableArrayList(OFFICIELS2, officiels);
            // MatchStadium
            MatchStadium ms = new MatchStadium(fluxMatch.optJSONObject(STADE));
            data.putParcelable(STADE, ms);
            // diffuseurs list
            ArrayList<String> diffuseurs = new ArrayList<>();
            JSONObject jsonDif = fluxMatch.optJSONObject(DIFFUSEUR);
            if (jsonDif == null) {
                jsonDif = new JSONObject();
            }
            // The three broadcaster keys are checked in fixed order and only present ones are
            // added, so an object holding the first and third keys with "x" and "z" gives ["x",
            // "z"] with no gap.
            if (jsonDif.has(MATCH_DIFFUSEUR)) {
                diffuseurs.add(DataUtil.manageString(jsonDif, MATCH_DIFFUSEUR));
            }
            if (jsonDif.has(MATCH_DIFFUSEUR2)) {
                diffuseurs.add(DataUtil.manageString(jsonDif, MATCH_DIFFUSEUR2));
            }
            if (jsonDif.has(MATCH_DIFFUSEUR3)) {
                diffuseurs.add(DataUtil.manageString(jsonDif, MATCH_DIFFUSEUR3));
            }
            data.putStringArrayList(DIFFUSEUR, diffuseurs);
        } catch (JSONException e) {
        }
        // Returned even after a JSONException, holding only the entries put before the failure.
        return data;
    }
}
