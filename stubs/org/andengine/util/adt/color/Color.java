/* Stand-in for AndEngine's Color: red, green, blue and alpha from 0 to 1. */
package org.andengine.util.adt.color;

public class Color {
    public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;

    /**
     * The fields are final, unlike AndEngine's Color, whose setters change a color in place.
     */
    private final float mRed, mGreen, mBlue, mAlpha;

    public Color(final float pRed, final float pGreen, final float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() { return mRed; }
    public float getGreen() { return mGreen; }
    public float getBlue() { return mBlue; }
    public float getAlpha() { return mAlpha; }
}
