/*
 * Opens the West Division from the side menu, taps Tigers, and checks that team's schedule. It
 * verifies the heading, each row's text prefix and the adapter's view type for played, in-progress
 * and scheduled games.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TeamScheduleTest {

    @Test
    public void tappingATeamShowsItsPlayedInProgressAndScheduledGames() {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        LeagueScreens.tapMenuRow(main, "West Division");
        LeagueScreens.waitForTeams(main, "Bears", "Hawks", "Rebels", "Tigers");
        LeagueScreens.tapRow(LeagueScreens.teams(main), "Tigers");
        ListView games = LeagueScreens.schedule(main);
        assertEquals("3 Tigers (10-2-0)", LeagueScreens.text(main, R.id.txtHeading));
        // The scheduled row shows tomorrow's date, so the expectation is computed from today's
        // date in the same month-day-year pattern, with US month names.
        String nextDay = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US).format(LocalDate.now().plusDays(1));
        String[] starts = {"Final|3|Tigers|(10-2-0)|28|7|Gators|(9-3-0)|14|", "Final|1|Bears|(12-0-0)|31|3|Tigers|(10-2-0)|35|",
                "In Progress|3|Tigers|(10-2-0)|7|20|Eagles|(8-4-0)|10|", "Foxes|Tigers @ |" + nextDay + "-7:00PM|ESPN2|", "Tigers|Rebels @ 3|"};
        // Rows 0 and 1 are finals (type 2), row 2 is in progress (type 1), and rows 3 and 4 are
        // still to be played (type 0).
        int[] kinds = {2, 2, 1, 0, 0}; // the adapter's row layouts: played, in progress, scheduled
        List<String> rows = LeagueScreens.rows(games);
        // The actual rows serve as the failure message, so a count mismatch shows what was listed.
        assertEquals(rows.toString(), starts.length, rows.size());
        for (int i = 0; i < starts.length; i++) {
            assertTrue(rows.get(i), rows.get(i).startsWith(starts[i]));
            assertEquals(kinds[i], games.getAdapter().getItemViewType(i));
        }
        // A fresh view is built for row 2, the in-progress game, and its time bar must be visible.
        assertEquals(View.VISIBLE, games.getAdapter().getView(2, null, games).findViewById(R.id.lytBarTime).getVisibility());
    }
}
