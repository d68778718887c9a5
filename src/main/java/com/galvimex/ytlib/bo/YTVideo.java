/*
 * An immutable video record built from a JSON object or rebuilt from a Parcel so it can be passed
 * between Android components. The JSON constructor reads each field through YTUtil's helpers. As a
 * result, missing or unreadable string fields become null, a string field whose value is "null"
 * also becomes null, and missing int fields become -1. writeToParcel and the Parcel constructor
 * must handle the twelve fields in the same order and with the same types.
 */
package com.galvimex.ytlib.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.ytlib.YTUtil;

import org.json.JSONObject;

public class YTVideo implements Parcelable {

    /**
     * JSON keys read by the JSON constructor, one per public field.
     */
    private static final String GUID = "guid";

    private static final String TITLE = "title";

    private static final String THUMBNAIL = "thumbnail";

    private static final String NUMDISLIKES = "numDislikes";

    private static final String SECONDS = "seconds";

    private static final String DESCRIPTION = "description";

    private static final String LINK = "link";

    private static final String NUMLIKES = "numLikes";

    private static final String NUMRATERS = "numRaters";

    private static final String DATE = "date";

    private static final String VIEWCOUNT = "viewCount";

    private static final String AVERAGE = "average";

    public final String guid;

    public final String title;

    public final String thumbnail;

    public final int numDislikes;

    public final int seconds;

    public final String description;

    public final String link;

    public final int numLikes;

    public final int numRaters;

    public final String date;

    public final int viewCount;

    public final int average;

    /**
     * Never throws on a missing key. Each absent string is null and each absent int is -1, so -1
     * cannot be told apart from a stored -1.
     */
    public YTVideo(JSONObject jObj) {
        this.guid = YTUtil.manageString(jObj, GUID);
        this.title = YTUtil.manageString(jObj, TITLE);
        this.thumbnail = YTUtil.manageString(jObj, THUMBNAIL);
        this.numDislikes = YTUtil.manageInt(jObj, NUMDISLIKES);
        this.seconds = YTUtil.manageInt(jObj, SECONDS);
        this.description = YTUtil.manageString(jObj, DESCRIPTION);
        this.link = YTUtil.manageString(jObj, LINK);
        this.numLikes = YTUtil.manageInt(jObj, NUMLIKES);
        this.numRaters = YTUtil.manageInt(jObj, NUMRATERS);
        this.date = YTUtil.manageString(jObj, DATE);
        this.viewCount = YTUtil.manageInt(jObj, VIEWCOUNT);
        this.average = YTUtil.manageInt(jObj, AVERAGE);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or
     * reordered in one place must change in the other, or every later value is read into the wrong
     * field.
     */
    public YTVideo(Parcel in) {
        this.guid = in.readString();
        this.title = in.readString();
        this.thumbnail = in.readString();
        this.numDislikes = in.readInt();
        this.seconds = in.readInt();
        this.description = in.readString();
        this.link = in.readString();
        this.numLikes = in.readInt();
        this.numRaters = in.readInt();
        this.date = in.readString();
        this.viewCount = in.readInt();
        this.average = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeInt(numDislikes);
        dest.writeInt(seconds);
        dest.writeString(description);
        dest.writeString(link);
        dest.writeInt(numLikes);
        dest.writeInt(numRaters);
        dest.writeString(date);
        dest.writeInt(viewCount);
        dest.writeInt(average);
    }

    /**
     * Parcelable requires this static field so the framework can rebuild instances and arrays of
     * them.
     */
    public static final Parcelable.Creator<YTVideo> CREATOR = new Parcelable.Creator<YTVideo>() {
        public YTVideo createFromParcel(Parcel in) {
            return new YTVideo(in);
        }

        public YTVideo[] newArray(int size) {
            return new YTVideo[size];
        }
    };
}
