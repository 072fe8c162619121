/* Stand-in for Google Play services ads' AdRequest (no ad server here): what a request asks for. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    private final List<String> mTestDevices;

    private AdRequest(final List<String> pTestDevices) {
        mTestDevices = pTestDevices;
    }


    public static class Builder {
        private final List<String> mTestDevices = new ArrayList<String>();

        public Builder addTestDevice(final String pDeviceId) {
            mTestDevices.add(pDeviceId);
            return this;
        }

        public AdRequest build() { return new AdRequest(mTestDevices); }
    }
}
