/*
 * Application subclass that hands out Google Analytics trackers; it creates each kind once, on the
 * first request, and reuses it afterwards.
 */
package com.rendara.fun.mini.games.vol1;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application {
    private static final String PROPERTY_ID = "UA-00000000-0";

    public static int GENERAL_TRACKER = 0;

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    /**
     * Synchronized so that two threads cannot both create a tracker for the same name. APP_TRACKER
     * uses the property id, GLOBAL_TRACKER the global XML config, and any other name the ecommerce
     * config.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = trackerId == TrackerName.APP_TRACKER ?
                    analytics.newTracker(PROPERTY_ID) : (trackerId == TrackerName.GLOBAL_TRACKER ?
                    analytics.newTracker(R.xml.global_tracker) : analytics.newTracker(R.xml.ecommerce_tracker));
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }
}
