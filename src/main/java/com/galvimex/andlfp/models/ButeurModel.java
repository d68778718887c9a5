/*
 * Holds one ranking row, with a position, player name, team logo and team name, five more int
 * counters and long team and player ids, all filled by the single constructor. Getters and setters
 * read and replace each field on its own, and nothing checks one field against another.
 */
package com.galvimex.andlfp.models;

import com.galvimex.libs.list.serializable.DataObject;

public class ButeurModel extends DataObject {

    /**
     * Java serialization compares this value when reading an instance back, and changing it
     * rejects data written under the old value.
     */
    private static final long serialVersionUID = -2990358686421283023L;

    private int mRankPos = -1;
    private String mPlayerName = null;
    private String mPlayerTeamLogo = null;
    private String mPlayerteamName = null;
    private int mRankBut = -1;
    private int mRankPenaltie = -1;
    private int mRankPlayed = -1;
    private int mRankTpsJeux = -1;
    private int mRankPts = -1;
    /**
     * Both ids are long while the other numeric fields are int, so narrowing them to int can lose
     * values.
     */
    private long mTeamid = -1;
    private long mPlayerId = -1;

    /**
     * Arguments map to fields in order: ranktpsplay fills mRankTpsJeux, and the ids come last,
     * team before player. Swapping two arguments of the same type still compiles but stores wrong
     * values.
     */
    public ButeurModel(int rankPos, String playerName, String playerTeamLogo, String playerTeamName, int rankbut,
            int rankpenalties, int rankplayed, int ranktpsplay, int rankpts, long idteam, long idplayer) {

        mRankPos = rankPos;
        mPlayerName = playerName;
        mPlayerTeamLogo = playerTeamLogo;
        mPlayerteamName = playerTeamName;
        mRankBut = rankbut;
        mRankPenaltie = rankpenalties;
        mRankPlayed = rankplayed;
        mRankTpsJeux = ranktpsplay;
        mRankPts = rankpts;
        mTeamid = idteam;
        mPlayerId = idplayer;

    }

    public int getmRankPos() {
        return mRankPos;
    }

    public void setmRankPos(int mRankPos) {
        this.mRankPos = mRankPos;
    }

    public String getmPlayerName() {
        return mPlayerName;
    }

    public void setmPlayerName(String mPlayerName) {
        this.mPlayerName = mPlayerName;
    }

    public String getmPlayerTeamLogo() {
        return mPlayerTeamLogo;
    }

    public void setmPlayerTeamLogo(String mPlayerTeamLogo) {
        this.mPlayerTeamLogo = mPlayerTeamLogo;
    }

    public String getmPlayerteamName() {
        return mPlayerteamName;
    }

    public void setmPlayerteamName(String mPlayerteamName) {
        this.mPlayerteamName = mPlayerteamName;
    }

    public int getmRankBut() {
        return mRankBut;
    }

    public void setmRankBut(int mRankBut) {
        this.mRankBut = mRankBut;
    }

    public int getmRankPenaltie() {
        return mRankPenaltie;
    }

    public void setmRankPenaltie(int mRankPenaltie) {
        this.mRankPenaltie = mRankPenaltie;
    }

    public int getmRankPlayed() {
        return mRankPlayed;
    }

    public void setmRankPlayed(int mRankPlayed) {
        this.mRankPlayed = mRankPlayed;
    }

    public int getmRankTpsJeux() {
        return mRankTpsJeux;
    }

    public void setmRankTpsJeux(int mRankTpsJeux) {
        this.mRankTpsJeux = mRankTpsJeux;
    }

    public int getmRankPts() {
        return this.mRankPts;
    }

    public void setmRankPts(int mRankPts) {
        this.mRankPts = mRankPts;
    }

    public long getmTeamid() {
        return mTeamid;
    }

    public void setmTeamid(long mTeamid) {
        this.mTeamid = mTeamid;
    }

    public long getmPlayerId() {
        return mPlayerId;
    }

    /**
     * This setter pairs with getmPlayerId but is spelled setPlayerid, so code that looks it up by
     * name must use this exact spelling.
     */
    public void setPlayerid(long playerid) {
        this.mPlayerId = playerid;
    }

}
