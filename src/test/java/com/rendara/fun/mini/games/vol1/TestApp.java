package com.rendara.fun.mini.games.vol1;

import java.lang.reflect.Field;

/**
 * The app's singletons outlive a test in Robolectric's sandbox; restart() drops them, as a new
 * start of the app would.
 */
public class TestApp {
    public static void restart() throws Exception {
        for (Class<?> singleton : new Class<?>[]{UserData.class, ResourceManager.class}) {
            Field instance = singleton.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
