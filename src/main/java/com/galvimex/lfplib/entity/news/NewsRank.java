/*
 * Holds one team's row in a ranking, built either from a JSON object (each field looked up through
 * DataUtil by its key constant) or from a Parcel, and written back to a Parcel so it can be passed
 * between Android components. The Parcel constructor and writeToParcel must handle the fields in
 * exactly the same order and with the same types: strings, except the competition and team ids,
 * which are longs in second and tenth place. Position, points, day and the other counters are kept
 * as strings, not numbers.
 */
package com.galvimex.lfplib.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class NewsRank implements Parcelable {

	/**
	 * JSON key names, one for each public field below.
	 */
	private static final String TEAM_LOGO = "team_logo";
	private static final String FK_COMP_ID = "fk_comp_id";
	private static final String RANK_POS = "rank_pos";
	private static final String COMP_KEY = "comp_key";
	private static final String RANK_DAY = "rank_day";
	private static final String RANK_PTS = "rank_pts";
	private static final String RANK_BONUS = "rank_bonus";
	private static final String RANK_VIBES = "rank_vibes";
	private static final String RANK_FIDELITY = "rank_fidelity";
	private static final String FK_TEAM_ID = "fk_team_id";
	private static final String RANK_EVO = "rank_evo";
	private static final String RANK_TEAM_NAME = "rank_team_name";
	private static final String RANK_PLAYED = "rank_played";

	public final String team_logo;
	public final long fk_comp_id;
	public final String rank_pos;
	public final String comp_key;
	public final String rank_day;
	public final String rank_pts;
	public final String rank_bonus;
	public final String rank_vibes;
	public final String rank_fidelity;
	public final long fk_team_id;
	public final String rank_evo;
	public final String rank_team_name;
	public final String rank_played;

	public NewsRank(JSONObject jsonObject) {
		team_logo = DataUtil.manageString(jsonObject, TEAM_LOGO);
		fk_comp_id = DataUtil.manageLong(jsonObject, FK_COMP_ID);
		rank_pos = DataUtil.manageString(jsonObject, RANK_POS);
		comp_key = DataUtil.manageString(jsonObject, COMP_KEY);
		rank_day = DataUtil.manageString(jsonObject, RANK_DAY);
		rank_pts = DataUtil.manageString(jsonObject, RANK_PTS);
		rank_bonus = DataUtil.manageString(jsonObject, RANK_BONUS);
		rank_vibes = DataUtil.manageString(jsonObject, RANK_VIBES);
		rank_fidelity = DataUtil.manageString(jsonObject, RANK_FIDELITY);
		fk_team_id = DataUtil.manageLong(jsonObject, FK_TEAM_ID);
		rank_evo = DataUtil.manageString(jsonObject, RANK_EVO);
		rank_team_name = DataUtil.manageString(jsonObject, RANK_TEAM_NAME);
		rank_played = DataUtil.manageString(jsonObject, RANK_PLAYED);
	}

	/**
	 * Reads the fields back in the order writeToParcel wrote them. If either list is reordered or
	 * gets a new field on only one side, every later value shifts, and a long could be read where
	 * a string was written.
	 */
	public NewsRank(Parcel p) {
		team_logo = p.readString();
		fk_comp_id = p.readLong();
		rank_pos = p.readString();
		comp_key = p.readString();
		rank_day = p.readString();
		rank_pts = p.readString();
		rank_bonus = p.readString();
		rank_vibes = p.readString();
		rank_fidelity = p.readString();
		fk_team_id = p.readLong();
		rank_evo = p.readString();
		rank_team_name = p.readString();
		rank_played = p.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(team_logo);
		dest.writeLong(fk_comp_id);
		dest.writeString(rank_pos);
		dest.writeString(comp_key);
		dest.writeString(rank_day);
		dest.writeString(rank_pts);
		dest.writeString(rank_bonus);
		dest.writeString(rank_vibes);
		dest.writeString(rank_fidelity);
		dest.writeLong(fk_team_id);
		dest.writeString(rank_evo);
		dest.writeString(rank_team_name);
		dest.writeString(rank_played);
	}

	/**
	 * Android's Parcelable mechanism looks up this static field to rebuild instances. newArray
	 * only allocates a typed array of empty slots.
	 */
	public static final Parcelable.Creator<NewsRank> CREATOR = new Parcelable.Creator<NewsRank>() {
		public NewsRank createFromParcel(Parcel in) {
			return new NewsRank(in);
		}

		public NewsRank[] newArray(int size) {
			return new NewsRank[size];
		}
	};
}
