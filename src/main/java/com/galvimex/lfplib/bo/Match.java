/*
 * Holds one match record as public fields, filled either from a JSONObject, where each field is
 * looked up under its own string key through DataUtil helpers, or from an Android Parcel.
 * writeToParcel and the Parcel constructor are a pair that must write and read the same fields in
 * the same order. CREATOR is the entry point Android uses to run that constructor. The only other
 * logic is getmHeureDebut, which turns the stored time string and the period code into a minute
 * label based on the device's current clock. Instances share nothing except the static key
 * constants.
 */
package com.galvimex.lfplib.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

/**
 * Every field except match_statut_special is final, so an instance cannot change after
 * construction; updating a match means building a new one from fresh JSON or from a Parcel.
 */
public class Match implements Parcelable {

    /**
     * JSON key names used only by the JSONObject constructor. Each string equals the name of the
     * field it fills, so renaming a field does not change the key it is read from unless the
     * constant is changed as well.
     */
    private static final String A_BUT = "a_but";
    private static final String A_CARD = "a_card";
    private static final String A_CARD_LAST_MIN = "a_card_last_min";
    private static final String A_COMPO_S1 = "a_compo_s1";
    private static final String A_COMPO_S2 = "a_compo_s2";
    private static final String A_GOAL_LAST_MIN = "a_goal_last_min";
    private static final String A_MID = "a_mid";
    private static final String A_S1 = "a_s1";
    private static final String A_S2 = "a_s2";
    private static final String A_TIME = "a_time";
    private static final String A_BUNDLE = "a_bundle";
    private static final String A_DATE = "a_date";
    private static final String A_ETAT = "a_etat";
    private static final String A_UID = "a_uid";
    private static final String A_COMP = "a_comp";
    private static final String A_ID = "a_id";
    private static final String A_NEW = "a_new";
    private static final String A_NBCARD = "a_nbcard";
    private static final String A_TOKEN = "a_token";

    /**
     * LONG_DESC is the one key whose string differs from its field name: its value lands in
     * match_statut_special.
     */
    private static final String COMP_KEY = "comp_key";
    private static final String LONG_DESC = "long_desc";
    private static final String FK_COMP_ID = "fk_comp_id";

