/*
 * Holds one transfer entry, made of a type string, player name, team name, season and mercato
 * string, as a DataObject subclass, with all five fields set by the constructor and each readable
 * or replaceable through its own getter and setter.
 */
package com.galvimex.andlfp.models;

import com.galvimex.libs.list.serializable.DataObject;

public class TransferModel extends DataObject {

	/**
	 * Java serialization compares this value when reading a stored TransferModel; changing it
	 * makes data written earlier unreadable.
	 */
	private static final long serialVersionUID = -6371198719808261475L;
	
	private String mType = null;
	private String mPlayerName = null;
	private String mPlayerTeamName = null;
	private String mSaison = null;
	private String mMercato = null;
	
	/**
	 * Every parameter is a String, so the compiler cannot catch swapped arguments such as season
	 * and mercato; callers must keep this order.
	 */
	public TransferModel(String mType, String mPlayerName, String mPlayerTeamName, String mSaison,String mMercato) {
		this.mType = mType;
		this.mPlayerName = mPlayerName;
		this.mPlayerTeamName = mPlayerTeamName;
		this.mSaison = mSaison;
		this.mMercato = mMercato;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public String getmPlayerName() {
		return mPlayerName;
	}

	public void setmPlayerName(String mPlayerName) {
		this.mPlayerName = mPlayerName;
	}

	public String getmPlayerTeamName() {
		return mPlayerTeamName;
	}

	public void setmPlayerTeamName(String mPlayerTeamName) {
		this.mPlayerTeamName = mPlayerTeamName;
	}

	public String getmSaison() {
		return mSaison;
	}

	public void setmSaison(String mSaison) {
		this.mSaison = mSaison;
	}

	public String getmMercato() {
		return mMercato;
	}

	public void setmMercato(String mMercato) {
		this.mMercato = mMercato;
	}
	
	
}
