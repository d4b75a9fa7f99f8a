package com.belnelor;

import com.belnelor.activities.MainActivityTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): the app from its launcher intent, then what its main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivityTabs main = StartTest.launch();
        Host.idleUntil(() -> true);
        System.out.println("Main screen shows: " + Host.visibleTexts(main.getWindow().getDecorView()));
    }
}
