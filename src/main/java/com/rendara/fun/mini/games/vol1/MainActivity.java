package com.rendara.fun.mini.games.vol1;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorbetix.greedy.frog.GameGreedyFrogUnlimited;
import com.lorbetix.greedy.frog.NewGameSelectorFrog;
import com.lorbetix.greedy.frog.SelectLevelGreedyFrog;
import com.rendara.turtle.stars.GameTurtleUnlimited;
import com.rendara.turtle.stars.NewGameSelectorTurtle;
import com.rendara.turtle.stars.SelectLevelTurtle;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The app's start: a 640 x 1024 camera, the render view in a frame layout beside the ad banner,
 * and the splash scene first.
 */
public class MainActivity extends BaseGameActivity {
    private static final float CAMERA_WIDTH = 640;
    private static final float CAMERA_HEIGHT = 1024;

    private Camera camera;
    private FrameLayout frameLayout;
    private FrameLayout.LayoutParams layoutParamsADS;

    @Override
    public EngineOptions onCreateEngineOptions() {
        camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    }

    /**
     * The render view fills a frame layout, and the ad banner goes at its bottom centre.
     */
    @Override
    protected void onSetContentView() {
        frameLayout = new FrameLayout(this);
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
        frameLayout.addView(mRenderSurfaceView, createSurfaceViewLayoutParams());
        layoutParamsADS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setContentView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        ResourceManager.getInstance().setup(mEngine, this, this, camera, CAMERA_WIDTH, CAMERA_HEIGHT, frameLayout, layoutParamsADS);
        UserData.getInstance().init(this);
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        SceneManager.getInstance().showScene(new SplashScene());
        pOnCreateSceneCallback.onCreateSceneFinished(mEngine.getScene());
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    /**
     * Back slides a shown layer out; on a selector or level-select screen it goes back to the main
     * menu, in a game that is playing it pauses the game, and on the main menu it ends the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        SceneManager sceneManager = SceneManager.getInstance();
        ManagedScene scene = sceneManager.mCurrentScene;
        if (sceneManager.mCurrentLayer != null) {
            sceneManager.mCurrentLayer.onHideLayer();
        } else if (scene instanceof NewGameSelectorTurtle || scene instanceof NewGameSelectorFrog
                || scene instanceof SelectLevelTurtle || scene instanceof SelectLevelGreedyFrog) {
            sceneManager.showMainMenu();
        } else if (scene instanceof MainMenu) {
            finish();
        } else {
            pausePlayingGame();
        }
        return true;
    }

    /**
     * A game that is playing pauses when the activity does, as when the screen locks.
     */
    @Override
    protected void onPause() {
        pausePlayingGame();
        super.onPause();
    }

    private void pausePlayingGame() {
        ManagedScene scene = SceneManager.getInstance().mCurrentScene;
        if (scene instanceof GameTurtleUnlimited && ((GameTurtleUnlimited) scene).getGameState() == GameTurtleUnlimited.GameState.Play) {
            ((GameTurtleUnlimited) scene).pauseGame();
        } else if (scene instanceof GameGreedyFrogUnlimited && ((GameGreedyFrogUnlimited) scene).getGameState() == GameGreedyFrogUnlimited.GameState.Play) {
            ((GameGreedyFrogUnlimited) scene).pauseGame();
        }
    }
}
