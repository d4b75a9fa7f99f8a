package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.katv.sports.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Helpers of the league tests: side-menu taps, the division popup, list rows. */
final class LeagueScreens {
    private LeagueScreens() {
    }

    /** A new device's main screen with this league tapped in the side menu. */
    static MainActivityTabs withLeague(String league) {
        MainActivityTabs main = Host.mainScreen(null);
        tapMenuRow(main, league);
        return main;
    }

    /** Taps the side-menu row (league, division or utility) that shows this name, once it shows. */
    static void tapMenuRow(MainActivityTabs main, String name) {
        Host.idleUntil(() -> find(main.getSlidingMenu().getMenu(), name) != null);
        View row = find(main.getSlidingMenu().getMenu(), name);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Host.idleUntil(() -> true);
    }

    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The last shown alert with this title, or null. */
    static AlertDialog dialog(String title) {
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) found = (AlertDialog) d;
        return found;
    }

    /** Taps the division button of the shown list, then this division in the popup that it opens. */
    static void pickDivision(MainActivityTabs main, String division) {
        int before = ShadowDialog.getShownDialogs().size();
        screen(main).findViewById(R.id.btnDivitionName).performClick();
        Host.idleUntil(() -> ShadowDialog.getShownDialogs().size() > before
                && ShadowDialog.getLatestDialog().findViewById(R.id.listViewDivisions) != null);
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.listViewDivisions), division);
    }

    /** Taps the row of the list whose txtName shows this name. */
    static void tapRow(ListView list, String name) {
        int at = names(list).indexOf(name);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Host.idleUntil(() -> true);
    }

    /** The screen on top of mainFrame. */
    static View screen(MainActivityTabs main) {
        Host.idleUntil(() -> Host.top(main) != null);
        return Host.top(main).getView();
    }

    static String text(MainActivityTabs main, int id) {
        return Host.text(screen(main), id);
    }

    /** The list of the shown team list or Scores screen. */
    static ListView teams(MainActivityTabs main) {
        return screen(main).findViewById(R.id.listViewScores);
    }

    /** The list of the shown schedule, once it is filled. */
    static ListView schedule(MainActivityTabs main) {
        return Games.schedule(main).getView().findViewById(R.id.listViewMain);
    }

    /** The visible texts of each row that the list's adapter makes, joined by "|". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            rows.add(String.join("|", Host.visibleTexts(list.getAdapter().getView(i, null, list))));
        return rows;
    }

    /** The txtName text of each row (team or division name). */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            names.add(Host.text(list.getAdapter().getView(i, null, list), R.id.txtName));
        return names;
    }

    /** Waits until the shown team list shows these names and its load is over. */
    static void waitForTeams(MainActivityTabs main, String... expected) {
        waitFor(afterLoads(() -> names(teams(main))), List.of(expected));
    }

    /**
     * What read gives, or null while a load runs. The parser refills the Constants lists on the load's
     * own thread after the load has posted its wait dialog, so rows count only when read with that
     * dialog gone and nothing posted left to run; a read that meets the refill gives null too.
     */
    static <T> Supplier<T> afterLoads(Supplier<T> read) {
        return () -> {
            try {
                T value = read.get();
                return loading() ? null : value;
            } catch (IndexOutOfBoundsException | NullPointerException refilled) {
                return null;
            }
        };
    }

    static boolean loading() {
        if (!shadowOf(Looper.getMainLooper()).isIdle()) return true;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** Waits until actual gives expected; fails showing both. */
    static <T> void waitFor(Supplier<T> actual, T expected) {
        try {
            Host.idleUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.get());
        }
    }
}
