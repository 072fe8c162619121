/* Stand-in for Google Play services ads' AdView (no ad server here): the banner is an empty View. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize mAdSize;
    private String mAdUnitId;

    public AdView(final Context pContext) {
        super(pContext);
    }

    public void setAdSize(final AdSize pAdSize) { mAdSize = pAdSize; }
    public void setAdUnitId(final String pAdUnitId) { mAdUnitId = pAdUnitId; }

    /** No ad server answers, so the banner stays empty. */
    public void loadAd(final AdRequest pAdRequest) { }

    public void destroy() { }
}
