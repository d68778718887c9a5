/*
 * Groups one int with four strings, stored by the constructor in the order given and exposed
 * through getters and setters.
 */
package com.galvimex.andlfp.models;

public class CalendriersModel {

	private int mCompIdTeamid = -1;
	private String mCompKeyTeamName = null;
	private String mNameLogo = null;
	private String mUrlcal = null;
	private String mSaison = null;

	/**
	 * The int fills mCompIdTeamid and the four strings follow in field order. Setter parameter
	 * names differ from the fields they write, so go by each setter's method name.
	 */
	public CalendriersModel(int compKeyTeamid, String compKeyTeamname,
			String namelogo, String urlCal, String saison) {
		mCompIdTeamid = compKeyTeamid;
		mCompKeyTeamName = compKeyTeamname;
		mNameLogo = namelogo;
		mUrlcal = urlCal;
		mSaison = saison;
	}

	public int getmCompIdTeamid() {
		return mCompIdTeamid;
	}

	/**
	 * Writes mCompIdTeamid, whatever its parameter is called.
	 */
	public void setmCompIdTeamid(int mCompLogoKey) {
		this.mCompIdTeamid = mCompLogoKey;
	}

	public String getmCompKeyTeamName() {
		return mCompKeyTeamName;
	}

	public void setmCompKeyTeamName(String mCompKeyName) {
		this.mCompKeyTeamName = mCompKeyName;
	}

	public String getmNameLogo() {
		return mNameLogo;
	}

	public void setmNameLogo(String mLogoFirst) {
		this.mNameLogo = mLogoFirst;
	}

	public String getmUrlcal() {
		return mUrlcal;
	}

	public void setmUrlcal(String mLogoNolastgamesSecond) {
		this.mUrlcal = mLogoNolastgamesSecond;
	}

	public String getmSaison() {
		return mSaison;
	}

	public void setmSaison(String mLogoSecondUrl) {
		this.mSaison = mLogoSecondUrl;
	}

}
