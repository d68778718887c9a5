/*
 * Robolectric tests that start four club screens and check what each shows once it has loaded.
 * Three of the screens get a teamId extra of 100, and the stadium screen gets a map of stadium
 * details instead. Each test starts the servers, starts its activity through AppHost, and then
 * uses waitFor to poll until the list or gallery has filled. Its assertions run only after that
 * condition holds.
 */
package com.galvimex.andlfp.news.menu.clubs;

import static com.galvimex.andlfp.news.menu.clubs.ClubsActivityTest.text;
import static com.galvimex.andlfp.news.menu.clubs.ClubsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.news.menu.clubs.calendrier.CalendrierClubActivity;
import com.galvimex.andlfp.news.menu.clubs.effectif.EffectifClubActivity;
import com.galvimex.andlfp.news.menu.clubs.stade.StadeClubActivity;
import com.galvimex.andlfp.news.menu.clubs.staff.StaffClubActivity;
import com.galvimex.lfplib.entity.match.MatchModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The older club screens, started from the manifest with their extras. */
@RunWith(RobolectricTestRunner.class)
public class OlderClubScreensTest {

    @Before
    public void servers() {
        // Runs before every test, so the servers are up before any screen in that test is created.
        AppHost.startServers();
    }

    /**
     * The L suffix stores teamId as a long extra, which is the type a getLongExtra read looks up;
     * an int extra of 100 would not be found under that type.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("teamId", 100L);
    }

    @Test
    public void calendarScreenListsTheClubsMatchesAndOpensOne() {
        CalendrierClubActivity a = AppHost.start(CalendrierClubActivity.class,
                intent(CalendrierClubActivity.class).putExtra("newsCat", 2));
        ListView list = (ListView) a.findViewById(R.id.calendrier_listview);
        // Both conditions are needed: a non-zero adapter count shows the data arrived, and a
        // non-zero child count shows rows are laid out, without which getChildAt(0) below would be
        // null.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        MatchModel m = (MatchModel) list.getAdapter().getItem(0);
        // The item is read before the click so its mId can be compared with the matchId extra of
        // the activity the click starts; the -1 default makes a missing extra fail the comparison.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(m.getmId(), AppHost.nextStartedActivity().getLongExtra("matchId", -1));
    }

    @Test
    public void squadScreenFillsThePlayerChosen() {
        EffectifClubActivity a = AppHost.start(EffectifClubActivity.class, intent(EffectifClubActivity.class));
        Gallery gallery = (Gallery) a.findViewById(R.id.effectif_gallery);
        // The gallery has no adapter until its data is loaded, so the null check comes first; the
        // count of 14 is the number of players the screen must end up with.
        waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 14);
        // Selecting position 1 rather than 0 shows that the name field follows the selection
        // rather than always showing the first player.
        gallery.setSelection(1);
        waitFor(() -> text(a, R.id.club_effectif_nom_joueur).equals("Idriss Brun"));
    }

    @Test
    public void stadiumScreenShowsTheStadiumItIsGiven() {
        // The stadium screen is fed a map extra instead of a teamId, so its name is checked right
        // after start with no waitFor.
        HashMap<String, Object> info = new HashMap<>();
        info.put("team_stade_name", "Stade des Tilleuls");
        // With both coordinates set to "0", tapping view-on-map is expected to show the
        // not_available toast.
        info.put("team_stade_lat", "0");
        info.put("team_stade_lon", "0");
        StadeClubActivity a = AppHost.start(StadeClubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StadeClubActivity.class).putExtra("mTeamInfo", info));
        assertEquals("Stade des Tilleuls", text(a, R.id.club_stade_name));
        a.findViewById(R.id.club_stade_view_on_map).performClick();
        assertEquals(a.getString(R.string.not_available), AppHost.latestToast());
    }

    @Test
    public void staffScreenListsBoardAndStaff() {
        StaffClubActivity a = AppHost.start(StaffClubActivity.class, intent(StaffClubActivity.class));
        ListView list = (ListView) a.findViewById(R.id.club_staff_listview);
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        // The first row is expected to be the "Dirigeants" heading, so board members are listed
        // before the staff.
        assertEquals("Dirigeants", text(list.getChildAt(0), R.id.club_staff_full_name));
        // Child 0 of error_switcher2 must not be showing once the list has loaded.
        assertFalse(((ViewGroup) a.findViewById(R.id.error_switcher2)).getChildAt(0).isShown());
    }
}