    private static final String MATCH_AFFLUENCE = "match_affluence";
    private static final String MATCH_CANAL_DIFFUSEUR = "match_canal_diffuseur";
    private static final String MATCH_CARD_LAST_MIN = "match_card_last_min";
    private static final String MATCH_CARD_NB = "match_card_nb";
    private static final String MATCH_CARD_PLAYER_NAME = "match_card_player_name";
    private static final String MATCH_CARD_TYPE = "match_card_type";
    private static final String MATCH_COMMENTAIRE = "match_commentaire";
    private static final String MATCH_COMPO_SENT = "match_compo_sent";
    private static final String MATCH_COMPO_T1 = "match_compo_t1";
    private static final String MATCH_COMPO_T2 = "match_compo_t2";
    private static final String MATCH_DATE = "match_date";
    private static final String MATCH_DAY = "match_day";
    private static final String MATCH_DIFFUSEUR = "match_diffuseur";
    private static final String MATCH_DIFFUSEUR2 = "match_diffuseur2";
    private static final String MATCH_DIFFUSEUR3 = "match_diffuseur3";
    private static final String MATCH_GOAL_LAST_MIN = "match_goal_last_min";
    private static final String MATCH_GOAL_PLAYER_NAME = "match_goal_player_name";
    private static final String MATCH_GROUPE = "match_groupe";
    private static final String MATCH_HEURE_DEBUT = "match_heure_debut";
    private static final String MATCH_ID_FFF = "match_id_fff";
    private static final String MATCH_IS_CLICK = "match_is_click";
    private static final String MATCH_LOGO_DIFFUSEUR = "match_logo_diffuseur";
    private static final String MATCH_LOGO_DIFFUSEUR2 = "match_logo_diffuseur2";
    private static final String MATCH_LOGO_DIFFUSEUR3 = "match_logo_diffuseur3";
    private static final String MATCH_MINUTE_INTERRUPTION = "match_minute_interruption";
    private static final String MATCH_ORDER = "match_order";
    private static final String MATCH_PROLONGATIONS = "match_prolongations";
    private static final String MATCH_RESUME_VIDEO = "match_resume_video";
    private static final String MATCH_S1 = "match_s1";
    private static final String MATCH_S2 = "match_s2";
    private static final String MATCH_S1_HALFTIME = "match_s1_halftime";
    private static final String MATCH_S1_PENALTY = "match_s1_penalty";
    private static final String MATCH_S2_PENALTY = "match_s2_penalty";
    private static final String MATCH_S2_HALFTIME = "match_s2_halftime";
    private static final String MATCH_PERIOD = "match_period";
    private static final String MATCH_SEASON = "match_season";
    private static final String MATCH_STADE_ID = "match_stade_id";
    private static final String MATCH_STADE_NAME = "match_stade_name";
    private static final String MATCH_STATUT = "match_statut";
    private static final String MATCH_STATUT_NUM = "match_statut_num";
    private static final String MATCH_T1_ID = "match_t1_id";
    private static final String MATCH_T1_LOGO = "match_t1_logo";
    private static final String MATCH_T1_LOGO_HD = "match_t1_logo_hd";
    private static final String MATCH_T1_LOGO_MINI = "match_t1_logo_mini";
    private static final String MATCH_T1_NAME = "match_t1_name";
    private static final String MATCH_T2_ID = "match_t2_id";
    private static final String MATCH_T2_LOGO = "match_t2_logo";
    private static final String MATCH_T2_LOGO_HD = "match_t2_logo_hd";
    private static final String MATCH_T2_LOGO_MINI = "match_t2_logo_mini";
    private static final String MATCH_T2_NAME = "match_t2_name";
    private static final String MATCH_TIME = "match_time";
    private static final String MATCH_TIMESTAMP = "match_timestamp";
    private static final String MATCH_TIMESTAMP_DAY = "match_timestamp_day";
    private static final String MATCH_TV_MINI = "match_tv_mini";
    private static final String MATCH_TV_MINI2 = "match_tv_mini2";
    private static final String MATCH_TV_MINI3 = "match_tv_mini3";
    private static final String MATCH_TWITTER = "match_twitter";
    private static final String MATCH_UPDATE = "match_update";
    private static final String MATCH_VIDEO_URL = "match_video_url";
    private static final String MATCH_VIDEO_IMAGE = "match_video_image";
    /**
     * T1_LOGO and T2_LOGO are keys distinct from MATCH_T1_LOGO and MATCH_T2_LOGO, so the two pairs
     * of logo fields are read independently and can hold different values.
     */
    private static final String T1_LOGO = "t1_logo";
    private static final String T2_LOGO = "t2_logo";

    /**
     * Field declaration order does not matter to either constructor; the Parcel layout is fixed by
     * the order of statements in writeToParcel and in the Parcel constructor, not by this list.
     */
    public final String t2_logo;
    public final int match_card_nb;
    public final String match_goal_player_name;
    public final int a_card_last_min;
    public final int a_but;
    public final String match_date;
    public final String match_diffuseur2;
    public final int a_compo_s1;
    public final String match_diffuseur3;
    public final String comp_key;
    public final String match_affluence;
    public final int a_compo_s2;
    public final int match_minute_interruption;
    /**
     * IDs and timestamps are long, so they go through manageLong, readLong and writeLong; changing
     * one to int would need all three places changed together.
     */
    public final long match_id_fff;
    public final String match_t1_logo_mini;
    public final int a_mid;
    public final String match_heure_debut;
    public final String match_t2_logo_mini;
    public final int match_s1_halftime;
    /**
     * The penalty scores are Strings, while the regular and half-time scores (match_s1, match_s2,
     * match_s1_halftime, match_s2_halftime) are ints, so code comparing scores must parse the
     * penalty values itself.
     */
    public final String match_s2_penalty;
    public final long match_update;
    public final int match_s1;
    public final String match_card_player_name;
    public final int a_new;
    public final String match_logo_diffuseur;
    public final int match_s2;
    public final long match_t1_id;
    public final String a_uid;
    public final String match_s1_penalty;
    public final long a_date;
    public final int a_nbcard;
    public final int match_compo_sent;
    public final long match_timestamp;
    public final String match_video_image;
    public final int match_s2_halftime;
    public final String match_statut;
    public final int match_order;
    public final String match_diffuseur;
    public final long match_stade_id;
    public final String match_groupe;
    public final String match_day;
    public final int a_comp;
    public final long a_id;
    public final String a_token;
    public final String match_commentaire;
    public final String match_t1_logo;
    public final int match_goal_last_min;
    public final long fk_comp_id;
    public final int match_canal_diffuseur;
    public final String match_t2_logo_hd;
    public final int match_prolongations;
    public final String match_t1_name;
    public final int match_statut_num;
    public final long match_timestamp_day;
    public final long match_t2_id;
    public final String match_t2_name;
    public final String match_card_type;
    public final String match_stade_name;
    public final String match_resume_video;
    public final int match_compo_t1;
    public final String a_bundle;
    public final String match_time;
    public final int match_compo_t2;
    public final int match_card_last_min;
    public final String match_t2_logo;
    public final String match_t1_logo_hd;
    public final int a_time;
    public final String match_tv_mini;
    public final String match_logo_diffuseur2;
    public final int a_goal_last_min;
    public final String match_logo_diffuseur3;
    public final String match_period;
    public final String match_video_url;
    public final String match_twitter;
    public final int a_card;
    public final int a_s1;
    public final String a_etat;
    public final int a_s2;
    public final String match_tv_mini2;
    public final String t1_logo;
    public final String match_tv_mini3;
    public final int match_is_click;
    public final String match_season;

