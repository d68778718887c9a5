/*
 * Describes one card given to a player: its type, the team and player ids, the player name, and
 * the minute with its added part. Values come from JSON keys through DataUtil or from a Parcel.
 * writeToParcel writes the six fields in exactly the order that the Parcel constructor reads them.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class TeamCard implements Parcelable {

    private final static String CARD_TYPE = "card_type";
    private final static String FK_TEAM_ID = "fk_team_id";
    private final static String CARD_PLAYER_NAME = "card_player_name";
    private final static String FK_PLAYER_ID = "fk_player_id";
    private final static String CARD_MINUTE = "card_minute";
    private final static String CARD_MINUTE_ADD = "card_minute_add";

    public final String card_type;
    public final long fk_team_id;
    public final String card_player_name;
    public final long fk_player_id;
    /**
     * The minute and its addition are kept as two separate ints, for example 90 and 3, rather than
     * as one sum of 93.
     */
    public final int card_minute;
    public final int card_minute_add;

    public TeamCard(JSONObject object) {
        card_type = DataUtil.manageString(object, CARD_TYPE);
        fk_team_id = DataUtil.manageLong(object, FK_TEAM_ID);
        card_player_name = DataUtil.manageString(object, CARD_PLAYER_NAME);
        fk_player_id = DataUtil.manageLong(object, FK_PLAYER_ID);
        card_minute = DataUtil.manageInt(object, CARD_MINUTE);
        card_minute_add = DataUtil.manageInt(object, CARD_MINUTE_ADD);
    }

    public TeamCard(Parcel in) {
        card_type = in.readString();
        fk_team_id = in.readLong();
        card_player_name = in.readString();
        fk_player_id = in.readLong();
        card_minute = in.readInt();
        card_minute_add = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(card_type);
        parcel.writeLong(fk_team_id);
        parcel.writeString(card_player_name);
        parcel.writeLong(fk_player_id);
        parcel.writeInt(card_minute);
        parcel.writeInt(card_minute_add);
    }

    public static final Parcelable.Creator<TeamCard> CREATOR = new Parcelable.Creator<TeamCard>() {
        public TeamCard createFromParcel(Parcel in) {
            return new TeamCard(in);
        }

        public TeamCard[] newArray(int size) {
            return new TeamCard[size];
        }
    };
}
