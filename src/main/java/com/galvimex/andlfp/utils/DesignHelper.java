/*
 * Static lookups turn a competition category id or a short key into a display string, a set of
 * drawable ids, a logo or the matching key. Most categories are known by two ids that map to the
 * same result, for example 2 and 14. catIdFromKey goes back from a key to the first id of each
 * pair. For example, catIdFromKey("D1") is 2, and getComkeyFromTeamId gives "D1" for both 2 and
 * 14. Unknown input gives null, -1 or a default, depending on the method.
 */
package com.galvimex.andlfp.utils;

import android.content.Context;

import com.galvimex.andlfp.R;
import com.galvimex.lfplib.helper.CompetitionUtils;

/**
 * DesignHelper.java Helps for the design : get categories, images, text for
 * titles
 */
public class DesignHelper {

    /**
     * Return designer name depending on category/competition ID
     *
     * @param pCatId  We can get id from <b>catIdFromKey</b>
     * @param context Activity context
     * @return String tag, or null for an unknown id
     */
    public static String getNameFromCatId(Context context, int pCatId) {
        // The checks run in order and each id appears in at most one branch. An id outside every
        // branch, such as 5, returns null, so callers must handle a missing name.
        String lgTag;
        if (pCatId == 2 || pCatId == 14) {
            lgTag = context.getString(R.string.ic_menu_ligue1);
        } else if (pCatId == 3 || pCatId == 21) {
            lgTag = context.getString(R.string.ic_menu_ligue2);
        } else if (pCatId == 7 || pCatId == 11) {
            lgTag = context.getString(R.string.ic_menu_cligue);
        } else if (pCatId == 8 || pCatId == 12) {
            lgTag = context.getString(R.string.tdc);
        } else if (pCatId == 19 || pCatId == 29) {
            lgTag = context.getString(R.string.cfrance);
        } else if (pCatId == 16 || pCatId == 26) {
            lgTag = context.getString(R.string.champions_lg);
        } else if (pCatId == 17 || pCatId == 27) {
            lgTag = context.getString(R.string.europa_lg);
        } else if (pCatId == 18 || pCatId == 87) {
            // Ids 18 and 87 have a name and drawables here, but getComkeyFromTeamId and
            // catIdFromKey have no key for them.
            lgTag = context.getString(R.string.efrance);
        } else if (pCatId == 4) {
            // Ids 4, 20 and 1 are single ids with a name only; getmDrawbleId and
            // getComkeyFromTeamId treat them as unknown.
            lgTag = context.getString(R.string.ic_menu_lfp_action);
        } else if (pCatId == 20) {
            lgTag = context.getString(R.string.ic_menu_communiques);
        } else if (pCatId == 1) {
            lgTag = context.getString(R.string.app_name);
        } else {
            lgTag = null;
        }
        return lgTag;
    }

    @Deprecated
    public static String getNameFromkey(Context context, String pComKey) {
        // Kept only as a pass-through; new callers can use CompetitionUtils.getNameFromKey
        // directly.
        return CompetitionUtils.getNameFromKey(context, pComKey);
    }

    /**
     * Covers the same seven id pairs that catIdFromKey accepts. Every other id returns null,
     * including 18, 87, 4, 20 and 1.
     */
    public static String getComkeyFromTeamId(int teamId) {
        String comKey;
        if (teamId == 2 || teamId == 14) {
            comKey = "D1";
        } else if (teamId == 3 || teamId == 21) {
            comKey = "D2";
        } else if (teamId == 7 || teamId == 11) {
            comKey = "CL";
        } else if (teamId == 8 || teamId == 12) {
            comKey = "TC";
        } else if (teamId == 19 || teamId == 29) {
            comKey = "CF";
        } else if (teamId == 16 || teamId == 26) {
            comKey = "C1";
        } else if (teamId == 17 || teamId == 27) {
            comKey = "C3";
        } else {
            comKey = null;
        }
        return comKey;
    }

