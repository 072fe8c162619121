/* Stand-in for Google Play services analytics' Tracker: keeps and logs the hits it is sent. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private String mScreenName;
    private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

    Tracker(final String pTrackingId) {
        mTrackingId = pTrackingId;
    }

    public void setScreenName(final String pScreenName) {
        mScreenName = pScreenName;
    }

    /**
     * Hits are only copied, kept and logged here, whereas the real Tracker dispatches them to
     * Google Analytics.
     */
    public void send(final Map<String, String> pHit) {
        final Map<String, String> hit = new HashMap<String, String>(pHit);
        hit.put("&cd", mScreenName);
        mHits.add(hit);
        Log.i("Tracker", mTrackingId + " " + hit);
    }

    public List<Map<String, String>> getHits() { return mHits; }
}
