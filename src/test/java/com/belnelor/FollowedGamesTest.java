/*
 * Follows a game from its comments screen and checks it in the followed-games list, which
 * followedGames reaches from the favorites popup, then unfollows it by long press. A second test
 * sets the notification interval from that list. Each change is checked against
 * Host.stateLine("device"), whose follows and interval entries hold the stored values.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.fragments.CommenList;
import com.belnelor.fragments.ScheduleList;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The followed games (favorites popup, "Followed events"), unfollow by long press, the notification interval. */
@RunWith(RobolectricTestRunner.class)
public class FollowedGamesTest {

    static ScheduleList followedGames(MainActivityTabs main) {
        FavoritesTest.popup(main).findViewById(R.id.btn_followed_events).performClick();
        // The null-arguments check picks out the ScheduleList that the followed-events button
        // opened, and its heading is checked before it is returned.
        Host.idleUntil(() -> Host.top(main) instanceof ScheduleList && Host.top(main).getArguments() == null);
        ScheduleList followed = Games.schedule(main);
        assertEquals("Games being followed", Host.text(followed.getView(), R.id.txtHeading));
        return followed;
    }

    @Test
    public void gameFollowedFromItsCommentsIsListedUntilUnfollowedByLongPress() {
        MainActivityTabs main = Games.start();
        CommenList comments = CommentsTest.openComments(main);
        ToggleButton follow = comments.getView().findViewById(R.id.toggleButtonFollow);
        follow.performClick();
        assertEquals("Do you want to follow this game?", Host.message());
        Host.yes();
        // 9001 is the event id of the game that the comments screen follows.
        Host.idleUntil(() -> Host.stateLine("device").contains(" follows=9001 "));
        comments.getView().findViewById(R.id.btnBack).performClick();

        ScheduleList followed = followedGames(main);
        assertEquals("Hold down any game to un-follow", Host.message());
        ListView list = followed.getView().findViewById(R.id.listViewMain);
        // The list holds the single followed game, and Constants.EVENTLIST has event 9001 as its
        // first entry.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("9001", Constants.EVENTLIST.get(0).getEventId());
        View row = Games.row(list, 0);
        // A followed game's comment count is drawn in yellow.
        assertEquals(Color.YELLOW, ((TextView) row.findViewById(R.id.txtCommentCount)).getCurrentTextColor());

        row.performLongClick();
        assertEquals("Do you want to unfollow this game?", Host.message());
        Host.yes();
        // The unfollow must clear both the stored follows and the list shown on screen.
        Host.idleUntil(() -> Host.stateLine("device").contains(" follows= ") && list.getAdapter().getCount() == 0);
    }

    @Test
    public void notificationIntervalChosenInTheFollowedGamesIsStored() {
        MainActivityTabs main = Games.start();
        ScheduleList followed = followedGames(main);
        // In the followed-games list the back button is labelled Settings and opens the
        // notification settings.
        TextView settings = followed.getView().findViewById(R.id.btnBack);
        assertEquals("Settings", settings.getText().toString());
        settings.performClick();
        assertEquals("Notification settings", Host.message());
        // The neutral button is the hourly choice; a second question confirms it before it is
        // stored as interval=hourly.
        Host.answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Are you sure for the hourly notification settings?", Host.message());
        Host.yes();
        Host.idleUntil(() -> Host.stateLine("device").contains(" interval=hourly "));
    }
}
