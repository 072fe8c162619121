/* Stand-in for Google Play services ads' InterstitialAd (no ad server here): it never loads, so
 * isLoaded() is false and show() does nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(final Context pContext) {
    }

    public void setAdUnitId(final String pAdUnitId) { mAdUnitId = pAdUnitId; }
    public void setAdListener(final AdListener pAdListener) { mAdListener = pAdListener; }
    public void loadAd(final AdRequest pAdRequest) { }
    public boolean isLoaded() { return false; }
    public void show() { }
}
