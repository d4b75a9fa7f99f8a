/*
 * Tests push messaging by running GCMIntentService by hand each time the app or a broadcast asks
 * Android to start it. The first test checks three things: the first start registers, the id
 * reaches the server's device record and is saved locally, and a later start reuses that id with
 * no new service start. The push helper sends a GCM RECEIVE broadcast, runs the resulting service
 * and waits for its notification. The other tests follow the notification's content intent through
 * Splash, either to a NewsPopUp for the pushed URL or to the followed-games schedule.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.activities.NewsPopUp;
import com.belnelor.activities.Splash;
import com.belnelor.bl.GCMUtils;
import com.belnelor.fragments.ScheduleList;
import com.belnelor.katv.sports.GCMIntentService;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration for push at the first start, and a push that opens a page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The test application, whose shadow records every started service and the notification
     * manager's posts.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Runs the service start that the app (or the GCM broadcast) asked for, as Android would. */
    private Intent runStartedService() {
        // getNextStartedService removes the recorded intent, so each call consumes one start; with
        // none recorded, the component lookup throws.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // create then startCommand runs onCreate and onStartCommand with flags 0 and start id 1,
        // the calls the system would make.
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
        return started;
    }

    @Test
    public void firstStartRegistersAndLaterStartsSendTheSameId() {
        Host.mainScreen(null);
        // The registration id is read back from the intent the service was started with.
        String id = runStartedService().getStringExtra("registration_id");
        // The id is matched with a space on each side so that a longer id containing it cannot
        // pass.
        Host.idleUntil(() -> Host.stateLine("device").contains(" gcm=" + id + " "));
        Host.idleUntil(() -> id.equals(GCMUtils.getSavedGCMId(app)));

        // A later start does not register again; it sends the id it has (here for another device id).
        Host.mainScreen(null);
        // No service start is recorded on the second launch, so registration is not repeated.
        assertNull(shadowOf(app).getNextStartedService());
        Host.idleUntil(() -> Host.stateLine("device").contains(" gcm=" + id + " "));
    }

    private Notification push(String message, String url) {
        // The broadcast is addressed by category to this package and carries the message and url
        // extras.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", message).putExtra("url", url);
        app.sendBroadcast(push);
        // Broadcast delivery is queued, so the test idles until the receiver has asked for the
        // service.
        Host.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        runStartedService();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the notification under id 514516 to carry this message, since an earlier push
        // may already sit under that id.
        Host.idleUntil(() -> shadowOf(manager).getNotification(514516) != null
                && message.equals(shadowOf(manager).getNotification(514516).extras.getString(Notification.EXTRA_TEXT)));
        // A second push replaces the first under the same id, so the count stays at one.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getNotification(514516);
    }

    @Test
    public void pushShowsNotificationThatOpensSplashWithItsUrl() {
        Host.newDevice();
        push("Tickets on sale", "http://sportsfeed.example/pages/seating.html");
        // The second push overwrites the first, and its URL is the one expected on the content
        // intent.
        Notification note = push("Kickoff moved to 7 PM", "http://sportsfeed.example/pages/tickets.html");
        assertEquals(app.getString(R.string.app_name), note.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), open.getComponent().getClassName());
        assertEquals("http://sportsfeed.example/pages/tickets.html", open.getStringExtra("Url"));

        // Splash goes on to the main screen and opens the page.
        Splash splash = Robolectric.buildActivity(Splash.class, open).setup().get();
        Host.idleUntil(splash::isFinishing);
        Intent page = shadowOf(splash).getNextStartedActivity();  // the latest start comes first
        // The start taken after the page is the main screen, which Host.started checks.
        Host.started(splash, MainActivityTabs.class);
        NewsPopUp popUp = Robolectric.buildActivity(NewsPopUp.class, page).setup().get();
        assertEquals("http://sportsfeed.example/pages/tickets.html",
                shadowOf((WebView) popUp.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void pushWithoutUrlOpensTheFollowedGames() throws Exception {
        Host.newDevice();
        // With a null url, the notification still opens Splash.
        Intent open = shadowOf(push("New comment on a followed game", null).contentIntent).getSavedIntent();
        Splash splash = Robolectric.buildActivity(Splash.class, open).setup().get();
        Host.idleUntil(splash::isFinishing);
        // This device (its id set by Splash) follows a game.
        new java.net.URL("http://api.example/api2/events/comments/?device_type=android&device_id=" + Constants.DEVICE_ID
                + "&key=YOUR_API_KEY&event_id=9001&follow=true").openStream().close();
        Intent main = Host.started(splash, MainActivityTabs.class);
        // The main screen is run for south-football with the intent Splash started, which should
        // land on the followed-games schedule.
        MainActivityTabs tabs = Host.start("south-football", main).get();
        ScheduleList followed = Games.schedule(tabs);
        assertEquals("Games being followed", Host.text(followed.getView(), R.id.txtHeading));
        // Game 9001, followed through the server request above, must be in the list.
        assertNotNull(Games.game("9001"));
    }
}
