package com.rendara.fun.mini.games.vol1;

import org.andengine.entity.scene.Scene;

/**
 * A scene that SceneManager shows: it may give a loading screen, shown for at least
 * loadingScreenMinimumSecondsShown while it loads. SceneManager goes through the managed steps,
 * which load a scene once and clear isLoaded before onUnloadScene.
 */
public abstract class ManagedScene extends Scene {
    public final float loadingScreenMinimumSecondsShown;
    public boolean isLoaded = false;

    public ManagedScene() {
        this(0f);
    }

    public ManagedScene(float pLoadingScreenMinimumSecondsShown) {
        loadingScreenMinimumSecondsShown = pLoadingScreenMinimumSecondsShown;
    }

    public void onLoadManagedScene() {
        if (!isLoaded) {
            onLoadScene();
            isLoaded = true;
        }
    }

    public void onUnloadManagedScene() {
        if (isLoaded) {
            isLoaded = false;
            onUnloadScene();
        }
    }

    /**
     * Returns the scene shown while this one loads, or null for none.
     */
    public abstract Scene onLoadingScreenLoadAndShown();

    public abstract void onLoadingScreenUnloadAndHidden();

    public abstract void onLoadScene();

    public abstract void onShowScene();

    public abstract void onHideScene();

    public abstract void onUnloadScene();
}
