/*
 * Carries five values (a title, a number string, an int count, a key and a som string), set
 * together by the constructor and exposed through plain getters and setters.
 */
package com.galvimex.andlfp.models;

import com.galvimex.libs.list.serializable.DataObject;

public class AffluencesModel extends DataObject {

    /**
     * Java serialization compares this value when reading an instance back, and changing it makes
     * data written under the old value unreadable.
     */
    private static final long serialVersionUID = 3447253321250325921L;
    /**
     * The only constructor overwrites every default, so null and -1 appear only when a caller
     * passes them.
     */
    private String mTitle = null;
    private String mNumber = null;
    private int mNbMatc = -1;
    private String mKey = null;
    private String mSom = null;

    public AffluencesModel(String title, String number, int nbMatc, String key, String som) {
        mTitle = title;
        mNumber = number;
        mNbMatc = nbMatc;
        mKey = key;
        mSom = som;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmNumber() {
        return mNumber;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    public int getmNbMatc() {
        return mNbMatc;
    }

    public void setmNbMatc(int mNbMatc) {
        this.mNbMatc = mNbMatc;
    }

    public String getmKey() {
        return mKey;
    }

    public void setmKey(String mKey) {
        this.mKey = mKey;
    }

    public String getmSom() {
        return mSom;
    }

    public void setmSom(String mSom) {
        this.mSom = mSom;
    }

}
