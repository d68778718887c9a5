/*
 * Holds one video entry, which is either a whole-match summary or a single goal, built from a JSON
 * object or restored from a Parcel. isGoalType decides which kind it is, and getVideoUrl, getTitle
 * and getImageUrl each branch on that test to pick the goal fields or the match fields. The Parcel
 * constructor and writeToParcel move the same nineteen fields in the same order, and that shared
 * order is what lets an instance pass between components.
 */
package com.galvimex.andlfp.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andlfp.R;

import org.json.JSONObject;

public class Video implements Parcelable {

    private static final String MATCH_S1_PENALTY = "match_s1_penalty";
    private static final String MATCH_VIDEO_IMAGE = "match_video_image";
    private static final String MATCH_DAY = "match_day";
    private static final String MATCH_T2_ID = "match_t2_id";
    private static final String MATCH_T1_LOGO = "match_t1_logo";
    private static final String MATCH_S2_PENALTY = "match_s2_penalty";
    private static final String MATCH_VIDEO_URL = "match_video_url";
    private static final String MATCH_S1 = "match_s1";
    private static final String MATCH_S2 = "match_s2";
    private static final String MATCH_T1_ID = "match_t1_id";
    private static final String MATCH_T2_LOGO = "match_t2_logo";
    private static final String GOAL_PLAYER_NAME = "goal_player_name";
    private static final String GOAL_TYPE = "goal_type";
    private static final String GOAL_MINUTE = "goal_minute";
    private static final String TEAM_LOGO = "team_logo";
    private static final String GOAL_VIDEO_IMAGE = "goal_video_image";
    private static final String GOAL_VIDEO_URL = "goal_video_url";
    private static final String FK_TEAM_ID = "fk_team_id";
    private static final String GOAL_MINUTE_ADD = "goal_minute_add";
    /**
     * Format string with a single %s. getImageUrl fills it with the id taken from an embed URL to
     * get a thumbnail image address.
     */
    private static String YOUTUBE_URL = "http://img.youtube.com/vi/%s/hqdefault.jpg";
    /**
     * Prefix of embed URLs. getImageUrl uses it to detect embed links, and getVideoId strips it to
     * leave the video id.
     */
    private static final String HTTP_YOUTU_BE = "http://www.youtube.com/embed/";


    /**
     * Every field is public and final and is set once by one of the two constructors. No setter
     * exists, so an instance never changes after it is built.
     */
    public final String match_s1_penalty;
    public final String match_video_image;
    public final String match_day;
    public final long match_t2_id;
    public final String match_t1_logo;
    public final String match_s2_penalty;
    public final String match_video_url;
    public final int match_s1;
    public final int match_s2;
    public final long match_t1_id;
    public final String match_t2_logo;
    public final String goal_player_name;
    public final String goal_type;
    public final int goal_minute;
    public final String team_logo;
    public final String goal_video_image;
    public final String goal_video_url;
    public final long fk_team_id;
    public final int goal_minute_add;


    /**
     * Each field is read under its key constant with the DataUtil helper that matches the field's
     * type: manageString for String, manageLong for long and manageInt for int. A new field needs
     * a key constant here plus matching lines in the Parcel constructor and writeToParcel.
     */
    public Video(JSONObject obect) {
        this.match_s1_penalty = DataUtil.manageString(obect, MATCH_S1_PENALTY);
        this.match_video_image = DataUtil.manageString(obect, MATCH_VIDEO_IMAGE);
        this.match_day = DataUtil.manageString(obect, MATCH_DAY);
        this.match_t2_id = DataUtil.manageLong(obect, MATCH_T2_ID);
        this.match_t1_logo = DataUtil.manageString(obect, MATCH_T1_LOGO);
        this.match_s2_penalty = DataUtil.manageString(obect, MATCH_S2_PENALTY);
        this.match_video_url = DataUtil.manageString(obect, MATCH_VIDEO_URL);
        this.match_s1 = DataUtil.manageInt(obect, MATCH_S1);
        this.match_s2 = DataUtil.manageInt(obect, MATCH_S2);
        this.match_t1_id = DataUtil.manageLong(obect, MATCH_T1_ID);
        this.match_t2_logo = DataUtil.manageString(obect, MATCH_T2_LOGO);
        this.goal_player_name = DataUtil.manageString(obect, GOAL_PLAYER_NAME);
        this.goal_type = DataUtil.manageString(obect, GOAL_TYPE);
        this.goal_minute = DataUtil.manageInt(obect, GOAL_MINUTE);
        this.team_logo = DataUtil.manageString(obect, TEAM_LOGO);
        this.goal_video_image = DataUtil.manageString(obect, GOAL_VIDEO_IMAGE);
        this.goal_video_url = DataUtil.manageString(obect, GOAL_VIDEO_URL);
        this.fk_team_id = DataUtil.manageLong(obect, FK_TEAM_ID);
        this.goal_minute_add = DataUtil.manageInt(obect, GOAL_MINUTE_ADD);
    }

