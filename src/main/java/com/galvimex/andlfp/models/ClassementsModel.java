/*
 * Holds one table row: a comp id and team id, a name, logo and comp key, and eleven int rank
 * fields. The constructor fills every field in order, getters and setters reach each field on its
 * own, and isFairPlay derives a flag from the two card counters.
 */
package com.galvimex.andlfp.models;

import com.galvimex.libs.list.serializable.DataObject;

public class ClassementsModel extends DataObject {

    /**
     * Java serialization compares this value when reading an instance back, and changing it makes
     * data written under the old value unreadable.
     */
    private static final long serialVersionUID = -6486008426713221546L;

    /**
     * The constructor always replaces these defaults, so -1 survives only when passed in, and
     * isFairPlay reads negative card values as absent.
     */
    private int mCompId = -1;
    private int mTeamId = -1;
    private String mName = null;
    private String mLogo = null;
    private String mCompkey = null;
    private int mRankPos = -1;
    private int mRankPlayed = -1;
    private int mRankPts = -1;
    private int mRankWin = -1;
    private int mRankDrawn = -1;
    private int mRankLose = -1;
    private int mRankGf = -1;
    private int mRankGa = -1;
    /**
     * Stored as given and never computed from mRankGf and mRankGa, so setting either of those
     * leaves this value unchanged.
     */
    private int mRankDiff = -1;
    private int mRankYcard = -1;
    private int mRankRcard = -1;

    /**
     * The sixteen arguments follow field order. Many neighbouring ints share a type, so a swapped
     * pair such as rankGf and rankGa compiles and goes undetected.
     */
    public ClassementsModel(int compId, int teamId, String name, String logo, String compKey, int rankPos,
            int rankPlayed, int rankPts, int rankWin, int rankDrawn, int rankLose, int rankGf, int rankGa, int rankDiff,
            int rankYcard, int rankRcard) {

        mCompId = compId;
        mTeamId = teamId;
        mName = name;
        mLogo = logo;
        mCompkey = compKey;
        mRankPos = rankPos;
        mRankPlayed = rankPlayed;
        mRankPts = rankPts;
        mRankWin = rankWin;
        mRankDrawn = rankDrawn;
        mRankLose = rankLose;
        mRankGf = rankGf;
        mRankGa = rankGa;
        mRankDiff = rankDiff;
        mRankYcard = rankYcard;
        mRankRcard = rankRcard;

    }

    public int getmCompId() {
        return mCompId;
    }

    public void setmCompId(int mCompId) {
        this.mCompId = mCompId;
    }

    public int getmTeamId() {
        return mTeamId;
    }

    public void setmTeamId(int mTeamId) {
        this.mTeamId = mTeamId;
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

    public String getmCompkey() {
        return mCompkey;
    }

    public void setmCompkey(String mCompkey) {
        this.mCompkey = mCompkey;
    }

    public int getmRankPos() {
        return mRankPos;
    }

    public void setmRankPos(int mRankPos) {
        this.mRankPos = mRankPos;
    }

    public int getmRankPlayed() {
        return mRankPlayed;
    }

    public void setmRankPlayed(int mRankPlayed) {
        this.mRankPlayed = mRankPlayed;
    }

    public int getmRankPts() {
        return mRankPts;
    }

    public void setmRankPts(int mRankPts) {
        this.mRankPts = mRankPts;
    }

    public int getmRankWin() {
        return mRankWin;
    }

    public void setmRankWin(int mRankWin) {
        this.mRankWin = mRankWin;
    }

    public int getmRankDrawn() {
        return mRankDrawn;
    }

    public void setmRankDrawn(int mRankDrawn) {
        this.mRankDrawn = mRankDrawn;
    }

    public int getmRankLose() {
        return mRankLose;
    }

    public void setmRankLose(int mRankLose) {
        this.mRankLose = mRankLose;
    }

    public int getmRankGf() {
        return mRankGf;
    }

    public void setmRankGf(int mRankGf) {
        this.mRankGf = mRankGf;
    }

    public int getmRankGa() {
        return mRankGa;
    }

    public void setmRankGa(int mRankGa) {
        this.mRankGa = mRankGa;
    }

    public int getmRankDiff() {
        return mRankDiff;
    }

    public void setmRankDiff(int mRankDiff) {
        this.mRankDiff = mRankDiff;
    }

    public int getmRankYcard() {
        return mRankYcard;
    }

    public void setmRankYcard(int mRankYcard) {
        this.mRankYcard = mRankYcard;
    }

    public int getmRankRcard() {
        return mRankRcard;
    }

    public void setmRankRcard(int mRankRcard) {
        this.mRankRcard = mRankRcard;
    }

    /**
     * True unless both card counts are negative. Ycard -1 with rcard -1 gives false, while ycard 0
     * with rcard -1, or ycard 3 with rcard 0, gives true. The result is a boxed Boolean but is
     * never null.
     */
    public Boolean isFairPlay() {
        return !(mRankYcard < 0 && mRankRcard < 0);
    }

}
