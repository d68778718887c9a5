/*
 * Holds two names, two ints and two boolean flags for one row. Only the first flag has a getter
 * and setter.
 */
package com.galvimex.andlfp.models;

public class CompoModel {

	private String mNom1 = null;
	private String mNom2 = null;
	private int mNum1 = -1;
	private int mNum2 = -1;
	/**
	 * isCapHome is read through isCap and changed through setCap, while isCapAway is a public
	 * final field fixed at construction and read directly.
	 */
	private boolean isCapHome = false;
	public final boolean isCapAway;

	public CompoModel(String nom1, String nom2, int num1, int num2,
			boolean isCapHome, boolean isCapAway) {
		mNom1 = nom1;
		mNom2 = nom2;
		mNum1 = num1;
		mNum2 = num2;
		this.isCapHome = isCapHome;
		this.isCapAway = isCapAway;
	}

	public String getmNom1() {
		return mNom1;
	}

	public void setmNom1(String mNom1) {
		this.mNom1 = mNom1;
	}

	public String getmNom2() {
		return mNom2;
	}

	public void setmNom2(String mNom2) {
		this.mNom2 = mNom2;
	}

	public int getmNum1() {
		return mNum1;
	}

	public void setmNum1(int mNum1) {
		this.mNum1 = mNum1;
	}

	public int getmNum2() {
		return mNum2;
	}

	public void setmNum2(int mNum2) {
		this.mNum2 = mNum2;
	}

	public boolean isCap() {
		return isCapHome;
	}

	public void setCap(boolean isCap) {
		this.isCapHome = isCap;
	}

}
