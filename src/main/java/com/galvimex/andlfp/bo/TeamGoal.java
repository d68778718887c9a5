/*
 * Describes one goal: scorer name, goal type, minute plus added minute, team logo, video image and
 * URL, and team id. It is built from JSON keys through DataUtil or from a Parcel. The JSON
 * constructor fills goal_minute_add last, and the Parcel layout also puts it last, after
 * fk_team_id.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class TeamGoal implements Parcelable {
	
    private final static String GOAL_PLAYER_NAME = "goal_player_name";
    private final static String GOAL_TYPE = "goal_type";
    private final static String GOAL_MINUTE = "goal_minute";
    private final static String GOAL_MINUTE_ADD = "goal_minute_add";
    private final static String TEAM_LOGO = "team_logo";
    private final static String GOAL_VIDEO_IMAGE = "goal_video_image";
    private final static String GOAL_VIDEO_URL = "goal_video_url";
    private final static String FK_TEAM_ID = "fk_team_id";

    public final String goal_player_name;
    public final String goal_type;
    /**
     * The minute and the added minute are separate ints, for example 45 and 2, not summed into 47.
     */
    public final int goal_minute;
    public final int goal_minute_add;
    public final String team_logo;
    public final String goal_video_image;
    public final String goal_video_url;
    public final long fk_team_id;

    /**
     * Field order here does not matter for JSON, because each value is looked up by its key.
     */
    public TeamGoal(JSONObject object) {
        goal_player_name = DataUtil.manageString(object, GOAL_PLAYER_NAME);
        goal_type = DataUtil.manageString(object, GOAL_TYPE);
        goal_minute = DataUtil.manageInt(object, GOAL_MINUTE);
        team_logo = DataUtil.manageString(object, TEAM_LOGO);
        goal_video_image = DataUtil.manageString(object, GOAL_VIDEO_IMAGE);
        goal_video_url = DataUtil.manageString(object, GOAL_VIDEO_URL);
        fk_team_id = DataUtil.manageLong(object, FK_TEAM_ID);
        goal_minute_add = DataUtil.manageInt(object, GOAL_MINUTE_ADD);
    }

    /**
     * Reads must follow writeToParcel exactly: name, type, minute, logo, video image, video URL,
     * team id, added minute. Any mismatch would misread every later field.
     */
    public TeamGoal(Parcel in) {
        goal_player_name = in.readString();
        goal_type = in.readString();
        goal_minute = in.readInt();
        team_logo = in.readString();
        goal_video_image = in.readString();
        goal_video_url = in.readString();
        fk_team_id = in.readLong();
        goal_minute_add = in.readInt();
    }
	
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(goal_player_name);
        parcel.writeString(goal_type);
        parcel.writeInt(goal_minute);
        parcel.writeString(team_logo);
        parcel.writeString(goal_video_image);
        parcel.writeString(goal_video_url);
        parcel.writeLong(fk_team_id);
        parcel.writeInt(goal_minute_add);
	}

	/**
	 * Goal's readParcelable calls reach this CREATOR to rebuild each TeamGoal.
	 */
	public static final Parcelable.Creator<TeamGoal> CREATOR = new Parcelable.Creator<TeamGoal>() {
		public TeamGoal createFromParcel(Parcel in) {
			return new TeamGoal(in);
		}

		public TeamGoal[] newArray(int size) {
			return new TeamGoal[size];
		}
	};
}
