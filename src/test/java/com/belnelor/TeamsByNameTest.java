/*
 * Checks the schedule tab's team list. It must show all eight teams sorted by name, narrow to the
 * four East Division teams when that division is picked, and show all eight again when the
 * filter's "All Teams" is chosen after the side menu has opened a division.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamsByNameTest {
    /**
     * The teams in alphabetical order, matching the name-sorted list, so an index into this array
     * is also the row's position there.
     */
    static final String[] ALL = {"Bears", "Eagles", "Foxes", "Gators", "Hawks", "Rebels", "Tigers", "Wildcats"};

    @Test
    public void scheduleTabListsTeamsByNameAndTheDivisionFilterNarrowsThem() {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        main.findViewById(R.id.btnSchedule).performClick();
        LeagueScreens.waitForTeams(main, ALL);
        // Tigers is index 6 in ALL, and a ranked team's row starts with its rank, followed by the
        // name and the overall record with the division record in parentheses.
        assertEquals("3|Tigers|10-2 (6-1)", LeagueScreens.rows(LeagueScreens.teams(main)).get(6));
        // An unranked team's row has no rank field, only the name and the records.
        assertEquals("Foxes|7-5 (3-4)", LeagueScreens.rows(LeagueScreens.teams(main)).get(2)); // rank 1000: unranked

        LeagueScreens.pickDivision(main, "East Division");
        LeagueScreens.waitForTeams(main, "Eagles", "Foxes", "Gators", "Wildcats");
        // The filter button's label follows the division picked.
        assertEquals("East Division", LeagueScreens.text(main, R.id.btnDivitionName));
    }

    @Test
    public void allTeamsInTheFilterUndoesTheDivisionChosenInTheSideMenu() {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        LeagueScreens.tapMenuRow(main, "West Division");
        LeagueScreens.waitForTeams(main, "Bears", "Hawks", "Rebels", "Tigers");

        // Choosing "All Teams" in the filter overrides the division picked earlier in the side
        // menu.
        LeagueScreens.pickDivision(main, "All Teams");
        LeagueScreens.waitForTeams(main, ALL);
        assertEquals("All Teams", LeagueScreens.text(main, R.id.btnDivitionName));
    }
}
