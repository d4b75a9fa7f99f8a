package com.belnelor;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bo.EventInfo;
import com.belnelor.fragments.ScheduleList;
import com.belnelor.katv.sports.R;

/** Steps shared by the favorites, comments, followed-games and game-row tests: Southern Football restored, a team's schedule, its rows. */
final class Games {
    private Games() {
    }

    /** A fresh device past its first run, with Southern Football saved as the chosen league; the team list shows. */
    static MainActivityTabs start() {
        MainActivityTabs main = Host.mainScreen("south-football");
        Host.filled(main, R.id.listViewScores);
        return main;
    }

    /** Taps the team row of that name and waits for its schedule. */
    static ScheduleList openSchedule(MainActivityTabs main, String team) {
        LeagueScreens.tapRow(LeagueScreens.teams(main), team);
        return schedule(main);
    }

    /** The schedule list on top of mainFrame, once its games have loaded. */
    static ScheduleList schedule(MainActivityTabs main) {
        Host.idleUntil(() -> Host.top(main) instanceof ScheduleList && Host.top(main).getView() != null
                && ((ListView) Host.top(main).getView().findViewById(R.id.listViewMain)).getAdapter() != null);
        return (ScheduleList) Host.top(main);
    }

    /**
     * Runs the action, which reloads the games of this list, and waits until the list shows them. The
     * parser fills Constants.EVENTLIST on the load's own thread; only the list's new adapter tells that
     * the load is done and that no later reset of the list is to come.
     */
    static void reload(ListView list, Runnable action) {
        ListAdapter shown = list.getAdapter();
        action.run();
        Host.idleUntil(() -> list.getAdapter() != shown);
    }

    /** The row of the game with that id in the schedule shown, scrolled into view. */
    static View gameRow(ScheduleList schedule, String eventId) {
        return row((ListView) schedule.getView().findViewById(R.id.listViewMain), Constants.EVENTLIST.indexOf(game(eventId)));
    }

    static EventInfo game(String eventId) {
        for (EventInfo e : Constants.EVENTLIST) if (e.getEventId().equals(eventId)) return e;
        return null;
    }

    static View row(ListView list, int pos) {
        list.setSelection(pos);
        Host.idleUntil(() -> pos >= list.getFirstVisiblePosition() && pos <= list.getLastVisiblePosition());
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }
}
