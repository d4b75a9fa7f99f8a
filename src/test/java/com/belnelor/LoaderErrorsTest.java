/*
 * Runs four loaders on a bare activity, each set up to fail, and checks that every one reports
 * false to its callback and leaves an alert with a fixed message. All the loaders add to one
 * results list. assertFailed waits for a single entry and removes it, so each loader starts from
 * an empty list. The order matters: the league is set just before LoadDivisionList, and the
 * network is taken away last so that the earlier loaders still reach the server.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bo.LeagueInfo;
import com.belnelor.dao.LoadContent;
import com.belnelor.dao.LoadDivisionList;
import com.belnelor.dao.LoadMenuList;
import com.belnelor.dao.LoadScheduleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoaderErrorsTest {
    final List<Boolean> results = new ArrayList<>();

    /** Waits for the loader's callback: it must report failure, and the alert must say why. */
    void assertFailed(String message) {
        Host.idleUntil(() -> results.size() == 1);
        assertEquals(false, results.remove(0));
        // Host.message gives "" when no alert shows, so a loader that fails silently fails here.
        assertEquals(message, Host.message());
    }

    @Test
    public void errorRepliesAndNoConnectionShowAnAlertAndReportFailure() {
        // newDevice clears SELECTED_LEAGUE, which is how the schedule load runs with no league
        // chosen.
        Host.newDevice();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoadContent(activity, results::add).execute("http://sportsapi.example/api2/contents/no-such-page/");
        assertFailed("No content.");

        new LoadScheduleList(activity, results::add, "101").execute(); // a team's games, no league chosen
        assertFailed("No data is available at the moment");

        MainActivityTabs.SELECTED_LEAGUE = new LeagueInfo();
        MainActivityTabs.SELECTED_LEAGUE.setLeagueKey("no-such-league");
        new LoadDivisionList(activity, results::add).execute();
        assertFailed("Please select Sports and league");

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With wifi, mobile and the active network all cleared, the connectivity check finds no
        // network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
        new LoadMenuList(activity, results::add).execute();
        assertFailed("No internet connection. Please check your network.");
    }
}
