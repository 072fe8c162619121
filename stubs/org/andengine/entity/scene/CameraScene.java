/* Stand-in for AndEngine's CameraScene: a scene laid out in the camera's own coordinates, so it stays on
 * screen wherever the camera looks. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
    protected final Camera mCamera;

    public CameraScene(final Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() { return mCamera; }

    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        return super.onSceneTouchEvent(new TouchEvent(pSceneTouchEvent.getX() - mCamera.getXMin(), pSceneTouchEvent.getY() - mCamera.getYMin(), pSceneTouchEvent.getAction(), pSceneTouchEvent.getMotionEvent()));
    }
}
