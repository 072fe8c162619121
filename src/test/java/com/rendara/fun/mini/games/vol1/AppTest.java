/*
 * Runs the app's screens from a fresh start through TestApp, tapping camera points and pressing
 * back, and checks which scene and layer SceneManager shows. It also checks what UserData, the
 * record database, the music and the started intents hold. SceneManager, UserData and the layers
 * are singletons, so checks read them directly instead of through the screen. Layers and scenes
 * slide or load over time, which is why taps are followed by idles long enough for loading screens
 * and slide animations.
 */
package com.rendara.fun.mini.games.vol1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorbetix.greedy.frog.GameGreedyFrogUnlimited;
import com.lorbetix.greedy.frog.LevelSelectorGreedyFrog;
import com.lorbetix.greedy.frog.LevelSelectorGreedyFrogUnlimitedGame;
import com.lorbetix.greedy.frog.NewGameSelectorFrog;
import com.lorbetix.greedy.frog.SelectLevelGreedyFrog;
import com.rendara.turtle.stars.GameTurtleUnlimited;
import com.rendara.turtle.stars.LevelSelectorTurtleStar;
import com.rendara.turtle.stars.LevelSelectorTurtleUnlimited;
import com.rendara.turtle.stars.NewGameSelectorTurtle;
import com.rendara.turtle.stars.SelectLevelTurtle;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The app's screens, run from its start. Points are camera coordinates of the buttons: on the main
 * menu play at (160 | 480, 521), records at (160 | 480, 441), options at (320, 361), quit at
 * (320, 281); a selector's help button at (50, 50) and unlimited button at (320, 768).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h1024dp")
public class AppTest {

    /**
     * At 4.5 s the splash still shows; by 5.5 s the main menu does.
     */
    private TestApp mainMenu() throws Exception {
        TestApp app = new TestApp();
        app.idle(5.5);
        return app;
    }

    @Test
    public void splashThenMainMenuWithItsMusic() throws Exception {
        TestApp app = new TestApp();
        assertTrue(app.scene() instanceof SplashScene);
        app.idle(4.5);
        assertTrue(app.scene() instanceof SplashScene);
        app.idle(1);
        assertSame(MainMenu.getInstance(), app.scene());
        assertTrue(ResourceManager.music.isPlaying());
    }

