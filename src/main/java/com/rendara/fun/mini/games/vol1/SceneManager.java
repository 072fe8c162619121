package com.rendara.fun.mini.games.vol1;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

/**
 * Shows one ManagedScene at a time on the engine, with the new scene's loading screen while it
 * loads, and puts the layers over it.
 */
public class SceneManager {
    private static SceneManager INSTANCE;

    public ManagedScene mCurrentScene;
    public ManagedLayer mCurrentLayer;

    public static SceneManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SceneManager();
        }
        return INSTANCE;
    }

    /**
     * Hides the current scene, shows the new one's loading screen (when it gives one) for at least
     * its minimum seconds, loads the new scene, unloads the old one, then sets and shows the new
     * one.
     */
    public void showScene(final ManagedScene pManagedScene) {
        final ManagedScene oldScene = mCurrentScene;
        if (oldScene != null) {
            oldScene.onHideScene();
        }
        final Scene loadingScreen = pManagedScene.onLoadingScreenLoadAndShown();
        if (loadingScreen == null) {
            pManagedScene.onLoadManagedScene();
            swapScene(oldScene, pManagedScene);
            return;
        }
        ResourceManager.getInstance().engine.setScene(loadingScreen);
        ResourceManager.getInstance().engine.registerUpdateHandler(new TimerHandler(pManagedScene.loadingScreenMinimumSecondsShown, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                ResourceManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                pManagedScene.onLoadManagedScene();
                pManagedScene.onLoadingScreenUnloadAndHidden();
                swapScene(oldScene, pManagedScene);
            }
        }));
    }

    private void swapScene(final ManagedScene pOldScene, final ManagedScene pNewScene) {
        if (pOldScene != null && pOldScene != pNewScene) {
            pOldScene.onUnloadManagedScene();
        }
        mCurrentScene = pNewScene;
        ResourceManager.getInstance().engine.setScene(pNewScene);
        pNewScene.onShowScene();
    }

    public void showMainMenu() {
        showScene(MainMenu.getInstance());
    }

    /**
     * Puts the layer over the current scene, which gives it its touches; pSuspendCurrentSceneUpdates
     * stops the scene's own updates under the layer.
     */
    private void showLayer(final ManagedLayer pLayer, final boolean pSuspendCurrentSceneUpdates) {
        pLayer.onLoadManagedLayer();
        mCurrentScene.setChildScene(pLayer, false, pSuspendCurrentSceneUpdates, true);
        mCurrentLayer = pLayer;
        pLayer.onShowLayer();
    }

    /**
     * Takes the shown layer away and gives the scene back its updates and touches. The layers call
     * it once they have slid out.
     */
    public void hideLayer() {
        if (mCurrentLayer != null) {
            mCurrentScene.clearChildScene();
            mCurrentLayer = null;
        }
    }

    public void showOptionsLayer(final boolean pSuspendCurrentSceneUpdates) {
        showLayer(OptionsLayer.getInstance(), pSuspendCurrentSceneUpdates);
    }

    public void showScoreLayerTurtle(final boolean pSuspendCurrentSceneUpdates) {
        showLayer(ScoreLayerTurtle.getInstance(), pSuspendCurrentSceneUpdates);
    }

    public void showScoreLayerFrog(final boolean pSuspendCurrentSceneUpdates) {
        showLayer(ScoreLayerFrog.getInstance(), pSuspendCurrentSceneUpdates);
    }

    public void showHelpLayerTurtle(final boolean pSuspendCurrentSceneUpdates) {
        showLayer(HelpLayerTurtle.getInstance(), pSuspendCurrentSceneUpdates);
    }

    public void showHelpLayerFrog(final boolean pSuspendCurrentSceneUpdates) {
        showLayer(HelpLayerFrog.getInstance(), pSuspendCurrentSceneUpdates);
    }
}
