/* Stand-in for Google Play services ads' AdSize (no ad server here): a banner's size in dp. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int mWidth, mHeight;

    public AdSize(final int pWidth, final int pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
}
