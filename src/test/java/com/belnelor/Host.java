package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.ReadWriteFiles;
import com.belnelor.bo.LeagueInfo;
import com.belnelor.dao.UserData;
import com.belnelor.katv.sports.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The host's part in the tests: waits for the stand-ins, runs the main looper, reads the screen. */
public final class Host {
    /** The seed's leagues as the side menu gives them: key, name, sport, rank flag, extras flag, news URL. */
    private static final String[][] LEAGUES = {{"south-football", "Southern Football", "Football", "1", "1", null},
            {"plains-football", "Plains Football", "Football", "0", "0", "http://sportsfeed.example/pages/plains-news.html"},
            {"state-hoops", "State Hoops", "Basketball", "0", "0", null}};

    private Host() {
    }

    /** A new device's main screen past its first run, with the league of this key restored (null: none). */
    public static MainActivityTabs mainScreen(String league) {
        newDevice();
        return start(league, null).get();
    }

    /**
     * Starts the main screen with the first run done (MainActivityTabs' key) and the league of this
     * key restored the way the app stores it (ReadWriteFiles "leagueName"), or none.
     */
    public static ActivityController<MainActivityTabs> start(String league, Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        Constants.SportsList = null;
        UserData.SaveBooleanValue(app, true, "isAppRunFirstTime");
        app.deleteFile("leagueName");
        for (String[] l : LEAGUES) {
            if (!l[0].equals(league)) continue;
            LeagueInfo info = new LeagueInfo();
            info.setLeagueKey(l[0]);
            info.setLeagueName(l[1]);
            info.setSportName(l[2]);
            info.setRank_available(l[3]);
            info.setHas_extras(l[4]);
            info.setNews_url(l[5]);
            new ReadWriteFiles(app, "leagueName").Write(info);
        }
        return Robolectric.buildActivity(MainActivityTabs.class, intent).setup();
    }

    /** The screen (fragment) on top of mainFrame. */
    public static Fragment top(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
    }

    /** Waits until the stand-in servers listen, and gives this test a device of its own. */
    public static void newDevice() {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket s = new Socket("127.0.0.1", 80); Socket f = new Socket("127.0.0.1", 21)) {
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw new AssertionError("stand-in servers not up", e);
                sleep(200);
            }
        }
        Constants.DEVICE_ID = "test-" + UUID.randomUUID();
        MainActivityTabs.SELECTED_LEAGUE = null;
        MainActivityTabs.SELECTED_DIVISION = null;
    }

    /** Runs the main looper (and its clock) until the condition holds, for 20 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            sleep(30);
        }
    }

    /** The list or grid with this id, once the activity shows it with rows laid out. */
    public static <T extends AbsListView> T filled(Activity activity, int id) {
        idleUntil(() -> {
            AbsListView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    /** Taps the row at this position of the list or grid. */
    public static void tap(AbsListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The activity start asked for next, which must be of that class. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the views that show under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** The message of the alert on top, or "" when none shows. */
    public static String message() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() && shadowOf(alert).getMessage() != null ? shadowOf(alert).getMessage().toString() : "";
    }

    /** Clicks a button of the alert dialog shown last. */
    public static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** The dialog shown last of those that show now and hold a view with this id, once there is one. */
    public static Dialog shownDialog(int id) {
        Dialog[] found = new Dialog[1];
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** What the stand-in server holds now (its state page). */
    public static String serverState() {
        return read("http://api.example/stub/state");
    }

    /** This device's line of that kind ("device", "facebook") in the stand-in's state, or "". */
    public static String stateLine(String kind) {
        for (String line : serverState().split("\n")) if (line.startsWith(kind + " " + Constants.DEVICE_ID + " ")) return line;
        return "";
    }

    /** The href of the link {@code <a id="id">} of the page at url. */
    public static String link(String url, String id) {
        String html = read(url);
        Matcher link = Pattern.compile("<a id=\"" + id + "\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        return link.group(1);
    }

    private static String read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
