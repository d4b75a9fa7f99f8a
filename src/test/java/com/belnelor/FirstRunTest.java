/*
 * Compares the first start on a new device with a later one. The first start shows the terms
 * dialog with the side menu closed, and accepting it fills the football leagues and opens the
 * menu. A second start opens the menu straight away and shows no new terms dialog.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void firstStartShowsTermsThenOpensSideMenuAndLaterStartsSkipThem() {
        Host.newDevice();
        // SportsList is cleared before each start so that each start has to fill the league menu
        // again, which the waits on lytLeaguesFootBall depend on.
        Constants.SportsList = null;
        ActivityController<MainActivityTabs> first = Robolectric.buildActivity(MainActivityTabs.class).setup();
        MainActivityTabs main = first.get();
        Host.idleUntil(() -> LeagueScreens.dialog("Terms and Conditions") != null);
        AlertDialog terms = LeagueScreens.dialog("Terms and Conditions");
        assertTrue(shadowOf(terms).getMessage().toString().startsWith("By using this app you agree"));
        // The menu stays closed until the terms are accepted.
        assertFalse(main.getSlidingMenu().isMenuShowing());

        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LinearLayout football = main.findViewById(R.id.lytLeaguesFootBall);
        Host.idleUntil(() -> football.getChildCount() > 0);
        assertTrue(main.getSlidingMenu().isMenuShowing());
        first.pause().stop().destroy();

        Constants.SportsList = null;
        MainActivityTabs again = Robolectric.buildActivity(MainActivityTabs.class).setup().get();
        LinearLayout menu = again.findViewById(R.id.lytLeaguesFootBall);
        Host.idleUntil(() -> menu.getChildCount() > 0);
        assertTrue(again.getSlidingMenu().isMenuShowing());
        // The Terms and Conditions dialog found is still the first start's object, so the second
        // start showed no terms of its own.
        assertEquals(terms, LeagueScreens.dialog("Terms and Conditions"));
    }
}