    /**
     * The goal/match split rests only on goal_video_url. A null or empty value makes the entry a
     * match summary even when the other goal fields are filled.
     */
    public boolean isGoalType() {
        return !TextUtils.isEmpty(goal_video_url);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. If one side is reordered or
     * gains a field without the other, every later value lands in the wrong field.
     */
    public Video (Parcel in) {
        this.match_s1_penalty = in.readString();
        this.match_video_image = in.readString();
        this.match_day = in.readString();
        this.match_t2_id = in.readLong();
        this.match_t1_logo = in.readString();
        this.match_s2_penalty = in.readString();
        this.match_video_url = in.readString();
        this.match_s1 = in.readInt();
        this.match_s2 = in.readInt();
        this.match_t1_id = in.readLong();
        this.match_t2_logo = in.readString();
        this.goal_player_name = in.readString();
        this.goal_type = in.readString();
        this.goal_minute = in.readInt();
        this.team_logo = in.readString();
        this.goal_video_image = in.readString();
        this.goal_video_url = in.readString();
        this.fk_team_id = in.readLong();
        this.goal_minute_add = in.readInt();
    }

    /**
     * Returns goal_video_url for goals and match_video_url otherwise. The match URL may be null or
     * empty.
     */
    public String getVideoUrl () {
        if (isGoalType()) {
            return goal_video_url;
        } else {
            return match_video_url;
        }
    }

    /**
     * A goal title is the video_but_s format string with the player name as its argument. A match
     * title is the fixed video_le_resum_du_match text.
     */
    public String getTitle (Context context) {
        if (isGoalType()) {
            return context.getString(R.string.video_but_s, goal_player_name);
        } else {
            return context.getString(R.string.video_le_resum_du_match);
        }
    }

    /**
     * For an embed link the image is derived from the URL rather than read from a field. Example:
     * goal_video_url = HTTP_YOUTU_BE + "abc12" gives id "abc12", and YOUTUBE_URL is formatted with
     * that id. Any other URL falls back to the stored goal or match image field.
     */
    public String getImageUrl () {
        if (isGoalType()) {
            if (!TextUtils.isEmpty(goal_video_url) && goal_video_url.contains(HTTP_YOUTU_BE)) {
                String idVideo = getVideoId(goal_video_url);
                idVideo = String.format(YOUTUBE_URL, idVideo);
                return idVideo;
            }
            return goal_video_image;
        } else {
            // The isEmpty check runs first so that contains is never called on a null
            // match_video_url.
            if (!TextUtils.isEmpty(match_video_url) && match_video_url.contains(HTTP_YOUTU_BE)) {
                String idVideo = getVideoId(match_video_url);
                idVideo = String.format(YOUTUBE_URL, idVideo);
                return idVideo;
            }
            return match_video_image;
        }
    }


    /**
     * Removes every occurrence of the prefix and keeps everything else, so any query part after
     * the id stays in the result. url must not be null.
     */
    public String getVideoId (String url) {
        return url.replace(HTTP_YOUTU_BE, "");
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and numbers are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor field for field.
        dest.writeString(this.match_s1_penalty);
        dest.writeString(this.match_video_image);
        dest.writeString(this.match_day);
        dest.writeLong(this.match_t2_id);
        dest.writeString(this.match_t1_logo);
        dest.writeString(this.match_s2_penalty);
        dest.writeString(this.match_video_url);
        dest.writeInt(this.match_s1);
        dest.writeInt(this.match_s2);
        dest.writeLong(this.match_t1_id);
        dest.writeString(this.match_t2_logo);
        dest.writeString(this.goal_player_name);
        dest.writeString(this.goal_type);
        dest.writeInt(this.goal_minute);
        dest.writeString(this.team_logo);
        dest.writeString(this.goal_video_image);
        dest.writeString(this.goal_video_url);
        dest.writeLong(this.fk_team_id);
        dest.writeInt(this.goal_minute_add);
    }

    /**
     * The Parcelable framework uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Video> CREATOR
            = new Parcelable.Creator<Video>() {
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
