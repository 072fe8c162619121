/* Stand-in for AndEngine's AccelerationData: one accelerometer reading. */
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
    private final float[] mValues;
    private final int mAccuracy;

    public AccelerationData(final float[] pValues, final int pAccuracy) {
        mValues = pValues.clone();
        mAccuracy = pAccuracy;
    }

    public float getX() { return mValues[0]; }
    public float getY() { return mValues[1]; }
    public float getZ() { return mValues[2]; }
    public int getAccuracy() { return mAccuracy; }
}
