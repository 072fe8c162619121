package com.rendara.fun.mini.games.vol1;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;

/**
 * The scene of a game: a loading screen while it loads, and its HUD taken off the camera when it
 * is hidden, so that the HUD takes no touches over the next scene's loading screen.
 */
public abstract class ManagedGameScene extends ManagedScene {
    private static final float LOADING_SCREEN_MINIMUM_SECONDS_SHOWN = 2f;

    public ManagedGameScene() {
        super(LOADING_SCREEN_MINIMUM_SECONDS_SHOWN);
    }

    @Override
    public Scene onLoadingScreenLoadAndShown() {
        Scene loadingScene = new Scene();
        Text loadingText = new Text(ResourceManager.getInstance().cameraWidth * 0.5f, ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().gameFont, ResourceManager.getInstance().activity.getString(R.string.loading),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingScene.attachChild(loadingText);
        return loadingScene;
    }

    @Override
    public void onLoadingScreenUnloadAndHidden() {
    }

    @Override
    public void onLoadScene() {
    }

    @Override
    public void onShowScene() {
    }

    @Override
    public void onHideScene() {
        ResourceManager.getInstance().camera.setHUD(null);
    }

    @Override
    public void onUnloadScene() {
    }
}
