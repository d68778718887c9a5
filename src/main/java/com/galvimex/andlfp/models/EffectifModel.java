/*
 * Holds a record of seventeen fields (ids, text values and int counters), all set by one
 * constructor. Most getters return the stored value, but getmPosition maps the stored position
 * text to a localized label through an Android Context. Setters replace single fields without
 * validation.
 */
package com.galvimex.andlfp.models;

import android.content.Context;

import com.galvimex.andlfp.R;

public class EffectifModel {

    /**
     * The constructor replaces every default, so -1 or null survives only if a caller passes it.
     */
    private int mId = -1;
    private String mFirstname = null;
    private String mSecondName = null;
    private String mNationalite = null;
    /**
     * mDOB, mHeight and mWeight stay raw strings. Nothing here parses them, so their format is
     * whatever the caller supplied.
     */
    private String mDOB = null;
    private String mPhotoSmall = null;
    private String mPhotoBig = null;
    /**
     * Kept as the raw text given, and only getmPosition interprets it.
     */
    private String mPosition = null;
    private String mHeight = null;
    private String mWeight = null;
    private int mDossard = -1;
    private int mNbPlayed = -1;
    private int mNbMinutes = -1;
    private int mNbGoals = -1;
    private int mNbPasses = -1;
    private int mNbYc = -1;
    private int mNbRc = -1;

    /**
     * Parameters map to fields in order, with NAT filling mNationalite and DOB filling mDOB.
     */
    public EffectifModel(int id, String firstname, String secondName, String NAT, String DOB, String
            photoSmall, String photoBig, String position, String height, String weight, int dossard, int
            nbPlayed, int nbMinutes, int nbGoals, int nbPasses, int nbYc, int nbRc) {
        mId = id;
        mFirstname = firstname;
        mSecondName = secondName;
        mNationalite = NAT;
        mDOB = DOB;
        mPhotoSmall = photoSmall;
        mPhotoBig = photoBig;
        mPosition = position;
        mHeight = height;
        mWeight = weight;
        mDossard = dossard;
        mNbPlayed = nbPlayed;
        mNbMinutes = nbMinutes;
        mNbGoals = nbGoals;
        mNbPasses = nbPasses;
        mNbYc = nbYc;
        mNbRc = nbRc;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmFirstname() {
        return mFirstname;
    }

    public void setmFirstname(String mFirstname) {
        this.mFirstname = mFirstname;
    }

    public String getmSecondName() {
        return mSecondName;
    }

    public void setmSecondName(String mSecondName) {
        this.mSecondName = mSecondName;
    }

    public String getmNationalite() {
        return mNationalite;
    }

    public void setmNationalite(String mNationalite) {
        this.mNationalite = mNationalite;
    }

    public String getmDOB() {
        return mDOB;
    }

    public void setmDOB(String mDOB) {
        this.mDOB = mDOB;
    }

    public String getmPhotoSmall() {
        return mPhotoSmall;
    }

    public void setmPhotoSmall(String mPhotoSmall) {
        this.mPhotoSmall = mPhotoSmall;
    }

    public String getmPhotoBig() {
        return mPhotoBig;
    }

    public void setmPhotoBig(String mPhotoBig) {
        this.mPhotoBig = mPhotoBig;
    }

    /**
     * Compares mPosition case-insensitively against four fixed values in turn and returns the
     * matching localized string from context.getString, so "gardien" and "GARDIEN" both take the
     * first branch. mPosition must be non-null, because equalsIgnoreCase is called on it. A value
     * that matches none of the four, such as "Defenseur" without the accent, returns null. No
     * getter returns the raw string.
     */
    public String getmPosition(Context context) {
        String result = null;

        if (mPosition.equalsIgnoreCase("Gardien")) {
            result = context.getString(R.string.gardien);
        } else if (mPosition.equalsIgnoreCase("Attaquant")) {
            result = context.getString(R.string.attaquant);
        } else if (mPosition.equalsIgnoreCase("Défenseur")) {
            result = context.getString(R.string.defenseur);
        } else if (mPosition.equalsIgnoreCase("Milieu")) {
            result = context.getString(R.string.milieu);
        }

        return result;
    }

    /**
     * Stores the raw form that getmPosition later compares, and only the four listed values yield
     * a label.
     */
    public void setmPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public String getmHeight() {
        return mHeight;
    }

    public void setmHeight(String mHeight) {
        this.mHeight = mHeight;
    }

    public String getmWeight() {
        return mWeight;
    }

    public void setmWeight(String mWeight) {
        this.mWeight = mWeight;
    }

    public int getmDossard() {
        return mDossard;
    }

    public void setmDossard(int mDossard) {
        this.mDossard = mDossard;
    }

    public int getmNbPlayed() {
        return mNbPlayed;
    }

    public void setmNbPlayed(int mNbPlayed) {
        this.mNbPlayed = mNbPlayed;
    }

    public int getmNbMinutes() {
        return mNbMinutes;
    }

    public void setmNbMinutes(int mNbMinutes) {
        this.mNbMinutes = mNbMinutes;
    }

    public int getmNbGoals() {
        return mNbGoals;
    }

    public void setmNbGoals(int mNbGoals) {
        this.mNbGoals = mNbGoals;
    }

    public int getmNbPasses() {
        return mNbPasses;
    }

    public void setmNbPasses(int mNbPasses) {
        this.mNbPasses = mNbPasses;
    }

    public int getmNbYc() {
        return mNbYc;
    }

    public void setmNbYc(int mNbYc) {
        this.mNbYc = mNbYc;
    }

    public int getmNbRc() {
        return mNbRc;
    }

    public void setmNbRc(int mNbRc) {
        this.mNbRc = mNbRc;
    }

}
