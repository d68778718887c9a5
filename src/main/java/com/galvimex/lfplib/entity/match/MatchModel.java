/*
 * Holds one match's data, set through the single constructor, with plain getters and setters for
 * most fields and three methods that turn stored codes into display text. getmJournee(Context) and
 * getmPeriode(Context) look up Android string resources for round and period codes, while
 * getmJournee() and getmPeriode() return the raw codes. getmHeureDebut combines the period code,
 * the stored start time and the device clock to compute a live minute marker, so those two fields
 * are read as a pair.
 */
package com.galvimex.lfplib.entity.match;

import android.content.Context;

import com.galvimex.lfp.R;

import java.util.Date;
import java.util.GregorianCalendar;

public class MatchModel {
	/**
	 * The defaults here, including the -1 ids and the nulls, are always overwritten because the
	 * only constructor assigns every field.
	 */
	private long mId = -1;
	
	private String mLogoDomicile = null;
	private String mLogoInvitee = null;
	
	private String mS1 = null;
	private String mS2 = null;
	
	private String mJournee = null;
	
	private String mNomDomicile = null;
	private String mNomInvitee = null;
	
	private String mDate = null;
	
	private String mDiffuseur = null;
	private String mDiffuseur2 = null;
	private String mDiffuseur3 = null;
	
	private String mDiffuseurMini = null;
	private String mDiffuseurMini2 = null;
	private String mDiffuseurMini3 = null;
	
	private String mMatchVideoUrl = null;
	
	private String mHeure = null;
	
	private String mStatus = null;
	
	private long mT1ID = -1;
	private long mT2ID = -1;
	
	private String mCompKey = null;
	
	private long mCompoT1 = -1;
	private long mCompoT2 = -1;
	
	private String mPeriode = null;
	private String mAlertMessage = null;
	private String mHeureDebut = null;
	
	private String homePenalty = null;
	private String awayPenalty = null;
	
	/**
	 * Arguments map one to one onto fields, but heureDebut comes before alertMessage here, the
	 * reverse of the field order, so swapping them at a call site still compiles and stores each
	 * value in the other's field.
	 */
	public MatchModel(long id, String logoD, String logoI, String s1, String s2, String journ, String nomD, String nomI, String date
			, String diff, String diff2, String diff3, String diffMini, String diffMini2, String diffMini3, String heure, String status
			, long t1ID, long t2ID, String compKey, long compT1, long compT2, String periode, String heureDebut, String alertMessage, String videoUrl, String homePenalty, String awayPenalty) {
		
		mId 			= id;
		mLogoDomicile 	= logoD;
		mLogoInvitee 	= logoI;
		mS1 			= s1;
		mS2 			= s2;
		mJournee 		= journ;
		mNomDomicile 	= nomD;
		mNomInvitee 	= nomI;
		mDate 			= date;
		
		mDiffuseur 	= diff;
		mDiffuseur2	= diff2;
		mDiffuseur3	= diff3;
		
		mDiffuseurMini 	= diffMini;
		mDiffuseurMini2	= diffMini2;
		mDiffuseurMini3	= diffMini3;
		
		mHeure 		= heure;
		
		mStatus		= status;
		
		mT1ID 		= t1ID;
		mT2ID 		= t2ID;
		
		mCompKey 	= compKey;
		
		mCompoT1 	= compT1;
		mCompoT2 	= compT2;
		
		mPeriode 	= periode;
		mAlertMessage	= alertMessage;
		mHeureDebut = heureDebut;
		
		mMatchVideoUrl = videoUrl;
		
		this.homePenalty = homePenalty;
		this.awayPenalty = awayPenalty;
	}

	public long getmId() {
		return mId;
	}
	
	public String getmVideoUrl() {
		return mMatchVideoUrl;
	}

	/**
	 * Takes an int and widens it to the long field, so an id beyond the int range can only be set
	 * through the constructor.
	 */
	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmLogoDomicile() {
		return mLogoDomicile;
	}

	public void setmLogoDomicile(String mLogoDomicile) {
		this.mLogoDomicile = mLogoDomicile;
	}

	public String getmLogoInvitee() {
		return mLogoInvitee;
	}

	public void setmLogoInvitee(String mLogoInvitee) {
		this.mLogoInvitee = mLogoInvitee;
	}

