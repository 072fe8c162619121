package com.rendara.fun.mini.games.vol1;

import org.andengine.entity.scene.Scene;

/**
 * A layer that SceneManager puts over the current scene, taking its touches. It is loaded once,
 * on first use.
 */
public abstract class ManagedLayer extends Scene {
    public boolean isLoaded = false;

    public ManagedLayer() {
        setBackgroundEnabled(false);
    }

    public void onLoadManagedLayer() {
        if (!isLoaded) {
            onLoadLayer();
            isLoaded = true;
        }
    }

    public abstract void onLoadLayer();

    public abstract void onShowLayer();

    public abstract void onHideLayer();

    public abstract void onUnloadLayer();
}