    @Test
    public void quitEndsTheApp() throws Exception {
        TestApp app = mainMenu();
        // Quit reaches the activity's finish.
        app.tap(320, 281);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void optionsSwitchMusicAndSoundAndRateOpensTheStore() throws Exception {
        TestApp app = mainMenu();
        // The half-second idle lets the layer slide in before its buttons are tapped.
        app.tap(320, 361);
        app.idle(0.5);
        assertSame(OptionsLayer.getInstance(), SceneManager.getInstance().mCurrentLayer);

        // The button at 804 toggles music and the one at 564 toggles sound; both are read back
        // from UserData and the music player.
        app.tap(320, 804);
        assertFalse(UserData.getInstance().mMusicEnabled);
        assertFalse(ResourceManager.music.isPlaying());
        app.tap(320, 804);
        assertTrue(UserData.getInstance().mMusicEnabled);
        assertTrue(ResourceManager.music.isPlaying());
        app.tap(320, 564);
        assertFalse(UserData.getInstance().mSoundEnabled);

        // The button at 324 rates the app. The first tap is only recorded as a view intent for the
        // store page.
        app.tap(320, 324);
        Intent store = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.rendara.fun.mini.games.vol1", store.getDataString());
        // Without the store app: a toast when nothing opens the page, else the web page.
        shadowOf(app.activity.getApplication()).checkActivities(true);
        app.tap(320, 324);
        assertEquals(app.activity.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
        // A made-up browser activity with a default VIEW filter for https lets the third tap's
        // web-page intent resolve.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        app.tap(320, 324);
        assertEquals("https://play.google.com/store/apps/details?id=com.rendara.fun.mini.games.vol1",
                shadowOf(app.activity).getNextStartedActivity().getDataString());

        // Back slides the layer out; shown again, it slides in and takes touches as before.
        app.tap(320, 79);
        app.idle(0.5);
        assertNull(SceneManager.getInstance().mCurrentLayer);
        app.tap(320, 361);
        app.idle(0.5);
        // Sound comes back on, which shows the layer takes touches again after being shown a
        // second time.
        app.tap(320, 564);
        assertTrue(UserData.getInstance().mSoundEnabled);
        // After the restart, init reads the settings back, and both are on.
        TestApp.restart();
        UserData.getInstance().init(app.activity);
        assertTrue(UserData.getInstance().mMusicEnabled);
        assertTrue(UserData.getInstance().mSoundEnabled);
    }

    @Test
    public void recordsLayersShowTheTopFive() throws Exception {
        TestApp app = mainMenu();
        // Six records per game are written in mixed order. Frog scores are one higher, so the two
        // layers can be told apart. Caught counts are score / 100 for the turtle and score / 10
        // for the frog.
        RecordAdapter records = new RecordAdapter(app.activity);
        for (int score : new int[]{700, 100, 900, 300, 500, 800}) {
            records.addRecord_TurtleGame(score, score / 100, 50);
            records.writeRecord_TurtleGame();
            records.addRecord_FrogGame(score + 1, score / 10, 60);
            records.writeRecord_FrogGame();
        }
        // UserData re-reads the records from the database before the layers show them.
        UserData.getInstance().updateRecords();

        app.tap(160, 441);
        app.idle(0.5);
        List<String> turtle = TestApp.texts(ScoreLayerTurtle.getInstance());
        // The layer lists five scores, five catches and five efficiencies; the lowest score, 100,
        // is left out.
        assertEquals(Arrays.asList("900", "800", "700", "500", "300", "9", "8", "7", "5", "3", "50", "50", "50", "50", "50"), turtle);
        // The back key closes the layer, as onKeyDown does with a shown layer.
        app.back();
        app.idle(0.5);
        assertNull(SceneManager.getInstance().mCurrentLayer);

        app.tap(480, 441);
        app.idle(0.5);
        List<String> frog = TestApp.texts(ScoreLayerFrog.getInstance());
        assertEquals(Arrays.asList("901", "801", "701", "501", "301"), frog.subList(0, 5));
        assertEquals(Arrays.asList("90", "80", "70", "50", "30"), frog.subList(5, 10));
    }

    @Test
    public void playButtonsOpenTheSelectorsWithHelpAndTheGame() throws Exception {
        TestApp app = mainMenu();
        // The turtle's play button is on the left at 160 and the frog's on the right at 480.
        app.tap(160, 521);
        app.idle(3.5);
        assertTrue(app.scene() instanceof NewGameSelectorTurtle);
        app.tap(50, 50);
        app.idle(0.5);
        assertSame(HelpLayerTurtle.getInstance(), SceneManager.getInstance().mCurrentLayer);
        // The slid-in help layer sits at y 512, half the 1024 camera height.
        assertEquals(512, HelpLayerTurtle.getInstance().getY(), 0);
        app.back();
        app.idle(0.5);
        assertNull(SceneManager.getInstance().mCurrentLayer);
        // With no layer shown, back on a selector returns to the main menu.
        app.back();
        assertSame(MainMenu.getInstance(), app.scene());

        app.tap(480, 521);
        app.idle(3.5);
        assertTrue(app.scene() instanceof NewGameSelectorFrog);
        app.tap(50, 50);
        app.idle(0.5);
        assertSame(HelpLayerFrog.getInstance(), SceneManager.getInstance().mCurrentLayer);
        app.tap(320, 79);
        app.idle(0.5);
        assertNull(SceneManager.getInstance().mCurrentLayer);
        app.tap(320, 768);
        app.idle(2.5);
        assertTrue(app.scene() instanceof GameGreedyFrogUnlimited);
    }

    @Test
    public void savedGameTurnsTheUnlimitedButtonIntoResumeOrNewGame() throws Exception {
        TestApp app = mainMenu();
        // The saved game is set before the play tap, so the unlimited button opens the Resume /
        // New game menu as a child scene straight away.
        UserData.getInstance().setSavedGameTurtle(true);
        UserData.getInstance().setSavedScoreUnlimitedTurtle(1200);
        app.tap(160, 521);
        app.idle(3.5);
        app.tap(320, 768);
        assertTrue(app.scene().getChildScene() instanceof MenuScene);
        assertTrue(app.scene() instanceof NewGameSelectorTurtle);

        // New game at 437 clears the saved game and resets its score to 0 and its lives to 3.
        app.tap(320, 437);
        assertFalse(UserData.getInstance().isHaveSavedGameTurtle());
        assertEquals(0, UserData.getInstance().getSavedScoreUnlimitedGameTurtle());
        assertEquals(3, UserData.getInstance().getSavedLivesUnlimitedGameTurtle());
        app.idle(2.5);
        assertTrue(app.scene() instanceof GameTurtleUnlimited);
    }

    @Test
    public void backClosesLayersLeavesSelectorsPausesGamesAndEndsOnTheMenu() throws Exception {
        TestApp app = mainMenu();
        app.tap(160, 521);
        app.idle(3.5);
        app.tap(320, 768);
        app.idle(3.5);
        GameTurtleUnlimited game = (GameTurtleUnlimited) app.scene();
        // Back in a playing game pauses it.
        app.back();
        assertEquals(GameTurtleUnlimited.GameState.Pause, game.getGameState());

        // The pause menu's column: Resume at 662, Save & quit at 512, Quit at 362.
        app.tap(320, 662);
        assertEquals(GameTurtleUnlimited.GameState.Play, game.getGameState());
        // Pausing the activity pauses a playing game through onPause, as a screen lock would.
        app.controller.pause();
        assertEquals(GameTurtleUnlimited.GameState.Pause, game.getGameState());
        app.controller.resume();

        // The selector is shown directly. Back then leads to the main menu, and back there ends
        // the app.
        SceneManager.getInstance().showScene(NewGameSelectorTurtle.getInstance());
        app.idle(0.5);
        app.back();
        app.idle(0.5);
        assertSame(MainMenu.getInstance(), app.scene());
        app.back();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void levelSelectScreensShowTilesLocksRatingsAndTheUnlimitedButton() throws Exception {
        TestApp app = mainMenu();
        // The turtle has levels 1 and 2 open with 3 stars on level 1. The frog has levels 1 to 3
        // open with 2 stars on level 2.
        UserData.getInstance().unlockNextLevelTurtleGame();
        UserData.getInstance().setLevelRatingTurtleGame(1, 3);
        UserData.getInstance().unlockNextLevelGreedyFrog();
        UserData.getInstance().unlockNextLevelGreedyFrog();
        UserData.getInstance().setLevelRatingGreedyFrog(2, 2);

        SceneManager.getInstance().showScene(SelectLevelTurtle.getInstance());
        app.idle(0.5);
        assertTiles(app, Arrays.asList(3, 0, 0, 0, 0, 0, 0, 0, 0), 2);
        // (420, 132) is the unlimited button on a level-select screen.
        app.tap(420, 132);
        app.idle(2.5);
        assertTrue(app.scene() instanceof GameTurtleUnlimited);

        SceneManager.getInstance().showScene(SelectLevelGreedyFrog.getInstance());
        app.idle(0.5);
        assertTiles(app, Arrays.asList(0, 2, 0, 0, 0, 0, 0, 0, 0), 3);
        app.tap(420, 132);
        app.idle(2.5);
        assertTrue(app.scene() instanceof GameGreedyFrogUnlimited);
    }

    @Test
    public void selectorsShownAgainTakeATapOnceAndHiddenButtonsNone() throws Exception {
        TestApp app = mainMenu();
        // Each selector is shown, left and shown again. A single tap on its help button must then
        // count exactly one click, so the second showing must not add a second touch handler.
        for (ManagedScene selector : new ManagedScene[]{NewGameSelectorFrog.getInstance(), SelectLevelGreedyFrog.getInstance(),
                NewGameSelectorTurtle.getInstance(), SelectLevelTurtle.getInstance()}) {
            SceneManager.getInstance().showScene(selector);
            app.idle(0.5);
            SceneManager.getInstance().showMainMenu();
            app.idle(0.5);
            SceneManager.getInstance().showScene(selector);
            app.idle(0.5);
            int clicks = TestApp.clicks();
            app.tap(50, 50);
            assertEquals(clicks + 1, TestApp.clicks());
            app.back();
            app.idle(0.5);
            // Menu scenes stay loaded through SceneManager, so unloading is called directly, and
            // the check expects it to clear isLoaded.
            selector.onUnloadScene();
            assertFalse(selector.isLoaded);
        }

        // The saved-game flags make the selectors build their Resume variants. Every selector is
        // built on a bare scene, shown and then hidden. Taps at the unlimited buttons' positions
        // must then open no child scene.
        UserData.getInstance().setSavedGameFrog(true);
        UserData.getInstance().setSavedGameTurtle(true);
        Scene scene = new Scene();
        LevelSelectorGreedyFrog levelSelector = new LevelSelectorGreedyFrog(9, 640, 1024, scene, ResourceManager.getInstance().engine);
        levelSelector.createTiles(ResourceManager.getInstance().tile_frogITextureRegion);
        levelSelector.show();
        levelSelector.hide();
        LevelSelectorGreedyFrogUnlimitedGame unlimited = new LevelSelectorGreedyFrogUnlimitedGame(640, 1024, scene);
        unlimited.create();
        unlimited.show();
        unlimited.hide();
        LevelSelectorTurtleStar levelSelectorTurtle = new LevelSelectorTurtleStar(9, 640, 1024, scene, ResourceManager.getInstance().engine);
        levelSelectorTurtle.createTiles(ResourceManager.getInstance().tile_turtleITextureRegion);
        levelSelectorTurtle.show();
        levelSelectorTurtle.hide();
        LevelSelectorTurtleUnlimited unlimitedTurtle = new LevelSelectorTurtleUnlimited(640, 1024, scene);
        unlimitedTurtle.create();
        unlimitedTurtle.show();
        unlimitedTurtle.hide();
        ResourceManager.getInstance().engine.setScene(scene);
        app.tap(420, 132);
        app.tap(320, 768);
        assertNull(scene.getChildScene());
    }

    /** The 3 x 3 tiles show their ratings in order, and a lock from the level after the last unlocked. */
    private static void assertTiles(TestApp app, List<Integer> ratings, int unlocked) {
        // Tiles are the 160 x 160 sprites, counted in tree order. A tile's rating is its tiled
        // child at y 45.
        int tile = 0;
        for (IEntity entity : TestApp.tree(app.scene())) {
            if (entity instanceof Sprite && entity.getWidth() == 160 && entity.getHeight() == 160) {
                tile++;
                List<IEntity> parts = TestApp.tree(entity);
                boolean locked = false;
                for (IEntity part : parts) {
                    if (part instanceof TiledSprite && part.getY() == 45) {
                        assertEquals("rating of level " + tile, (int) ratings.get(tile - 1), ((TiledSprite) part).getCurrentTileIndex());
                    }
                    // A lock is any plain Sprite inside the tile. Tiled sprites and the tile
                    // itself, which its own tree includes, are left out.
                    locked |= part instanceof Sprite && !(part instanceof TiledSprite) && part != entity;
                }
                // Tile n must be locked exactly when n is greater than the number of unlocked
                // levels.
                assertEquals("lock on level " + tile, tile > unlocked, locked);
            }
        }
        assertEquals(9, tile);
    }
}
