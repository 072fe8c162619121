/* Stand-in for AndEngine's Camera: the 2D view onto the scene, x and y at its bottom-left corner. */
package org.andengine.engine.camera;

public class Camera {
    private float mXMin, mXMax, mYMin, mYMax;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mXMin = pX;
        mXMax = pX + pWidth;
        mYMin = pY;
        mYMax = pY + pHeight;
    }

    public float getWidth() { return mXMax - mXMin; }
    public float getHeight() { return mYMax - mYMin; }
    public float getCenterX() { return (mXMin + mXMax) * 0.5f; }
    public float getCenterY() { return (mYMin + mYMax) * 0.5f; }
}
