/*
 * Checks that Refresh reloads whichever list is on screen without leaving it: teams by name, a
 * team's schedule, the Top 25 list and the playoff schedule. Changes are made on the server
 * through elsewhere under this device's id, so only a reload can show them. refreshUntil then
 * waits for a new adapter and checks one team's favorite mark.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    /** Sends a request to the server as another client of this device would (what follows /api2/). */
    static void elsewhere(String request) throws Exception {
        // The device id is appended with '&', so each request must already hold a '?' query; the
        // reply must report error code 0.
        try (InputStream in = new URL("http://sportsfeed.example/api2/" + request + "&device_id=" + Constants.DEVICE_ID).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<error_code>0</error_code>"));
        }
    }

    /**
     * A new adapter, different from before and not null, is the sign that the reload finished. If
     * the name is absent, indexOf gives -1 and getView fails.
     */
    static void refreshUntil(MainActivityTabs main, Adapter before, String name, int favorite) {
        main.findViewById(R.id.btnRefresh).performClick();
        Host.idleUntil(() -> LeagueScreens.teams(main).getAdapter() != before && LeagueScreens.teams(main).getAdapter() != null);
        ListView teams = LeagueScreens.teams(main);
        int at = LeagueScreens.names(teams).indexOf(name);
        assertEquals(favorite, teams.getAdapter().getView(at, null, teams).findViewById(R.id.imgFavorite).getVisibility());
    }

    @Test
    public void refreshReloadsTheTeamsByNameAndTheTeamSchedule() throws Exception {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        main.findViewById(R.id.btnSchedule).performClick();
        LeagueScreens.waitForTeams(main, TeamsByNameTest.ALL);
        elsewhere("favorites/add/?team=101");
        // After team 101 is made a favorite elsewhere, Tigers must show the mark once the list
        // reloads.
        refreshUntil(main, LeagueScreens.teams(main).getAdapter(), "Tigers", View.VISIBLE);
        assertEquals("Teams by Name", LeagueScreens.text(main, R.id.txtHeading));

        LeagueScreens.tapRow(LeagueScreens.teams(main), "Tigers");
        ListView games = LeagueScreens.schedule(main);
        int before = comments(games);
        elsewhere("events/comments/?event_id=9009&action=add&username=Refresh&comment=See+you+there");
        // Games.reload is handed the refresh click to run against this schedule.
        Games.reload(games, () -> main.findViewById(R.id.btnRefresh).performClick());
        assertTrue(comments(games) > before);
    }

    /** The comment count of the Tigers' game 9009 (the last row). */
    static int comments(ListView games) {
        View row = games.getAdapter().getView(games.getAdapter().getCount() - 1, null, games);
        // Strips every non-digit from the button text, so a label such as "5 comments" gives 5; a
        // text with no digits would throw NumberFormatException.
        return Integer.parseInt(Host.text(row, R.id.btnComment).replaceAll("\\D", ""));
    }

    @Test
    public void refreshOfTheRankingsKeepsRankOrder() throws Exception {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        main.findViewById(R.id.btnRank).performClick();
        LeagueScreens.waitForTeams(main, "Bears", "Tigers", "Gators", "Hawks", "Eagles");
        elsewhere("favorites/add/?team=107");
        // Team 107 favorited elsewhere marks Eagles, and the reloaded list must keep rank order
        // with the Top 25 heading.
        refreshUntil(main, LeagueScreens.teams(main).getAdapter(), "Eagles", View.VISIBLE);
        LeagueScreens.waitForTeams(main, "Bears", "Tigers", "Gators", "Hawks", "Eagles");
        assertEquals("Top 25", LeagueScreens.text(main, R.id.txtHeading));
    }

    @Test
    public void refreshOfThePlayoffScheduleKeepsThePlayoffGames() {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        LeagueScreens.tapMenuRow(main, "Playoffs");
        ListView games = LeagueScreens.schedule(main);
        Games.reload(games, () -> main.findViewById(R.id.btnRefresh).performClick());
        // After refresh the playoff list still holds its single game, Bears against Gators.
        assertEquals(1, games.getAdapter().getCount());
        assertTrue(LeagueScreens.rows(games).get(0).startsWith("Bears|Gators @ 1|"));
    }
}
