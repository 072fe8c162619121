/*
 * Builds a level-select panel: a three-by-three grid of tiles for levels 1 to 9, locked above a
 * given highest level, and under it a button that starts the unlimited game. The constructor only
 * computes where the grid goes. createTiles builds the tiles, the button and a resume/new-game
 * overlay, and show() then places the panel on the scene. Tiles and button take touches through
 * areas registered on the scene, so they check mHidden rather than visibility. With a saved game
 * the button opens the overlay, whose clicks return to onMenuItemClicked.
 */
package com.rendara.turtle.stars;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.SceneManager;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class LevelSelectorTurtleStar extends Entity implements MenuScene.IOnMenuItemClickListener {
    /**
     * Tile side and gap in pixels; the grid spans 3 × 160 + 2 × 30 = 540 in each direction.
     */
    private static final int TILE_DIMENSION = 160;
    private static final int TILE_PADDING = 30;
    private static final int COLUMNS = 3;
    private static final int ROWS = 3;

    /**
     * Left edge and top of the grid. Static, so every instance shares them and the latest
     * constructor call sets them.
     */
    private static float mInitialX;
    private static float mInitialY;

    private Scene mScene;


    /**
     * Highest level shown unlocked; tiles numbered above it get the lock.
     */
    private int mMaxLevel;

    /**
     * The ninth tile (last row, last column), kept so the unlimited button can be placed under it.
     */
    private LevelTile lastTile;

    /**
     * Starts false, so the tiles and button respond to presses as soon as they are registered,
     * even before any show().
     */
    private boolean mHidden;

    /**
     * Overlay offering resume or new game; null until createTiles runs
     * createSelectorUnlimitedGameScene.
     */
    private MenuScene selectorUnlimitedScene;
    private Engine mEngine;
    /**
     * IDs given to the overlay's two items and matched in onMenuItemClicked.
     */
    protected static final int MENU_RESUME = 0;
    protected static final int MENU_NEW_GAME = 1;


    /**
     * Only stores references and computes the grid origin; nothing is created or attached until
     * createTiles and show. The 540 span is halved by integer division to 270, so for a 720 × 1280
     * camera mInitialX = 360 − 270 = 90 and mInitialY = 640 + 270 = 910, which centres the grid on
     * the camera.
     */
    public LevelSelectorTurtleStar(int maxUnlockLevel, float mCameraWidth, float mCameraHeight, Scene scene, Engine engine) {
        mScene = scene;
        mEngine = engine;
        mMaxLevel = maxUnlockLevel;
        mInitialX = (mCameraWidth * 0.5f - (COLUMNS * TILE_DIMENSION + (COLUMNS - 1) * TILE_PADDING) / 2);
        mInitialY = (mCameraHeight * 0.5f + (ROWS * TILE_DIMENSION + (ROWS - 1) * TILE_PADDING) / 2);
    }

    /**
     * Builds levels 1 to 9 row by row, left to right, each as a tile registered for touch and
     * attached to this panel, then the unlimited button and the overlay. There is no guard against
     * a second call, so each call adds another full grid and button.
     */
    public void createTiles(final ITextureRegion pTextureRegion) {
        // The first tile centre is half a tile in from the left edge and down from the top; with
        // the example above that is (170, 830).
        float tempX = mInitialX + TILE_DIMENSION * 0.5f;
        float tempY = mInitialY - TILE_DIMENSION * 0.5f;

        int currentTileLevel = 1;

        for (int i = 0; i < ROWS; i++) {
            for (int o = 0; o < COLUMNS; o++) {
                boolean locked;
                // Levels up to mMaxLevel are open: with mMaxLevel 4, tiles 1–4 are unlocked and
                // 5–9 locked; 0 locks all, 9 or more opens all.
                if (currentTileLevel <= mMaxLevel) {
                    locked = false;
                } else {
                    locked = true;
                }
                // Each tile gets its own region from deepCopy rather than sharing the one passed
                // in.
                LevelTile levelTile = new LevelTile(tempX, tempY, locked, currentTileLevel, pTextureRegion.deepCopy());
                levelTile.attachLevelNumbers();
                levelTile.attachLevelRating();
                // Registering on the scene is what lets the tile receive onAreaTouched; attaching
                // only makes it draw as part of this panel.
                mScene.registerTouchArea(levelTile);
                attachChild(levelTile);

                // Steps 190 pixels right; the three centres in the example are 170, 360 and 550.
                tempX += TILE_DIMENSION + TILE_PADDING;
                currentTileLevel++;

                if (i == (ROWS - 1) && o == (COLUMNS - 1)) {
                    lastTile = levelTile;
                }
            }
            // Back to the first column and 190 lower in y, giving row centres 830, 640 and 450 in
            // the example.
            tempX = mInitialX + TILE_DIMENSION * 0.5f;
            tempY -= TILE_DIMENSION + TILE_PADDING;
        }


        // Sits where a fourth row would be: y is the last tile's y minus half a tile, the padding
        // and another half tile (450 − 190 = 260 in the example). x is the last tile's x plus half
        // a tile minus half the button width, lining the button's right side up with the grid's
        // right side at 630.
        Sprite unlimitedGameButton = new Sprite(lastTile.getX() + lastTile.getWidth() * 0.5f - ResourceManager.getInstance().unlimitedGameButtonTurtleITextureRegion.getWidth() * 0.5f,
                lastTile.getY() - lastTile.getHeight() * 0.5f - TILE_PADDING - TILE_DIMENSION * 0.5f,
                ResourceManager.getInstance().unlimitedGameButtonTurtleITextureRegion,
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
                // Only the press is acted on, and only while shown. Other actions return false so
                // they pass on.
                if (!mHidden && pSceneTouchEvent.isActionDown()) {
                    if (UserData.getInstance().mSoundEnabled) {
                        ResourceManager.clickSound.play();
                    }
                    // A saved game opens the resume/new-game overlay; without one the unlimited
                    // game starts directly.
                    if (UserData.getInstance().isHaveSavedGameTurtle()){
                        // Per AndEngine's setChildScene(scene, modalDraw, modalUpdate,
                        // modalTouch), the panel's scene keeps drawing under the overlay but stops
                        // updating and receiving touches.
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

        // Built last; the button's handler only reads selectorUnlimitedScene when pressed, by
        // which time it exists.
        createSelectorUnlimitedGameScene();

    }

    /**
     * A level tile: a tile-sized sprite carrying its level number, its star rating and, when
     * locked, a lock icon.
     */
    private class LevelTile extends Sprite {
        TiledSprite numbers;
        TiledSprite rating;
        Sprite lock;

        boolean mIsLocked;
        int mLevelNumber;

        public LevelTile(final float pX, final float pY, final boolean pIsLocked, final int pLevelNumber, ITextureRegion pTextureRegion) {
            // Uses the outer panel's engine, so the constructor must have stored it before any
            // tile is built.
            super(pX, pY, TILE_DIMENSION, TILE_DIMENSION, pTextureRegion, mEngine.getVertexBufferObjectManager());
            mIsLocked = pIsLocked;
            mLevelNumber = pLevelNumber;
        }

        public boolean isLocked() {
            return mIsLocked;
        }

        public int getLevelNumber() {
            return mLevelNumber;
        }

        public void attachLevelNumbers() {
            // Both stay null until the first call, so the number and lock are made only once per
            // tile.
            if (lock == null || numbers == null) {
                numbers = new TiledSprite(TILE_DIMENSION * 0.5f, 105.0f, ResourceManager.getInstance().numbers_turtleITiledTextureRegion, mEngine.getVertexBufferObjectManager()) {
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
                // The tile index is the level number itself, so level 1 shows frame 1 of the
                // numbers region.
                numbers.setCurrentTileIndex(mLevelNumber);
                attachChild(numbers);

                // Made for every tile at the same spot as the number but attached only when
                // locked; attached after the number, it draws over it.
                lock = new Sprite(TILE_DIMENSION * 0.5f, 105.0f, ResourceManager.getInstance().lock_turtleITextureRegion, mEngine.getVertexBufferObjectManager()) {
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
                if (mIsLocked) {
                    attachChild(lock);
                }
            }
        }

        public void attachLevelRating() {
            // Built once per tile; the frame comes from the stored rating for this level, and the
            // sprite is shrunk to 95%.
            if (rating == null) {
                rating = new TiledSprite(TILE_DIMENSION * 0.5f, 45.0f, ResourceManager.getInstance().level_starsITiledTextureRegion, mEngine.getVertexBufferObjectManager()) {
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
                rating.setCurrentTileIndex(UserData.getInstance().getRatingLevelTurtleGame(mLevelNumber));
                rating.setScale(0.95f);

                attachChild(rating);
            }
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            boolean handled;
            // Only a press on an unlocked tile while the panel is shown is consumed, after the
            // click sound; anything else goes to Sprite's default handling.
            if (!mHidden && pSceneTouchEvent.isActionDown() && !mIsLocked) {
                if (UserData.getInstance().mSoundEnabled) {
                    ResourceManager.clickSound.play();
                }
                handled = true;
            } else {
                handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
            return handled;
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

    /**
     * Builds the overlay: a half-transparent black rectangle covering the camera, then the resume
     * and new-game items.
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
        // Black at half alpha dims the scene behind, which stays visible because the menu's own
        // background is disabled below.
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
        // Lays out the items, so it must follow both addMenuItem calls.
        selectorUnlimitedScene.buildAnimations();
        selectorUnlimitedScene.setBackgroundEnabled(false);
        // Clicks on either item come back to this panel's onMenuItemClicked.
        selectorUnlimitedScene.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        switch (pMenuItem.getID())
        {
            // Resume leaves the saved values in UserData as they are.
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
                // New game clears the saved-game flag and writes 3 lives and zero score, time and
                // star counts before the game scene is created.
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
                // IDs other than the two items are not handled.
                return false;
        }
    }



    /**
     * attachChild is skipped when already parented, since AndEngine rejects attaching an entity
     * that has a parent, so show() can be called repeatedly.
     */
    public void show() {
        mHidden = false;
        if(!hasParent()) {
            mScene.attachChild(this);
        }
        setVisible(true);
    }

    public void hide() {
        // Touch areas stay registered, so the tiles and the unlimited button check mHidden
        // themselves.
        mHidden = true;
        setVisible(false);
    }

    /**
     * The panel itself also draws with dither on, turned off again in postDraw.
     */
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
