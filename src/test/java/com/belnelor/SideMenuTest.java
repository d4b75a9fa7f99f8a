/*
 * Drives the main screen's side menu under Robolectric. The first test waits for the football
 * section to fill, then checks the league, division and utility rows, including each row's count.
 * It then expands a league, taps a division, and expects its teams. The other tests follow the All
 * Scores, Playoffs and Feedback rows to the screen or the mail chooser each one opens. Each test
 * waits on a condition before asserting on views that fill in later.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.fragments.Scores;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Test
    public void menuListsSportsLeaguesAndDivisionsAndADivisionOpensItsTeams() {
        MainActivityTabs main = Host.mainScreen(null);
        // Only the football section is waited on, so the basketball and utility assertions below
        // assume those sections are filled by the same point.
        Host.idleUntil(() -> ((ViewGroup) main.findViewById(R.id.lytLeaguesFootBall)).getChildCount() > 0);
        // Each row gives two visible texts, the name and then its count with a leading space, so a
        // league of 10 appears as "Southern Football" followed by " (10)".
        assertEquals(List.of("Southern Football", " (10)", "Plains Football", " (5)"),
                Host.visibleTexts(main.findViewById(R.id.lytLeaguesFootBall)));
        assertEquals(List.of("State Hoops", " (5)"), Host.visibleTexts(main.findViewById(R.id.lytLeaguesBasketBall)));
        // Utility rows carry a count as well, here " (0)" for each one, even though they are not
        // leagues.
        assertEquals(List.of("Favorites", " (0)", "Fan Zone", " (0)", "Feedback", " (0)"),
                Host.visibleTexts(main.findViewById(R.id.lytLeaguesUtilitlies)));

        LeagueScreens.tapMenuRow(main, "Southern Football");
        // The label sits two levels below the league row, and only the row itself holds the
        // expanded division listing, so the code climbs two parents.
        View league = (View) LeagueScreens.find(main.findViewById(R.id.lytLeaguesFootBall), "Southern Football").getParent().getParent();
        // Fixed entries, divisions and extra options are expected in exactly this order, so any
        // reordering fails the assertion.
        assertEquals(List.of("All Schedules", "All Scores", "News", "Rankings", "West Division", "East Division", "Playoffs",
                "Photo Gallery", "Video Highlights", "Fan Zone"), Host.visibleTexts(league.findViewById(R.id.lytDivisionListing)));
        // Tapping the league also sets the header, whose first visible text is the league name.
        assertEquals("Southern Football", Host.visibleTexts(main.findViewById(R.id.lytLeagueName)).get(0));

        LeagueScreens.tapMenuRow(main, "West Division");
        // Picking a division closes the menu before its teams are awaited.
        assertFalse(main.getSlidingMenu().isMenuShowing());
        LeagueScreens.waitForTeams(main, "Bears", "Hawks", "Rebels", "Tigers");
        // The title joins the league and the division with a hyphen.
        assertEquals("Southern Football-West Division", LeagueScreens.text(main, R.id.txtSportsName));
    }

    @Test
    public void allScoresRowOpensScoresAndPlayoffsRowOpensThePlayoffSchedule() {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        LeagueScreens.tapMenuRow(main, "All Scores");
        // Both conditions are needed: the Scores fragment must be on top and its team list must
        // have an adapter, or the assertions would run before the screen is built.
        Host.idleUntil(() -> Host.top(main) instanceof Scores
                && LeagueScreens.teams(main).getAdapter() != null);
        assertFalse(main.getSlidingMenu().isMenuShowing());

        // Opening All Scores closed the menu, so it is reopened through the view labelled "Menu"
        // before Playoffs can be tapped.
        LeagueScreens.find(main.getWindow().getDecorView(), "Menu").performClick();
        LeagueScreens.tapMenuRow(main, "Playoffs");
        List<String> rows = LeagueScreens.rows(LeagueScreens.schedule(main));
        assertEquals(1, rows.size());
        // Row texts are joined with "|", so this checks the first teams and the start of the
        // playoff line without fixing the date that follows.
        assertTrue(rows.get(0), rows.get(0).startsWith("Bears|Gators @ 1|"));
        assertTrue(LeagueScreens.text(main, R.id.txtHeading).contains("Playoffs"));
    }

    @Test
    public void feedbackOpensAnEmailToTheFeedbackAddress() {
        MainActivityTabs main = LeagueScreens.withLeague("Feedback");
        // For this entry the screen shows a dialog titled "Feedback", and its positive button
        // starts the mail.
        LeagueScreens.dialog("Feedback").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> true);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT, and that intent is checked
        // separately.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The scheme and the scheme-specific part are rejoined because the address is held as a
        // mailto Uri, not as an extra.
        assertEquals("mailto:feedback@example.com", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
