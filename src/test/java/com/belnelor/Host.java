package com.belnelor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;

import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The host's part in the tests: waits for the stand-ins, runs the main looper, reads the screen. */
public final class Host {
    private Host() {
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

    /** What the stand-in server holds now (its state page). */
    public static String serverState() {
        try (InputStream in = new URL("http://api.example/stub/state").openStream()) {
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
