/*
 * Stores two parallel groups of five values, each an in name, an out name, in and out shirt
 * numbers and a time, filled by one constructor and exposed through getters and setters with no
 * validation.
 */
package com.galvimex.andlfp.models;

public class ChangementModel {

	/**
	 * Fields ending in 1 form the first group and fields ending in 2 the second. No method here
	 * links or compares the two groups.
	 */
	private String mNameIn1 = null;
	private String mNameOut1 = null;
	private int mShirtIn1 = -1;
	private int mShirtOut1 = -1;
	private int mTps1 = -1;
	private String mNameIn2 = null;
	private String mNameOut2 = null;
	private int mShirtIn2 = -1;
	private int mShirtOut2 = -1;
	private int mTps2 = -1;

	/**
	 * Takes the first group's five values and then the second's, each in the order nameIn,
	 * nameOut, shirtIn, shirtOut, tps. The three int arguments per group are easy to swap
	 * unnoticed: passing 10 then 7 stores 10 as the in shirt and 7 as the out shirt.
	 */
	public ChangementModel(String nameIn1, String nameOut1, int shirtIn1,
			int shirtOut1, int tps1, String nameIn2, String nameOut2,
			int shirtIn2, int shirtOut2, int tps2) {
		mNameIn1 = nameIn1;
		mNameOut1 = nameOut1;
		mShirtIn1 = shirtIn1;
		mShirtOut1 = shirtOut1;
		mTps1 = tps1;
		mNameIn2 = nameIn2;
		mNameOut2 = nameOut2;
		mShirtIn2 = shirtIn2;
		mShirtOut2 = shirtOut2;
		mTps2 = tps2;
	}

	public String getmNameIn1() {
		return mNameIn1;
	}

	public void setmNameIn1(String mNameIn1) {
		this.mNameIn1 = mNameIn1;
	}

	public String getmNameOut1() {
		return mNameOut1;
	}

	public void setmNameOut1(String mNameOut1) {
		this.mNameOut1 = mNameOut1;
	}

	public int getmShirtIn1() {
		return mShirtIn1;
	}

	public void setmShirtIn1(int mShirtIn1) {
		this.mShirtIn1 = mShirtIn1;
	}

	public int getmShirtOut1() {
		return mShirtOut1;
	}

	public void setmShirtOut1(int mShirtOut1) {
		this.mShirtOut1 = mShirtOut1;
	}

	public int getmTps1() {
		return mTps1;
	}

	public void setmTps1(int mTps1) {
		this.mTps1 = mTps1;
	}

	public String getmNameIn2() {
		return mNameIn2;
	}

	public void setmNameIn2(String mNameIn2) {
		this.mNameIn2 = mNameIn2;
	}

	public String getmNameOut2() {
		return mNameOut2;
	}

	public void setmNameOut2(String mNameOut2) {
		this.mNameOut2 = mNameOut2;
	}

	public int getmShirtIn2() {
		return mShirtIn2;
	}

	public void setmShirtIn2(int mShirtIn2) {
		this.mShirtIn2 = mShirtIn2;
	}

	public int getmShirtOut2() {
		return mShirtOut2;
	}

	public void setmShirtOut2(int mShirtOut2) {
		this.mShirtOut2 = mShirtOut2;
	}

	public int getmTps2() {
		return mTps2;
	}

	public void setmTps2(int mTps2) {
		this.mTps2 = mTps2;
	}

}
