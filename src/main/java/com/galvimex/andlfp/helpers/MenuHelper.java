/*
 * Builds a fixed two-level navigation drawer menu once, when the class loads, and maps a resource
 * id back to its top-level position. The static initializer first fills seven per-competition
 * child lists and then the main list, where some entries carry one of those child lists and the
 * rest carry none. getMainMenuItems hands out that main list, and getGroupPosition searches the
 * same list. Callers need no setup or call order, because all state is complete before any static
 * method can run.
 */
package com.galvimex.andlfp.helpers;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.menu.DrawerMenuItem;

import java.util.ArrayList;
import java.util.List;

public final class MenuHelper {

    /**
     * Passed in the icon slot of every child entry instead of a drawable resource. Android
     * resource ids are never 0, so it cannot match a real drawable.
     */
    public static final int MENU_NONE = 0;

    /**
     * This list is created in its declaration, while the others are created in the static block.
     * Java runs static field initializers and static blocks in textual order, so this list already
     * exists when the block starts adding to it.
     */
    private static final List<DrawerMenuItem> LIGUE1_ITEMS = new ArrayList<>();
    private static final List<DrawerMenuItem> LIGUE2_ITEMS;
    private static final List<DrawerMenuItem> LEAGUE_CUP_ITEMS;
    private static final List<DrawerMenuItem> TROPHEE_CHEMPIONS_ITEMS;
    private static final List<DrawerMenuItem> FRENCH_CUP_ITEMS;
    private static final List<DrawerMenuItem> UEFA_CHAMPOINS_LEAGUE_ITEMS;
    private static final List<DrawerMenuItem> UEFA_EUROPE_LEAGUE_ITEMS;

    /**
     * Holds the top-level entries. Its index is what getGroupPosition returns, so the order of the
     * adds below fixes each entry's position.
     */
    private static final List<DrawerMenuItem> MAIN_MENU_ITEMS;

