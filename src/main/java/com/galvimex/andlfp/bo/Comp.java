/*
 * Maps one competition entry from JSON keys into immutable fields and carries it across a Parcel.
 * Both constructors and writeToParcel handle the seven fields in one fixed sequence. The Parcel
 * constructor reads by position, so adding or reordering a field means editing writeToParcel and
 * the Parcel constructor together.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class Comp implements Parcelable {

    private static final String COMP_ICAL_URL = "comp_ical_url";
    private static final String COMP_SEASON = "comp_season";
    private static final String COMP_ACTIVE = "comp_active";
    private static final String COMP_ORDER = "comp_order";
    private static final String COMP_NAME = "comp_name";
    private static final String COMP_KEY = "comp_key";
    private static final String COMP_ID = "comp_id";

    public final String comp_name;
    public final String comp_season;
    public final String comp_ical_url;
    public final String comp_key;
    public final long comp_id;
    public final int comp_order;
    public final boolean comp_active;

    public Comp(JSONObject object) {
        comp_id = DataUtil.manageLong(object, COMP_ID);
        comp_ical_url = DataUtil.manageString(object, COMP_ICAL_URL);
        comp_season = DataUtil.manageString(object, COMP_SEASON);
        // false is passed to DataUtil as the default value for the active flag.
        comp_active = DataUtil.manageBoolean(object, COMP_ACTIVE, false);
        comp_order = DataUtil.manageInt(object, COMP_ORDER);
        comp_name = DataUtil.manageString(object, COMP_NAME);
        comp_key = DataUtil.manageString(object, COMP_KEY);
    }

    public Comp(Parcel in) {
        comp_id = in.readLong();
        comp_ical_url = in.readString();
        comp_season = in.readString();
        // The flag travels as a single byte, and only 1 reads back as true, matching the 1 or 0
        // that writeToParcel writes.
        comp_active = in.readByte() == 1;
        comp_order = in.readInt();
        comp_name = in.readString();
        comp_key = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(comp_id);
        parcel.writeString(comp_ical_url);
        parcel.writeString(comp_season);
        parcel.writeByte((byte) (comp_active ? 1 : 0));
        parcel.writeInt(comp_order);
        parcel.writeString(comp_name);
        parcel.writeString(comp_key);
    }

    /**
     * Android uses this static CREATOR to rebuild a Comp from a Parcel, and newArray to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<Comp> CREATOR = new Parcelable.Creator<Comp>() {
        public Comp createFromParcel(Parcel in) {
            return new Comp(in);
        }

        public Comp[] newArray(int size) {
            return new Comp[size];
        }
    };
}
