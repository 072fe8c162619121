/* Stand-in for AndEngine's Camera: the 2D view onto the scene, with its HUD. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
    private float mXMin, mXMax, mYMin, mYMax;
    private HUD mHUD;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mXMin = pX;
        mXMax = pX + pWidth;
        mYMin = pY;
        mYMax = pY + pHeight;
    }

    public float getXMin() { return mXMin; }
    public float getYMin() { return mYMin; }
    public float getWidth() { return mXMax - mXMin; }
    public float getHeight() { return mYMax - mYMin; }
    public float getCenterX() { return (mXMin + mXMax) * 0.5f; }
    public float getCenterY() { return (mYMin + mYMax) * 0.5f; }

    public void setCenter(final float pCenterX, final float pCenterY) {
        final float dX = pCenterX - getCenterX(), dY = pCenterY - getCenterY();
        mXMin += dX;
        mXMax += dX;
        mYMin += dY;
        mYMax += dY;
    }

    public HUD getHUD() { return mHUD; }
    public boolean hasHUD() { return mHUD != null; }
    /**
     * This stub only stores the HUD, whereas AndEngine's Camera also passes itself to a non-null
     * HUD through setCamera.
     */
    public void setHUD(final HUD pHUD) { mHUD = pHUD; }

    public void onUpdate(final float pSecondsElapsed) {
        if (mHUD != null) mHUD.onUpdate(pSecondsElapsed);
    }
}
