/*
 * Holds one record pairing a competition key and name with a season, a team logo string and a team
 * name, all set by the constructor and each readable or replaceable through its own getter and
 * setter.
 */
package com.galvimex.andlfp.models;

public class PalmaresModel {

	private String mComkey = null;
	private String mCompName = null;
	private String mPalmaresSaison = null;
	private String mteamLogo = null;
	private String mTeamName = null;
	/**
	 * The team id is not a constructor argument, so it stays -1 until setmTeamId is called; -1
	 * therefore means no id has been assigned.
	 */
	private long mTeamId = -1;
	
	public PalmaresModel(String mComkey, String mCompName, String mPalmaresSaison, String mteamLogo, String mTeamName) {
		
		this.mComkey = mComkey;
		this.mCompName = mCompName;
		this.mPalmaresSaison = mPalmaresSaison;
		this.mteamLogo = mteamLogo;
		this.mTeamName = mTeamName;
	}

	public String getmComkey() {
		return mComkey;
	}

	public void setmComkey(String mComkey) {
		this.mComkey = mComkey;
	}

	public String getmCompName() {
		return mCompName;
	}

	public void setmCompName(String mCompName) {
		this.mCompName = mCompName;
	}

	public String getmPalmaresSaison() {
		return mPalmaresSaison;
	}

	public void setmPalmaresSaison(String mPalmaresSaison) {
		this.mPalmaresSaison = mPalmaresSaison;
	}

	public String getMteamLogo() {
		return mteamLogo;
	}

	public void setMteamLogo(String mteamLogo) {
		this.mteamLogo = mteamLogo;
	}

	public String getmTeamName() {
		return mTeamName;
	}

	public void setmTeamName(String mTeamName) {
		this.mTeamName = mTeamName;
	}

	public long getmTeamId() {
		return mTeamId;
	}

	public void setmTeamId(long mTeamId) {
		this.mTeamId = mTeamId;
	}
	
	
	
}