	public String getmS1() {
		return mS1;
	}

	public void setmS1(String mS1) {
		this.mS1 = mS1;
	}

	public String getmS2() {
		return mS2;
	}

	public void setmS2(String mS2) {
		this.mS2 = mS2;
	}
	
	public String getHomePenalty(){
		return homePenalty;
	}
	
	public String getAwayPenalty(){
		return awayPenalty;
	}

	/**
	 * Turns the round code into display text. Codes starting with "J" become a numbered matchday.
	 * The listed codes map to fixed strings, compared case-insensitively. Any other code is
	 * returned as stored. A null mJournee gives null.
	 */
	public String getmJournee(Context ctx) {
		String journee = mJournee; 
		
		// A leading J in either case marks a numbered matchday and the rest must be digits: "J12"
		// gives 12, which selects the plural form of numday and fills num_matchday; "J" alone or
		// "Jx" makes Integer.valueOf throw NumberFormatException.
		if (journee != null && journee.length() > 0 && mJournee.substring(0, 1).equalsIgnoreCase("J")) {
			int value = Integer.valueOf(journee.substring(1, journee.length()));
			journee = String.format(ctx.getString(R.string.num_matchday),
			        ctx.getResources().getQuantityString(R.plurals.numday, value, value));
		}

		// A null code skipped the matchday branch with journee still null, so it returns null here
		// before any equalsIgnoreCase call on mJournee.
		if (mJournee == null) {
			return journee;
		}
		// These are separate ifs rather than else-if, but the listed codes are distinct, so at
		// most one matches; a J code matches none and keeps its matchday text, and "T00" and
		// "T000" are different codes.
		if (mJournee.equalsIgnoreCase("T01")) {
			journee = ctx.getString(R.string.tour_1);
		}

		if (mJournee.equalsIgnoreCase("T02")) {
			journee = ctx.getString(R.string.tour_2);
		}

		if (mJournee.equalsIgnoreCase("T03")) {
			journee = ctx.getString(R.string.tour_3);
		}

		if (mJournee.equalsIgnoreCase("T04")) {
			journee = ctx.getString(R.string.tour_4);
		}

		if (mJournee.equalsIgnoreCase("T05")) {
			journee = ctx.getString(R.string.tour_5);
		}

		if (mJournee.equalsIgnoreCase("T06")) {
			journee = ctx.getString(R.string.tour_6);
		}

		if (mJournee.equalsIgnoreCase("T07")) {
			journee = ctx.getString(R.string.tour_7);
		}

		if (mJournee.equalsIgnoreCase("T08")) {
			journee = ctx.getString(R.string.tour_8);
		}

		if (mJournee.equalsIgnoreCase("T94")) {
			journee = ctx.getString(R.string.tour_94);
		}

		if (mJournee.equalsIgnoreCase("T95")) {
			journee = ctx.getString(R.string.tour_95);
		}

		if (mJournee.equalsIgnoreCase("T96")) {
			journee = ctx.getString(R.string.tour_96);
		}

		if (mJournee.equalsIgnoreCase("T97")) {
			journee = ctx.getString(R.string.tour_97);
		}

		if (mJournee.equalsIgnoreCase("T98")) {
			journee = ctx.getString(R.string.tour_98);
		}

		if (mJournee.equalsIgnoreCase("T99")) {
			journee = ctx.getString(R.string.tour_99);
		}

		if (mJournee.equalsIgnoreCase("T00")) {
			journee = ctx.getString(R.string.tour_00);
		}

		if (mJournee.equalsIgnoreCase("T71")) {
			journee = ctx.getString(R.string.tour_71);
		}

		if (mJournee.equalsIgnoreCase("T72")) {
			journee = ctx.getString(R.string.tour_72);
		}

		if (mJournee.equalsIgnoreCase("T73")) {
			journee = ctx.getString(R.string.tour_73);
		}

		if (mJournee.equalsIgnoreCase("T74")) {
			journee = ctx.getString(R.string.tour_74);
		}

		if (mJournee.equalsIgnoreCase("T89")) {
			journee = ctx.getString(R.string.tour_89);
		}

		if (mJournee.equalsIgnoreCase("T90")) {
			journee = ctx.getString(R.string.tour_90);
		}

		if (mJournee.equalsIgnoreCase("PG1")) {
			journee = ctx.getString(R.string.tour_pg1);
		}

		if (mJournee.equalsIgnoreCase("PG2")) {
			journee = ctx.getString(R.string.tour_pg2);
		}

		if (mJournee.equalsIgnoreCase("MA")) {
			journee = ctx.getString(R.string.tour_ma);
		}

		if (mJournee.equalsIgnoreCase("T000")) {
			journee = ctx.getString(R.string.tour_000);
		}

		return journee;
	}

