/*
 * Starts the app the way the launcher does. It looks up the launch intent, builds whatever
 * activity that intent names, and waits until the splash has loaded its bitmap and is finishing.
 * Only then does it build MainActivityTabs from the intent the splash started. The one test checks
 * that the main frame exists and that some text is visible.
 */
package com.belnelor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.katv.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the app the way the launcher does, up to the main screen. */
    @SuppressWarnings("unchecked")
    static MainActivityTabs launch() throws Exception {
        Host.newDevice();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names the first activity only by class name, so it is loaded
        // reflectively, and the unchecked cast is why the warning is suppressed.
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        ImageView image = splash.findViewById(R.id.imageViewSplash);
        // Waiting for both the loaded bitmap and the splash finishing keeps the main screen from
        // being built before the splash hands off to it.
        Host.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable && splash.isFinishing());
        // The main screen is built from the intent the splash actually started, so any extras the
        // splash adds reach it as they would on a device.
        return Robolectric.buildActivity(MainActivityTabs.class, Host.started(splash, MainActivityTabs.class)).setup().get();
    }

    @Test
    public void launcherShowsSplashImageThenMainScreen() throws Exception {
        MainActivityTabs main = launch();
        assertNotNull(main.findViewById(R.id.mainFrame));
        assertTrue(Host.visibleTexts(main.getWindow().getDecorView()).size() > 0);
    }
}
