/*
 * Checks the Rank tab, which shows when the league's rank flag is set. It replaces one division's
 * teams with a Top 25 list that merges ranked teams from every division in rank order, each row
 * giving rank, name and two records, and it hides the division name button.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @Test
    public void rankTabListsTheRankedTeamsOfAllDivisionsInRankOrder() {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        LeagueScreens.tapMenuRow(main, "West Division");
        // West Division's four teams are loaded first, so the later wait sees the list change to
        // ranked teams from other divisions too.
        LeagueScreens.waitForTeams(main, "Bears", "Hawks", "Rebels", "Tigers");

        assertEquals(View.VISIBLE, main.findViewById(R.id.btnRank).getVisibility()); // the league's rank flag is 1
        main.findViewById(R.id.btnRank).performClick();
        Host.idleUntil(() -> LeagueScreens.text(main, R.id.txtHeading).equals("Top 25"));
        LeagueScreens.waitForTeams(main, "Bears", "Tigers", "Gators", "Hawks", "Eagles");
        // Rank order, not name order: Gators from another division fall between Tigers and Hawks.
        assertEquals(List.of("1|Bears|12-0 (7-0)", "3|Tigers|10-2 (6-1)", "7|Gators|9-3 (5-2)", "12|Hawks|8-4 (4-3)",
                "20|Eagles|8-4 (4-3)"), LeagueScreens.rows(LeagueScreens.teams(main)));
        assertEquals(View.GONE, LeagueScreens.screen(main).findViewById(R.id.btnDivitionName).getVisibility());
    }
}
