package com.rendara.fun.mini.games.vol1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app: runs MainActivity under Robolectric for -Dseconds of game time (default 10)
 * and prints each scene that SceneManager shows. Run it with
 * mvn test -Dtest=AppLauncher -Dseconds=10
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h1024dp")
public class AppLauncher {
    @Test
    public void run() throws Exception {
        double seconds = Double.parseDouble(System.getProperty("seconds", "10"));
        TestApp app = new TestApp();
        ManagedScene shown = null;
        for (double t = 0; t < seconds; t += 0.1) {
            if (app.scene() != shown) {
                shown = app.scene();
                System.out.printf("%6.1f s  %s%n", t, shown == null ? "-" : shown.getClass().getSimpleName());
            }
            app.idle(0.1);
        }
    }
}