    static {
        // Each list's order is the order of its add calls. Child ids are distinct across all
        // lists, so a child id found by getGroupPosition identifies exactly one group.
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_actus,
                MENU_NONE, R.string.news));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_results,
                MENU_NONE, R.string.results));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_classement,
                MENU_NONE, R.string.ranking));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_buteurs,
                MENU_NONE, R.string.buteurs));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_passeurs,
                MENU_NONE, R.string.passeurs));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_transferts,
                MENU_NONE, R.string.transferts));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_palmares,
                MENU_NONE, R.string.palmares));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_tribunes,
                MENU_NONE, R.string.tribunes));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_affluences,
                MENU_NONE, R.string.affluences));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_clubs,
                MENU_NONE, R.string.clubs));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_twitter,
                MENU_NONE, R.string.twitter));
        LIGUE1_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l1_facebook,
                MENU_NONE, R.string.facebook));

        // Same pattern as the first list, using the l2 id prefix. The lists assigned in this block
        // are final and are assigned exactly once here.
        LIGUE2_ITEMS = new ArrayList<>();
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_actus,
                MENU_NONE, R.string.news));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_results,
                MENU_NONE, R.string.results));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_classement,
                MENU_NONE, R.string.ranking));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_buteurs,
                MENU_NONE, R.string.buteurs));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_passeurs,
                MENU_NONE, R.string.passeurs));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_transferts,
                MENU_NONE, R.string.transferts));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_palmares,
                MENU_NONE, R.string.palmares));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_tribunes,
                MENU_NONE, R.string.tribunes));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_affluences,
                MENU_NONE, R.string.affluences));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_clubs,
                MENU_NONE, R.string.clubs));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_twitter,
                MENU_NONE, R.string.twitter));
        LIGUE2_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2_facebook,
                MENU_NONE, R.string.facebook));

        LEAGUE_CUP_ITEMS = new ArrayList<>();
        LEAGUE_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cl_actus,
                MENU_NONE, R.string.news));
        LEAGUE_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cl_results,
                MENU_NONE, R.string.results));
        LEAGUE_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cl_buteurs,
                MENU_NONE, R.string.buteurs));
        LEAGUE_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cl_palmares,
                MENU_NONE, R.string.palmares));
        LEAGUE_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cl_affluences,
                MENU_NONE, R.string.affluences));
        LEAGUE_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cl_twitter,
                MENU_NONE, R.string.twitter));
        LEAGUE_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cl_facebook,
                MENU_NONE, R.string.facebook));

        TROPHEE_CHEMPIONS_ITEMS = new ArrayList<>();
        TROPHEE_CHEMPIONS_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_tc_actus,
                MENU_NONE, R.string.news));
        TROPHEE_CHEMPIONS_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_tc_results,
                MENU_NONE, R.string.results));
        TROPHEE_CHEMPIONS_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_tc_palmares,
                MENU_NONE, R.string.palmares));
        TROPHEE_CHEMPIONS_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_tc_affluences,
                MENU_NONE, R.string.affluences));
        TROPHEE_CHEMPIONS_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_tc_facebook,
                MENU_NONE, R.string.facebook));

        // The smaller competitions get shorter lists. This one and the two below have three
        // entries each: news, results and palmares.
        FRENCH_CUP_ITEMS = new ArrayList<>();
        FRENCH_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cf_actus,
                MENU_NONE, R.string.news));
        FRENCH_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cf_results,
                MENU_NONE, R.string.results));
        FRENCH_CUP_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_cf_palmares,
                MENU_NONE, R.string.palmares));

        UEFA_CHAMPOINS_LEAGUE_ITEMS = new ArrayList<>();
        UEFA_CHAMPOINS_LEAGUE_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_c1_actus,
                MENU_NONE, R.string.news));
        UEFA_CHAMPOINS_LEAGUE_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_c1_results,
                MENU_NONE, R.string.results));
        UEFA_CHAMPOINS_LEAGUE_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_c1_palmares,
                MENU_NONE, R.string.palmares));

        UEFA_EUROPE_LEAGUE_ITEMS = new ArrayList<>();
        UEFA_EUROPE_LEAGUE_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_c3_actus,
                MENU_NONE, R.string.news));
        UEFA_EUROPE_LEAGUE_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_c3_results,
                MENU_NONE, R.string.results));
        UEFA_EUROPE_LEAGUE_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_c3_palmares,
                MENU_NONE, R.string.palmares));

        // Built last so that every child list is already filled when it is passed in. The
        // four-argument entries have children and the three-argument entries have none. Positions
        // run from 0 (home), 1 (ligue1) and 2 (ribmenu_l2) up to 7 (europa league).
        MAIN_MENU_ITEMS = new ArrayList<>();
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribbon_menu_home,
                R.drawable.rib_home, R.string.ic_menu_home));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ligue1,
                R.drawable.ic_league_1_yellow, R.string.rib_l1, LIGUE1_ITEMS));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_l2,
                R.drawable.ic_league_2, R.string.rib_l2, LIGUE2_ITEMS));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_league_cup,
                R.drawable.ic_coupe_de_ligue_yellow, R.string.rib_league_cup, LEAGUE_CUP_ITEMS));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_champ_trophy,
                R.drawable.rib_champ, R.string.rib_champ_trophy, TROPHEE_CHEMPIONS_ITEMS));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_french_cup,
                R.drawable.rib_cdf, R.string.rib_french_cup, FRENCH_CUP_ITEMS));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_uefa_champ_league,
                R.drawable.rib_champ_league, R.string.rib_uefa_champ_league, UEFA_CHAMPOINS_LEAGUE_ITEMS));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_uefa_europa_league,
                R.drawable.rib_europa, R.string.rib_uefa_europa_league, UEFA_EUROPE_LEAGUE_ITEMS));
        // From here on the entries have no child list, yet getGroupPosition still iterates
        // getChildren() on them. These constructors must therefore leave a non-null children
        // collection, or the lookup throws.
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_french_team,
                R.drawable.rib_edf, R.string.rib_french_team));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.rib_alerts,
                R.drawable.rib_alerte, R.string.rib_alerts));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.rib_calendars,
                R.drawable.rib_calendrier, R.string.rib_calendars));

        // These take positions 11 to 15, so credits is the last entry at index 15 of 16.
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_league_in_action,
                R.drawable.rib_lique_action, R.string.rib_league_in_action));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_communiques,
                R.drawable.rib_com, R.string.rib_communiques));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_presentation,
                R.drawable.rib_presentation, R.string.rib_presentation));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_share_app,
                R.drawable.rib_share, R.string.rib_share_app));
        MAIN_MENU_ITEMS.add(new DrawerMenuItem(R.id.ribmenu_credits,
                R.drawable.rib_credits, R.string.rib_credits));
    }

    /**
     * The private constructor blocks instantiation, since the class holds only static state.
     */
    private MenuHelper() {
    }

    /**
     * Returns the list object itself, not a copy. Any change made through it also affects later
     * getGroupPosition results for every caller.
     */
    public static List<DrawerMenuItem> getMainMenuItems() {
        return MAIN_MENU_ITEMS;
    }

    // Index of the top-level item that has this id or has a child with it; -1 if none.
    public static int getGroupPosition(int id) {
        // The top-level id is checked before that item's children. The first match in list order
        // wins. Example: for R.id.ribmenu_l2_clubs, index 0 (home) and index 1 (ligue1 and its
        // children) don't match, then a child of index 2 does, so the result is 2.
        for (int i = 0; i < MAIN_MENU_ITEMS.size(); i++) {
            if (MAIN_MENU_ITEMS.get(i).getId() == id) {
                return i;
            }
            // Scans the children of every top-level item, including items built without a child
            // list. Cost grows linearly with the total number of items, about 50 here.
            for (DrawerMenuItem item : MAIN_MENU_ITEMS.get(i).getChildren()) {
                if (item.getId() == id) {
                    return i;
                }
            }
        }
        // Reached for an id that is neither a top-level nor a child id, including 0. Callers must
        // check for -1 before using the result as a list index.
        return -1;
    }
}
