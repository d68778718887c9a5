/*
 * Holds four int counters set by the constructor. The class never checks that mNbMatch relates to
 * the other three counts.
 */
package com.galvimex.andlfp.models;

public class ConfrontHeaderModel {

	/**
	 * The constructor replaces each -1 default, so -1 remains only when passed in.
	 */
	private int mNbMatch = -1;
	private int mNbVictory = -1;
	private int mNbNull = -1;
	private int mNbLost = -1;

	public ConfrontHeaderModel(int nbMatch, int nbVictory, int nbNull,
			int nbLost) {
		mNbMatch = nbMatch;
		mNbVictory = nbVictory;
		mNbNull = nbNull;
		mNbLost = nbLost;
	}

	public int getmNbMatch() {
		return mNbMatch;
	}

	public void setmNbMatch(int mNbMatch) {
		this.mNbMatch = mNbMatch;
	}

	public int getmNbVictory() {
		return mNbVictory;
	}

	public void setmNbVictory(int mNbVictory) {
		this.mNbVictory = mNbVictory;
	}

	public int getmNbNull() {
		return mNbNull;
	}

	public void setmNbNull(int mNbNull) {
		this.mNbNull = mNbNull;
	}

	public int getmNbLost() {
		return mNbLost;
	}

	public void setmNbLost(int mNbLost) {
		this.mNbLost = mNbLost;
	}

}
