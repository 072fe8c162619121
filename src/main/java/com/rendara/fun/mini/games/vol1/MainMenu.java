/*
 * Builds and runs the app's main menu scene. onLoadScene first loads the menu resources through
 * ResourceManager, then lays out a background, two corner pictures, two game images with titles,
 * and a column of text buttons whose positions come from the camera size and from each other.
 * Touching a button on finger-down plays a click sound when sound is enabled, then opens a game
 * selector, a score layer or the options layer, or finishes the activity. onShowScene and
 * onHideScene work as a pair: they resume or freeze scene updates and start or pause the shared
 * menu music. Callers reach one shared instance through getInstance.
 */
package com.rendara.fun.mini.games.vol1;

import com.lorbetix.greedy.frog.NewGameSelectorFrog;
import com.rendara.turtle.stars.NewGameSelectorTurtle;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class MainMenu extends ManagedMenuScene {

    /**
     * Full-screen backdrop, centered on the camera; it is attached first, so every other child
     * draws over it.
     */
    private Sprite background;

    /**
     * Game preview images are kept as fields because the play buttons below them take their y from
     * these sprites' position and height.
     */
    private Sprite imageGameTurtle;
    private Sprite imageGameFrog;

    /**
     * Shared instance, created lazily: the first getInstance call builds it with the no-argument
     * constructor, and later calls return that same object.
     */
    private static MainMenu INSTANCE;

    public static MainMenu getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new MainMenu();
        }
        return INSTANCE;
    }

    /**
     * Turns on touch-area binding for down and move and scene-listener binding for down, so a
     * touch that starts on a button keeps going to that button while the finger moves.
     */
    public MainMenu() {

        setTouchAreaBindingOnActionDownEnabled(true);
        setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);

    }

    /**
     * Restarts the menu music from the beginning, but only when it is not already playing and the
     * user's music setting is on. A call while the music plays does nothing, so showing the scene
     * again does not rewind it.
     */
    public void playMusic() {
        if (!ResourceManager.music.isPlaying() && UserData.getInstance().mMusicEnabled) {
            ResourceManager.music.seekTo(0);
            ResourceManager.music.play();
        }
    }

    /**
     * Pauses rather than stops, and does nothing if the music object is null, so onHideScene can
     * call it whatever state the music is in.
     */
    public void pauseMusic() {
        if (ResourceManager.music != null && ResourceManager.music.isPlaying()) {
            ResourceManager.music.pause();
        }
    }

    /**
     * Alternative constructor: it passes the minimum loading-screen time to ManagedMenuScene and
     * turns on only down binding for touch areas. getInstance does not use it.
     */
    public MainMenu(float pLoadingScreenMinimumSecondsShown) {
        super(pLoadingScreenMinimumSecondsShown);
        this.setTouchAreaBindingOnActionDownEnabled(true);
    }

    @Override
    public Scene onLoadingScreenLoadAndShown() {
        return null;
    }

    @Override
    public void onLoadingScreenUnloadAndHidden() {

    }

    /**
     * Must run before the scene is shown, because every sprite and touch area is created here.
     * loadMenuResources comes first because every texture region read below comes from
     * ResourceManager.
     */
    public void onLoadScene() {
        ResourceManager.loadMenuResources();

        // AndEngine places a sprite by its center, so half the camera width and height centers the
        // background.
        background = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f, ResourceManager.getInstance().cameraHeight * 0.5f, ResourceManager.getInstance().background_main_menu, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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

        // Center x is the camera width minus half the texture width, and center y is half the
        // texture height, so the unscaled frog sits flush in the bottom-right corner; the turtle
        // below mirrors it in the bottom-left.
        Sprite frog = new Sprite(ResourceManager.getInstance().cameraWidth - ResourceManager.getInstance().frog_imageITextureRegion.getWidth() * 0.5f, ResourceManager.getInstance().frog_imageITextureRegion.getHeight() * 0.5f, ResourceManager.getInstance().frog_imageITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        // Scaling to 0.9 shrinks the drawn picture a little inside the corner spot it was placed
        // for.
        frog.setScale(0.9f);

        Sprite turtle = new Sprite(ResourceManager.getInstance().turtle_imageITextureRegion.getWidth() * 0.5f, ResourceManager.getInstance().turtle_imageITextureRegion.getHeight() * 0.5f, ResourceManager.getInstance().turtle_imageITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        turtle.setScale(0.9f);

        // Each game image is centered at a quarter or three quarters of the width and at two
        // thirds of the height; on a camera 720 by 1280, for example, the turtle image centers at
        // (180, 853.3).
        imageGameTurtle = new Sprite(ResourceManager.getInstance().cameraWidth * 0.25f, 2.0f*ResourceManager.getInstance().cameraHeight/3.0f, ResourceManager.getInstance().button_start_turtle, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        // The 0.65 scale here is the same factor the play button positions below assume.
        imageGameTurtle.setScale(0.65f);

        imageGameFrog = new Sprite(ResourceManager.getInstance().cameraWidth * 0.75f, 2.0f * ResourceManager.getInstance().cameraHeight / 3.0f, ResourceManager.getInstance().button_start_frog, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        imageGameFrog.setScale(0.65f);

        // Center y is the image's center minus 0.325 of its height, which is half its height after
        // the 0.65 scale (its visible bottom edge), minus the full text height. For example, with
        // an image 400 high and text 60 high: 853.3 - 130 - 60 = 663.3.
        Sprite playTextTurtle = new Sprite(ResourceManager.getInstance().cameraWidth * 0.25f, imageGameTurtle.getY() - 0.325f * imageGameTurtle.getHeight() - ResourceManager.getInstance().play_textITextureRegion.getHeight(), ResourceManager.getInstance().play_textITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
                if (pSceneTouchEvent.isActionDown()) {
                    if (UserData.getInstance().mSoundEnabled)
                        ResourceManager.clickSound.play();

                    SceneManager.getInstance().showScene(new NewGameSelectorTurtle(3));
                    return true;
                }
                return false;
            }
        };

        playTextTurtle.setScale(0.65f);

        Sprite playTextFrog = new Sprite(ResourceManager.getInstance().cameraWidth * 0.75f, imageGameFrog.getY() - 0.325f * imageGameFrog.getHeight() - ResourceManager.getInstance().play_textITextureRegion.getHeight(), ResourceManager.getInstance().play_textITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
                if (pSceneTouchEvent.isActionDown()) {
                    if (UserData.getInstance().mSoundEnabled)
                        ResourceManager.clickSound.play();

                    SceneManager.getInstance().showScene(new NewGameSelectorFrog(3));
                    return true;
                }
                return false;
            }
        };

        playTextFrog.setScale(0.65f);

        // Placed one unscaled text height below the turtle play button's center, in the same
        // column.
        Sprite scoreTextTurtle = new Sprite(ResourceManager.getInstance().cameraWidth * 0.25f, playTextTurtle.getY() - playTextTurtle.getHeight() , ResourceManager.getInstance().scores_textITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
                if (pSceneTouchEvent.isActionDown()) {
                    if (UserData.getInstance().mSoundEnabled)
                        ResourceManager.clickSound.play();

                    SceneManager.getInstance().showScoreLayerTurtle(false);
                    return true;
                }
                return false;
            }
        };

        scoreTextTurtle.setScale(0.65f);

        // Mirrors the turtle score button in the right-hand column, one play-text height below the
        // frog play button.
        Sprite scoreTextFrog = new Sprite(ResourceManager.getInstance().cameraWidth * 0.75f, playTextFrog.getY() - playTextFrog.getHeight(), ResourceManager.getInstance().scores_textITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
                if (pSceneTouchEvent.isActionDown()) {
                    if (UserData.getInstance().mSoundEnabled)
                        ResourceManager.clickSound.play();

                    SceneManager.getInstance().showScoreLayerFrog(false);
                    return true;
                }
                return false;
            }
        };

        scoreTextFrog.setScale(0.65f);

        // Centered between the two columns, below the frog score button. The step uses the frog
        // play text height, and so does the quit button below; every button shares the play text
        // texture height, so all rows keep the same spacing.
        Sprite optionsText = new Sprite(ResourceManager.getInstance().cameraWidth * 0.50f, scoreTextFrog.getY() - playTextFrog.getHeight(), ResourceManager.getInstance().options_textITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
                if (pSceneTouchEvent.isActionDown()) {
                    if (UserData.getInstance().mSoundEnabled)
                        ResourceManager.clickSound.play();
                    SceneManager.getInstance().showOptionsLayer(false);
                    return true;
                }
                return false;
            }
        };

        optionsText.setScale(0.65f);

        Sprite quitText = new Sprite(ResourceManager.getInstance().cameraWidth * 0.50f, optionsText.getY() - playTextFrog.getHeight(), ResourceManager.getInstance().quit_textITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
                if (pSceneTouchEvent.isActionDown()) {
                    if (UserData.getInstance().mSoundEnabled)
                        ResourceManager.clickSound.play();
                    // Finishes the activity held by ResourceManager instead of switching scenes.
                    ResourceManager.getInstance().activity.finish();
                    return true;
                }
                return false;
            }
        };

        quitText.setScale(0.65f);

        // Title images keep their top edge 5 units below the top of the camera: center y is the
        // camera height minus 5 minus half the texture height. They are not scaled.
        Sprite turtleStarsName = new Sprite(ResourceManager.getInstance().cameraWidth*0.25f, ResourceManager.getInstance().cameraHeight - 5.0f - ResourceManager.getInstance().turtleStars_gameNameITextureRegion.getHeight()*0.5f, ResourceManager.getInstance().turtleStars_gameNameITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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

        Sprite greedyFrogName = new Sprite(ResourceManager.getInstance().cameraWidth*0.75f, ResourceManager.getInstance().cameraHeight - 5.0f - ResourceManager.getInstance().greedyFrog_gameNameITextureRegion.getHeight()*0.5f, ResourceManager.getInstance().greedyFrog_gameNameITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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

        // Only the six text buttons are registered, so the game images, corner pictures and titles
        // ignore touches.
        registerTouchArea(playTextTurtle);
        registerTouchArea(playTextFrog);
        registerTouchArea(scoreTextTurtle);
        registerTouchArea(scoreTextFrog);
        registerTouchArea(optionsText);
        registerTouchArea(quitText);

        // Children draw in the order they are attached, so the background goes first and the
        // buttons and titles attached later draw on top of it.
        attachChild(background);
        attachChild(frog);
        attachChild(turtle);

        // Drop objects are built at fixed coordinates with this scene passed in; the references
        // are not kept here.
        new Drop(164, 957, ResourceManager.getInstance().dropITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), this);
        new Drop(286, 989, ResourceManager.getInstance().dropITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), this);
        new Drop(379, 959, ResourceManager.getInstance().dropITextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager(), this);
        new Drop(62, 884, ResourceManager.getInstance().dropITextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager(), this);
        new Drop(580, 944, ResourceManager.getInstance().dropITextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager(), this);

        attachChild(imageGameTurtle);
        attachChild(imageGameFrog);
        attachChild(playTextTurtle);
        attachChild(playTextFrog);
        attachChild(scoreTextTurtle);
        attachChild(scoreTextFrog);
        attachChild(optionsText);
        attachChild(quitText);
        attachChild(turtleStarsName);
        attachChild(greedyFrogName);
    }

    public void onUnloadScene() {

    }

    /**
     * Resumes updates and starts the music each time the scene is shown; onHideScene below
     * reverses both.
     */
    @Override
    public void onShowScene() {
        this.setIgnoreUpdate(false);
        playMusic();
    }

    @Override
    public void onHideScene() {
        // Freezing updates while hidden keeps this scene's update handlers from running behind
        // another scene.
        this.setIgnoreUpdate(true);
        pauseMusic();
    }
}
