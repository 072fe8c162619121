/*
 * Runs one endless frog game on the scene, with its HUD and its pause, game-over and loading child
 * scenes. Taps go through onSceneTouchEvent, which either hops the frog between the five pads or
 * fires the tongue, and only while gameState is Play. Food, enemies and the frog call back into
 * the public counters, score and lives methods, which feed the HUD, the bonus check and the stats
 * screen. Progress is read from UserData in the constructor and written back by save_and_quit or
 * reset by quitWithoutSave; both write a record first. Every way out ends in setSplashScene, which
 * returns to the frog selector after two seconds.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ManagedGameScene;
import com.rendara.fun.mini.games.vol1.R;
import com.rendara.fun.mini.games.vol1.RecordAdapter;
import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.SceneManager;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * The frog game: the frog sits on the pads at the bottom of a pond three screens wide and eats the
 * bugs that cross it with its tongue. The camera follows the frog sideways; the HUD stays put.
 * The constructor restores the saved game, onLoadScene lays out the pond, the HUD and the menus.
 */
public class GameGreedyFrogUnlimited extends ManagedGameScene
        implements IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {
    /**
     * Menu item ids 0, 1 and 2, matched by the switch in onMenuItemClicked.
     */
    protected static final int MENU_RESUME = 0;
    protected static final int MENU_SAVE_AND_QUIT = MENU_RESUME + 1;
    protected static final int MENU_QUIT = MENU_SAVE_AND_QUIT + 1;

    /** The three backgrounds' centres, the same columns Grass uses. */
    private static final float[] BACKGROUND_X = {-320f, 320f, 960f};
    /** Pad 3, the middle one, is under the camera's centre; one hop is half a camera width. */
    private static final int PAD_COUNT = 5;
    /**
     * The pad number padX treats as offset zero, so every other pad's x is measured from this one.
     */
    private static final int START_PAD = 3;
    private static final float PAD_Y = 60f;
    /**
     * The frog's fixed height, 58 units above the pads; the score popups also start 150 units
     * above it.
     */
    private static final float FROG_Y = 118f;
    /** Each food beyond the first caught in one shot adds this much more to the bonus. */
    private static final int BONUS_PER_EXTRA_FOOD = 100;
    /** The points each tile of the score popups shows, in tile order. */
    private static final int[] SCORE_TILE_POINTS = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 600, 700, 800};
    /**
     * The character capacity given to the score text and to every stats text on the game-over
     * screen.
     */
    private static final int MAX_CHARACTER_COUNT = 20;

    /**
     * Drawing order from back to front: pond, pads, food and grass together, enemies, tongue,
     * frog. The values only take effect through sortChildren at the end of onLoadScene.
     */
    private static final int Z_POND = 0;
    private static final int Z_PADS = 1;
    private static final int Z_FOOD = 2;
    private static final int Z_GRASS = Z_FOOD;
    private static final int Z_ENEMIES = 4;
    private static final int Z_TONGUE = 5;
    private static final int Z_FROG = 6;

    /**
     * Only Play lets taps through to the pond. pauseGame sets Pause, the resume item sets Play
     * again, and gameOver sets GameOver, after which nothing in this class sets Play.
     */
    public enum GameState {
        Pause,
        Play,
        GameOver
    }

    private final VertexBufferObjectManager vbom = ResourceManager.getInstance().engine.getVertexBufferObjectManager();
    private GameState gameState = GameState.Play;
    private Frog frog;
    /**
     * Pads are numbered 1 to PAD_COUNT so that they match the frog's pad number; slot 0 stays
     * null.
     */
    private Sprite[] pads = new Sprite[PAD_COUNT + 1];
    /**
     * Marks where the tongue was fired. It is moved only in onSceneTouchEvent and is shown only
     * while the tongue is out.
     */
    private Sprite sight;
    private HUD hud;
    private TiledSprite lives_sprite;
    /**
     * Popups are drawn on the HUD, so they stay still while the camera scrolls.
     */
    private TiledSpritePool scorePool;
    private MenuScene mPauseScene;
    private MenuScene mGameOverScene;
    private Scene LoadingScene;
    private Text score_text_gameOver, time_gameOver, efficiency_gameOver;
    /**
     * Rows in icon order: blue worm, lady bug, butterfly, gift.
     */
    private Text[] totals_gameOver = new Text[4];
    private Text[] eaten_gameOver = new Text[4];

    /**
     * Wall-clock start of this session; elapsed time is added to the saved time on save and on the
     * stats screen.
     */
    private long start_game_time;
    private int score;
    private int lives;
    /**
     * Foods caught on the current tongue shot, read by testFoodForBonus when the tongue returns.
     */
    private int counterCatchFood = 0;

    // Totals count this session's bugs and are added to the saved sums on save. Eaten counts
    // were restored in the constructor, so they are cumulative.
    private int total_worm_blue = 0;
    private int eaten_worm_blue;
    private int total_lady_bug = 0;
    private int eaten_lady_bug;
    private int total_butterfly = 0;
    private int eaten_butterfly;
    private int total_gifts = 0;
    private int eaten_gifts;

    private int currentVisibleWormsBlue = 0;
    private int currentVisibleLadyBug = 0;
    private int currentVisibleButterfly = 0;

    /**
     * Restores score, lives and eaten counts from the saved game.
     */
    public GameGreedyFrogUnlimited() {
        // Timing starts when the scene is constructed, not when it is loaded.
        start_game_time = System.currentTimeMillis();
        UserData userData = UserData.getInstance();
        // Score and lives carry on from the saved game; after quitWithoutSave these read 0 and 3.
        score = userData.getSavedScoreUnlimitedGameFrog();
        lives = userData.getSavedLivesUnlimitedGameFrog();
        eaten_worm_blue = userData.getSavedEatenWormBlue();
        eaten_lady_bug = userData.getSavedEatenLadyBug();
        eaten_butterfly = userData.getSavedEatenButterfly();
        eaten_gifts = userData.getSavedEatenGifts();
    }

    @Override
    public void onLoadScene() {
        super.onLoadScene();
        ResourceManager rm = ResourceManager.getInstance();
        // Left, centre and right, in the same order as BACKGROUND_X.
        ITextureRegion[] backgrounds = {rm.background_frog_leftITextureRegion, rm.background_frog_centerITextureRegion, rm.background_frog_rightITextureRegion};
        for (int i = 0; i < backgrounds.length; i++) {
            attach(new Sprite(BACKGROUND_X[i], rm.cameraHeight * 0.5f, backgrounds[i], vbom), Z_POND);
        }
        new Fishes(this, 6, -560f, 650f).attach();
        // Even pads (2 and 4) use the flower texture, odd pads the plain one.
        for (int pad = 1; pad <= PAD_COUNT; pad++) {
            pads[pad] = new Sprite(padX(pad), PAD_Y, pad % 2 == 0 ? rm.sheet_flowerITextureRegion : rm.sheetITextureRegion, vbom);
            attach(pads[pad], Z_PADS);
        }
        // The frog starts on the middle pad, which is the camera's resting centre.
        frog = new Frog(padX(START_PAD), FROG_Y, rm.frogITiledTextureRegion, vbom, this);
        frog.animateFrog(Frog.FrogState.Wait);
        // The tongue and its line sit one layer below the frog, so they appear to come out from
        // behind it.
        attach(frog.getTongueLine(), Z_TONGUE);
        attach(frog.getTongue(), Z_TONGUE);
        attach(frog, Z_FROG);
        sight = new Sprite(0, 0, rm.sightITextureRegion, vbom);
        sight.setVisible(false);
        attach(sight, Z_FROG);

        // Three blue worms, two lady bugs, two butterflies and one gift, each placed at the origin
        // here.
        for (int i = 0; i < 3; i++) {
            attach(new WormBlue(0, 0, rm.worm_blueITiledTextureRegion, vbom, frog, this, Z_FOOD), Z_FOOD);
        }
        for (int i = 0; i < 2; i++) {
            attach(new LadyBug(0, 0, rm.lady_bugITiledTextureRegion, vbom, frog, this, Z_FOOD), Z_FOOD);
            attach(new Butterfly(0, 0, rm.butterflyITiledTextureRegion, vbom, frog, this, Z_FOOD), Z_FOOD);
        }
        attach(new Gift(0, 0, rm.giftITiledTextureRegion, vbom, frog, this, Z_FOOD), Z_FOOD);
        new Grass(this, Z_GRASS).attach();
        // The bee starts above the middle pad, halfway up the screen.
        Bee bee = new Bee(padX(START_PAD), rm.cameraHeight * 0.5f, rm.beeITiledTextureRegion, vbom, this, frog);
        bee.setZIndex(Z_ENEMIES);
        bee.attach();
        Spider spider = new Spider(0, 0, rm.spiderITiledTextureRegion, vbom, this, frog, padX(START_PAD) - 405f);
        attach(spider.getLine(), Z_ENEMIES);
        attach(spider, Z_ENEMIES);
        // attach only sets z-indices; the children are re-sorted here once, after all of them are
        // attached.
        sortChildren();

        // The touch listener is set last, so no tap can reach onSceneTouchEvent before the frog,
        // pads and sight exist.
        createHUD();
        createMenuScene();
        createGameOverScene();
        createLoadingScene();
        setOnSceneTouchListener(this);
    }

    /**
     * Sets the z-index before attaching, so the final sortChildren puts the entity in its layer.
     */
    private void attach(final IEntity entity, final int zIndex) {
        entity.setZIndex(zIndex);
        attachChild(entity);
    }

    /**
     * Each pad step is half a camera width from the middle pad. For example, pad 1 is at -0.5
     * width, pad 3 at 0.5 width and pad 5 at 1.5 width.
     */
    private static float padX(int pad) {
        return ResourceManager.getInstance().cameraWidth * (0.5f + 0.5f * (pad - START_PAD));
    }

    /**
     * The camera follows the frog sideways, and the sight shows while the tongue is out.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Re-centres the camera on the frog every frame, moving only x, so hops scroll the pond
        // while the HUD stays fixed.
        ResourceManager.getInstance().camera.setCenter(frog.getX(), ResourceManager.getInstance().cameraHeight * 0.5f);
        sight.setVisible(frog.tongueState != Frog.TongueState.Invisible);
    }

    private void createHUD() {
        hud = new HUD();
        final Sprite hud_background = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().score_boardITextureRegion.getHeight() * 0.5f,
                ResourceManager.getInstance().score_boardITextureRegion, vbom);
        final Sprite pauseButton = new Sprite(50f, 50f, ResourceManager.getInstance().pauseButton_frogITextureRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    pauseGame();
                    return true;
                }
                return false;
            }
        };
        // lives_sprite must exist before showLives runs.
        lives_sprite = new TiledSprite(525f, 50f, ResourceManager.getInstance().lives_frogITiledTextureRegion, vbom);
        showLives();
        // The text re-reads score on every update, so score changes need no explicit HUD refresh.
        final Text scoreText = new Text(hud_background.getWidth() * 0.5f, hud_background.getHeight() * 0.5f,
                ResourceManager.getInstance().gradientStrokegameFont_frog, String.valueOf(score), MAX_CHARACTER_COUNT, vbom) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                super.onManagedUpdate(pSecondsElapsed);
                setText(String.valueOf(score));
            }
        };
        hud_background.attachChild(scoreText);
        hud.registerTouchArea(pauseButton);
        hud.attachChild(hud_background);
        hud.attachChild(pauseButton);
        hud.attachChild(lives_sprite);
        ResourceManager.getInstance().camera.setHUD(hud);
        // The pool is built last and given the HUD, so incrementScore's popups are placed in
        // screen coordinates.
        scorePool = new TiledSpritePool(ResourceManager.getInstance().scoreSpriteFrogITiledTextureRegion, vbom, hud, this);
    }

    private void showLives() {
        // The lives tile stops at index 10, so 12 lives still show as 10, although lives itself
        // keeps counting.
        lives_sprite.setCurrentTileIndex(Math.min(lives, 10));
    }

    private void createMenuScene() {
        mPauseScene = new MenuScene(ResourceManager.getInstance().camera);
        final Rectangle backgroundRectangle = new Rectangle(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight * 0.5f, ResourceManager.getInstance().cameraWidth,
                ResourceManager.getInstance().cameraHeight, vbom);
        // Black at half alpha dims the game, which still draws because the menu's own background
        // is turned off below.
        backgroundRectangle.setColor(new Color(0, 0, 0, 0.5f));
        final Sprite pausedSprite = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().pauseText_frogITextureRegion.getHeight(),
                ResourceManager.getInstance().pauseText_frogITextureRegion, vbom);
        mPauseScene.attachChild(backgroundRectangle);
        mPauseScene.attachChild(pausedSprite);
        mPauseScene.addMenuItem(new SpriteMenuItem(MENU_RESUME, ResourceManager.getInstance().resumeButton_frogITextureRegion, vbom));
        mPauseScene.addMenuItem(new SpriteMenuItem(MENU_SAVE_AND_QUIT, ResourceManager.getInstance().saveButton_frogITextureRegion, vbom));
        mPauseScene.addMenuItem(new SpriteMenuItem(MENU_QUIT, ResourceManager.getInstance().quitButton_frogITextureRegion, vbom));
        // Lays out the three items added above; AndEngine menus need this before they are shown.
        mPauseScene.buildAnimations();
        mPauseScene.setBackgroundEnabled(false);
        mPauseScene.setOnMenuItemClickListener(this);
    }

    /**
     * The stats screen: score and time, then a row for each kind of bug and for the gifts with its
     * total and eaten count, then the efficiency.
     */
    private void createGameOverScene() {
        ResourceManager rm = ResourceManager.getInstance();
        mGameOverScene = new MenuScene(rm.camera);
        final Sprite background = new Sprite(rm.cameraWidth * 0.5f, rm.cameraHeight * 0.5f, rm.background_layer_frogITextureRegion, vbom);
        final Sprite backgroundLayer = new Sprite(rm.cameraWidth * 0.5f, rm.cameraHeight * 0.5f, rm.background_game_over_frog_gameITextureRegion, vbom);
        // Touches are handled directly, with no menu listener: the first down event plays the
        // click and starts the trip back to the selector.
        final ButtonSprite quit = new ButtonSprite(rm.cameraWidth * 0.5f, 79f, rm.button_back_frogITextureRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (UserData.getInstance().mSoundEnabled) {
                        ResourceManager.clickSound.play();
                    }
                    setSplashScene();
                    return true;
                }
                return false;
            }
        };
        mGameOverScene.registerTouchArea(quit);
        mGameOverScene.attachChild(background);
        mGameOverScene.attachChild(backgroundLayer);
        mGameOverScene.attachChild(quit);
        // The score is centred at the top; the time sits below it at a fixed x.
        score_text_gameOver = gameOverText(rm.cameraWidth * 0.5f, 827f);
        time_gameOver = gameOverText(450f, 753f);
        ITiledTextureRegion[] icons = {rm.worm_blueITiledTextureRegion, rm.lady_bugITiledTextureRegion, rm.butterflyITiledTextureRegion, rm.giftITiledTextureRegion};
        for (int row = 0; row < icons.length; row++) {
            // Rows are 110 units apart: y is 620, 510, 400 and 290.
            final float y = 620f - row * 110f;
            final TiledSprite icon = new TiledSprite(121.5f, y, icons[row], vbom);
            icon.setScale(0.8f);
            mGameOverScene.attachChild(icon);
            totals_gameOver[row] = gameOverText(320f, y);
            eaten_gameOver[row] = gameOverText(518.5f, y);
        }
        efficiency_gameOver = gameOverText(rm.cameraWidth * 0.5f, 180f);
        mGameOverScene.setBackgroundEnabled(false);
    }

    /**
     * Attaches to mGameOverScene, so it is only called after that scene has been created.
     */
    private Text gameOverText(float pX, float pY) {
        final Text text = new Text(pX, pY, ResourceManager.getInstance().gradientStrokegameFont_records, "", MAX_CHARACTER_COUNT, vbom);
        mGameOverScene.attachChild(text);
        return text;
    }

    private void createLoadingScene() {
        LoadingScene = new Scene();
        final Sprite background = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f, ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().background_level_selector_greedy_frogITextureRegion, vbom);
        // The loading background never changes, so its updates are skipped.
        background.setIgnoreUpdate(true);
        final Text loadingText = new Text(ResourceManager.getInstance().cameraWidth * 0.5f, ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().gameFont, ResourceManager.getInstance().activity.getString(R.string.loading), vbom);
        loadingText.setScale(2.0f);
        LoadingScene.attachChild(background);
        LoadingScene.attachChild(loadingText);
    }

    /**
     * Shows the loading scene over the game, then after 2 s goes back to the frog selector.
     */
    private void setSplashScene() {
        // Takes the place of whichever child scene is showing, pause menu or game-over screen.
        setChildScene(LoadingScene, false, true, true);
        ResourceManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // The handler removes itself, so the switch happens exactly once.
                ResourceManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().showScene(NewGameSelectorFrog.getInstance());
            }
        }));
    }

    /**
     * A tap on another pad hops the frog there; any other tap fires the tongue at that point while
     * the tongue is idle, and the sight shows there.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Only down events in Play count; moves, ups and taps while paused or after game over fall
        // through unhandled.
        if (gameState != GameState.Play || !pSceneTouchEvent.isActionDown()) {
            return false;
        }
        // The frog's current pad number, in the same 1-to-5 numbering as the pads array.
        final int currentPad = frog.getCurrentFrogSheetPosition();
        for (int pad = 1; pad <= PAD_COUNT; pad++) {
            if (pads[pad].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                // A hop needs the frog waiting with the tongue in; otherwise the tap on a pad is
                // swallowed and nothing fires. For example, a tap on pad 5 from pad 3 calls
                // moveRight(2).
                if (pad != currentPad && frog.state == Frog.FrogState.Wait && frog.tongueState == Frog.TongueState.Invisible) {
                    if (pad < currentPad) {
                        frog.moveLeft(currentPad - pad);
                    } else {
                        frog.moveRight(pad - currentPad);
                    }
                }
                return true;
            }
        }
        // A tap off the pads while the tongue is out does nothing but is still consumed.
        if (frog.tongueState == Frog.TongueState.Invisible) {
            frog.getTongue().fire(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
            sight.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        }
        return true;
    }

    public GameState getGameState() {
        return gameState;
    }

    public void pauseGame() {
        gameState = GameState.Pause;
        if (UserData.getInstance().mSoundEnabled) {
            ResourceManager.clickSound.play();
        }
        // With modal update and touch, the game scene keeps drawing under the menu but stops
        // updating and taking taps.
        setChildScene(mPauseScene, false, true, true);
        // Hiding the HUD also hides the pause button, so it cannot be tapped again while paused.
        hud.setVisible(false);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        if (UserData.getInstance().mSoundEnabled) {
            ResourceManager.clickSound.play();
        }
        switch (pMenuItem.getID()) {
            case MENU_RESUME:
                // reset returns the menu items to their starting state for the next pause.
                clearChildScene();
                mPauseScene.reset();
                gameState = GameState.Play;
                hud.setVisible(true);
                return true;
            case MENU_SAVE_AND_QUIT:
                // The save is written before the loading scene replaces the pause menu.
                save_and_quit();
                setSplashScene();
                return true;
            case MENU_QUIT:
                quitWithoutSave();
                setSplashScene();
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows the points in a popup on the HUD, on the tile for the largest value not above them.
     */
    public void incrementScore(int points) {
        // The score is added at once; the popup only shows it.
        score += points;
        int tile = 0;
        // Picks the last tile whose value does not exceed points. For example, 120 gives tile 1
        // (100) and 1000 gives tile 12 (800); anything under 100, even 20, gives tile 0.
        while (tile + 1 < SCORE_TILE_POINTS.length && SCORE_TILE_POINTS[tile + 1] <= points) {
            tile++;
        }
        // Always shown at screen centre, wherever the frog is on the pond.
        scorePool.obtainPoolItem(ResourceManager.getInstance().cameraWidth * 0.5f, FROG_Y + 150f, tile).move();
    }

    /**
     * A hit at zero lives ends the game; any other hit takes one life.
     */
    public void decreaseLives() {
        if (lives > 0) {
            lives--;
            showLives();
        } else {
            gameOver();
        }
    }

    public void incrementLives() {
        // No upper limit here; only the display is clamped in showLives.
        lives++;
        showLives();
        if (UserData.getInstance().mSoundEnabled) {
            ResourceManager.new_lifeSound.play();
        }
    }

    public void gameOver() {
        // Setting GameOver first makes onSceneTouchEvent ignore any later taps.
        gameState = GameState.GameOver;
        updateGameOverScene();
        // The stats read the saved totals and time, which quitWithoutSave clears.
        quitWithoutSave();
        setChildScene(mGameOverScene, false, true, true);
        // The HUD is removed from the camera so the stats screen is not covered by the score
        // board.
        ResourceManager.getInstance().camera.setHUD(null);
        hud = null;
        if (UserData.getInstance().mSoundEnabled) {
            ResourceManager.failSound.play();
        }
    }

    private void updateGameOverScene() {
        UserData userData = UserData.getInstance();
        score_text_gameOver.setText(String.valueOf(score));
        // Saved time plus this session's elapsed time, in milliseconds.
        long time = userData.getSavedTimeUnlimitedGameFrog() + System.currentTimeMillis() - start_game_time;
        // Hours are not wrapped. For example, 3,725,000 ms shows as "1 : 02 : 05".
        time_gameOver.setText(String.format("%d : %02d : %02d", time / 3600000, time / 60000 % 60, time / 1000 % 60));
        // Totals are saved sums plus this session's counts; the eaten counts already include the
        // saved ones from the constructor.
        int[] totals = {userData.getSavedTotalWormBlue() + total_worm_blue, userData.getSavedTotalLadyBug() + total_lady_bug,
                userData.getSavedTotalButterfly() + total_butterfly, userData.getSavedTotalGifts() + total_gifts};
        int[] eaten = {eaten_worm_blue, eaten_lady_bug, eaten_butterfly, eaten_gifts};
        for (int row = 0; row < totals.length; row++) {
            totals_gameOver[row].setText(String.valueOf(totals[row]));
            eaten_gameOver[row].setText(String.valueOf(eaten[row]));
        }
        efficiency_gameOver.setText(efficiency() + " %");
    }

    /**
     * Gifts are left out, so they affect neither the record's bug count nor the efficiency.
     */
    private int eatenBugs() {
        return eaten_worm_blue + eaten_lady_bug + eaten_butterfly;
    }

    /**
     * The rounded percentage of bugs eaten of bugs seen, saved sums included; 0 when none was seen.
     */
    private int efficiency() {
        UserData userData = UserData.getInstance();
        int seen = userData.getSavedTotalWormBlue() + userData.getSavedTotalLadyBug() + userData.getSavedTotalButterfly()
                + total_worm_blue + total_lady_bug + total_butterfly;
        // Uses floating-point division before rounding. For example, 30 eaten of 45 seen is 66.67,
        // which gives 67.
        return seen > 0 ? (int) Math.round(eatenBugs() * 100.0 / seen) : 0;
    }

    private void saveRecord() {
        RecordAdapter ra = new RecordAdapter(ResourceManager.getInstance().context);
        // Reads efficiency while the saved totals are still in place, which is why both callers
        // run this before they overwrite them.
        ra.addRecord_FrogGame(score, eatenBugs(), efficiency());
        ra.writeRecord_FrogGame();
        UserData.getInstance().updateRecords();
    }

    /**
     * Time and totals are kept as running sums, so this session's are added to what was saved;
     * the rest is written as it stands. The green worm's counts stay as saved.
     */
    private void save_and_quit() {
        // The record is written first, so its efficiency uses the old saved totals plus this
        // session's, not totals already updated below.
        saveRecord();
        UserData userData = UserData.getInstance();
        userData.setSavedGameFrog(true);
        userData.setSavedScoreUnlimitedFrogGame(score);
        userData.setSavedLivesUnlimitedFrogGame(lives);
        // The saved time becomes a running sum across every resumed session.
        userData.setSavedTimeUnlimitedFrogGame(userData.getSavedTimeUnlimitedGameFrog() + System.currentTimeMillis() - start_game_time);
        userData.setSavedTotalWormBlueGameFrog(userData.getSavedTotalWormBlue() + total_worm_blue);
        // Eaten counts are written as they stand because they already hold the restored values
        // plus this session's.
        userData.setSavedEatenWormBlueGameFrog(eaten_worm_blue);
        userData.setSavedTotalLadyBugGameFrog(userData.getSavedTotalLadyBug() + total_lady_bug);
        userData.setSavedEatenLadyBugGameFrog(eaten_lady_bug);
        userData.setSavedTotalButterflyGameFrog(userData.getSavedTotalButterfly() + total_butterfly);
        userData.setSavedEatenButterflyGameFrog(eaten_butterfly);
        userData.setSavedTotalGiftsGameFrog(userData.getSavedTotalGifts() + total_gifts);
        userData.setSavedEatenGiftsGameFrog(eaten_gifts);
    }

    /**
     * Writes the record, then leaves a fresh game: 3 lives, all else zero.
     */
    private void quitWithoutSave() {
        // Runs before the reset below, so the record still sees the saved totals.
        saveRecord();
        UserData userData = UserData.getInstance();
        userData.setSavedGameFrog(false);
        userData.setSavedScoreUnlimitedFrogGame(0);
        // A fresh game starts with three lives, not zero.
        userData.setSavedLivesUnlimitedFrogGame(3);
        userData.setSavedTimeUnlimitedFrogGame(0L);
        userData.setSavedTotalWormBlueGameFrog(0);
        userData.setSavedEatenWormBlueGameFrog(0);
        userData.setSavedTotalWormGreenGameFrog(0);
        userData.setSavedEatenWormGreenGameFrog(0);
        userData.setSavedTotalLadyBugGameFrog(0);
        userData.setSavedEatenLadyBugGameFrog(0);
        userData.setSavedTotalButterflyGameFrog(0);
        userData.setSavedEatenButterflyGameFrog(0);
        userData.setSavedTotalGiftsGameFrog(0);
        userData.setSavedEatenGiftsGameFrog(0);
    }

    /**
     * The HUD goes and the camera is centred again.
     */
    @Override
    public void onUnloadScene() {
        super.onUnloadScene();
        // The HUD is cleared again here for the case where the game was left without reaching game
        // over.
        ResourceManager.getInstance().camera.setHUD(null);
        hud = null;
        // onManagedUpdate moved the camera with the frog, so it is put back at screen centre for
        // the next scene.
        ResourceManager.getInstance().camera.setCenter(ResourceManager.getInstance().cameraWidth * 0.5f, ResourceManager.getInstance().cameraHeight * 0.5f);
    }

    /**
     * Called once for each food the tongue catches on the current shot.
     */
    public void incrementCounterCatchFood() {
        counterCatchFood++;
    }

    /**
     * The tongue hit an enemy, so what it caught on this shot is lost.
     */
    public void resetCounterCatchFood() {
        counterCatchFood = 0;
    }

    /**
     * The tongue came back: two or more foods in one shot earn a bonus that grows with the count,
     * 100 for two, 200 for three and so on. Then the counter starts again.
     */
    public void testFoodForBonus() {
        if (counterCatchFood >= 2) {
            // The bonus goes through incrementScore, so it also gets a popup. For example, 3 foods
            // give 200, shown on the 200 tile.
            incrementScore((counterCatchFood - 1) * BONUS_PER_EXTRA_FOOD);
        }
        counterCatchFood = 0;
    }

    public void incrementTotalBugs(Class<?> bugClass) {
        // Matches the exact class only, so a subclass or any other class, gifts included, is not
        // counted.
        if (bugClass.equals(WormBlue.class)) {
            total_worm_blue++;
        } else if (bugClass.equals(LadyBug.class)) {
            total_lady_bug++;
        } else if (bugClass.equals(Butterfly.class)) {
            total_butterfly++;
        }
    }

    /**
     * Uses the same exact-class matching as incrementTotalBugs; gifts use incrementEatenGifts.
     */
    public void incrementEatenBugs(Class<?> bugClass) {
        if (bugClass.equals(WormBlue.class)) {
            eaten_worm_blue++;
        } else if (bugClass.equals(LadyBug.class)) {
            eaten_lady_bug++;
        } else if (bugClass.equals(Butterfly.class)) {
            eaten_butterfly++;
        }
    }

    public void incrementTotalGifts() {
        total_gifts++;
    }

    public void incrementEatenGifts() {
        eaten_gifts++;
    }

    public void incrementCurrentVisibleWormsBlue() {
        currentVisibleWormsBlue++;
    }

    public void incrementCurrentVisibleLadyBug() {
        currentVisibleLadyBug++;
    }

    public void incrementCurrentVisibleButterfly() {
        currentVisibleButterfly++;
    }
}