    /**
     * Special match status, read from the long_desc key.
     */
    public String match_statut_special;

    /**
     * Builds a match from one JSON object by pulling each field through DataUtil's manageString,
     * manageInt or manageLong with the matching key constant; the helper used for a field must
     * match that field's Java type. What a helper yields for an absent or null key is decided
     * inside DataUtil.
     */
    public Match(JSONObject json) {
        // Statement order here can change freely, unlike in the Parcel constructor, because each
        // value is looked up by key rather than by position.
        t2_logo = DataUtil.manageString(json, T2_LOGO);
        match_card_nb = DataUtil.manageInt(json, MATCH_CARD_NB);
        match_goal_player_name = DataUtil.manageString(json, MATCH_GOAL_PLAYER_NAME);
        a_card_last_min = DataUtil.manageInt(json, A_CARD_LAST_MIN);
        a_but = DataUtil.manageInt(json, A_BUT);
        match_date = DataUtil.manageString(json, MATCH_DATE);
        match_diffuseur2 = DataUtil.manageString(json, MATCH_DIFFUSEUR2);
        a_compo_s1 = DataUtil.manageInt(json, A_COMPO_S1);
        match_diffuseur3 = DataUtil.manageString(json, MATCH_DIFFUSEUR3);
        comp_key = DataUtil.manageString(json, COMP_KEY);
        match_affluence = DataUtil.manageString(json, MATCH_AFFLUENCE);
        a_compo_s2 = DataUtil.manageInt(json, A_COMPO_S2);
        match_minute_interruption = DataUtil.manageInt(json, MATCH_MINUTE_INTERRUPTION);
        match_id_fff = DataUtil.manageLong(json, MATCH_ID_FFF);
        match_t1_logo_mini = DataUtil.manageString(json, MATCH_T1_LOGO_MINI);
        a_mid = DataUtil.manageInt(json, A_MID);
        match_heure_debut = DataUtil.manageString(json, MATCH_HEURE_DEBUT);
        match_t2_logo_mini = DataUtil.manageString(json, MATCH_T2_LOGO_MINI);
        match_s1_halftime = DataUtil.manageInt(json, MATCH_S1_HALFTIME);
        match_s2_penalty = DataUtil.manageString(json, MATCH_S2_PENALTY);
        match_update = DataUtil.manageLong(json, MATCH_UPDATE);
        match_s1 = DataUtil.manageInt(json, MATCH_S1);
        match_card_player_name = DataUtil.manageString(json, MATCH_CARD_PLAYER_NAME);
        a_new = DataUtil.manageInt(json, A_NEW);
        match_logo_diffuseur = DataUtil.manageString(json, MATCH_LOGO_DIFFUSEUR);
        match_s2 = DataUtil.manageInt(json, MATCH_S2);
        match_t1_id = DataUtil.manageLong(json, MATCH_T1_ID);
        a_uid = DataUtil.manageString(json, A_UID);
        match_s1_penalty = DataUtil.manageString(json, MATCH_S1_PENALTY);
        a_date = DataUtil.manageLong(json, A_DATE);
        a_nbcard = DataUtil.manageInt(json, A_NBCARD);
        match_compo_sent = DataUtil.manageInt(json, MATCH_COMPO_SENT);
        match_timestamp = DataUtil.manageLong(json, MATCH_TIMESTAMP);
        match_video_image = DataUtil.manageString(json, MATCH_VIDEO_IMAGE);
        match_s2_halftime = DataUtil.manageInt(json, MATCH_S2_HALFTIME);
        match_statut = DataUtil.manageString(json, MATCH_STATUT);
        match_order = DataUtil.manageInt(json, MATCH_ORDER);
        match_diffuseur = DataUtil.manageString(json, MATCH_DIFFUSEUR);
        match_stade_id = DataUtil.manageLong(json, MATCH_STADE_ID);
        match_groupe = DataUtil.manageString(json, MATCH_GROUPE);
        match_day = DataUtil.manageString(json, MATCH_DAY);
        a_comp = DataUtil.manageInt(json, A_COMP);
        a_id = DataUtil.manageLong(json, A_ID);
        a_token = DataUtil.manageString(json, A_TOKEN);
        match_commentaire = DataUtil.manageString(json, MATCH_COMMENTAIRE);
        match_t1_logo = DataUtil.manageString(json, MATCH_T1_LOGO);
        match_goal_last_min = DataUtil.manageInt(json, MATCH_GOAL_LAST_MIN);
        fk_comp_id = DataUtil.manageLong(json, FK_COMP_ID);
        match_canal_diffuseur = DataUtil.manageInt(json, MATCH_CANAL_DIFFUSEUR);
        match_t2_logo_hd = DataUtil.manageString(json, MATCH_T2_LOGO_HD);
        match_prolongations = DataUtil.manageInt(json, MATCH_PROLONGATIONS);
        match_t1_name = DataUtil.manageString(json, MATCH_T1_NAME);
        match_statut_num = DataUtil.manageInt(json, MATCH_STATUT_NUM);
        match_timestamp_day = DataUtil.manageLong(json, MATCH_TIMESTAMP_DAY);
        match_t2_id = DataUtil.manageLong(json, MATCH_T2_ID);
        match_t2_name = DataUtil.manageString(json, MATCH_T2_NAME);
        match_card_type = DataUtil.manageString(json, MATCH_CARD_TYPE);
        match_stade_name = DataUtil.manageString(json, MATCH_STADE_NAME);
        match_resume_video = DataUtil.manageString(json, MATCH_RESUME_VIDEO);
        match_compo_t1 = DataUtil.manageInt(json, MATCH_COMPO_T1);
        a_bundle = DataUtil.manageString(json, A_BUNDLE);
        match_time = DataUtil.manageString(json, MATCH_TIME);
        match_compo_t2 = DataUtil.manageInt(json, MATCH_COMPO_T2);
        match_card_last_min = DataUtil.manageInt(json, MATCH_CARD_LAST_MIN);
        match_t2_logo = DataUtil.manageString(json, MATCH_T2_LOGO);
        match_t1_logo_hd = DataUtil.manageString(json, MATCH_T1_LOGO_HD);
        a_time = DataUtil.manageInt(json, A_TIME);
        match_tv_mini = DataUtil.manageString(json, MATCH_TV_MINI);
        match_logo_diffuseur2 = DataUtil.manageString(json, MATCH_LOGO_DIFFUSEUR2);
        a_goal_last_min = DataUtil.manageInt(json, A_GOAL_LAST_MIN);
        match_logo_diffuseur3 = DataUtil.manageString(json, MATCH_LOGO_DIFFUSEUR3);
        match_period = DataUtil.manageString(json, MATCH_PERIOD);
        match_video_url = DataUtil.manageString(json, MATCH_VIDEO_URL);
        match_twitter = DataUtil.manageString(json, MATCH_TWITTER);
        a_card = DataUtil.manageInt(json, A_CARD);
        a_s1 = DataUtil.manageInt(json, A_S1);
        a_etat = DataUtil.manageString(json, A_ETAT);
        a_s2 = DataUtil.manageInt(json, A_S2);
        match_tv_mini2 = DataUtil.manageString(json, MATCH_TV_MINI2);
        t1_logo = DataUtil.manageString(json, T1_LOGO);
        match_tv_mini3 = DataUtil.manageString(json, MATCH_TV_MINI3);
        match_is_click = DataUtil.manageInt(json, MATCH_IS_CLICK);
        match_season = DataUtil.manageString(json, MATCH_SEASON);
        // Filled from LONG_DESC rather than a key named after the field; it is the only field that
        // code outside the class can reassign later.
        match_statut_special = DataUtil.manageString(json, LONG_DESC);
    }

