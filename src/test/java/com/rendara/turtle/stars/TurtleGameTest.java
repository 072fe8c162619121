/*
 * Plays the turtle game inside the full app through TestApp. Each test restarts the singletons,
 * walks from the splash screen through the main menu and selector into GameTurtleUnlimited, then
 * acts by taps, accelerometer events or direct calls on the game. Helpers read the HUD by entity
 * type, by text prefix and, for lives, by sprite position. The tests cover play, pause with save
 * and resume, game over at zero lives, quitting, life milestones and efficiency with no stars, and
 * they check UserData's saved game and records.
 */
package com.rendara.turtle.stars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.rendara.fun.mini.games.vol1.MyApplication;
import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.ScoreLayerTurtle;
import com.rendara.fun.mini.games.vol1.TestApp;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

/**
 * The turtle game, started from its selector in the running app. The HUD's pause button is at
 * (50, 50); the pause menu's column holds Resume at 662, Save & quit at 512 and Quit at 362; the
 * selector's Resume / New game menu holds Resume at 587.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h1024dp")
public class TurtleGameTest {
    private TestApp app;
    /**
     * Shadow of the activity's sensor service, kept so tilt can push accelerometer events to the
     * game's listener.
     */
    private ShadowSensorManager sensors;

    private GameTurtleUnlimited startGame() throws Exception {
        return startGame(() -> { });
    }

    /** Runs the app to the main menu, runs atMainMenu there, then starts the game from its selector. */
    private GameTurtleUnlimited startGame(Runnable atMainMenu) throws Exception {
        app = new TestApp();
        sensors = shadowOf((SensorManager) app.activity.getSystemService(Context.SENSOR_SERVICE));
        // The accelerometer is added before the game starts so a default sensor exists when the
        // game and tilt look it up.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // 5.5 seconds of idling carry the app past the splash screen to the main menu. atMainMenu
        // runs there, before the selector checks UserData for a saved game.
        app.idle(5.5);
        atMainMenu.run();
        app.tap(160, 521);
        app.idle(3.5);
        // With a saved turtle game, New game opens the Resume / New game menu and Resume is taken.
        // Otherwise play starts directly.
        app.tap(320, 768);
        if (UserData.getInstance().isHaveSavedGameTurtle()) {
            app.tap(320, 587);
        }
        app.idle(3.2);
        return (GameTurtleUnlimited) app.scene();
    }

    private void tilt(float x) {
        Sensor accelerometer = ((SensorManager) app.activity.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Gravity 9.8 on z keeps the device flat, so only x, the sideways tilt, varies.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 9.8f}).build());
    }

    private <T> T find(IEntity root, Class<T> type) {
        for (IEntity entity : TestApp.tree(root)) {
            // The search is depth-first and returns the first visible, attached match, skipping
            // hidden or detached entities. It returns null when none is found.
            if (type.isInstance(entity) && entity.isVisible() && entity.hasParent()) return type.cast(entity);
        }
        return null;
    }

    private String hud(String prefix) {
        for (String text : TestApp.texts(ResourceManager.getInstance().camera.getHUD())) {
            if (text.startsWith(prefix)) return text;
        }
        return null;
    }

    private int livesShown() {
        for (IEntity entity : TestApp.tree(ResourceManager.getInstance().camera.getHUD())) {
            // The lives sprite is the unscaled TiledSprite at (525, 50), and its tile index is the
            // lives count: 3 in a new game, 5 after resuming with five.
            if (entity instanceof TiledSprite && entity.getX() == 525f && entity.getY() == 50f && entity.getScaleX() == 1) {
                return ((TiledSprite) entity).getCurrentTileIndex();
            }
        }
        return -1;
    }

    @Test
    public void playsSailsCatchesAStarPausesSavesAndResumes() throws Exception {
        GameTurtleUnlimited game = startGame();
        // The frame layout has two children while playing and one once the game is left.
        assertEquals(2, ResourceManager.getInstance().frameLayout.getChildCount());
        List<java.util.Map<String, String>> hits = ((MyApplication) app.activity.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER).getHits();
        assertEquals("Turtle Stars", hits.get(hits.size() - 1).get("&cd"));
        assertEquals(3, livesShown());

        Turtle turtle = find(game, Turtle.class);
        float ground = turtle.getY();
        // A tap lifts the turtle more than 20 above its start. After 2 seconds it is back within 2
        // of that height.
        app.tap(320, 600);
        app.idle(0.2);
        assertTrue(turtle.getY() > ground + 20);
        app.idle(2);
        assertEquals(ground, turtle.getY(), 2);

        // A tilt inside the dead zone leaves the turtle where it is; past it, it moves at 10.
        tilt(0.5f);
        assertEquals(0, turtle.getBody().getLinearVelocity().x, 0);
        tilt(2f);
        assertEquals(10, turtle.getBody().getLinearVelocity().x, 0);
        tilt(-2f);
        assertEquals(-10, turtle.getBody().getLinearVelocity().x, 0);

        // Steer under the first yellow star and wait for it.
        StarsGenerator.YellowStar star = null;
        // Up to 100 steps of 0.1 s wait for a yellow star, then up to 100 short steers bring the
        // turtle within 15 of the star's x.
        for (int i = 0; i < 100 && star == null; i++) {
            app.idle(0.1);
            star = find(game, StarsGenerator.YellowStar.class);
        }
        for (int i = 0; i < 100 && Math.abs(turtle.getX() - star.getX()) > 15; i++) {
            tilt(turtle.getX() < star.getX() ? 1 : -1);
            app.idle(0.02);
        }
        tilt(0);
        for (int i = 0; i < 80 && !" : 1".equals(hud(" : ")); i++) {
            app.idle(0.1);
        }
        assertEquals(" : 1", hud(" : "));
        // Each caught star adds its points once its popup has shown: 100 a yellow, 250 a red.
        app.tap(50, 50);
        // A shark or an egg may have hit the turtle on the way, so lives are read here.
        int lives = livesShown();
        app.idle(3);
        // HUD texts 1 and 2 are the yellow and red counters, and substring(3) drops the " : "
        // prefix. One yellow and no red give "Score: 100".
        List<String> counters = TestApp.texts(ResourceManager.getInstance().camera.getHUD()).subList(1, 3);
        int yellow = Integer.parseInt(counters.get(0).substring(3)), red = Integer.parseInt(counters.get(1).substring(3));
        String score = "Score: " + (100 * yellow + 250 * red);
        assertEquals(score, hud("Score"));

        assertEquals(GameTurtleUnlimited.GameState.Pause, game.getGameState());
        // Save & quit reaches the selector with the saved flag set. New game then Resume must
        // restore the same score, counters and lives.
        app.tap(320, 512);
        app.idle(2.5);
        assertTrue(app.scene() instanceof NewGameSelectorTurtle);
        assertTrue(UserData.getInstance().isHaveSavedGameTurtle());
        assertEquals(1, ResourceManager.getInstance().frameLayout.getChildCount());

        app.tap(320, 768);
        app.tap(320, 587);
        app.idle(3);
        assertTrue(app.scene() instanceof GameTurtleUnlimited);
        assertEquals(score, hud("Score"));
        assertEquals(counters, TestApp.texts(ResourceManager.getInstance().camera.getHUD()).subList(1, 3));
        assertEquals(lives, livesShown());
    }

    @Test
    public void aHitAtZeroLivesEndsTheGameAndWritesItsRecord() throws Exception {
        GameTurtleUnlimited game = startGame();
        game.incrementSceneScore(700);
        // Three hits take the lives from 3 to 0 while the game stays in Play; only the fourth ends
        // it.
        for (int lives = 2; lives >= 0; lives--) {
            game.decreaseLives();
            assertEquals(lives, livesShown());
        }
        assertEquals(GameTurtleUnlimited.GameState.Play, game.getGameState());
        game.decreaseLives();
        assertEquals(GameTurtleUnlimited.GameState.GameOver, game.getGameState());
        assertTrue(game.getChildScene() instanceof MenuScene);
        assertNull(ResourceManager.getInstance().camera.getHUD());
        assertEquals(1, ResourceManager.getInstance().frameLayout.getChildCount());
        // The records are fresh zeros, so 700 lands at index 0.
        assertEquals(700, UserData.getInstance().getScore_turtle_game(0));
        assertTrue(TestApp.texts(game.getChildScene()).contains("700"));

        // The stats screen's back button returns through the loading screen to the selector.
        app.tap(300, 79);
        app.idle(2.5);
        assertTrue(app.scene() instanceof NewGameSelectorTurtle);
    }

    @Test
    public void quitClearsTheSavedGameAndWritesItsRecord() throws Exception {
        startGame(() -> {
            // These are set at the main menu, so the selector sees a saved game and resumes it
            // with 450 and 5 lives.
            UserData.getInstance().setSavedGameTurtle(true);
            UserData.getInstance().setSavedScoreUnlimitedTurtle(450);
            UserData.getInstance().setSavedLivesUnlimitedTurtleGame(5);
        });
        assertEquals("Score: 450", hud("Score"));
        assertEquals(5, livesShown());
        app.tap(50, 50);
        app.tap(320, 362);
        // Quit resets the saved game to none, score 0 and 3 lives before the scene changes.
        assertFalse(UserData.getInstance().isHaveSavedGameTurtle());
        assertEquals(0, UserData.getInstance().getSavedScoreUnlimitedGameTurtle());
        assertEquals(3, UserData.getInstance().getSavedLivesUnlimitedGameTurtle());
        app.idle(2.5);
        assertTrue(app.scene() instanceof NewGameSelectorTurtle);
        // Back leaves the selector, and the tap at (160, 441) opens the turtle scores, whose first
        // text is the best record.
        app.back();
        app.tap(160, 441);
        app.idle(0.5);
        assertEquals("450", TestApp.texts(ScoreLayerTurtle.getInstance()).get(0));
    }

    @Test
    public void aMilestoneGivesExactlyOneLife() throws Exception {
        GameTurtleUnlimited game = startGame();
        // 500 yellow catches reach a milestone. A second check adds nothing, so lives go from 3 to
        // 4 only once.
        for (int i = 0; i < 500; i++) {
            game.incrementCatchStars(StarsGenerator.YellowStar.class);
        }
        game.testCollected_Yellow_Stars();
        game.testCollected_Yellow_Stars();
        assertEquals(4, livesShown());
        // 99 reds, each followed by a check, leave lives at 4. The 100th adds one, and repeating
        // the check adds nothing more.
        for (int i = 0; i < 99; i++) {
            game.incrementCatchStars(StarsGenerator.RedStar.class);
            game.testCollected_Red_Stars();
        }
        assertEquals(4, livesShown());
        game.incrementCatchStars(StarsGenerator.RedStar.class);
        game.testCollected_Red_Stars();
        game.testCollected_Red_Stars();
        assertEquals(5, livesShown());
    }

    @Test
    public void efficiencyIsZeroWhenNoStarWasSeen() throws Exception {
        GameTurtleUnlimited game = startGame();
        // Four hits from 3 lives end the game before any star is caught, so efficiency must show
        // "0 %" and store 0.
        for (int i = 0; i < 4; i++) {
            game.decreaseLives();
        }
        assertTrue(TestApp.texts(game.getChildScene()).contains("0 %"));
        assertEquals(0, UserData.getInstance().getEfficiency_turtle_game(0));
    }
}
