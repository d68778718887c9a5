/*
 * Stores two name-and-time pairs and two card type strings, all set by the constructor and exposed
 * through getters and setters.
 */
package com.galvimex.andlfp.models;

public class CardModel {

	private String mName1 = null;
	private int mTps1 = -1;
	private String mCardType1 = null;
	private String mCardType2 = null;
	private String mName2 = null;
	private int mTps2 = -1;

	/**
	 * Argument order is name1, tps1, cardType1, cardType2, name2, tps2, so both type strings sit
	 * between the two pairs. Swapping any two String arguments still compiles and goes unnoticed.
	 */
	public CardModel(String name1, int tps1, String cardType1,
			String cardType2, String name2, int tps2) {
		mName1 = name1;
		mTps1 = tps1;
		mCardType1 = cardType1;
		mCardType2 = cardType2;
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

	public String getmCardType1() {
		return mCardType1;
	}

	public void setmCardType1(String mCardType1) {
		this.mCardType1 = mCardType1;
	}

	public String getmCardType2() {
		return mCardType2;
	}

	public void setmCardType2(String mCardType2) {
		this.mCardType2 = mCardType2;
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
