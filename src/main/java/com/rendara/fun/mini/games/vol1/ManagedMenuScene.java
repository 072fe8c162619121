package com.rendara.fun.mini.games.vol1;

/**
 * A menu stays loaded when another scene is shown, so showing it again does not build it twice.
 */
public abstract class ManagedMenuScene extends ManagedScene {
    public ManagedMenuScene() {
        super();
    }

    public ManagedMenuScene(float pLoadingScreenMinimumSecondsShown) {
        super(pLoadingScreenMinimumSecondsShown);
    }

    @Override
    public void onUnloadManagedScene() {
    }
}
