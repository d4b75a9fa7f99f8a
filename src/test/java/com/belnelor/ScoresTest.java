package com.belnelor;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.fragments.Scores;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The seed games are dated from today, so each test works out the weeks that it sees from today's date. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    /** Southern Football's seed games that are not in progress: days from today, home team, visitor. */
    static final Object[][] GAMES = {{-14, "Tigers", "Gators"}, {-10, "Hawks", "Foxes"}, {-7, "Bears", "Tigers"},
            {-3, "Rebels", "Wildcats"}, {1, "Foxes", "Tigers"}, {2, "Eagles", "Bears"}, {5, "Wildcats", "Gators"},
            {9, "Tigers", "Rebels"}, {21, "Bears", "Gators"}};
    static final int[] WEEK_ROWS = {R.id.lyt_first_week, R.id.lyt_second_week, R.id.lyt_third_week, R.id.lyt_fourth_week};

    static void touch(MainActivityTabs main, int id) {
        drag(main, id, 0, 0);
    }

    /** A touch that goes down at x = from, moves to x = to when they differ, and goes up. */
    static void drag(MainActivityTabs main, int id, float from, float to) {
        View v = LeagueScreens.screen(main).findViewById(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 0, 0));
        if (to != from) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 0, 0));
    }

    /** Opens Scores on today's week, or on the last week of the month that has a next one; gives its first day. */
    static int openScores(MainActivityTabs main) {
        main.findViewById(R.id.btnScores).performClick();
        Host.idleUntil(() -> Host.top(main) instanceof Scores);
        LocalDate today = LocalDate.now();
        int week = Math.min((today.getDayOfMonth() - 1) / 7, today.lengthOfMonth() > 28 ? 3 : 2);
        if (week != (today.getDayOfMonth() - 1) / 7) touch(main, WEEK_ROWS[week]);
        return week * 7 + 1;
    }

    /** Waits until Scores shows the week from day first of this month and its seed games with a team of the list (null: all). */
    static void assertWeek(MainActivityTabs main, int first, List<String> teams) {
        LocalDate today = LocalDate.now();
        int last = first == 29 ? today.lengthOfMonth() : first + 6;
        assertEquals(String.format("%02d/%02d - %02d/%02d", today.getMonthValue(), first, today.getMonthValue(), last),
                LeagueScreens.text(main, R.id.btnDate));
        TreeSet<String> expected = new TreeSet<>();
        for (Object[] g : GAMES) {
            LocalDate day = today.plusDays((Integer) g[0]);
            if (day.getMonth() == today.getMonth() && day.getDayOfMonth() >= first && day.getDayOfMonth() <= last
                    && (teams == null || teams.contains(g[1]) || teams.contains(g[2]))) expected.add(g[1] + " v " + g[2]);
        }
        LeagueScreens.waitFor(LeagueScreens.afterLoads(() -> games(LeagueScreens.teams(main))), new ArrayList<>(expected));
    }

    /** The teams of each row that is not in progress, sorted. */
    static List<String> games(ListView list) {
        TreeSet<String> games = new TreeSet<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1) continue;
            View row = list.getAdapter().getView(i, null, list);
            TextView a = row.findViewById(R.id.txtTeamA), b = row.findViewById(R.id.txtTeamB);
            if (a == null) { // a scheduled game: home team, then "visitor @ rank"
                a = row.findViewById(R.id.eventScheduleTitle);
                b = row.findViewById(R.id.txtTeamBRank);
            }
            games.add(a.getText() + " v " + b.getText().toString().split(" @")[0]);
        }
        return new ArrayList<>(games);
    }

    @Test
    public void scoresShowTheGamesOfTheChosenWeekAndOfTheNextWeek() {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        int first = openScores(main);
        assertWeek(main, first, null);

        touch(main, R.id.button2);
        assertWeek(main, first + 7, null);
    }

    @Test
    public void aDragChangesTheMonthAndALaterTapPicksAWeek() {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        openScores(main);
        LocalDate next = LocalDate.now().plusMonths(1);
        drag(main, R.id.lyt_first_week, 10, 100);
        int shown = ShadowDialog.getShownDialogs().size();
        drag(main, R.id.lyt_first_week, 10, 10);
        assertEquals(String.format("%02d/01 - %02d/07", next.getMonthValue(), next.getMonthValue()), LeagueScreens.text(main, R.id.btnDate));
        Host.idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing()); // its games loaded
    }

    @Test
    public void allTeamsInTheScoresFilterBringsBackTheOtherDivision() {
        MainActivityTabs main = LeagueScreens.withLeague("Southern Football");
        int first = openScores(main) + 7;
        touch(main, R.id.button2);
        assertWeek(main, first, null);

        LeagueScreens.pickDivision(main, "West Division");
        assertWeek(main, first, List.of("Tigers", "Hawks", "Rebels", "Bears"));
        LeagueScreens.pickDivision(main, "All Teams");
        assertWeek(main, first, null);
    }
}
