/*
 * Represents one lineup entry for a person: ids, display name and a bench flag, read from JSON
 * keys or from a Parcel. Parcel reads are positional, so the Parcel constructor and writeToParcel
 * must keep the same order: person id, name, event id, bench flag, team id.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class LineupItem implements Parcelable {

    private static final String FK_PERSON_ID = "fk_person_id";
    private static final String PERSON_NAME = "person_name";
    private static final String FK_EVENT_ID = "fk_event_id";
    private static final String ONBENCH = "onbench";
    private static final String FK_TEAM_ID = "fk_team_id";

    public final long fk_person_id;
    public final String person_name;
    public final long fk_event_id;
    public final boolean onbench;
    public final long fk_team_id;

    public LineupItem(JSONObject object) {
        fk_person_id = DataUtil.manageLong(object, FK_PERSON_ID);
        person_name = DataUtil.manageString(object, PERSON_NAME);
        fk_event_id = DataUtil.manageLong(object, FK_EVENT_ID);
        // false is passed to DataUtil as the default value for the bench flag.
        onbench = DataUtil.manageBoolean(object, ONBENCH, false);
        fk_team_id = DataUtil.manageLong(object, FK_TEAM_ID);
    }

    public LineupItem(Parcel in) {
        fk_person_id = in.readLong();
        person_name = in.readString();
        fk_event_id = in.readLong();
        // The bench flag is stored as one byte, 1 for true and 0 for false; any other byte reads
        // back as false.
        onbench = in.readByte() == 1;
        fk_team_id = in.readLong();
    }

    public int describeContents() {
            return 0;
        }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(fk_person_id);
        parcel.writeString(person_name);
        parcel.writeLong(fk_event_id);
        parcel.writeByte((byte) (onbench ? 1 : 0));
        parcel.writeLong(fk_team_id);
    }

    /**
     * The Parcel.readList calls in Lineup rebuild each item through this CREATOR.
     */
    public static final Parcelable.Creator<LineupItem> CREATOR = new Parcelable.Creator<LineupItem>() {
        public LineupItem createFromParcel(Parcel in) {
            return new LineupItem(in);
        }

        public LineupItem[] newArray(int size) {
            return new LineupItem[size];
        }
    };
}
