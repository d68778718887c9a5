/*
 * A goal event from a match, adding scorer name, goal type, minute and added minute to
 * MatchEvent's team and player ids. It is built from JSON through DataUtil or from a Parcel. The
 * parcel layout is the base's two longs followed by these four fields in order. isGoal is
 * overridden so callers can pick out goals among MatchEvent instances.
 */
package com.galvimex.lfplib.entity.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class GoalEvent extends MatchEvent implements Parcelable {

    private static final String GOAL_PLAYER_NAME = "goal_player_name";

    private static final String GOAL_TYPE = "goal_type";

    private static final String GOAL_MINUTE = "goal_minute";

    private static final String GOAL_MINUTE_ADD = "goal_minute_add";

    public final String goal_player_name;

    public final String goal_type;

    public final int goal_minute;

    public final int goal_minute_add;

    public GoalEvent(JSONObject object) {
        super(object);
        goal_player_name = DataUtil.manageString(object, GOAL_PLAYER_NAME);
        goal_type = DataUtil.manageString(object, GOAL_TYPE);
        goal_minute = DataUtil.manageInt(object, GOAL_MINUTE);
        goal_minute_add = DataUtil.manageInt(object, GOAL_MINUTE_ADD);
    }

    /**
     * The field order must match writeToParcel exactly, or the strings and ints would be read into
     * the wrong fields.
     */
    public GoalEvent(Parcel in) {
        super(in);
        goal_player_name = in.readString();
        goal_type = in.readString();
        goal_minute = in.readInt();
        goal_minute_add = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(goal_player_name);
        dest.writeString(goal_type);
        dest.writeInt(goal_minute);
        dest.writeInt(goal_minute_add);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds no type marker, so reading a GoalEvent needs this creator rather than
     * MatchEvent's.
     */
    public static final Creator<GoalEvent> CREATOR = new Creator<GoalEvent>() {
        @Override
        public GoalEvent[] newArray(int size) {
            return new GoalEvent[size];
        }

        @Override
        public GoalEvent createFromParcel(Parcel source) {
            return new GoalEvent(source);
        }
    };

    /**
     * The base class returns false, so only this subclass answers true.
     */
    @Override
    public boolean isGoal() {
        return true;
    }

}
