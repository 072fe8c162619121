/* Stand-in for AndEngine's EngineOptions: the camera and screen settings an Engine is made with. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final IResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mResolutionPolicy = pResolutionPolicy;
        mCamera = pCamera;
    }

    public boolean isFullscreen() { return mFullscreen; }
    public ScreenOrientation getScreenOrientation() { return mScreenOrientation; }
    public IResolutionPolicy getResolutionPolicy() { return mResolutionPolicy; }
    public Camera getCamera() { return mCamera; }
}
