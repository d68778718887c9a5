/*
 * Holds nine string fields about a staff member, among them full name, function, date of birth,
 * nationality, career and honours as player and trainer, and a logo, each passed in the
 * constructor and exposed through a plain getter and setter pair. No value is parsed or checked,
 * so each field keeps exactly the text it was given.
 */
package com.galvimex.andlfp.models;

public class StaffModel {

	/**
	 * These null initializers are always overwritten, because the constructor assigns every field;
	 * a field is null afterwards only if null was passed in or set later.
	 */
	private String mFullName = null;
	private String mFonction = null;
	/**
	 * Kept as a String rather than a date type, and no format is enforced here.
	 */
	private String mDOB = null;
	private String mNationalite = null;
	private String mParoursPlayer = null;
	private String mParcoursTrainer = null;
	private String mPalmaresTrainer = null;
	private String mPalmaresPlayer = null;
	private String mLogo = null;
	
	/**
	 * All nine parameters are Strings, so swapping two, such as the trainer and player honours,
	 * compiles without error and stores the values in the wrong fields; callers must keep this
	 * order.
	 */
	public StaffModel(String mFullName, String mFonction, String mDOB, String mNationalite, String mParoursPlayer, String mParcoursTrainer, String mPalmaresTrainer, String mPalmaresPlayer, String mLogo) {
		
		this.mFullName = mFullName;
		this.mFonction = mFonction;
		this.mDOB = mDOB;
		this.mNationalite = mNationalite;
		this.mParoursPlayer = mParoursPlayer;
		this.mParcoursTrainer = mParcoursTrainer;
		this.mPalmaresTrainer = mPalmaresTrainer;
		this.mPalmaresPlayer = mPalmaresPlayer;
		this.mLogo = mLogo;

	}

	public String getmFullName() {
		return mFullName;
	}

	public void setmFullName(String mFullName) {
		this.mFullName = mFullName;
	}

	public String getmFonction() {
		return mFonction;
	}

	public void setmFonction(String mFonction) {
		this.mFonction = mFonction;
	}

	public String getmDOB() {
		return mDOB;
	}

	public void setmDOB(String mDOB) {
		this.mDOB = mDOB;
	}

	public String getmNationalite() {
		return mNationalite;
	}

	public void setmNationalite(String mNationalite) {
		this.mNationalite = mNationalite;
	}

	public String getmParoursPlayer() {
		return mParoursPlayer;
	}

	public void setmParoursPlayer(String mParoursPlayer) {
		this.mParoursPlayer = mParoursPlayer;
	}

	public String getmParcoursTrainer() {
		return mParcoursTrainer;
	}

	public void setmParcoursTrainer(String mParcoursTrainer) {
		this.mParcoursTrainer = mParcoursTrainer;
	}

	public String getmPalmaresTrainer() {
		return mPalmaresTrainer;
	}

	public void setmPalmaresTrainer(String mPalmaresTrainer) {
		this.mPalmaresTrainer = mPalmaresTrainer;
	}

	public String getmPalmaresPlayer() {
		return mPalmaresPlayer;
	}

	public void setmPalmaresPlayer(String mPalmaresPlayer) {
		this.mPalmaresPlayer = mPalmaresPlayer;
	}

	public String getmLogo() {
		return mLogo;
	}

	public void setmLogo(String mLogo) {
		this.mLogo = mLogo;
	}
	
	
}
