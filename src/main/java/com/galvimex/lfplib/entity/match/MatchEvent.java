/*
 * The base for match events, holding the team and player ids. Each can come from JSON through
 * DataUtil, from a Parcel, or as an empty placeholder. Subclasses call these constructors and
 * writeToParcel first, then append their own fields. This base layout of two longs must therefore
 * stay first and fixed.
 */
package com.galvimex.lfplib.entity.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class MatchEvent implements Parcelable {

    private static final String FK_TEAM_ID = "fk_team_id";

    private static final String FK_PLAYER_ID = "fk_player_id";

    public final long fk_team_id;

    public final long fk_player_id;

    /**
     * Both ids set to -1 mark the placeholder that isEmpty detects.
     */
    public MatchEvent() {
        fk_team_id = -1;
        fk_player_id = -1;
    }

    public MatchEvent(JSONObject object) {
        fk_team_id = DataUtil.manageLong(object, FK_TEAM_ID);
        fk_player_id = DataUtil.manageLong(object, FK_PLAYER_ID);
    }

    /**
     * Reads the two longs in the order writeToParcel writes them.
     */
    public MatchEvent(Parcel in) {
        fk_team_id = in.readLong();
        fk_player_id = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(fk_team_id);
        dest.writeLong(fk_player_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchEvent> CREATOR = new Creator<MatchEvent>() {
        @Override
        public MatchEvent[] newArray(int size) {
            return new MatchEvent[size];
        }

        @Override
        public MatchEvent createFromParcel(Parcel source) {
            return new MatchEvent(source);
        }
    };

    /**
     * True only when both ids are -1, whether they came from the no-argument constructor or from
     * JSON or a parcel holding those values.
     */
    public boolean isEmpty() {
        return fk_team_id == -1 && fk_player_id == -1;
    }

    public boolean isGoal() {
        return false;
    }
}
