/*
 * Shows a centred label and a spinning loader for five seconds, then switches to the main menu.
 * onLoadScene loads the splash resources and builds both sprites, onShowScene attaches them and
 * starts the timer, and onUnloadScene detaches and disposes the sprites and the scene on the
 * update thread.
 */
package com.rendara.fun.mini.games.vol1;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class SplashScene extends ManagedScene {
    private Sprite label;
    private Sprite loader;
    /**
     * Kept because inside the unload Runnable the keyword this refers to the Runnable, not to the
     * scene.
     */
    private SplashScene splashScene = this;

    @Override
    public Scene onLoadingScreenLoadAndShown() {
        // Returning null supplies no separate loading-screen scene.
        return null;
    }

    @Override
    public void onLoadingScreenUnloadAndHidden() {

    }

    @Override
    public void onLoadScene() {

        // Must run first, because both sprites below read their texture regions from
        // ResourceManager.
        ResourceManager.loadSplashScreenResources();

        label = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f, ResourceManager.getInstance().cameraHeight * 0.5f, ResourceManager.getInstance().lableITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }

            @Override
            protected void postDraw(GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        loader = new Sprite(540, 924, ResourceManager.getInstance().loaderITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }

            @Override
            protected void postDraw(GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        // One full 0 to 360 degree turn per second. The loop has no count, so it repeats until the
        // sprite is disposed.
        RotationModifier rotationModifier = new RotationModifier(1f, 0, 360);
        LoopEntityModifier loopEntityModifier = new LoopEntityModifier(rotationModifier);
        loader.registerEntityModifier(loopEntityModifier);
    }

    @Override
    public void onShowScene() {
        // Attached here rather than in onLoadScene, so nothing is drawn before the scene is shown.
        attachChild(label);
        attachChild(loader);
        // The timer fires once after five seconds of engine updates. Its callback removes the
        // handler from the engine before switching scenes, so the handler does not stay in the
        // engine's update list.
        ResourceManager.getInstance().engine.registerUpdateHandler(new TimerHandler(5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                ResourceManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().showMainMenu();
            }
        }));
    }

    @Override
    public void onHideScene() {
    }

    @Override
    public void onUnloadScene() {
        // Deferred to the update thread so that detaching and disposing do not happen while the
        // engine walks the scene graph. The children are disposed before the scene itself, and
        // each field is set to null.
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {

                label.detachSelf();
                label.dispose();
                label = null;

                loader.detachSelf();
                loader.dispose();
                loader = null;

                splashScene.detachSelf();
                splashScene.dispose();
                splashScene = null;
            }
        });
    }
}
