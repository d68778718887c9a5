/*
 * Holds one news item built from a server JSON object, and can be written to and rebuilt from a
 * Parcel. The JSON constructor copies the text fields through DataUtil and fills up to three
 * nested lists of NewsRank and NewsMatchProgramme objects. The Parcel constructor reads back
 * exactly what writeToParcel writes, in the same order. The has methods tell callers whether a
 * list holds data, and two helpers adapt the category and title for display.
 */
package com.galvimex.lfplib.entity.news;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.lfp.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class News implements Parcelable {

	private static final String NEWS_HEADER = "news_header";
	private static final String NEWS_PICTURE_HOME2 = "news_picture_home2";
	private static final String NEWS_PICTURE_HOME_HD = "news_picture_home_hd";
	private static final String NEWS_PICTURE_HOME_SMALL = "news_picture_home_small";
	private static final String NEWS_DESCRIPTION = "news_description";
	private static final String NEWS_CAT_NAME = "news_cat_name";
	private static final String NEWS_PICTURE = "news_picture";
	private static final String NEWS_PICTURE_HD = "news_picture_hd";
	private static final String NEWS_PICTURE_HOME = "news_picture_home";
	private static final String NEWS_CATEGORY = "news_category";
	private static final String NEWS_TITLE = "news_title";
	private static final String FK_NEWS_CATEGORY = "fk_news_category";
	private static final String LIST_RANK_TRIBUNE = "list_rank_tribune";
	private static final String LIST_MATCH_TV = "list_match_tv";
	private static final String LIST_MATCH = "list_match";

	public final String news_header;
	public final String news_picture_home2;
	public final String news_picture_home_hd;
	public final String news_picture_home_small;
	public final String news_description;
	public final String news_cat_name;
	public final String news_picture;
	public final String news_picture_hd;
	public final String news_picture_home;
	public final String news_category;
	public final String news_title;
	public final long fk_news_category;
	/**
	 * These lists stay null when their key is absent from the JSON, and are empty when the key
	 * exists but its value is not an array or has at most one element; the has methods treat both
	 * cases as no data.
	 */
	public ArrayList<NewsRank> newsRank;
	public ArrayList<NewsMatchProgramme> newsProgrammeTv;
	public ArrayList<NewsMatchProgramme> newsMatchList;

	public News(JSONObject o) {
		news_header = DataUtil.manageString(o, NEWS_HEADER);
		news_picture_home2 = DataUtil.manageString(o, NEWS_PICTURE_HOME2);
		news_picture_home_hd = DataUtil.manageString(o, NEWS_PICTURE_HOME_HD);
		news_picture_home_small = DataUtil.manageString(o,
				NEWS_PICTURE_HOME_SMALL);
		news_description = DataUtil.manageString(o, NEWS_DESCRIPTION);
		news_cat_name = DataUtil.manageString(o, NEWS_CAT_NAME);
		news_picture = DataUtil.manageString(o, NEWS_PICTURE);
		news_picture_hd = DataUtil.manageString(o, NEWS_PICTURE_HD);
		news_picture_home = DataUtil.manageString(o, NEWS_PICTURE_HOME);
		news_category = DataUtil.manageString(o, NEWS_CATEGORY);
		news_title = DataUtil.manageString(o, NEWS_TITLE);
		fk_news_category = DataUtil.manageLong(o, FK_NEWS_CATEGORY);
		// the lists below skip their first entry
		if (o.has(LIST_RANK_TRIBUNE)) {
			// The list is created as soon as the key exists, before the value is checked, so a
			// present but unusable value gives an empty list rather than null.
			newsRank = new ArrayList<NewsRank>();
			JSONArray jsonArray = o.optJSONArray(LIST_RANK_TRIBUNE);
			// Example: an array of three objects adds the entries at indexes 1 and 2, while an
			// array of length 1 adds nothing.
			if (jsonArray != null && jsonArray.length() > 1) {
				for (int i = 1; i < jsonArray.length(); i++) {
					newsRank.add(new NewsRank(jsonArray.optJSONObject(i)));
				}
			}
		}
		if (o.has(LIST_MATCH_TV)) {
			newsProgrammeTv = new ArrayList<NewsMatchProgramme>();
			JSONArray jsonArray = o.optJSONArray(LIST_MATCH_TV);
			if (jsonArray != null && jsonArray.length() > 1) {
				for (int i = 1; i < jsonArray.length(); i++) {
					newsProgrammeTv.add(new NewsMatchProgramme(jsonArray
							.optJSONObject(i)));
				}
			}
		}
		if (o.has(LIST_MATCH)) {
			newsMatchList = new ArrayList<NewsMatchProgramme>();
			JSONArray jsonArray = o.optJSONArray(LIST_MATCH);
			if (jsonArray != null && jsonArray.length() > 1) {
				for (int i = 1; i < jsonArray.length(); i++) {
					newsMatchList.add(new NewsMatchProgramme(jsonArray
							.optJSONObject(i)));
				}
			}
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so changing one method without
	 * the other shifts every later read. The lists are always created here, so they are never null
	 * after unparceling.
	 */
	public News(Parcel in) {
		news_header = in.readString();
		news_picture_home2 = in.readString();
		news_picture_home_hd = in.readString();
		news_picture_home_small = in.readString();
		news_description = in.readString();
		news_cat_name = in.readString();
		news_picture = in.readString();
		news_picture_hd = in.readString();
		news_picture_home = in.readString();
		news_category = in.readString();
		news_title = in.readString();
		fk_news_category = in.readLong();
		newsRank = new ArrayList<NewsRank>();
		in.readList(newsRank, getClass().getClassLoader());
		newsProgrammeTv = new ArrayList<NewsMatchProgramme>();
		in.readList(newsProgrammeTv, getClass().getClassLoader());
		newsMatchList = new ArrayList<NewsMatchProgramme>();
		in.readList(newsMatchList, getClass().getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(news_header);
		dest.writeString(news_picture_home2);
		dest.writeString(news_picture_home_hd);
		dest.writeString(news_picture_home_small);
		dest.writeString(news_description);
		dest.writeString(news_cat_name);
		dest.writeString(news_picture);
		dest.writeString(news_picture_hd);
		dest.writeString(news_picture_home);
		dest.writeString(news_category);
		dest.writeString(news_title);
		dest.writeLong(fk_news_category);
		dest.writeList(newsRank);
		dest.writeList(newsProgrammeTv);
		dest.writeList(newsMatchList);
	}

	/**
	 * True only for a non-null list with at least one entry, which covers a missing key and an
	 * empty list alike.
	 */
	public boolean hasTribuneRanking() {
		return newsRank != null && newsRank.size() > 0;
	}

	public boolean hasProgrammeTV() {
		return newsProgrammeTv != null && newsProgrammeTv.size() > 0;
	}

	public boolean hasListMatch() {
		return newsMatchList != null && newsMatchList.size() > 0;
	}

	/**
	 * Compares the category, with surrounding spaces removed, to the localized R.string.ligue1
	 * text and returns another resource string when they match; any other category is returned
	 * unchanged and untrimmed.
	 */
	public String replaceLigue1Category(Context context) {
		if (news_category.trim().equals(context.getString(R.string.ligue1)))
			return context.getString(R.string.ligue1_conforama);
		return news_category;
	}

	/**
	 * Locale.FRANCE is fixed, so the upper-casing does not depend on the device's default locale;
	 * a null title gives null.
	 */
	public String getUpperCaseTitle() {
		if (news_title != null)
			return news_title.toUpperCase(Locale.FRANCE);
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<News> CREATOR = new Creator<News>() {
		@Override
		public News createFromParcel(Parcel in) {
			return new News(in);
		}

		@Override
		public News[] newArray(int size) {
			return new News[size];
		}
	};
}
