/*
 * Holds one match entry belonging to a news item, parsed from a server JSON object and able to be
 * written to and rebuilt from a Parcel. The JSON constructor copies the scalar fields through
 * DataUtil and parses an optional list of TwoTeamsMatchEvent objects. Two display helpers work out
 * a competition logo path and a localized match-day label on first use and cache them in mutable
 * fields. Those fields are also parcelled, so the cached values travel with the object.
 */
package com.galvimex.lfplib.entity.news;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.lfp.R;
import com.galvimex.lfplib.entity.match.TwoTeamsMatchEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsMatchProgramme implements Parcelable {

	private static final String MATCH_TV_MINI3 = "match_tv_mini3";
	private static final String MATCH_STATUT = "match_statut";
	private static final String MATCH_IS_CLICK = "match_is_click";
	private static final String MATCH_TV_MINI2 = "match_tv_mini2";
	private static final String MATCH_PERIOD = "match_period";
	private static final String MATCH_TV_MINI = "match_tv_mini";
	private static final String MATCH_T2_LOGO = "match_t2_logo";
	private static final String MATCH_T1_ID = "match_t1_id";
	private static final String MATCH_COMPO_T2 = "match_compo_t2";
	private static final String MATCH_S2 = "match_s2";
	private static final String MATCH_TIME = "match_time";
	private static final String MATCH_COMPO_T1 = "match_compo_t1";
	private static final String MATCH_S1 = "match_s1";
	private static final String MATCH_RESUME_VIDEO = "match_resume_video";
	private static final String MATCH_T2_NAME = "match_t2_name";
	private static final String MATCH_T2_ID = "match_t2_id";
	private static final String MATCH_HEURE_DEBUT = "match_heure_debut";
	private static final String MATCH_MINUTE_INTERRUPTION = "match_minute_interruption";
	private static final String MATCH_ID_FFF = "match_id_fff";
	private static final String MATCH_T1_NAME = "match_t1_name";
	private static final String COMP_KEY = "comp_key";
	private static final String COMP_NAME = "comp_name";
	private static final String MATCH_T1_LOGO = "match_t1_logo";
	private static final String MATCH_COMMENTAIRE = "match_commentaire";
	private static final String MATCH_DIFFUSEUR2 = "match_diffuseur2";
	private static final String MATCH_DATE = "match_date";
	private static final String MATCH_DAY = "match_day";
	private static final String MATCH_DIFFUSEUR3 = "match_diffuseur3";
	private static final String MATCH_EVENTS = "match_events";
	private static final String MATCH_DIFFUSEUR = "match_diffuseur";
	private static final String MATCH_VIDEO_URL = "match_video_url";

	public final String match_day;
	public final String match_diffuseur2;
	public final String match_commentaire;
	public final String match_t1_logo;
	public final String match_diffuseur3;
	public final String comp_name;
	public final String comp_key;
	public final String match_t1_name;
	public final long match_id_fff;
	public final int match_minute_interruption;
	public final String match_heure_debut;
	public final long match_t2_id;
	public final String match_t2_name;
	public final String match_resume_video;
	public final int match_s1;
	public final int match_compo_t1;
	public final String match_time;
	public final int match_s2;
	public final int match_compo_t2;
	public final long match_t1_id;
	public final String match_t2_logo;
	public final String match_tv_mini;
	public final String match_period;
	public final String match_tv_mini2;
	public final int match_is_click;
	public final String match_statut;
	public final String match_tv_mini3;
	public final String match_diffuseur;
	/**
	 * Cache filled by getmatchDayTranslated; it stays unset until that method is called with a
	 * Context, and is kept across parceling.
	 */
	private String matchDayTranslated;
	/**
	 * Cache for getImageCompUrl; because it is public, a caller may preset it, and any non-empty
	 * value is returned as is.
	 */
	public String mCompUrl;
	public final String match_video_url;
	/**
	 * Final and created at declaration, so both constructors append to this same list rather than
	 * assigning a new one.
	 */
	public final ArrayList<TwoTeamsMatchEvent> match_events = new ArrayList<TwoTeamsMatchEvent>();
	public final String match_date;

	public NewsMatchProgramme(JSONObject o) {

		match_day = DataUtil.manageString(o, MATCH_DAY);
		match_date = DataUtil.manageString(o, MATCH_DATE);
		match_diffuseur2 = DataUtil.manageString(o, MATCH_DIFFUSEUR2);
		match_commentaire = DataUtil.manageString(o, MATCH_COMMENTAIRE);
		match_t1_logo = DataUtil.manageString(o, MATCH_T1_LOGO);
		match_diffuseur3 = DataUtil.manageString(o, MATCH_DIFFUSEUR3);
		comp_name = DataUtil.manageString(o, COMP_NAME);
		comp_key = DataUtil.manageString(o, COMP_KEY);
		match_t1_name = DataUtil.manageString(o, MATCH_T1_NAME);

		match_id_fff = DataUtil.manageLong(o, MATCH_ID_FFF);
		match_minute_interruption = DataUtil.manageInt(o,
				MATCH_MINUTE_INTERRUPTION);
		match_heure_debut = DataUtil.manageString(o, MATCH_HEURE_DEBUT);
		match_t2_id = DataUtil.manageLong(o, MATCH_T2_ID);
		match_t2_name = DataUtil.manageString(o, MATCH_T2_NAME);
		match_resume_video = DataUtil.manageString(o, MATCH_RESUME_VIDEO);
		match_s1 = DataUtil.manageInt(o, MATCH_S1);
		match_compo_t1 = DataUtil.manageInt(o, MATCH_COMPO_T1);
		match_time = DataUtil.manageString(o, MATCH_TIME);
		match_s2 = DataUtil.manageInt(o, MATCH_S2);
		match_compo_t2 = DataUtil.manageInt(o, MATCH_COMPO_T2);
		match_t1_id = DataUtil.manageLong(o, MATCH_T1_ID);
		match_t2_logo = DataUtil.manageString(o, MATCH_T2_LOGO);
		match_tv_mini = DataUtil.manageString(o, MATCH_TV_MINI);
		match_period = DataUtil.manageString(o, MATCH_PERIOD);
		match_tv_mini2 = DataUtil.manageString(o, MATCH_TV_MINI2);
		match_is_click = DataUtil.manageInt(o, MATCH_IS_CLICK);
		match_statut = DataUtil.manageString(o, MATCH_STATUT);
		match_tv_mini3 = DataUtil.manageString(o, MATCH_TV_MINI3);
		match_diffuseur = DataUtil.manageString(o, MATCH_DIFFUSEUR);
		match_video_url = DataUtil.manageString(o, MATCH_VIDEO_URL);
		// A missing key leaves the list empty. getJSONArray and getJSONObject throw when the value
		// or an element is not the expected JSON type, and the catch then stops parsing while
		// keeping the events already added. Example: with four elements where the third is not an
		// object, only the first two are kept.
		if (o.has(MATCH_EVENTS)) {
			try {
				JSONArray jsonArray = o.getJSONArray(MATCH_EVENTS);
				if (jsonArray != null && jsonArray.length() > 0) {
					// Unlike the lists in News, this loop starts at index 0, so the first element
					// is parsed too.
					for (int i = 0; i < jsonArray.length(); i++) {
						match_events
								.add(new TwoTeamsMatchEvent(jsonArray
										.getJSONObject(i)));
					}
				}
			} catch (Exception e) {
				// malformed events are ignored
			}
		}
	}

	/**
	 * Must read in the same order that writeToParcel writes, including the two cache fields after
	 * match_diffuseur and the event list before match_video_url; a mismatch shifts every later
	 * value.
	 */
	public NewsMatchProgramme(Parcel in) {
		match_day = in.readString();
		match_date = in.readString();
		match_diffuseur2 = in.readString();
		match_commentaire = in.readString();
		match_t1_logo = in.readString();
		match_diffuseur3 = in.readString();
		comp_name = in.readString();
		comp_key = in.readString();
		match_t1_name = in.readString();

		match_id_fff = in.readLong();
		match_minute_interruption = in.readInt();
		match_heure_debut = in.readString();
		match_t2_id = in.readLong();
		match_t2_name = in.readString();
		match_resume_video = in.readString();
		match_s1 = in.readInt();
		match_compo_t1 = in.readInt();
		match_time = in.readString();
		match_s2 = in.readInt();
		match_compo_t2 = in.readInt();
		match_t1_id = in.readLong();
		match_t2_logo = in.readString();
		match_tv_mini = in.readString();
		match_period = in.readString();
		match_tv_mini2 = in.readString();
		match_is_click = in.readInt();
		match_statut = in.readString();
		match_tv_mini3 = in.readString();
		match_diffuseur = in.readString();
		matchDayTranslated = in.readString();
		mCompUrl = in.readString();
		// readList appends into the final list created at declaration, which starts empty for a
		// new object.
		in.readList(match_events, getClass().getClassLoader());
		match_video_url = in.readString();

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(match_day);
		dest.writeString(match_date);
		dest.writeString(match_diffuseur2);
		dest.writeString(match_commentaire);
		dest.writeString(match_t1_logo);
		dest.writeString(match_diffuseur3);
		dest.writeString(comp_name);
		dest.writeString(comp_key);
		dest.writeString(match_t1_name);

		dest.writeLong(match_id_fff);
		dest.writeInt(match_minute_interruption);
		dest.writeString(match_heure_debut);
		dest.writeLong(match_t2_id);
		dest.writeString(match_t2_name);
		dest.writeString(match_resume_video);
		dest.writeInt(match_s1);
		dest.writeInt(match_compo_t1);
		dest.writeString(match_time);
		dest.writeInt(match_s2);
		dest.writeInt(match_compo_t2);
		dest.writeLong(match_t1_id);
		dest.writeString(match_t2_logo);
		dest.writeString(match_tv_mini);
		dest.writeString(match_period);
		dest.writeString(match_tv_mini2);
		dest.writeInt(match_is_click);
		dest.writeString(match_statut);
		dest.writeString(match_tv_mini3);
		dest.writeString(match_diffuseur);
		dest.writeString(matchDayTranslated);
		dest.writeString(mCompUrl);
		dest.writeList(match_events);
		dest.writeString(match_video_url);
	}

	/**
	 * Builds the logo path from comp_key only when mCompUrl is null or empty, then stores it, so
	 * later calls return the stored string unchanged.
	 */
	public String getImageCompUrl() {
		if (TextUtils.isEmpty(mCompUrl))
			mCompUrl = "http://data.example/data_externe_iphone/LFP/logo_comp/comp_fili_"
					+ comp_key + ".png";
		return mCompUrl;
	}

	/**
	 * Turns the match_day code into a display label and caches it. A code starting with J, in
	 * either case, is read as a matchday number. For J12, the text after the J parses to 12; that
	 * number picks the plural form from R.plurals.numday, and the result is inserted into the
	 * R.string.num_matchday format. Whole codes such as T01 or PG1 map to fixed strings. None of
	 * them starts with J, so they never override a J result. Any other code is returned unchanged.
	 */
	public String getmatchDayTranslated(Context context) {
		// The cache counts as unset when it is null or empty, so an empty or null match_day is
		// worked out again on every call.
		if (TextUtils.isEmpty(matchDayTranslated)) {
			matchDayTranslated = match_day;
			if (match_day != null && match_day.length() > 0) {
				if (match_day.substring(0, 1).equalsIgnoreCase("J")) {
					int numMatch = Integer
							.valueOf(matchDayTranslated.substring(1,
									matchDayTranslated.length()));
					matchDayTranslated = String.format(context
							.getString(R.string.num_matchday), context
							.getResources().getQuantityString(
									R.plurals.numday, numMatch, numMatch));
				}
			}
			// A null match_day returns null here, before the equalsIgnoreCase calls below, which
			// need a non-null receiver.
			if (match_day == null) {
				return matchDayTranslated;
			}
			// Each check compares the whole code ignoring case, so t01 matches but T1 or T010 does
			// not, and at most one of these checks can match a given value.
			if (match_day.equalsIgnoreCase("T01"))
				matchDayTranslated = context.getString(R.string.tour_1);
			if (match_day.equalsIgnoreCase("T02"))
				matchDayTranslated = context.getString(R.string.tour_2);
			if (match_day.equalsIgnoreCase("T03"))
				matchDayTranslated = context.getString(R.string.tour_3);
			if (match_day.equalsIgnoreCase("T04"))
				matchDayTranslated = context.getString(R.string.tour_4);
			if (match_day.equalsIgnoreCase("T05"))
				matchDayTranslated = context.getString(R.string.tour_5);
			if (match_day.equalsIgnoreCase("T06"))
				matchDayTranslated = context.getString(R.string.tour_6);
			if (match_day.equalsIgnoreCase("T07"))
				matchDayTranslated = context.getString(R.string.tour_7);
			if (match_day.equalsIgnoreCase("T08"))
				matchDayTranslated = context.getString(R.string.tour_8);
			if (match_day.equalsIgnoreCase("T94"))
				matchDayTranslated = context.getString(R.string.tour_94);
			if (match_day.equalsIgnoreCase("T95"))
				matchDayTranslated = context.getString(R.string.tour_95);
			if (match_day.equalsIgnoreCase("T96"))
				matchDayTranslated = context.getString(R.string.tour_96);
			if (match_day.equalsIgnoreCase("T97"))
				matchDayTranslated = context.getString(R.string.tour_97);
			if (match_day.equalsIgnoreCase("T98"))
				matchDayTranslated = context.getString(R.string.tour_98);
			if (match_day.equalsIgnoreCase("T99"))
				matchDayTranslated = context.getString(R.string.tour_99);
			if (match_day.equalsIgnoreCase("T00"))
				matchDayTranslated = context.getString(R.string.tour_00);
			if (match_day.equalsIgnoreCase("T71"))
				matchDayTranslated = context.getString(R.string.tour_71);
			if (match_day.equalsIgnoreCase("T72"))
				matchDayTranslated = context.getString(R.string.tour_72);
			if (match_day.equalsIgnoreCase("T73"))
				matchDayTranslated = context.getString(R.string.tour_73);
			if (match_day.equalsIgnoreCase("T74"))
				matchDayTranslated = context.getString(R.string.tour_74);
			if (match_day.equalsIgnoreCase("T89"))
				matchDayTranslated = context.getString(R.string.tour_89);
			if (match_day.equalsIgnoreCase("T90"))
				matchDayTranslated = context.getString(R.string.tour_90);
			if (match_day.equalsIgnoreCase("PG1"))
				matchDayTranslated = context.getString(R.string.tour_pg1);
			if (match_day.equalsIgnoreCase("PG2"))
				matchDayTranslated = context.getString(R.string.tour_pg2);
			if (match_day.equalsIgnoreCase("MA"))
				matchDayTranslated = context.getString(R.string.tour_ma);

			// T000 is kept apart from T00 because each comparison is on the full string.
			if (match_day.equalsIgnoreCase("T000"))
				matchDayTranslated = context.getString(R.string.tour_000);
			return matchDayTranslated;
		}
		return matchDayTranslated;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Lets the framework rebuild instances, including their cached label and logo path, through
	 * the Parcel constructor.
	 */
	public static final Creator<NewsMatchProgramme> CREATOR = new Creator<NewsMatchProgramme>() {
		@Override
		public NewsMatchProgramme createFromParcel(Parcel in) {
			return new NewsMatchProgramme(in);
		}

		@Override
		public NewsMatchProgramme[] newArray(int size) {
			return new NewsMatchProgramme[size];
		}
	};

}
