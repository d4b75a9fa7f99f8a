/*
 * Drives the calendar, invite and share buttons of rows in the Tigers' schedule under Robolectric
 * and checks the intent each one starts. Each test starts the main screen through Games.start,
 * opens the schedule and reaches a row by event id through Games.gameRow, which scrolls the list
 * until that row is laid out. It then clicks a button, answers any dialog through Host and reads
 * the started activity from the activity's shadow. Expected texts are built from the loaded
 * EventInfo objects, so they follow whatever dates the feed gives.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bo.EventInfo;
import com.belnelor.fragments.ScheduleList;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A game row's calendar, invite and share buttons, on the Tigers' schedule. */
@RunWith(RobolectricTestRunner.class)
public class GameRowActionsTest {

    /**
     * Gives the drawable resource the button's background was created from, which tells the alert
     * button's off, on and red states apart.
     */
    static int background(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void calendarGetsTheGameAndTheRowKeepsARedMarkWhileItIsAhead() {
        MainActivityTabs main = Games.start();
        ScheduleList schedule = Games.openSchedule(main, "Tigers");
        EventInfo game = Games.game("9009");
        View alert = Games.gameRow(schedule, "9009").findViewById(R.id.btnAlert);
        alert.performClick();
        Host.yes();

        // The calendar intent exists only after Host.yes confirms the dialog;
        // getNextStartedActivity also takes it off the queue.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals("vnd.android.cursor.item/event", intent.getType());
        long begin = intent.getLongExtra("beginTime", 0);
        // Formats beginTime back with the game's own pattern in the US locale, so an hour, minute
        // or AM/PM lost in parsing fails the match.
        assertEquals(game.getDateTime(), new SimpleDateFormat("MMM dd, yyyy-h:mma", Locale.US).format(new Date(begin)));
        // The game must still be ahead, since the red mark checked after the reload depends on it.
        assertTrue(begin > System.currentTimeMillis());
        assertEquals("Tigers vs Rebels", intent.getStringExtra("description"));
        assertEquals("Tiger Stadium", intent.getStringExtra("eventLocation"));
        assertEquals(R.drawable.button_alert_on, background(alert));

        // The refresh refills the events on the loader's thread, so only a new adapter on the list
        // shows the reload is over.
        Games.reload(schedule.getView().findViewById(R.id.listViewMain), () -> main.findViewById(R.id.btnRefresh).performClick());
        // The refresh keeps the same schedule fragment, so the row lookups below read the reloaded
        // list.
        assertSame(schedule, Games.schedule(main));
        assertEquals(R.drawable.alertbutton_red, background(Games.gameRow(schedule, "9009").findViewById(R.id.btnAlert)));
        // Only the scroll matters here; it moves the list so that 9006 is reached from the other
        // side.
        Games.gameRow(schedule, "9005");
        // Scrolled back past the game in progress, game 9006 reuses the row of 9009.
        assertEquals(R.drawable.button_alert_off, background(Games.gameRow(schedule, "9006").findViewById(R.id.btnAlert)));
    }

    @Test
    public void aGameWhoseDateTheCalendarCannotReadOpensNoCalendar() {
        MainActivityTabs main = Games.start();
        ScheduleList schedule = Games.openSchedule(main, "Tigers");
        View alert = Games.gameRow(schedule, "9009").findViewById(R.id.btnAlert);
        // The date changes after the row is found but before the click, so the click reads the
        // changed EventInfo.
        Games.game("9009").setDateTime("TBA");
        alert.performClick();
        Host.yes();
        // An unreadable date still lets the confirm dialog be answered, but nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void inviteBySmsOrEmailCarriesTheGame() {
        MainActivityTabs main = Games.start();
        ScheduleList schedule = Games.openSchedule(main, "Tigers");
        String date = Games.game("9006").getDateTime();
        View invite = Games.gameRow(schedule, "9006").findViewById(R.id.btnInvite);

        invite.performClick();
        // The neutral button chooses SMS and the positive button chooses email.
        Host.answer(DialogInterface.BUTTON_NEUTRAL);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("\"Let's catch the game.\"\nFoxes vs Tigers\n" + date + "\n\"www.gameday-scores.example\"", sms.getStringExtra("sms_body"));

        invite.performClick();
        Host.answer(DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Lets catch the game", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the mail text up to the date line is checked; what follows it is not pinned.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"Lets catch the game.\"\nFoxes vs Tigers\n" + date + "\n"));
    }

    @Test
    public void shareSendsTheRowsGameAsText() {
        MainActivityTabs main = Games.start();
        ScheduleList schedule = Games.openSchedule(main, "Tigers");
        String by = "\"Provided by www.gameday-scores.example mobile app\"";
        // Finished games, 9001 and 9005, give the date and then each team with its score,
        // tab-separated, plus a blank line. Games still to play, 9006 and 9009, give the matchup
        // and then the date. Every text ends with the provided-by line.
        for (String[] c : new String[][]{{"9001", Games.game("9001").getDateTime() + "\nTigers\t28\nGators\t14\n\n" + by},
                {"9006", "Foxes vs Tigers\n" + Games.game("9006").getDateTime() + "\n" + by},
                {"9005", Games.game("9005").getDateTime() + "\nTigers\t7\nEagles\t10\n\n" + by},
                // past the game in progress, 9009 reuses the row of 9006
                {"9009", "Tigers vs Rebels\n" + Games.game("9009").getDateTime() + "\n" + by}}) {
            Games.gameRow(schedule, c[0]).findViewById(R.id.btnShare).performClick();
            // Taking the intent off the queue on each pass means each case reads only its own
            // share.
            Intent share = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(c[1], share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
