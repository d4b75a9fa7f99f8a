/*
 * Exercises favorites through the favorites popup. popup opens it from the top bar, teams reads
 * its names once every row is shown, and pickFirst opens the first favorite's schedule. Favorites
 * are added either with a team schedule's button or by calling the add URL for Constants.DEVICE_ID
 * directly. Each change is checked against Host.stateLine("device"), whose favorites entry lists
 * the stored team ids in order.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.fragments.ScheduleList;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

/** Favorites added and removed from a team's schedule, the favorites popup, multi delete. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** Taps the top bar's favorites button and waits for the popup with its teams. */
    static Dialog popup(MainActivityTabs main) {
        main.findViewById(R.id.btnFavMenu).performClick();
        return Host.shownDialog(R.id.listViewDivisions);
    }

    static List<String> teams(Dialog popup) {
        ListView list = popup.findViewById(R.id.listViewDivisions);
        // Names are read only when there is no adapter or every row has a view, so a partly
        // laid-out list is never compared.
        Host.idleUntil(() -> list.getAdapter() == null || list.getChildCount() == list.getAdapter().getCount());
        return Host.visibleTexts(list);
    }

    @Test
    public void teamAddedFromItsScheduleIsListedOpensItsScheduleAndIsRemoved() {
        MainActivityTabs main = Games.start();
        ScheduleList schedule = Games.openSchedule(main, "Tigers");
        schedule.getView().findViewById(R.id.btnFav).performClick();
        Host.yes();
        // The Tigers are team 101; the spaces around the entry keep a longer id that starts with
        // 101 from matching.
        Host.idleUntil(() -> Host.stateLine("device").contains(" favorites=101 "));
        schedule.getView().findViewById(R.id.btnBack).performClick();

        Dialog popup = popup(main);
        assertEquals(Arrays.asList("Tigers"), teams(popup));
        ListView list = popup.findViewById(R.id.listViewDivisions);
        // Clicking the first row opens that team's schedule, whose heading shows the Tigers with
        // their record.
        list.performItemClick(Games.row(list, 0), 0, 0);
        ScheduleList favorite = Games.schedule(main);
        assertEquals("3 Tigers (10-2-0)", Host.text(favorite.getView(), R.id.txtHeading));

        favorite.getView().findViewById(R.id.btnFav).performClick();
        // On a team that is already a favorite, the same button asks to remove it instead of
        // adding it.
        assertEquals(main.getString(R.string.msg_remove_from_favorities), Host.message());
        Host.yes();
        // An empty favorites entry shows that the removal reached the stored state.
        Host.idleUntil(() -> Host.stateLine("device").contains(" favorites= "));
    }

    /** Picks the popup's first favorite and waits for its schedule's heading. */
    static String pickFirst(MainActivityTabs main, Dialog popup) {
        ListView list = popup.findViewById(R.id.listViewDivisions);
        // The row must be laid out before it can be clicked.
        Host.idleUntil(() -> list.getChildCount() > 0);
        list.performItemClick(Games.row(list, 0), 0, 0);
        return Host.text(Games.schedule(main).getView(), R.id.txtHeading);
    }

    @Test
    public void favoritePickedWithNoLeagueOrFromTheMenuRowOpensItsSchedule() throws Exception {
        MainActivityTabs main = Host.mainScreen(null);
        // The favorite is added directly through the add URL rather than from a schedule, so the
        // popup has to read it from the stored favorites.
        new URL("http://api.example/api2/favorites/add/?device_id=" + Constants.DEVICE_ID + "&team=101").openStream().close();
        assertEquals("3 Tigers (10-2-0)", pickFirst(main, popup(main)));
        for (int i = 0; i < 2; i++) { // the menu's Favorites row still opens the favorites after a pick
            main.getSlidingMenu().showMenu();
            LeagueScreens.tapMenuRow(main, "Favorites");
            assertEquals("3 Tigers (10-2-0)", pickFirst(main, Host.shownDialog(R.id.listViewDivisions)));
        }
    }

    @Test
    public void multiDeleteRemovesTheCheckedTeamsOnly() throws Exception {
        MainActivityTabs main = Games.start();
        Dialog empty = popup(main);
        // With no favorites the popup lists nothing and hides the delete button.
        assertEquals(Arrays.asList(), teams(empty));
        assertEquals(View.GONE, empty.findViewById(R.id.btnOk).getVisibility());
        empty.findViewById(R.id.btnCancel).performClick();
        // Teams 102, 105 and 108 are listed by the popup as Hawks, Gators and Wildcats, in that
        // order.
        for (String team : new String[]{"102", "105", "108"})
            new URL("http://api.example/api2/favorites/add/?device_id=" + Constants.DEVICE_ID + "&team=" + team).openStream().close();

        Dialog popup = popup(main);
        assertEquals(Arrays.asList("Hawks", "Gators", "Wildcats"), teams(popup));
        // The popup's btnOk leads to the delete dialog, where each team row has a checkbox.
        popup.findViewById(R.id.btnOk).performClick();
        Dialog delete = Host.shownDialog(R.id.listViewDivisions);
        ListView list = delete.findViewById(R.id.listViewDivisions);
        // Rows 0 and 2, Hawks and Wildcats, are checked, which leaves only Gators.
        Games.row(list, 0).findViewById(R.id.CheckBox01).performClick();
        Games.row(list, 2).findViewById(R.id.CheckBox01).performClick();
        delete.findViewById(R.id.btnOk).performClick();

        // After the delete, a popup is shown again with only the unchecked team, and the stored
        // favorites hold just 105.
        assertEquals(Arrays.asList("Gators"), teams(Host.shownDialog(R.id.listViewDivisions)));
        assertTrue(Host.stateLine("device").contains(" favorites=105 "));
    }

    @Test
    public void multiDeleteRowsReusedByScrollingShowTheirOwnTeamsChecks() throws Exception {
        MainActivityTabs main = Games.start();
        // Fourteen teams give positions up to 13 for the rows visited below.
        String teams = "101,102,103,104,105,106,107,108,201,202,203,204,205,206";
        for (String team : teams.split(","))
            new URL("http://api.example/api2/favorites/add/?device_id=" + Constants.DEVICE_ID + "&team=" + team).openStream().close();
        popup(main).findViewById(R.id.btnOk).performClick();
        Dialog delete = Host.shownDialog(R.id.listViewDivisions);
        ListView list = delete.findViewById(R.id.listViewDivisions);
        Games.row(list, 0).findViewById(R.id.CheckBox01).performClick();
        // Games.row is called for position 13 and then back to 0; after each call, a visible row's
        // checkbox must be ticked only when its adapter position, the first visible position plus
        // the child index, is 0.
        for (int pos : new int[]{13, 0}) {
            Games.row(list, pos);
            for (int i = 0; i < list.getChildCount(); i++)
                assertEquals(list.getFirstVisiblePosition() + i == 0, ((CheckBox) list.getChildAt(i).findViewById(R.id.CheckBox01)).isChecked());
        }
        delete.findViewById(R.id.btnOk).performClick();
        // The delete has completed once a different dialog with a division list is the latest
        // dialog.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != delete // the reloaded favorites' popup
                && ShadowDialog.getLatestDialog().findViewById(R.id.listViewDivisions) != null);
        // substring(4) drops "101," from the id list, so the stored favorites must run from 102 to
        // 206 in the same order, with only the checked first team gone.
        assertTrue(Host.stateLine("device").contains(" favorites=" + teams.substring(4) + " "));
    }
}
