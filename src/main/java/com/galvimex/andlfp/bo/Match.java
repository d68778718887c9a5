/*
 * Holds one football match record, built either from a JSON object or from a Parcel, and passed
 * between Android components as a Parcelable. The JSON constructor reads each field by key through
 * the DataUtil helpers. The Parcel constructor reads the fields back in the exact order and types
 * that writeToParcel writes them, and CREATOR connects that path to the framework. Three getters
 * turn raw codes into display text: the matchday code into a localized round label, the period
 * code into a localized phase label, and the kickoff time plus the period into a running match
 * minute. Every field is public, and all of them except match_statut_special are final.
 */
package com.galvimex.andlfp.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andlfp.R;

import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Match implements Parcelable {

	/**
	 * JSON keys, one per field, read by the JSON constructor. T1_LOGO and T2_LOGO are separate
	 * keys from MATCH_T1_LOGO and MATCH_T2_LOGO, and they fill separate fields.
	 */
	private final static String T2_LOGO = "t2_logo";

	private final static String MATCH_CARD_NB = "match_card_nb";

	private final static String MATCH_GOAL_PLAYER_NAME = "match_goal_player_name";

	/**
	 * Not a top-level key: it names the nested object inside the first element of the
	 * special_label array, and long_desc is read from that object.
	 */
	private final static String MATCH_STATUT_SPECIAL = "Lfp_team_status_special_labels";

	private final static String MATCH_SPECIAL_LABEL = "special_label";

	private final static String MATCH_DATE = "match_date";

	private final static String MATCH_DIFFUSEUR2 = "match_diffuseur2";

	private final static String MATCH_DIFFUSEUR3 = "match_diffuseur3";

	private final static String COMP_KEY = "comp_key";

	private final static String MATCH_AFFLUENCE = "match_affluence";

	private final static String MATCH_ID_FFF = "match_id_fff";

	private final static String MATCH_MINUTE_INTERRUPTION = "match_minute_interruption";

	private final static String MATCH_T1_LOGO_MINI = "match_t1_logo_mini";

	private final static String MATCH_HEURE_DEBUT = "match_heure_debut";

	private final static String MATCH_T2_LOGO_MINI = "match_t2_logo_mini";

	private final static String MATCH_S1_HALFTIME = "match_s1_halftime";

	private final static String MATCH_S2_PENALTY = "match_s2_penalty";

	private final static String MATCH_S1 = "match_s1";

	private final static String MATCH_UPDATE = "match_update";

	private final static String MATCH_S2 = "match_s2";

	private final static String MATCH_LOGO_DIFFUSEUR = "match_logo_diffuseur";

	private final static String MATCH_CARD_PLAYER_NAME = "match_card_player_name";

	private final static String MATCH_T1_ID = "match_t1_id";

	private final static String MATCH_S1_PENALTY = "match_s1_penalty";

	private final static String MATCH_COMPO_SENT = "match_compo_sent";

	private final static String MATCH_TIMESTAMP = "match_timestamp";

	private final static String MATCH_S2_HALFTIME = "match_s2_halftime";

	private final static String MATCH_STATUT = "match_statut";

	private final static String MATCH_ORDER = "match_order";

	private final static String MATCH_DIFFUSEUR = "match_diffuseur";

	private final static String MATCH_STADE_ID = "match_stade_id";

	private final static String MATCH_DAY = "match_day";

	private final static String MATCH_COMMENTAIRE = "match_commentaire";

	private final static String MATCH_T1_LOGO = "match_t1_logo";

	private final static String MATCH_GOAL_LAST_MIN = "match_goal_last_min";

	private final static String FK_COMP_ID = "fk_comp_id";

	private final static String MATCH_CANAL_DIFFUSEUR = "match_canal_diffuseur";

	private final static String MATCH_T2_LOGO_HD = "match_t2_logo_hd";

	private final static String MATCH_PROLONGATIONS = "match_prolongations";

	private final static String MATCH_T1_NAME = "match_t1_name";

	private final static String MATCH_STATUT_NUM = "match_statut_num";

	private final static String MATCH_TIMESTAMP_DAY = "match_timestamp_day";

	private final static String MATCH_T2_ID = "match_t2_id";

	private final static String MATCH_T2_NAME = "match_t2_name";

	private final static String MATCH_CARD_TYPE = "match_card_type";

	private final static String MATCH_STADE_NAME = "match_stade_name";

	private final static String MATCH_COMPO_T1 = "match_compo_t1";

	private final static String MATCH_RESUME_VIDEO = "match_resume_video";

	private final static String MATCH_TIME = "match_time";

	private final static String MATCH_COMPO_T2 = "match_compo_t2";

	private final static String MATCH_CARD_LAST_MIN = "match_card_last_min";

	private final static String MATCH_T2_LOGO = "match_t2_logo";

	private final static String MATCH_T1_LOGO_HD = "match_t1_logo_hd";

	private final static String MATCH_TV_MINI = "match_tv_mini";

	private final static String MATCH_LOGO_DIFFUSEUR2 = "match_logo_diffuseur2";

	private final static String MATCH_PERIOD = "match_period";

	private final static String MATCH_LOGO_DIFFUSEUR3 = "match_logo_diffuseur3";

	private final static String MATCH_TWITTER = "match_twitter";

	private final static String MATCH_TV_MINI2 = "match_tv_mini2";

	private final static String T1_LOGO = "t1_logo";

	private final static String MATCH_TV_MINI3 = "match_tv_mini3";

	private final static String MATCH_IS_CLICK = "match_is_click";

	private final static String MATCH_SEASON = "match_season";

	/**
	 * The constant's name ends in GROUP but the key read from the JSON is "match_groupe", which
	 * fills the match_groupe field.
	 */
	private final static String MATCH_GROUP = "match_groupe";

	private final static String MATCH_VIDEO_URL = "match_video_url";

	/**
	 * Each field's type follows the helper used for its key: manageString for String fields,
	 * manageInt for int fields and manageLong for long fields.
	 */
	public final String t2_logo;

	public final int match_card_nb;

	public final String match_goal_player_name;

	/**
	 * Left non-final because the JSON constructor assigns it only inside a conditional try block,
	 * and a final field must be assigned exactly once on every path. It stays null when the
	 * special_label key is absent or its parsing fails.
	 */
	public String match_statut_special = null;

	public final String match_date;

	public final String match_diffuseur2;

	public final String match_diffuseur3;

	public final String comp_key;

	public final int match_affluence;

	public final long match_id_fff;

	public final int match_minute_interruption;

	public final String match_t1_logo_mini;

	public final String match_heure_debut;

	public final String match_t2_logo_mini;

	public final int match_s1_halftime;

	public final String match_s2_penalty;

	public final int match_s1;

	public final int match_update;

	public final int match_s2;

	public final String match_logo_diffuseur;

	public final String match_card_player_name;

	public final long match_t1_id;

	public final String match_s1_penalty;

	public final int match_compo_sent;

	public final int match_timestamp;

	public final int match_s2_halftime;

	public final String match_statut;

	public final int match_order;

	public final String match_diffuseur;

	public final long match_stade_id;

	public final String match_day;

	public final String match_commentaire;

	public final String match_t1_logo;

	public final int match_goal_last_min;

	public final long fk_comp_id;

	public final int match_canal_diffuseur;

	public final String match_t2_logo_hd;

	public final int match_prolongations;

	public final String match_t1_name;

	public final int match_statut_num;

	public final int match_timestamp_day;

	public final long match_t2_id;

	public final String match_t2_name;

	public final String match_card_type;

	public final String match_stade_name;

	public final int match_compo_t1;

	public final String match_resume_video;

	public final String match_time;

	public final int match_compo_t2;

	public final int match_card_last_min;

	public final String match_t2_logo;

	public final String match_t1_logo_hd;

	public final String match_tv_mini;

	public final String match_logo_diffuseur2;

	public final String match_period;

	public final String match_logo_diffuseur3;

	public final String match_twitter;

	public final String match_tv_mini2;

	public final String t1_logo;

	public final String match_tv_mini3;

	public final int match_is_click;

	public final String match_season;

	public final String match_groupe;
	
	public final String match_video_url;

	/**
	 * Reads the fields in exactly the order and with the same Parcel types that writeToParcel
	 * uses, long for ids and int for counters. If a field is added, removed or reordered, both
	 * methods must change together; otherwise every later read picks up the bytes of a different
	 * field.
	 */
	public Match(Parcel parcel) {
		t2_logo = parcel.readString();
		match_card_nb = parcel.readInt();
		match_goal_player_name = parcel.readString();
		// Parcel string reads give back null when null was written, so a missing special status
		// survives the round trip as null.
		match_statut_special = parcel.readString();
		match_date = parcel.readString();
		match_diffuseur2 = parcel.readString();
		match_diffuseur3 = parcel.readString();
		comp_key = parcel.readString();
		match_affluence = parcel.readInt();
		match_id_fff = parcel.readLong();
		match_minute_interruption = parcel.readInt();
		match_t1_logo_mini = parcel.readString();
		match_heure_debut = parcel.readString();
		match_t2_logo_mini = parcel.readString();
		match_s1_halftime = parcel.readInt();
		match_s2_penalty = parcel.readString();
		match_s1 = parcel.readInt();
		match_update = parcel.readInt();
		match_s2 = parcel.readInt();
		match_logo_diffuseur = parcel.readString();
		match_card_player_name = parcel.readString();
		match_t1_id = parcel.readLong();
		match_s1_penalty = parcel.readString();
		match_compo_sent = parcel.readInt();
		match_timestamp = parcel.readInt();
		match_s2_halftime = parcel.readInt();
		match_statut = parcel.readString();
		match_order = parcel.readInt();
		match_diffuseur = parcel.readString();
		match_stade_id = parcel.readLong();
		match_day = parcel.readString();
		match_commentaire = parcel.readString();
		match_t1_logo = parcel.readString();
		match_goal_last_min = parcel.readInt();
		fk_comp_id = parcel.readLong();
		match_canal_diffuseur = parcel.readInt();
		match_t2_logo_hd = parcel.readString();
		match_prolongations = parcel.readInt();
		match_t1_name = parcel.readString();
		match_statut_num = parcel.readInt();
		match_timestamp_day = parcel.readInt();
		match_t2_id = parcel.readLong();
		match_t2_name = parcel.readString();
		match_card_type = parcel.readString();
		match_stade_name = parcel.readString();
		match_compo_t1 = parcel.readInt();
		match_resume_video = parcel.readString();
		match_time = parcel.readString();
		match_compo_t2 = parcel.readInt();
		match_card_last_min = parcel.readInt();
		match_t2_logo = parcel.readString();
		match_t1_logo_hd = parcel.readString();
		match_tv_mini = parcel.readString();
		match_logo_diffuseur2 = parcel.readString();
		match_period = parcel.readString();
		match_logo_diffuseur3 = parcel.readString();
		match_twitter = parcel.readString();
		match_tv_mini2 = parcel.readString();
		t1_logo = parcel.readString();
		match_tv_mini3 = parcel.readString();
		match_is_click = parcel.readInt();
		match_season = parcel.readString();
		match_groupe = parcel.readString();
		match_video_url = parcel.readString();
	}

	/**
	 * Fills every field from the server JSON. Apart from the special status, each value comes from
	 * a DataUtil helper keyed by the constants above, so what a missing or mistyped key produces
	 * is decided by those helpers.
	 */
	public Match(JSONObject json) {
		t2_logo = DataUtil.manageString(json, T2_LOGO);
		match_card_nb = DataUtil.manageInt(json, MATCH_CARD_NB);
		match_goal_player_name = DataUtil.manageString(json, MATCH_GOAL_PLAYER_NAME);
		// The label is reached through a chain: the first element of the special_label array, then
		// its nested status object, then that object's long_desc string. A JSONException from an
		// empty array, a missing nested object or a missing long_desc is caught and only printed,
		// and the field then keeps its null.
		if(json.has(MATCH_SPECIAL_LABEL)) {
			try {
				JSONArray m = json.getJSONArray(MATCH_SPECIAL_LABEL);
				JSONObject o = (JSONObject)m.get(0);
				JSONObject op = o.getJSONObject(MATCH_STATUT_SPECIAL);
				match_statut_special = op.getString("long_desc");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// These assignments do not depend on one another, so their order here has no effect; it
		// simply follows the Parcel order.
		match_date = DataUtil.manageString(json, MATCH_DATE);
		match_diffuseur2 = DataUtil.manageString(json, MATCH_DIFFUSEUR2);
		match_diffuseur3 = DataUtil.manageString(json, MATCH_DIFFUSEUR3);
		comp_key = DataUtil.manageString(json, COMP_KEY);
		match_affluence = DataUtil.manageInt(json, MATCH_AFFLUENCE);
		match_id_fff = DataUtil.manageLong(json, MATCH_ID_FFF);
		match_minute_interruption = DataUtil.manageInt(json, MATCH_MINUTE_INTERRUPTION);
		match_t1_logo_mini = DataUtil.manageString(json, MATCH_T1_LOGO_MINI);
		match_heure_debut = DataUtil.manageString(json, MATCH_HEURE_DEBUT);
		match_t2_logo_mini = DataUtil.manageString(json, MATCH_T2_LOGO_MINI);
		match_s1_halftime = DataUtil.manageInt(json, MATCH_S1_HALFTIME);
		match_s2_penalty = DataUtil.manageString(json, MATCH_S2_PENALTY);
		match_s1 = DataUtil.manageInt(json, MATCH_S1);
		match_update = DataUtil.manageInt(json, MATCH_UPDATE);
		match_s2 = DataUtil.manageInt(json, MATCH_S2);
		match_logo_diffuseur = DataUtil.manageString(json, MATCH_LOGO_DIFFUSEUR);
		match_card_player_name = DataUtil.manageString(json, MATCH_CARD_PLAYER_NAME);
		match_t1_id = DataUtil.manageLong(json, MATCH_T1_ID);
		match_s1_penalty = DataUtil.manageString(json, MATCH_S1_PENALTY);
		match_compo_sent = DataUtil.manageInt(json, MATCH_COMPO_SENT);
		match_timestamp = DataUtil.manageInt(json, MATCH_TIMESTAMP);
		match_s2_halftime = DataUtil.manageInt(json, MATCH_S2_HALFTIME);
		match_statut = DataUtil.manageString(json, MATCH_STATUT);
		match_order = DataUtil.manageInt(json, MATCH_ORDER);
		match_diffuseur = DataUtil.manageString(json, MATCH_DIFFUSEUR);
		match_stade_id = DataUtil.manageLong(json, MATCH_STADE_ID);
		match_day = DataUtil.manageString(json, MATCH_DAY);
		match_commentaire = DataUtil.manageString(json, MATCH_COMMENTAIRE);
		match_t1_logo = DataUtil.manageString(json, MATCH_T1_LOGO);
		match_goal_last_min = DataUtil.manageInt(json, MATCH_GOAL_LAST_MIN);
		fk_comp_id = DataUtil.manageLong(json, FK_COMP_ID);
		match_canal_diffuseur = DataUtil.manageInt(json, MATCH_CANAL_DIFFUSEUR);
		match_t2_logo_hd = DataUtil.manageString(json, MATCH_T2_LOGO_HD);
		match_prolongations = DataUtil.manageInt(json, MATCH_PROLONGATIONS);
		match_t1_name = DataUtil.manageString(json, MATCH_T1_NAME);
		match_statut_num = DataUtil.manageInt(json, MATCH_STATUT_NUM);
		match_timestamp_day = DataUtil.manageInt(json, MATCH_TIMESTAMP_DAY);
		match_t2_id = DataUtil.manageLong(json, MATCH_T2_ID);
		match_t2_name = DataUtil.manageString(json, MATCH_T2_NAME);
		match_card_type = DataUtil.manageString(json, MATCH_CARD_TYPE);
		match_stade_name = DataUtil.manageString(json, MATCH_STADE_NAME);
		match_compo_t1 = DataUtil.manageInt(json, MATCH_COMPO_T1);
		match_resume_video = DataUtil.manageString(json, MATCH_RESUME_VIDEO);
		match_time = DataUtil.manageString(json, MATCH_TIME);
		match_compo_t2 = DataUtil.manageInt(json, MATCH_COMPO_T2);
		match_card_last_min = DataUtil.manageInt(json, MATCH_CARD_LAST_MIN);
		match_t2_logo = DataUtil.manageString(json, MATCH_T2_LOGO);
		match_t1_logo_hd = DataUtil.manageString(json, MATCH_T1_LOGO_HD);
		match_tv_mini = DataUtil.manageString(json, MATCH_TV_MINI);
		match_logo_diffuseur2 = DataUtil.manageString(json, MATCH_LOGO_DIFFUSEUR2);
		match_period = DataUtil.manageString(json, MATCH_PERIOD);
		match_logo_diffuseur3 = DataUtil.manageString(json, MATCH_LOGO_DIFFUSEUR3);
		match_twitter = DataUtil.manageString(json, MATCH_TWITTER);
		match_tv_mini2 = DataUtil.manageString(json, MATCH_TV_MINI2);
		t1_logo = DataUtil.manageString(json, T1_LOGO);
		match_tv_mini3 = DataUtil.manageString(json, MATCH_TV_MINI3);
		match_is_click = DataUtil.manageInt(json, MATCH_IS_CLICK);
		match_season = DataUtil.manageString(json, MATCH_SEASON);
		match_groupe = DataUtil.manageString(json, MATCH_GROUP);
		match_video_url = DataUtil.manageString(json, MATCH_VIDEO_URL);
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored. The write order is the wire format the Parcel constructor
	 * depends on, so keep the two in step.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(t2_logo);
		parcel.writeInt(match_card_nb);
		parcel.writeString(match_goal_player_name);
		parcel.writeString(match_statut_special);
		parcel.writeString(match_date);
		parcel.writeString(match_diffuseur2);
		parcel.writeString(match_diffuseur3);
		parcel.writeString(comp_key);
		parcel.writeInt(match_affluence);
		parcel.writeLong(match_id_fff);
		parcel.writeInt(match_minute_interruption);
		parcel.writeString(match_t1_logo_mini);
		parcel.writeString(match_heure_debut);
		parcel.writeString(match_t2_logo_mini);
		parcel.writeInt(match_s1_halftime);
		parcel.writeString(match_s2_penalty);
		parcel.writeInt(match_s1);
		parcel.writeInt(match_update);
		parcel.writeInt(match_s2);
		parcel.writeString(match_logo_diffuseur);
		parcel.writeString(match_card_player_name);
		parcel.writeLong(match_t1_id);
		parcel.writeString(match_s1_penalty);
		parcel.writeInt(match_compo_sent);
		parcel.writeInt(match_timestamp);
		parcel.writeInt(match_s2_halftime);
		parcel.writeString(match_statut);
		parcel.writeInt(match_order);
		parcel.writeString(match_diffuseur);
		parcel.writeLong(match_stade_id);
		parcel.writeString(match_day);
		parcel.writeString(match_commentaire);
		parcel.writeString(match_t1_logo);
		parcel.writeInt(match_goal_last_min);
		parcel.writeLong(fk_comp_id);
		parcel.writeInt(match_canal_diffuseur);
		parcel.writeString(match_t2_logo_hd);
		parcel.writeInt(match_prolongations);
		parcel.writeString(match_t1_name);
		parcel.writeInt(match_statut_num);
		parcel.writeInt(match_timestamp_day);
		parcel.writeLong(match_t2_id);
		parcel.writeString(match_t2_name);
		parcel.writeString(match_card_type);
		parcel.writeString(match_stade_name); 
		parcel.writeInt(match_compo_t1);
		parcel.writeString(match_resume_video);
		parcel.writeString(match_time); 
		parcel.writeInt(match_compo_t2);
		parcel.writeInt(match_card_last_min);
		parcel.writeString(match_t2_logo);
		parcel.writeString(match_t1_logo_hd);
		parcel.writeString(match_tv_mini);
		parcel.writeString(match_logo_diffuseur2);
		parcel.writeString(match_period);
		parcel.writeString(match_logo_diffuseur3);
		parcel.writeString(match_twitter);
		parcel.writeString(match_tv_mini2);
		parcel.writeString(t1_logo);
		parcel.writeString(match_tv_mini3);
		parcel.writeInt(match_is_click);
		parcel.writeString(match_season);
		parcel.writeString(match_groupe);
		parcel.writeString(match_video_url);
	}

	/**
	 * Turns the raw matchday code into display text. A code that starts with J or j is treated as
	 * a numbered day: for "J12", s becomes "12", qty becomes 12, the numday plural is chosen for
	 * 12 and then placed into the num_matchday format. The text after the J must parse as an
	 * integer; otherwise Integer.valueOf throws NumberFormatException, which also happens for a
	 * bare "J".
	 */
	public String getmJournee(Context context) {
		String tmpMJournee = match_day;
		if(tmpMJournee != null && tmpMJournee.length()> 0 && match_day.substring(0, 1).equalsIgnoreCase("J")) {
			String s = null;
			int qty = 0;
			s = match_day.substring(1, match_day.length());
			qty = Integer.valueOf(s);
			tmpMJournee = String.format(context.getString(R.string.num_matchday),
					context.getResources().getQuantityString(R.plurals.numday, qty, qty));
		}
		// This null check runs after the J branch, which already guards against null itself. An
		// empty string gets past it, matches no code below and is returned as "".
		if(match_day == null) {
			return null;
		}

		// These are separate ifs rather than an else-if chain, but each compares the whole string
		// against a different code, so at most one can match. A J code matches none of them and
		// keeps its formatted label. Codes not listed, such as "T09", are returned unchanged.
		// "T00" and "T000" are distinct exact matches that map to different strings.
		if(match_day.equalsIgnoreCase("T01")) {
			tmpMJournee = context.getString(R.string.tour_1);
		}
		if(match_day.equalsIgnoreCase("T02")) {
			tmpMJournee = context.getString(R.string.tour_2);
		}
		if(match_day.equalsIgnoreCase("T03")) {
			tmpMJournee = context.getString(R.string.tour_3);
		}
		if(match_day.equalsIgnoreCase("T04")) {
			tmpMJournee = context.getString(R.string.tour_4);
		}
		if(match_day.equalsIgnoreCase("T05")) {
			tmpMJournee = context.getString(R.string.tour_5);
		}
		if(match_day.equalsIgnoreCase("T06")) {
			tmpMJournee = context.getString(R.string.tour_6);
		}
		if(match_day.equalsIgnoreCase("T07")) {
			tmpMJournee = context.getString(R.string.tour_7);
		}
		if(match_day.equalsIgnoreCase("T08")) {
			tmpMJournee = context.getString(R.string.tour_8);
		}
		if(match_day.equalsIgnoreCase("T94")) {
			tmpMJournee = context.getString(R.string.tour_94);
		}
		if(match_day.equalsIgnoreCase("T95")) {
			tmpMJournee = context.getString(R.string.tour_95);
		}
		if(match_day.equalsIgnoreCase("T96")) {
			tmpMJournee = context.getString(R.string.tour_96);
		}
		if(match_day.equalsIgnoreCase("T97")) {
			tmpMJournee = context.getString(R.string.tour_97);
		}
		if(match_day.equalsIgnoreCase("T98")) {
			tmpMJournee = context.getString(R.string.tour_98);
		}
		if(match_day.equalsIgnoreCase("T99")) {
			tmpMJournee = context.getString(R.string.tour_99);
		}
		if(match_day.equalsIgnoreCase("T00")) {
			tmpMJournee = context.getString(R.string.tour_00);
		}

		// Further round codes with their own string resources. The comparison ignores case, so
		// "t71" matches just as "T71" does.
		if(match_day.equalsIgnoreCase("T71")) {
			tmpMJournee = context.getString(R.string.tour_71);
		}
		if(match_day.equalsIgnoreCase("T72")) {
			tmpMJournee = context.getString(R.string.tour_72);
		}
		if(match_day.equalsIgnoreCase("T73")) {
			tmpMJournee = context.getString(R.string.tour_73);
		}
		if(match_day.equalsIgnoreCase("T74")) {
			tmpMJournee = context.getString(R.string.tour_74);
		}
		if(match_day.equalsIgnoreCase("T89")) {
			tmpMJournee = context.getString(R.string.tour_89);
		}
		if(match_day.equalsIgnoreCase("T90")) {
			tmpMJournee = context.getString(R.string.tour_90);
		}
		// Non-T codes handled by the same exact, case-insensitive comparison.
		if(match_day.equalsIgnoreCase("PG1")) {
			tmpMJournee = context.getString(R.string.tour_pg1);
		}
		if(match_day.equalsIgnoreCase("PG2")) {
			tmpMJournee = context.getString(R.string.tour_pg2);
		}
		if(match_day.equalsIgnoreCase("MA")) {
			tmpMJournee = context.getString(R.string.tour_ma);
		}
		if(match_day.equalsIgnoreCase("T000")) {
			tmpMJournee = context.getString(R.string.tour_000);
		}

		return tmpMJournee;
	}

	/**
	 * Maps the two-character period code to a localized phase label. A null period gives null.
	 */
	public String getmPeriode(Context context) {
		String tmpMPeriode = match_period;
		if(tmpMPeriode == null) {
			return null;
		}
		// A switch on a String compares with equals, so matching is exact and case-sensitive: "MT"
		// maps to match_termine, but "mt" matches no case. Any unmatched code is returned as it
		// is.
		switch(tmpMPeriode) {
		case "1T":
			tmpMPeriode = context.getString(R.string.mi_tps);
			break;
		case "1C":
			tmpMPeriode = context.getString(R.string.premiere_mi_tps_cours);
			break;
		case "1I":
			tmpMPeriode = context.getString(R.string.premiere_mi_tps_i);
			break;
		case "2T":
			tmpMPeriode = context.getString(R.string.prolong_a_venir);
			break;
		case "2C":
			tmpMPeriode = context.getString(R.string.seconde_mi_tps_cours);
			break;
		case "2I":
			tmpMPeriode = context.getString(R.string.seconde_mi_tps_i);
			break;
		case "3T":
			tmpMPeriode = context.getString(R.string.prolong1_mi_tps);
			break;
		case "3C":
			tmpMPeriode = context.getString(R.string.prolong1_en_cours);
			break;
		case "3I":
			tmpMPeriode = context.getString(R.string.prolong1_en_i);
			break;
		case "4T":
			tmpMPeriode = context.getString(R.string.tir_au_but_a_venir);
			break;
		case "4C":
			tmpMPeriode = context.getString(R.string.prolong2_en_cours);
			break;
		case "4I":
			tmpMPeriode = context.getString(R.string.prolong2_en_i);
			break;
		case "TB":
			tmpMPeriode = context.getString(R.string.tir_au_but);
			break;
		case "MT":
			tmpMPeriode = context.getString(R.string.match_termine);
			break;
		}
		return tmpMPeriode;
	}

	/**
	 * Returns the running match minute as text such as "25'" while a period is in progress. For
	 * any other period it returns the stored kickoff time unchanged, and for an empty or null
	 * kickoff time it returns null. The value is computed from the device's current clock at the
	 * moment of the call, so it changes from one call to the next.
	 */
	public String getmHeureDebut() {
		String tmpmHeureDebut = match_heure_debut;
		if(tmpmHeureDebut != null && tmpmHeureDebut.length() > 0) {
			String time = tmpmHeureDebut;
			String heure = "";
			int heureMin = 0;
			int heureMatch = 0;
			Date date = new Date();
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			// Gives the current local time as minutes since midnight, using the device's default
			// time zone; 21:10 gives 21*60+10 = 1270.
			heureMin = calendar.getTime().getHours()*60+calendar.getTime().getMinutes();
			// The first two characters must be the hour digits, so a kickoff written as "20:45"
			// works. A value such as "9:30" yields "9:", and parsing it throws
			// NumberFormatException.
			int localtmps_h = Integer.valueOf(time.substring(0,2)).intValue();
			int index = time.indexOf(":");
			// The minutes are everything after the first colon, so "20:45" gives 45. A value with
			// seconds, such as "20:45:00", yields "45:00", which fails to parse.
			String localtmps = time.substring(index+1, time.length());
			int localtmps_m = Integer.valueOf(localtmps).intValue();
			// Kickoff as minutes since midnight: "20:45" gives 1245.
			heureMatch = localtmps_h*60+localtmps_m;
			// Only the four in-progress codes 1C, 2C, 3C and 4C produce a minute. Any other
			// period, or a null period, falls through to the final return of the raw kickoff
			// string.
			if(match_period != null) {
				if(match_period.equals("1C")) {
					// The elapsed minutes are kept as a string and parsed again before each
					// comparison. First half: kickoff 20:45 and now 21:10 gives 1270-1245 = 25, so
					// "25'" is returned. The result is clamped to the range 1 to 45. A match that
					// crosses midnight gives a negative difference, for example kickoff 23:50 and
					// now 00:10 gives 10-1430 = -1420, which is clamped to "1'".
					heure = String.valueOf(heureMin-heureMatch);
					if(Integer.valueOf(heure).intValue() <= 0) {
						return "1\'";
					}
					else if(Integer.valueOf(heure).intValue() < 45) {
						return String.format("%d'",Integer.valueOf(heure));
					}
					else {
						return "45\'";
					}
				}
				else if(match_period.equals("2C")) {
					// Second half: the elapsed time since kickoff, plus 45, clamped to the range
					// 45 to 90. The count still runs from match_heure_debut, so kickoff 20:45 and
					// now 22:05 gives 80+45 = 125, shown as "90'". A value of exactly 45 or less
					// is shown as "45'".
					heure = String.valueOf(heureMin-heureMatch+45);
					if(Integer.valueOf(heure).intValue() <= 45) {
						return "45\'";
					}
					else if(Integer.valueOf(heure).intValue() < 90) {
						return String.format("%d'",Integer.valueOf(heure));
					}
					else {
						return "90\'";
					}
				}
				else if(match_period.equals("3C")) {
					// First extra-time period: the same elapsed time plus 90, clamped to the range
					// 90 to 105.
					heure = String.valueOf(heureMin-heureMatch+90);
					if(Integer.valueOf(heure).intValue() <= 90) {
						return "90\'";
					}
					else if(Integer.valueOf(heure).intValue() < 105) {
						return String.format("%d'",Integer.valueOf(heure));
					}
					else {
						return "105\'";
					}
				}
				else if(match_period.equals("4C")) {
					// Second extra-time period: the same elapsed time plus 105, clamped to the
					// range 105 to 120.
					heure = String.valueOf(heureMin-heureMatch+105);
					if(Integer.valueOf(heure).intValue() <= 105) {
						return "105\'";
					}
					else if(Integer.valueOf(heure).intValue() < 120) {
						return String.format("%d'",Integer.valueOf(heure));
					}
					else {
						return "120\'";
					}
				}
			}
		}
		else {
			// Covers both the null and the empty kickoff time, so an empty string never reaches
			// the parsing above and the caller gets null.
			tmpmHeureDebut = null;
		}
		return tmpmHeureDebut;
	}

	/**
	 * Parcelable requires this public static field, and Android uses it to rebuild a Match from a
	 * Parcel. newArray creates typed arrays whose slots start out null.
	 */
	public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {

		// Delegates to the Parcel constructor, which must read the fields in the same order
		// writeToParcel wrote them.
		public Match createFromParcel(Parcel parcel) {
			return new Match(parcel);
		}

		public Match[] newArray(int size) {
			return new Match[size];
		}
	};
}
