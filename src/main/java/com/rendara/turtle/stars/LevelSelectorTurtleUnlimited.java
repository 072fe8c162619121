/*
 * Shows a single button that opens the unlimited game, centred across the camera at three quarters
 * of its height. The constructor computes the position, create() builds the button and its
 * resume/new-game overlay, and show() attaches the panel to the scene. The button's touch area is
 * registered on the scene, so presses are ignored through mHidden rather than visibility. With a
 * saved game a press opens the overlay, whose clicks return to onMenuItemClicked to resume or
 * reset the saved state; without one the game starts at once.
 */
package com.rendara.turtle.stars;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.SceneManager;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class LevelSelectorTurtleUnlimited extends Entity implements MenuScene.IOnMenuItemClickListener {
    /**
     * Button centre. Static, so every instance shares it and the latest constructor call sets it.
     */
    private static float mInitialX;
    private static float mInitialY;

    private Scene mScene;

    /**
     * Starts false, so the button answers presses once create() registers it, even before show().
     */
    private boolean mHidden;

    /**
     * Resume/new-game overlay; null until create() runs.
     */
    private MenuScene selectorUnlimitedScene;

    /**
     * IDs of the overlay's two items, matched in onMenuItemClicked.
     */
    protected static final int MENU_RESUME = 0;
    protected static final int MENU_NEW_GAME = 1;


    /**
     * For a 720 × 1280 camera the button centre is (360, 960); the height is a float, so 1280 × 3
     * / 4 is computed without integer truncation.
     */
    public LevelSelectorTurtleUnlimited(float mCameraWidth, float mCameraHeight, Scene scene) {
        mScene = scene;
        mInitialX = (mCameraWidth * 0.5f );
        mInitialY = (mCameraHeight * 3 / 4 );
    }

    /**
     * Builds, registers and attaches the button, then the overlay; call it before show() so the
     * button and overlay exist.
     */
    public void create(){
        Sprite unlimitedGameButton = new Sprite(mInitialX,mInitialY,
                ResourceManager.getInstance().Game_Button_turtle_UnlimitedITextureRegion,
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

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean handled = true;
                // Only the press is acted on, and only while shown. Other actions return false.
                if (!mHidden && pSceneTouchEvent.isActionDown()) {
                    if (UserData.getInstance().mSoundEnabled) {
                        ResourceManager.clickSound.play();
                    }
                    // Saved game present: show the overlay; otherwise start the unlimited game
                    // directly.
                    if (UserData.getInstance().isHaveSavedGameTurtle()){
                        // Per AndEngine's setChildScene arguments, the scene keeps drawing beneath
                        // the overlay but stops updating and taking touches while it is open.
                        mScene.setChildScene(selectorUnlimitedScene,false,true,true);
                    } else {
                        SceneManager.getInstance().showScene(new GameTurtleUnlimited());
                    }
                } else {
                    handled = false;
                }

                return handled;
            }
        };

        mScene.registerTouchArea(unlimitedGameButton);
        attachChild(unlimitedGameButton);

        createSelectorUnlimitedGameScene();
    }

    /**
     * Builds the overlay: a camera-sized rectangle in half-alpha black behind the resume and
     * new-game items.
     */
    public void createSelectorUnlimitedGameScene()
    {
        selectorUnlimitedScene = new MenuScene(ResourceManager.getInstance().camera)
        {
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

        Rectangle backgroundRectangle = new Rectangle(ResourceManager.getInstance().cameraWidth * 0.5f,ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().cameraWidth,
                ResourceManager.getInstance().cameraHeight,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager())
        {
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
        backgroundRectangle.setColor(new Color(0,0,0,0.5f));

        final SpriteMenuItem resumeMenuItem = new SpriteMenuItem(MENU_RESUME, ResourceManager.getInstance().resumeButton_turtleITextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager())
        {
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

        final SpriteMenuItem newGameMenuItem = new SpriteMenuItem(MENU_NEW_GAME,ResourceManager.getInstance().newGameButton_turtleITextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager())
        {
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

        selectorUnlimitedScene.attachChild(backgroundRectangle);
        selectorUnlimitedScene.addMenuItem(resumeMenuItem);
        selectorUnlimitedScene.addMenuItem(newGameMenuItem);
        // Positions the items, so it follows both addMenuItem calls.
        selectorUnlimitedScene.buildAnimations();
        // With the menu's own background off, the rectangle's dimming is all that covers the scene
        // below.
        selectorUnlimitedScene.setBackgroundEnabled(false);
        selectorUnlimitedScene.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        switch (pMenuItem.getID())
        {
            // Resume keeps the saved values in UserData unchanged.
            case MENU_RESUME:
                if (UserData.getInstance().mSoundEnabled) {
                    ResourceManager.clickSound.play();
                }
                SceneManager.getInstance().showScene(new GameTurtleUnlimited());
                mScene.clearChildScene();
                selectorUnlimitedScene.reset();
                return true;
            case MENU_NEW_GAME:
                if (UserData.getInstance().mSoundEnabled) {
                    ResourceManager.clickSound.play();
                }
                // New game clears the saved flag and stores 3 lives and zero score, time and star
                // counts before the game scene is built.
                UserData.getInstance().setSavedGameTurtle(false);
                UserData.getInstance().setSavedLivesUnlimitedTurtleGame(3);
                UserData.getInstance().setSavedScoreUnlimitedTurtle(0);
                UserData.getInstance().setSavedTimeUnlimitedTurtleGame(0l);

                UserData.getInstance().setSavedTotalYellowStarsUnlimitedTurtleGame(0);
                UserData.getInstance().setSavedCatchYellowStarsUnlimitedTurtleGame(0);
                UserData.getInstance().setSavedTotalRedStarsUnlimitedTurtleGame(0);
                UserData.getInstance().setSavedCatchRedStarsUnlimitedTurtleGame(0);

                SceneManager.getInstance().showScene(new GameTurtleUnlimited());

                mScene.clearChildScene();
                selectorUnlimitedScene.reset();
                return true;
            default:
                return false;
        }
    }



    /**
     * Skips attachChild when already parented, as AndEngine refuses a second parent, so repeated
     * show() calls are harmless.
     */
    public void show() {
        mHidden = false;
        if(!hasParent()) {
            mScene.attachChild(this);
        }
        setVisible(true);
    }

    public void hide() {
        // This only hides the button. Its touch area stays registered, so it checks mHidden.
        mHidden = true;
        setVisible(false);
    }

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
}
