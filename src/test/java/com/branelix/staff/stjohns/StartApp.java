package com.branelix.staff.stjohns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the school-service stand-in, then the launcher in Robolectric, printing
 * what its screen shows. Not one of the tests (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppDriver.startService();
        WelcomeActivity welcome = AppDriver.start(WelcomeActivity.class);
        AppDriver.settle();
        System.out.println("=== " + welcome.getClass().getSimpleName() + " shows:");
        System.out.println(AppDriver.screenText(welcome));
    }
}
