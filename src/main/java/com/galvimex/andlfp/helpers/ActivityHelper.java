/*
 * Turns navigation-menu item ids into ready-to-start Intents, and forwards data-service completion
 * callbacks to a DataInterface. MenuItemClick is one switch: each recognised id builds an explicit
 * Intent, either straight from an activity class or by copying a base Intent from
 * IntentActionHelper. It then attaches the extras the target screen reads, mainly "newsCat" and
 * "ribbonId". "newsCat" is a competition id from CompetitionHelper.COMPETITIONS or a literal
 * number, and "ribbonId" is the clicked menu id itself. The two forwarders turn the integer worker
 * type sent by the service back into a DataService.WORKER_TYPE constant before calling the
 * matching method on the given interface.
 */
package com.galvimex.andlfp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.calendriers.CalendriersActivity;
import com.galvimex.andlfp.credits.CreditsActivity;
import com.galvimex.andlfp.data.DataInterface;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.helpers.CompetitionHelper.COMPETITIONS;
import com.galvimex.andlfp.listteam.ListTeamActivity;
import com.galvimex.andlfp.news.NewsActivity;
import com.galvimex.andlfp.news.menu.affluences.AffluencesActivity;
import com.galvimex.andlfp.news.menu.buteurs.ButeursActivity;
import com.galvimex.andlfp.news.menu.classements.CgeneralActivity;
import com.galvimex.andlfp.news.menu.clubs.palmares.PalmaresClubActivity;
import com.galvimex.andlfp.news.menu.resultats.ResultatsActivity;
import com.galvimex.andlfp.news.menu.tribunes.TribuneActivity;
import com.galvimex.andlfp.phone.FacebookActivity;
import com.galvimex.andlfp.phone.TwitterHashTagActivity;
import com.galvimex.andlfp.phone.TwitterWebViewActivity;
import com.galvimex.andlfp.presentations.PresentationActivity;
import com.galvimex.andlfp.share.ShareActivity;

public class ActivityHelper {

    public final static String FRAGMENT_TAG = "FragmentTag";
    private final static String INFOS_FRAGMENT = "InfosFragment";
    private final static String SHARE_FRAGMENT = "ShareFragment";

    private static final String VG_URL = "http://www.google.Fr";

    public static void onRequestFinishedError(DataInterface fragment,
                                              int serviceWorkerType,
                                              Bundle requestBundle) {
        // The int is treated as an ordinal: values()[serviceWorkerType] picks the constant at that
        // position. The sender must therefore pass ordinal() of this same enum, and reordering or
        // inserting constants in DataService.WORKER_TYPE shifts the mapping. A value outside
        // 0..values().length-1 throws ArrayIndexOutOfBoundsException before the fragment is
        // reached. The bundle is passed on as given.
        fragment.onRequestFinishedError(DataService.WORKER_TYPE.values()[serviceWorkerType],
                requestBundle);
    }

    public static void onRequestFinishedSuccess(DataInterface fragment,
                                                int serviceWorkerType,
                                                Bundle requestBundle) {
        // Same ordinal lookup as the error path: an int of 0 reaches the fragment as the first
        // declared constant of DataService.WORKER_TYPE, 1 as the second, and so on.
        fragment.onRequestFinishedSuccess(DataService.WORKER_TYPE.values()[serviceWorkerType],
                requestBundle);
    }


    public static boolean RibbonMenuItemClick(Activity act, int id) {
        return false;
    }

