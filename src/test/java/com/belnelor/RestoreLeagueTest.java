/*
 * Checks that the league picked in the side menu comes back on the next start. The first activity
 * goes through pause, stop and destroy, and the static SELECTED_LEAGUE is cleared. A fresh
 * activity must then restore the league's name, its key, a closed menu, a hidden Rank button and
 * the league's teams, so the choice has to come from somewhere other than that static field.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RestoreLeagueTest {

    @Test
    public void theLeagueChosenInTheSideMenuIsBackAfterARestart() {
        Host.newDevice();
        ActivityController<MainActivityTabs> first = Host.start(null, null);
        LeagueScreens.tapMenuRow(first.get(), "State Hoops");
        first.pause().stop().destroy();
        MainActivityTabs.SELECTED_LEAGUE = null; // the process ends

        // Built with no intent, so nothing but the saved choice can select the league.
        MainActivityTabs main = Robolectric.buildActivity(MainActivityTabs.class).setup().get();
        assertEquals("State Hoops", Host.visibleTexts(main.findViewById(R.id.lytLeagueName)).get(0));
        assertEquals("state-hoops", MainActivityTabs.SELECTED_LEAGUE.getLeagueKey());
        assertFalse(main.getSlidingMenu().isMenuShowing());
        assertEquals(View.GONE, main.findViewById(R.id.btnRank).getVisibility()); // its rank flag is 0
        // All eight State Hoops teams must load, not those of the league a fresh device would
        // start on.
        LeagueScreens.waitForTeams(main, "Bolts", "Comets", "Falcons", "Knights", "Lions", "Panthers", "Rockets", "Storm");
    }
}