    /**
     * Rebuilds a match from a Parcel produced by writeToParcel. Reads are positional: each
     * readString, readInt or readLong must line up with the write at the same position and of the
     * same type, or every later field is read from the wrong bytes. Adding a field means inserting
     * a read here and a write in writeToParcel at the same place.
     */
    public Match(Parcel in) {
        // The coupling in practice: the stream starts String, int, String, int, int for t2_logo,
        // match_card_nb, match_goal_player_name, a_card_last_min and a_but, exactly as
        // writeToParcel emits them.
        t2_logo = in.readString();
        match_card_nb = in.readInt();
        match_goal_player_name = in.readString();
        a_card_last_min = in.readInt();
        a_but = in.readInt();
        match_date = in.readString();
        match_diffuseur2 = in.readString();
        a_compo_s1 = in.readInt();
        match_diffuseur3 = in.readString();
        comp_key = in.readString();
        match_affluence = in.readString();
        a_compo_s2 = in.readInt();
        match_minute_interruption = in.readInt();
        match_id_fff = in.readLong();
        match_t1_logo_mini = in.readString();
        a_mid = in.readInt();
        match_heure_debut = in.readString();
        match_t2_logo_mini = in.readString();
        match_s1_halftime = in.readInt();
        match_s2_penalty = in.readString();
        match_update = in.readLong();
        match_s1 = in.readInt();
        match_card_player_name = in.readString();
        a_new = in.readInt();
        match_logo_diffuseur = in.readString();
        match_s2 = in.readInt();
        match_t1_id = in.readLong();
        a_uid = in.readString();
        match_s1_penalty = in.readString();
        a_date = in.readLong();
        a_nbcard = in.readInt();
        match_compo_sent = in.readInt();
        match_timestamp = in.readLong();
        match_video_image = in.readString();
        match_s2_halftime = in.readInt();
        match_statut = in.readString();
        match_order = in.readInt();
        match_diffuseur = in.readString();
        match_stade_id = in.readLong();
        match_groupe = in.readString();
        match_day = in.readString();
        a_comp = in.readInt();
        a_id = in.readLong();
        a_token = in.readString();
        match_commentaire = in.readString();
        match_t1_logo = in.readString();
        match_goal_last_min = in.readInt();
        fk_comp_id = in.readLong();
        match_canal_diffuseur = in.readInt();
        match_t2_logo_hd = in.readString();
        match_prolongations = in.readInt();
        match_t1_name = in.readString();
        match_statut_num = in.readInt();
        match_timestamp_day = in.readLong();
        match_t2_id = in.readLong();
        match_t2_name = in.readString();
        match_card_type = in.readString();
        match_stade_name = in.readString();
        match_resume_video = in.readString();
        match_compo_t1 = in.readInt();
        a_bundle = in.readString();
        match_time = in.readString();
        match_compo_t2 = in.readInt();
        match_card_last_min = in.readInt();
        match_t2_logo = in.readString();
        match_t1_logo_hd = in.readString();
        a_time = in.readInt();
        match_tv_mini = in.readString();
        match_logo_diffuseur2 = in.readString();
        a_goal_last_min = in.readInt();
        match_logo_diffuseur3 = in.readString();
        match_period = in.readString();
        match_video_url = in.readString();
        match_twitter = in.readString();
        a_card = in.readInt();
        a_s1 = in.readInt();
        a_etat = in.readString();
        a_s2 = in.readInt();
        match_tv_mini2 = in.readString();
        t1_logo = in.readString();
        match_tv_mini3 = in.readString();
        match_is_click = in.readInt();
        match_season = in.readString();
        // Read last because writeToParcel writes it last.
        match_statut_special = in.readString();
    }

