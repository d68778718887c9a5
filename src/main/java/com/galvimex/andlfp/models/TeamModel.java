/*
 * Holds a team id, name, logo string, competition id and competition key, extending DataObject so
 * it can be passed where that library type is expected, with a getter and setter for every field.
 */
package com.galvimex.andlfp.models;

import com.galvimex.libs.list.serializable.DataObject;

public class TeamModel extends DataObject {

	/**
	 * Java serialization compares this value when reading a stored instance; changing it makes
	 * data serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 7256171680320376976L;
	private long mId = -1;
	private String mName = null;
	private String mLogo = null;
	/**
	 * Unlike mId, which is a long, the competition id is an int.
	 */
	private int mCompId = -1;
	private String mCompKey = null;
	
	public TeamModel(long mId, String mName, String mLogo, int mCompId, String mCompKey) {
		this.mId = mId;
		this.mName = mName;
		this.mLogo = mLogo;
		this.mCompId = mCompId;
		this.mCompKey = mCompKey;
	}

	public long getmId() {
		return mId;
	}

	public void setmId(long mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmLogo() {
		return mLogo;
	}

	public void setmLogo(String mLogo) {
		this.mLogo = mLogo;
	}

	public int getmCompId() {
		return mCompId;
	}

	public void setmCompId(int mCompId) {
		this.mCompId = mCompId;
	}

	public String getmCompKey() {
		return mCompKey;
	}

	public void setmCompKey(String mCompKey) {
		this.mCompKey = mCompKey;
	}

	/**
	 * Returns the class constant, the same for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
