/*
 * Pairs two name-and-time entries, each a String and an int, set by the constructor and read or
 * replaced through getters and setters.
 */
package com.galvimex.andlfp.models;

public class ButModel {

	private String mName1 = null;
	/**
	 * The constructor replaces this -1 default, so callers see -1 only when they pass it.
	 */
	private int mTps1 = -1;
	private String mName2 = null;
	private int mTps2 = -1;

	public ButModel(String name1, int tps1, String name2, int tps2) {
		mName1 = name1;
		mTps1 = tps1;
		mName2 = name2;
		mTps2 = tps2;
	}

	public String getmName1() {
		return mName1;
	}

	public void setmName1(String mName1) {
		this.mName1 = mName1;
	}

	public int getmTps1() {
		return mTps1;
	}

	public void setmTps1(int mTps1) {
		this.mTps1 = mTps1;
	}

	public String getmName2() {
		return mName2;
	}

	public void setmName2(String mName2) {
		this.mName2 = mName2;
	}

	public int getmTps2() {
		return mTps2;
	}

	public void setmTps2(int mTps2) {
		this.mTps2 = mTps2;
	}

}