    /**
     * Serialises every field in the fixed order the Parcel constructor expects. The flags argument
     * i is ignored, so the output is the same whatever flags the caller passes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel.writeString accepts null and readString gives null back, so a String field that
        // was null before writing is still null after the round trip.
        parcel.writeString(t2_logo);
        parcel.writeInt(match_card_nb);
        parcel.writeString(match_goal_player_name);
        parcel.writeInt(a_card_last_min);
        parcel.writeInt(a_but);
        parcel.writeString(match_date);
        parcel.writeString(match_diffuseur2);
        parcel.writeInt(a_compo_s1);
        parcel.writeString(match_diffuseur3);
        parcel.writeString(comp_key);
        parcel.writeString(match_affluence);
        parcel.writeInt(a_compo_s2);
        parcel.writeInt(match_minute_interruption);
        parcel.writeLong(match_id_fff);
        parcel.writeString(match_t1_logo_mini);
        parcel.writeInt(a_mid);
        parcel.writeString(match_heure_debut);
        parcel.writeString(match_t2_logo_mini);
        parcel.writeInt(match_s1_halftime);
        parcel.writeString(match_s2_penalty);
        parcel.writeLong(match_update);
        parcel.writeInt(match_s1);
        parcel.writeString(match_card_player_name);
        parcel.writeInt(a_new);
        parcel.writeString(match_logo_diffuseur);
        parcel.writeInt(match_s2);
        parcel.writeLong(match_t1_id);
        parcel.writeString(a_uid);
        parcel.writeString(match_s1_penalty);
        parcel.writeLong(a_date);
        parcel.writeInt(a_nbcard);
        parcel.writeInt(match_compo_sent);
        parcel.writeLong(match_timestamp);
        parcel.writeString(match_video_image);
        parcel.writeInt(match_s2_halftime);
        parcel.writeString(match_statut);
        parcel.writeInt(match_order);
        parcel.writeString(match_diffuseur);
        parcel.writeLong(match_stade_id);
        parcel.writeString(match_groupe);
        parcel.writeString(match_day);
        parcel.writeInt(a_comp);
        parcel.writeLong(a_id);
        parcel.writeString(a_token);
        parcel.writeString(match_commentaire);
        parcel.writeString(match_t1_logo);
        parcel.writeInt(match_goal_last_min);
        parcel.writeLong(fk_comp_id);
        parcel.writeInt(match_canal_diffuseur);
        parcel.writeString(match_t2_logo_hd);
        parcel.writeInt(match_prolongations);
        parcel.writeString(match_t1_name);
        parcel.writeInt(match_statut_num);
        parcel.writeLong(match_timestamp_day);
        parcel.writeLong(match_t2_id);
        parcel.writeString(match_t2_name);
        parcel.writeString(match_card_type);
        parcel.writeString(match_stade_name);
        parcel.writeString(match_resume_video);
        parcel.writeInt(match_compo_t1);
        parcel.writeString(a_bundle);
        parcel.writeString(match_time);
        parcel.writeInt(match_compo_t2);
        parcel.writeInt(match_card_last_min);
        parcel.writeString(match_t2_logo);
        parcel.writeString(match_t1_logo_hd);
        parcel.writeInt(a_time);
        parcel.writeString(match_tv_mini);
        parcel.writeString(match_logo_diffuseur2);
        parcel.writeInt(a_goal_last_min);
        parcel.writeString(match_logo_diffuseur3);
        parcel.writeString(match_period);
        parcel.writeString(match_video_url);
        parcel.writeString(match_twitter);
        parcel.writeInt(a_card);
        parcel.writeInt(a_s1);
        parcel.writeString(a_etat);
        parcel.writeInt(a_s2);
        parcel.writeString(match_tv_mini2);
        parcel.writeString(t1_logo);
        parcel.writeString(match_tv_mini3);
        parcel.writeInt(match_is_click);
        parcel.writeString(match_season);
        // Must stay the final write to match the final read in the Parcel constructor.
        parcel.writeString(match_statut_special);
    }

    /**
     * Returns 0 because only strings and primitives are written, with no file descriptors in the
     * Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the match time with a convention
     */
    public String getmHeureDebut() {
        String ret_time = "105'";
        // A null or empty match_time gives null rather than a label, so callers must handle a null
        // return.
        if (match_time == null || match_time.length() <= 0) {
            return null;
        } else {
            String heureMatch = match_time;
            // The current time comes from a fresh Date, read through Date's deprecated getHours
            // and getMinutes in the device's default time zone; the GregorianCalendar only carries
            // that same instant.
            Date date = new Date();
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(date);

            // Both times are reduced to minutes since midnight so they can be subtracted; at 21:10
            // this gives 21 * 60 + 10 = 1270.
            int heureActuelle = (cal.getTime().getHours() * 60) + cal.getTime().getMinutes();
            // The hours come from the first two characters and the minutes from everything after
            // the first colon, so "20:45" gives 20 * 60 + 45 = 1245. A string shorter than two
            // characters, or one with non-digits in those places, makes substring or
            // Integer.valueOf throw.
            int heureDebutMatch = (Integer.valueOf(heureMatch.substring(0, 2)) * 60)
                    + (Integer.valueOf(heureMatch.substring(heureMatch.indexOf(":") + 1,
                    heureMatch.length())));
            int minutes;

            // Each period code adds a fixed offset to the minutes elapsed since match_time and
            // clamps the result to that period's range: 1C gives 1 to 45, 2C gives 45 to 90, 3C
            // gives 90 to 105 and 4C gives 105 to 120. match_period must be non-null whenever
            // match_time is set, since equals is called on it directly.
            if (match_period.equals("1C")) {
                minutes = heureActuelle - heureDebutMatch;
                // Traced: start 1245 and now 1270 give 25 minutes, shown as "25'". A start in the
                // future gives zero or less and shows "1'", and 45 or more elapsed minutes stay at
                // "45'".
                if (minutes <= 0) {
                    ret_time = "1'";
                    return ret_time;
                } else if (minutes < 45) {
                    ret_time = String.format("%d'", minutes);
                    return ret_time;
                } else {
                    ret_time = "45'";
                    return ret_time;
                }
            } else if (match_period.equals("2C")) {
                // In the second period the elapsed minutes are shifted by 45, so 10 minutes
                // elapsed gives 55, shown as "55'"; anything from 45 elapsed minutes onward is
                // held at "90'", and zero or less shows "45'".
                minutes = heureActuelle - heureDebutMatch + 45;
                if (minutes <= 45) {
                    ret_time = "45'";
                    return ret_time;
                } else if (minutes < 90) {
                    ret_time = String.format("%d'", minutes);
                    return ret_time;
                } else {
                    ret_time = "90'";
                    return ret_time;
                }
            } else if (match_period.equals("3C")) {
                // Same scheme shifted by 90 over a 15-minute span: 7 minutes elapsed gives 97,
                // shown as "97'", while 15 or more gives "105'".
                minutes = heureActuelle - heureDebutMatch + 90;
                if (minutes <= 90) {
                    ret_time = "90'";
                    return ret_time;
                } else if (minutes < 105) {
                    ret_time = String.format("%d'", minutes);
                    return ret_time;
                } else {
                    ret_time = "105'";
                    return ret_time;
                }
            } else if (match_period.equals("4C")) {
                // Shifted by 105, again over 15 minutes: 3 minutes elapsed gives "108'", and 15 or
                // more is held at "120'".
                minutes = heureActuelle - heureDebutMatch + 105;
                if (minutes <= 105) {
                    ret_time = "105'";
                    return ret_time;
                } else if (minutes < 120) {
                    ret_time = String.format("%d'", minutes);
                    return ret_time;
                } else {
                    ret_time = "120'";
                    return ret_time;
                }
            } else {
                // Any other period code returns match_time unchanged, so the caller shows the raw
                // time text instead of a minute count.
                return heureMatch;
            }
        }
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild Match objects from a
     * Parcel, for example when one is passed in an Intent or a Bundle.
     */
    public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
        // Delegates to the Parcel constructor, which expects the parcel to be positioned at data
        // written by writeToParcel.
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        // Returns a typed array of the requested size with every slot null, for Parcel code that
        // unpacks arrays of matches.
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
}
