/*
 * Holds one match official as a raw role code and a person name, and turns the code into a
 * localised label on demand. The label comes from string resources for seven known codes and is
 * cached in mLabel. Only libele and name are parcelled, so a copy rebuilt from a Parcel recomputes
 * the label the first time it is requested.
 */
package com.galvimex.andlfp.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andlfp.R;

import org.json.JSONObject;

public class MatchOfficiel implements Parcelable {

    private static final String LIBELE = "libele";
    private static final String NAME = "name";
    private static final String DELEGUE_PRINCIPAL = "delegue_principal";
    private static final String DELEGUE_ASSISTANT = "delegue_assistant";
    private static final String ARBITRE_ASSISTANT = "arbitre_assistant";
    private static final String ARBITRE_QUATRIEME = "arbitre_quatrieme";
    private static final String ARBITRE_PRINCIPAL = "arbitre_principal";
    private static final String ARBITRE_CONTROLEUR = "arbitre_controleur";
    private static final String DELEGUE_OBSERVATEUR = "delegue_observateur";

    public final String libele;
    public final String name;
    /**
     * Lazily filled cache for getLibelle; it is not final and is not written to the Parcel.
     */
    private String mLabel;

    public MatchOfficiel(JSONObject object) {
        libele = DataUtil.manageString(object, LIBELE);
        name = DataUtil.manageString(object, NAME);
    }

    public MatchOfficiel(Parcel in) {
        libele = in.readString();
        name = in.readString();
    }

    public String getLibelle(Context context) {
        // The lookup runs only while the cache is empty and a code is present. Once the cache is
        // set, later calls return the cached text even when a different Context is passed. With an
        // empty libele and an empty cache, the method returns mLabel unchanged.
        if (TextUtils.isEmpty(mLabel) && !TextUtils.isEmpty(libele)) {
            // Matching ignores case, so a code of DELEGUE_PRINCIPAL picks the same resource as
            // delegue_principal.
            if (libele.equalsIgnoreCase(DELEGUE_PRINCIPAL)) {
                mLabel = context.getString(R.string.delegue_pricipal);
            } else if (libele.equalsIgnoreCase(DELEGUE_ASSISTANT)) {
                mLabel = context.getString(R.string.delegue_assistant);
            } else if (libele.equalsIgnoreCase(ARBITRE_ASSISTANT)) {
                mLabel = context.getString(R.string.arbitre_assistant);
            } else if (libele.equalsIgnoreCase(ARBITRE_QUATRIEME)) {
                mLabel = context.getString(R.string.arbitre_quatrieme);
            } else if (libele.equalsIgnoreCase(ARBITRE_PRINCIPAL)) {
                mLabel = context.getString(R.string.arbitre_principal);
            } else if (libele.equalsIgnoreCase(ARBITRE_CONTROLEUR)) {
                mLabel = context.getString(R.string.arbitre_controleur);
            } else if (libele.equalsIgnoreCase(DELEGUE_OBSERVATEUR)) {
                mLabel = context.getString(R.string.delegue_observateur);
            } else {
                // Unknown codes are shown as the raw code itself.
                mLabel = libele;
            }
        }
        return mLabel;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(libele);
        parcel.writeString(name);
    }

    public static final Parcelable.Creator<MatchOfficiel> CREATOR = new Parcelable.Creator<MatchOfficiel>() {
        public MatchOfficiel createFromParcel(Parcel in) {
            return new MatchOfficiel(in);
        }

        public MatchOfficiel[] newArray(int size) {
            return new MatchOfficiel[size];
        }
    };
}
