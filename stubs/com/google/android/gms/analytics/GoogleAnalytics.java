/* Stand-in for Google Play services analytics (no analytics server here): makes the trackers. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(final Context pContext) {
        if (sInstance == null) sInstance = new GoogleAnalytics();
        return sInstance;
    }

    public Tracker newTracker(final String pTrackingId) {
        return new Tracker(pTrackingId);
    }

    /** The resource names the tracker's configuration; it is kept as the tracker's id. */
    public Tracker newTracker(final int pConfigResId) {
        return new Tracker(String.valueOf(pConfigResId));
    }
}