    /**
     * Returns null when the id matches no case, so callers must check before starting anything.
     * Each matched case returns a new Intent. Only the home, alerts, presentation and credits
     * entries set flags; the rest rely on extras alone.
     */
    public static Intent MenuItemClick(Context context, int id) {
        Intent intent = null;
        switch (id) {
            /*********************************/
            /*********************************/
            /*          Navigation           */
            /*********************************/
            /*********************************/
            case R.id.ribbon_menu_home:
                // new Intent(Intent) copies the base intent, so the flags below touch only this
                // copy. FLAG_ACTIVITY_CLEAR_TOP makes an existing home instance come forward and
                // finishes the activities above it instead of stacking another one.
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition. setFlags replaces any
                // flags already present rather than adding to them.
                intent = new Intent(IntentActionHelper.getHomeActionIntent(context));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                break;
/*****************************/
/*            Alerts             */
/*****************************/
            case R.id.rib_alerts:
                // Same flag pair as home, so an alerts screen already in the task is reused and
                // the screens above it are closed.
                intent = new Intent(IntentActionHelper.getAlertsActionIntent(context));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                break;
/*****************************/
/*         Calendar Actions      */
/*****************************/
            case R.id.rib_calendars:
                // The calendar screen gets neither extras nor flags, so it receives no competition
                // category from the menu.
                intent = new Intent(context, CalendriersActivity.class);
                break;
/*****************************/
/*         League In Action      */
/*****************************/
            case R.id.ribmenu_league_in_action:
                // getLigue1ActionIntent resolves to NewsActivity; this entry passes the literal
                // category 4, which does not come from COMPETITIONS, and "ribbonId" echoes the
                // clicked id.
                intent = new Intent(IntentActionHelper.getLigue1ActionIntent(context));
                intent.putExtra("newsCat", 4);
                intent.putExtra("ribbonId", id);
                break;

/*****************************/
/*          Competitions         */
/*****************************/
            //  LIGUE 1
            case R.id.ribmenu_l1_actus:
                // Every "actus" entry below follows this pattern: the same NewsActivity intent,
                // with only "newsCat" changing. Here it is COMPETITIONS.D1.getCompId(), which is
                // 2, and "ribbonId" holds this menu item's own id.
                intent = new Intent(IntentActionHelper.getLigue1ActionIntent(context));
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l1_clubs:
                // Clubs and transfers both open ListTeamActivity with the same category and differ
                // only in "whatFor". That text is read from string resources, so its value follows
                // the active locale's translation.
                intent = new Intent(context, ListTeamActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                intent.putExtra("whatFor", context.getString(R.string.clubs));
                break;
            case R.id.ribmenu_l1_facebook:
                // Facebook entries pass the page address in the "URL" extra, and still tag the
                // league in "newsCat" and the item in "ribbonId".
                intent = new Intent(context, FacebookActivity.class);
                intent.putExtra("URL", "https://www.facebook.com/Ligue1Conforama");
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l1_transferts:
                intent = new Intent(context, ListTeamActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                intent.putExtra("whatFor", context.getString(R.string.transferts));
                break;
            case R.id.ribmenu_l1_tribunes:
                // Tribunes, results, standings, attendance and honours screens each receive just
                // the two extras, category and menu id.
                intent = new Intent(context, TribuneActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l1_results:
                intent = new Intent(context, ResultatsActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l1_classement:
                intent = new Intent(context, CgeneralActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l1_buteurs:
                // Scorers and assisters share ButeursActivity and are told apart only by "choice":
                // 1 for this entry and 2 for the passeurs entry just below.
                intent = new Intent(context, ButeursActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                intent.putExtra("choice", 1);
                break;
            case R.id.ribmenu_l1_passeurs:
                intent = new Intent(context, ButeursActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                intent.putExtra("choice", 2);
                break;
            case R.id.ribmenu_l1_affluences:
                intent = new Intent(context, AffluencesActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l1_palmares:
                intent = new Intent(context, PalmaresClubActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l1_twitter:
                // This Twitter entry opens a web view on a profile address passed as the Intent's
                // data URI, not as an extra. The Ligue 2 and Coupe de la Ligue Twitter entries
                // instead open TwitterHashTagActivity with a tag in "name".
                intent = new Intent(context, TwitterWebViewActivity.class);
                intent.setData(Uri.parse("https://twitter.com/ligue1conforama"));
                intent.putExtra("newsCat", COMPETITIONS.D1.getCompId());
                intent.putExtra("ribbonId", id);
                break;

            // LIGUE 2
            case R.id.ribmenu_l2_actus:
                // The Ligue 2 block repeats the Ligue 1 block case for case, with COMPETITIONS.D2
                // (id 3) as "newsCat"; only its Twitter entry takes a different route.
                intent = new Intent(IntentActionHelper.getLigue1ActionIntent(context));
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l2_clubs:
                intent = new Intent(context, ListTeamActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                intent.putExtra("whatFor", context.getString(R.string.clubs));
                break;
            case R.id.ribmenu_l2_facebook:
                intent = new Intent(context, FacebookActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("URL", "https://www.facebook.com/ligue2");
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l2_transferts:
                intent = new Intent(context, ListTeamActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                intent.putExtra("whatFor", context.getString(R.string.transferts));
                break;
            case R.id.ribmenu_l2_tribunes:
                intent = new Intent(context, TribuneActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l2_results:
                intent = new Intent(context, ResultatsActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l2_classement:
                intent = new Intent(context, CgeneralActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l2_buteurs:
                // As in Ligue 1, "choice" 1 here and 2 in the next case pick the list shown by the
                // shared ButeursActivity.
                intent = new Intent(context, ButeursActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                intent.putExtra("choice", 1);
                break;
            case R.id.ribmenu_l2_passeurs:
                intent = new Intent(context, ButeursActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                intent.putExtra("choice", 2);
                break;
            case R.id.ribmenu_l2_affluences:
                intent = new Intent(context, AffluencesActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l2_palmares:
                intent = new Intent(context, PalmaresClubActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_l2_twitter:
                // Hashtag feed: the "name" extra holds the tag text, including its leading #.
                intent = new Intent(context, TwitterHashTagActivity.class);
                intent.putExtra("name", "#Ligue2");
                intent.putExtra("newsCat", COMPETITIONS.D2.getCompId());
                intent.putExtra("ribbonId", id);
                break;

            //FRENCH TEAM
            case R.id.ribmenu_french_team:
                // French team news uses the literal category 18, which has no COMPETITIONS
                // constant, so editing that enum does not change this entry.
                intent = new Intent(IntentActionHelper.getLigue1ActionIntent(context));
                intent.putExtra("newsCat", 18);
                intent.putExtra("ribbonId", id);
                break;

            // COUPE DE LA LIGUE
            case R.id.ribmenu_cl_actus:
                intent = new Intent(IntentActionHelper.getLigue1ActionIntent(context));
                // Coupe de la Ligue uses COMPETITIONS.CL, id 7, for all of its entries.
                intent.putExtra("newsCat", COMPETITIONS.CL.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_cl_facebook:
                intent = new Intent(context, FacebookActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.CL.getCompId());
                intent.putExtra("URL", "https://www.facebook.com/CoupeDeLaLigueBKT");
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_cl_twitter:
                intent = new Intent(context, TwitterHashTagActivity.class);
                intent.putExtra("name", "#CoupeLigue");
                intent.putExtra("newsCat", COMPETITIONS.CL.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_cl_results:
                intent = new Intent(context, ResultatsActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.CL.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_cl_palmares:
                intent = new Intent(context, PalmaresClubActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.CL.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_cl_buteurs:
                // "choice" 1 selects the same ButeursActivity variant as the league scorer
                // entries.
                intent = new Intent(context, ButeursActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.CL.getCompId());
                intent.putExtra("ribbonId", id);
                intent.putExtra("choice", 1);
                break;
            case R.id.ribmenu_cl_affluences:
                intent = new Intent(context, AffluencesActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.CL.getCompId());
                intent.putExtra("ribbonId", id);
                break;

            // COUPE DE FRANCE

            case R.id.ribmenu_cf_actus:
                // Coupe de France entries use COMPETITIONS.CF, id 19.
                intent = new Intent(IntentActionHelper.getLigue1ActionIntent(context));
                intent.putExtra("newsCat", COMPETITIONS.CF.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_cf_results:
                intent = new Intent(context, ResultatsActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.CF.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_cf_palmares:
                intent = new Intent(context, PalmaresClubActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.CF.getCompId());
                intent.putExtra("ribbonId", id);
                break;

            // TROPHEE DES CAHMPIONS

            case R.id.ribmenu_tc_actus:
                // Trophée des Champions entries use COMPETITIONS.TC, id 8.
                intent = new Intent(IntentActionHelper.getLigue1ActionIntent(context));
                intent.putExtra("newsCat", COMPETITIONS.TC.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_tc_results:
                intent = new Intent(context, ResultatsActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.TC.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_tc_facebook:
                intent = new Intent(context, FacebookActivity.class);
                // Unlike the other Facebook entries, this one sets only "URL", so FacebookActivity
                // receives no "newsCat" or "ribbonId" from this item.
                intent.putExtra("URL", "http://feeds.example/exports/get_url_facebook_for_TC");
                break;
            case R.id.ribmenu_tc_affluences:
                intent = new Intent(context, AffluencesActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.TC.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_tc_palmares:
                intent = new Intent(context, PalmaresClubActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.TC.getCompId());
                intent.putExtra("ribbonId", id);
                break;

            // LIGUE DES CHAMPIONS

            case R.id.ribmenu_c1_actus:
                // Champions League entries use COMPETITIONS.C1, id 16.
                intent = new Intent(IntentActionHelper.getLigue1ActionIntent(context));
                intent.putExtra("newsCat", COMPETITIONS.C1.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_c1_results:
                intent = new Intent(context, ResultatsActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.C1.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_c1_palmares:
                intent = new Intent(context, PalmaresClubActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.C1.getCompId());
                intent.putExtra("ribbonId", id);
                break;

            // LIGUE EUROPA

            case R.id.ribmenu_c3_actus:
                // Europa League entries use COMPETITIONS.C3, id 17.
                intent = new Intent(IntentActionHelper.getLigue1ActionIntent(context));
                intent.putExtra("newsCat", COMPETITIONS.C3.getCompId());
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_c3_results:
                intent = new Intent(context, ResultatsActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.C3.getCompId());
                intent.putExtra("ribbonId", id);
                break;

            case R.id.ribmenu_c3_palmares:
                intent = new Intent(context, PalmaresClubActivity.class);
                intent.putExtra("newsCat", COMPETITIONS.C3.getCompId());
                intent.putExtra("ribbonId", id);
                break;

            /**********************************/
            /*          Miscellaneous          */
            /**********************************/
            //INFOS
            case R.id.ribmenu_communiques:
                // Press releases go straight to NewsActivity, the class the "actus" entries reach
                // through IntentActionHelper, with the literal category 20.
                intent = new Intent(context, NewsActivity.class);
                intent.putExtra("newsCat", 20);
                intent.putExtra("ribbonId", id);
                break;
            case R.id.ribmenu_presentation:
                intent = new Intent(context, PresentationActivity.class);
                // Presentation and credits use the same CLEAR_TOP and no-animation flags as home,
                // and carry no extras.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                break;
            case R.id.ribmenu_credits:
                intent = new Intent(context, CreditsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                break;
            case R.id.ribmenu_share_app:
                // The share entry carries neither extras nor flags.
                intent = new Intent(context, ShareActivity.class);
                break;

        }
        // Any id not listed above leaves intent at its initial null.
        return intent;
    }
}