	public void setmJournee(String mJournee) {
		this.mJournee = mJournee;
	}

	public String getmNomDomicile() {
		return mNomDomicile;
	}

	public void setmNomDomicile(String mNomDomicile) {
		this.mNomDomicile = mNomDomicile;
	}

	public String getmNomInvitee() {
		return mNomInvitee;
	}

	public void setmNomInvitee(String mNomInvitee) {
		this.mNomInvitee = mNomInvitee;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public String getmDiffuseur() {
		return mDiffuseur;
	}

	public void setmDiffuseur(String mDiffuseur) {
		this.mDiffuseur = mDiffuseur;
	}

	public String getmDiffuseur2() {
		return mDiffuseur2;
	}

	public void setmDiffuseur2(String mDiffuseur2) {
		this.mDiffuseur2 = mDiffuseur2;
	}

	public String getmDiffuseur3() {
		return mDiffuseur3;
	}

	public void setmDiffuseur3(String mDiffuseur3) {
		this.mDiffuseur3 = mDiffuseur3;
	}
	
	public String getmDiffuseurMini() {
		return mDiffuseurMini;
	}

	public void setmDiffuseurMini(String mDiffuseur) {
		this.mDiffuseurMini = mDiffuseur;
	}

	public String getmDiffuseurMini2() {
		return mDiffuseurMini2;
	}

	public void setmDiffuseurMini2(String mDiffuseur2) {
		this.mDiffuseurMini2 = mDiffuseur2;
	}

	public String getmDiffuseurMini3() {
		return mDiffuseurMini3;
	}

	public void setmDiffuseurMini3(String mDiffuseur3) {
		this.mDiffuseurMini3 = mDiffuseur3;
	}

	public String getmHeure() {
		return mHeure;
	}

	public void setmHeure(String mHeure) {
		this.mHeure = mHeure;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	/**
	 * Returns the raw stored code; getmJournee(Context) is the variant that resolves it to display
	 * text.
	 */
	public String getmJournee() {
		return mJournee;
	}

	public long getmT1ID() {
		return mT1ID;
	}

	public void setmT1ID(long mT1ID) {
		this.mT1ID = mT1ID;
	}

	public long getmT2ID() {
		return mT2ID;
	}

	public void setmT2ID(long mT2ID) {
		this.mT2ID = mT2ID;
	}

	public String getmCompKey() {
		return mCompKey;	
	}

	public void setmCompKey(String mCompKey) {
		this.mCompKey = mCompKey;
	}

	public long getmCompoT1() {
		return mCompoT1;
	}

	public void setmCompoT1(long mCompoT1) {
		this.mCompoT1 = mCompoT1;
	}

	public long getmCompoT2() {
		return mCompoT2;
	}

	public void setmCompoT2(long mCompoT2) {
		this.mCompoT2 = mCompoT2;
	}

	/**
	 * Returns the raw period code, which getmHeureDebut also compares directly.
	 */
	public String getmPeriode() {
		return mPeriode;
	}

	public String getmAlertMessage() {
		return mAlertMessage;
	}
	
	/**
	 * Matches codes with case-sensitive equals, unlike getmJournee(Context), so "1c" is not
	 * recognised and, like any unlisted code, comes back as stored; a null code gives null.
	 */
	public String getmPeriode(Context ctx) {
		String matchState = mPeriode;
		if (matchState == null) {
			return null;
		}
		
		if (matchState.equals("1C")) {
			matchState = ctx.getString(R.string.premiere_mi_tps_cours);
		} else if (matchState.equals("1I")) {
			matchState = ctx.getString(R.string.premiere_mi_tps_i);
		} else if (matchState.equals("1T")) {
			matchState = ctx.getString(R.string.mi_tps);
		} else if (matchState.equals("2C")) {
			matchState = ctx.getString(R.string.seconde_mi_tps_cours);
		} else if (matchState.equals("2I")) {
			matchState = ctx.getString(R.string.seconde_mi_tps_i);
		} else if (matchState.equals("2T")) {
			matchState = ctx.getString(R.string.prolong_a_venir);
		} else if (matchState.equals("3C")) {
			matchState = ctx.getString(R.string.prolong1_en_cours);
		} else if (matchState.equals("3I")) {
			matchState = ctx.getString(R.string.prolong1_en_i);
		} else if (matchState.equals("3T")) {
			matchState = ctx.getString(R.string.prolong1_mi_tps);
		} else if (matchState.equals("4C")) {
			matchState = ctx.getString(R.string.prolong2_en_cours);
		} else if (matchState.equals("4I")) {
			matchState = ctx.getString(R.string.prolong2_en_i);
		} else if (matchState.equals("4T")) {
			matchState = ctx.getString(R.string.tir_au_but_a_venir);
		} else if (matchState.equals("TB")) {
			matchState = ctx.getString(R.string.tir_au_but);
		} else if (matchState.equals("MT")) {
			matchState = ctx.getString(R.string.match_termine);
		}
		
		return matchState;
	}

	public void setmPeriode(String mPeriode) {
		this.mPeriode = mPeriode;
	}

	/**
	 * Gives null when no start time is stored; otherwise the result depends on mPeriode, which
	 * must then be set because it is compared with equals.
	 */
	public String getmHeureDebut() {
		String uiReturn = null;
		
		if (mHeureDebut != null && mHeureDebut.length() > 0) {
			String temp = mHeureDebut;

			Date time = new Date();
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(time);

			// Minutes since local midnight from the device clock in the default time zone, e.g.
			// 21:10 gives 21*60+10 = 1270.
			int currentTime = calendar.getTime().getHours() * 60 + calendar.getTime().getMinutes();
			// The start time is read as HH:MM, with the first two characters as hours and
			// everything after the colon as minutes, so "20:45" gives 1245; a one-digit hour such
			// as "9:05" makes the first substring "9:" and throws NumberFormatException.
			int gameTimeCur = Integer.valueOf(temp.substring(0, 2)) * 60 + Integer.valueOf(temp.substring(temp.indexOf(":") + 1, temp.length()));

			int value = 0;
			
			// In the first half the minute is the time elapsed since the start, clamped to 1'
			// through 45': start 20:45 and now 21:10 give 25, shown as "25'", while a start in the
			// future or one before midnight gives a value of zero or less and shows "1'".
			if (mPeriode.equals("1C")) {
				value = currentTime - gameTimeCur;
				
				if (value <= 0) {
					uiReturn = "1'";
				} else {
					if (value < 45) {
						uiReturn = String.format("%d'", value);
					} else {
						uiReturn = "45'";
					}
				}
			} else if (mPeriode.equals("2C")) {
				// Each later phase adds the minutes already played, so the stored time must be
				// that phase's own start: a second half begun at 21:50 with now 22:05 gives 15+45
				// = 60, shown as "60'", clamped to 45' through 90'.
				value = currentTime - gameTimeCur + 45;
				
				if (value < 45) {
					uiReturn = "45'";
				} else {
					if (value < 90) {
						uiReturn = String.format("%d'", value);
					} else {
						uiReturn = "90'";
					}
				}
			} else if (mPeriode.equals("3C")) {
				// Same pattern with an offset of 90, clamped to 90' through 105'.
				value = currentTime - gameTimeCur + 90;
				
				if (value < 90) {
					uiReturn = "90'";
				} else {
					if (value < 105) {
						uiReturn = String.format("%d'", value);
					} else {
						uiReturn = "105'";
					}
				}
			} else if (mPeriode.equals("4C")) {
				// Same pattern with an offset of 105, clamped to 105' through 120'.
				value = currentTime - gameTimeCur + 105;
				
				if (value < 105) {
					uiReturn = "105'";
				} else {
					if (value < 120) {
						uiReturn = String.format("%d'", value);
					} else {
						uiReturn = "120'";
					}
				}
			} else {
				// Any other period code shows the stored start string unchanged.
				uiReturn = temp;
			}
		}

		return uiReturn;
	}

	public void setmHeureDebut(String mHeureDebut) {
		this.mHeureDebut = mHeureDebut;
	}
}