    /**
     * Defines the array of drawbles depending on the id categoory
     *
     * @param pCatId
     * @return drawbles id
     */
    public static int[] getmDrawbleId(int pCatId) {
        // Java zero-fills the array, so unset slots hold 0. For each known pair, slots 0 to 3 are
        // set and slot 4 is set explicitly to 0, so callers must treat 0 as having no drawable.
        int RId[] = new int[5];
        if (pCatId == 2 || pCatId == 14) {
            RId[0] = R.drawable.ic_league_1_yellow;
            RId[1] = R.drawable.action_bar_bg_l1_d;
            RId[2] = R.drawable.menu_lfp_ligue12x;
            RId[3] = R.drawable.navbar_logo_lfp_ligue1;
            RId[4] = 0;
        } else if (pCatId == 3 || pCatId == 21) {
            RId[0] = R.drawable.ic_league_2;
            RId[1] = R.drawable.action_bar_bg_l2_d;
            RId[2] = R.drawable.menu_lfp_ligue22x;
            RId[3] = R.drawable.navbar_logo_lfp_ligue2;
            RId[4] = 0;
        } else if (pCatId == 7 || pCatId == 11) {
            RId[0] = R.drawable.ic_coupe_de_ligue_yellow;
            RId[1] = R.drawable.action_bar_bg_cligue_d;
            RId[2] = R.drawable.menu_lfp_cdl2x;
            RId[3] = R.drawable.navbar_logo_lfp_cdl;
            RId[4] = 0;
        } else if (pCatId == 19 || pCatId == 29) {
            RId[0] = R.drawable.navbar_logo_lfp_cf2x;
            RId[1] = R.drawable.action_bar_bg_cfrance_d;
            RId[2] = R.drawable.menu_lfp_cf2x;
            RId[3] = R.drawable.navbar_logo_lfp_cf;
            RId[4] = 0;
        } else if (pCatId == 18 || pCatId == 87) {
            RId[0] = R.drawable.navbar_logo_lfp_edf2x;
            RId[1] = R.drawable.action_bar_bg_efrance_d;
            RId[2] = R.drawable.menu_lfp_edf2x;
            RId[3] = R.drawable.navbar_logo_lfp_edf;
            RId[4] = 0;
        } else if (pCatId == 17 || pCatId == 27) {
            RId[0] = R.drawable.navbar_logo_lfp_europa2x;
            RId[1] = R.drawable.action_bar_bg_uefa_europa_d;
            RId[2] = R.drawable.menu_lfp_europa2x;
            RId[3] = R.drawable.navbar_logo_lfp_europa;
            RId[4] = 0;
        } else if (pCatId == 8 || pCatId == 12) {
            RId[0] = R.drawable.navbar_logo_lfp_tdc2x;
            RId[1] = R.drawable.action_bar_bg_tdc_d;
            RId[2] = R.drawable.menu_lfp_tdc2x;
            RId[3] = R.drawable.navbar_logo_lfp_tdc;
            RId[4] = 0;
        } else if (pCatId == 16 || pCatId == 26) {
            RId[0] = R.drawable.navbar_logo_lfp_cl2x;
            RId[1] = R.drawable.action_bar_bg_uefa_ldc_d;
            RId[2] = R.drawable.menu_lfp_cl2x;
            RId[3] = R.drawable.navbar_logo_lfp_cl2x;
            RId[4] = 0;
        } else {
            // For an unknown id, only slot 1 gets a drawable; slots 0, 2, 3 and 4 stay 0.
            RId[1] = R.drawable.action_bar_bg_d;
        }
        return RId;
    }

    /**
     * Calling equals on the key throws a NullPointerException when key is null. An unknown key
     * such as "XX" returns -1, which every lookup by id above treats as unknown.
     */
    public static int catIdFromKey(String key) {
        int catId = -1;
        if (key.equals("D1")) {
            catId = 2;
        } else if (key.equals("D2")) {
            catId = 3;
        } else if (key.equals("CL")) {
            catId = 7;
        } else if (key.equals("TC")) {
            catId = 8;
        } else if (key.equals("C1")) {
            catId = 16;
        } else if (key.equals("C3")) {
            catId = 17;
        } else if (key.equals("CF")) {
            catId = 19;
        } else {
            catId = -1;
        }
        return catId;
    }

    public static int getLogoFromComKey(String comKey) {
        // The Ligue 1 logo is both the default and the "D1" result, so an unknown key such as "XX"
        // cannot be told apart from "D1". A null key throws a NullPointerException.
        int RId = R.drawable.navbar_logo_lfp_ligue12x;
        if (comKey.equals("D1")) {
            RId = R.drawable.navbar_logo_lfp_ligue12x;
        } else if (comKey.equals("D2")) {
            RId = R.drawable.navbar_logo_lfp_ligue22x;
        } else if (comKey.equals("CL")) {
            RId = R.drawable.ic_coupe_de_ligue_yellow;
        } else if (comKey.equals("TC")) {
            RId = R.drawable.navbar_logo_lfp_tdc2x;
        } else if (comKey.equals("CF")) {
            RId = R.drawable.navbar_logo_lfp_cf2x;
        } else if (comKey.equals("C1")) {
            RId = R.drawable.navbar_logo_lfp_cl2x;
        } else if (comKey.equals("C3")) {
            RId = R.drawable.navbar_logo_lfp_europa2x;
        }
        return RId;
    }
}
