/*
 * Drives the frog game end to end through TestApp. Each game starts from the splash screen, goes
 * through the main menu's frog play button and the selector's unlimited button, taps Resume when a
 * saved game exists, and waits out the game's loading screen. Score and lives are read back from
 * the HUD's entities, and records and saved state from UserData. startGame sets the shared app and
 * frog fields. UserData is read again within a test, so one game's end state, such as a cleared
 * saved game, carries into the next startGame.
 */
package com.lorbetix.greedy.frog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.TestApp;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The frog game, started from its selector in the running app. The HUD's pause button is at
 * (50, 50); the pause menu's column holds Resume at 662, Save & quit at 512 and Quit at 362; the
 * selector's Resume / New game menu holds Resume at 587. Pad 2 lies half a screen left of the
 * frog's first pad, at the screen's left edge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h1024dp")
public class FrogGameTest {
    /**
     * A fresh TestApp is built by each startGame call.
     */
    private TestApp app;
    private Frog frog;

    /**
     * atMainMenu runs once the main menu is showing and before the play tap, so it can seed
     * UserData before the selector and game read it. The waits are 5.5 s past the splash, 3.5 s
     * for the selector and 2.5 s for the game's loading screen.
     */
    private GameGreedyFrogUnlimited startGame(Runnable atMainMenu) throws Exception {
        app = new TestApp();
        app.idle(5.5);
        atMainMenu.run();
        app.tap(480, 521);
        app.idle(3.5);
        app.tap(320, 768);
        // With a saved game, the unlimited button opens a Resume / New game menu instead of the
        // game.
        if (UserData.getInstance().isHaveSavedGameFrog()) {
            app.tap(320, 587);
        }
        app.idle(2.5);
        GameGreedyFrogUnlimited game = (GameGreedyFrogUnlimited) app.scene();
        // The frog is found by walking the game's entity tree; the last Frog met is kept.
        for (IEntity entity : TestApp.tree(game)) {
            if (entity instanceof Frog) frog = (Frog) entity;
        }
        return game;
    }

    private GameGreedyFrogUnlimited startGame() throws Exception {
        return startGame(() -> { });
    }

    private String scoreShown() {
        // The score is the first text in the HUD.
        return TestApp.texts(ResourceManager.getInstance().camera.getHUD()).get(0);
    }

    private int livesShown() {
        for (IEntity entity : TestApp.tree(ResourceManager.getInstance().camera.getHUD())) {
            // Lives are the tile index of the HUD's tiled sprite at x 525; -1 means no such sprite
            // was found.
            if (entity instanceof TiledSprite && entity.getX() == 525f) return ((TiledSprite) entity).getCurrentTileIndex();
        }
        return -1;
    }

    /** Fires the tongue where the first bug on screen will be when the tongue gets there. */
    private void shootABug(GameGreedyFrogUnlimited game) {
        Food bug = null;
        for (IEntity entity : TestApp.tree(game)) {
            // Only bugs with x strictly between 80 and 560 are taken, and the last one met in the
            // tree wins.
            if ((entity instanceof LadyBug || entity instanceof WormBlue) && entity.getX() > 80 && entity.getX() < 560) {
                bug = (Food) entity;
            }
        }
        if (bug == null) return;
        float x0 = bug.getX();
        app.idle(0.1);
        // Speed is measured in pixels per second over one 0.1 s idle, so the bug must keep a
        // steady horizontal speed.
        float velocity = (bug.getX() - x0) / 0.1f;
        float x = bug.getX(), y = bug.getY() + 20;
        // This is a fixed-point search: travel time is the distance from the tongue's start (frog
        // x - 15, frog y + 42) to the aim, divided by 500 px/s, and the aim moves by speed times
        // that time. For example, at 100 px/s and 250 px of distance, the aim is the bug's x plus
        // 50; five rounds let the distance and the aim settle together.
        for (int i = 0; i < 5; i++) {
            x = bug.getX() + velocity * (float) Math.hypot(x - (frog.getX() - 15), y - (frog.getY() + 42)) / 500f;
        }
        // The aim is 20 pixels above the bug's y.
        app.touch(0, x, y);
        app.idle(2.5);
    }

    @Test
    public void playsFromTheSelectorCatchesHopsPausesSavesAndResumes() throws Exception {
        GameGreedyFrogUnlimited game = startGame();
        assertEquals("0", scoreShown());
        assertEquals(3, livesShown());
        // The test shoots up to 300 times while the score still shows 0.
        for (int i = 0; i < 300 && "0".equals(scoreShown()); i++) {
            shootABug(game);
            app.idle(0.1);
        }
        String score = scoreShown();
        assertTrue(score, Integer.parseInt(score) >= 50);

        // A tap at the screen's left edge hops the frog to pad 2. The camera follows, so frog and
        // camera centre both end near x 0.
        app.tap(5, 100);
        app.idle(1.5);
        assertEquals(2, frog.getCurrentFrogSheetPosition());
        assertEquals(0, frog.getX(), 0.5);
        assertEquals(0, ResourceManager.getInstance().camera.getCenterX(), 0.5);

        // The tongue may have met the bee or the spider on the way, so lives are read here.
        int lives = livesShown();
        // The pause button is tapped, then Save & quit at 512.
        app.tap(50, 50);
        assertEquals(GameGreedyFrogUnlimited.GameState.Pause, game.getGameState());
        app.tap(320, 512);
        app.idle(2.5);
        assertTrue(app.scene() instanceof NewGameSelectorFrog);
        // The selector puts the camera centre back at 320, half the 640-wide camera.
        assertEquals(320, ResourceManager.getInstance().camera.getCenterX(), 0);
        assertTrue(UserData.getInstance().isHaveSavedGameFrog());
        // On a fresh database, the best record is this game's score.
        assertEquals(Integer.parseInt(score), UserData.getInstance().getScore_frog_game(0));

        // There is no wait between the two taps, because the Resume / New game menu appears at
        // once.
        app.tap(320, 768);
        app.tap(320, 587);
        app.idle(2.5);
        assertTrue(app.scene() instanceof GameGreedyFrogUnlimited);
        assertEquals(score, scoreShown());
        assertEquals(lives, livesShown());
    }

    @Test
    public void aHitAtZeroLivesEndsTheGameAndWritesItsRecord() throws Exception {
        GameGreedyFrogUnlimited game = startGame();
        // Three hits take lives 3, 2, 1, 0 while play goes on, and only the hit at zero lives ends
        // the game.
        game.incrementScore(300);
        for (int lives = 2; lives >= 0; lives--) {
            game.decreaseLives();
            assertEquals(lives, livesShown());
        }
        assertEquals(GameGreedyFrogUnlimited.GameState.Play, game.getGameState());
        game.decreaseLives();
        assertEquals(GameGreedyFrogUnlimited.GameState.GameOver, game.getGameState());
        // The game-over menu is a child scene, and the HUD has been taken off the camera.
        assertTrue(game.getChildScene() instanceof MenuScene);
        assertNull(ResourceManager.getInstance().camera.getHUD());
        assertEquals(300, UserData.getInstance().getScore_frog_game(0));
        assertFalse(UserData.getInstance().isHaveSavedGameFrog());
        assertTrue(TestApp.texts(game.getChildScene()).contains("300"));

        // The button at (320, 79) on the game-over menu leads back to the selector.
        app.tap(320, 79);
        app.idle(2.5);
        assertTrue(app.scene() instanceof NewGameSelectorFrog);
    }

    @Test
    public void twoOrMoreFoodsInOneShotEarnAGrowingBonus() throws Exception {
        // One food earns nothing, two earn 100 and three earn 200, so the score goes 0, 100, 300.
        GameGreedyFrogUnlimited game = startGame();
        game.incrementCounterCatchFood();
        game.testFoodForBonus();
        // The 0.1 s idle lets the HUD text catch up with the score.
        app.idle(0.1);
        assertEquals("0", scoreShown());
        game.incrementCounterCatchFood();
        game.incrementCounterCatchFood();
        game.testFoodForBonus();
        app.idle(0.1);
        assertEquals("100", scoreShown());
        game.incrementCounterCatchFood();
        game.incrementCounterCatchFood();
        game.incrementCounterCatchFood();
        game.testFoodForBonus();
        app.idle(0.1);
        assertEquals("300", scoreShown());
        // A tongue that hit an enemy loses its catch.
        game.incrementCounterCatchFood();
        game.incrementCounterCatchFood();
        game.resetCounterCatchFood();
        game.testFoodForBonus();
        app.idle(0.1);
        assertEquals("300", scoreShown());
    }

    @Test
    public void aGiftsOneUpAddsALife() throws Exception {
        GameGreedyFrogUnlimited game = startGame();
        Gift gift = null;
        for (IEntity entity : TestApp.tree(game)) {
            if (entity instanceof Gift) gift = (Gift) entity;
        }
        // The gift's bonus is drawn at random when it breaks; here it is set to the one-up.
        Method setGiftState = Gift.class.getDeclaredMethod("setGiftState", Gift.GiftState.class);
        setGiftState.setAccessible(true);
        setGiftState.invoke(gift, Gift.GiftState.Visible);
        setGiftState.invoke(gift, Gift.GiftState.OneUp);
        // AndEngine places sprites by their centre, so the gift's bottom edge sits at y 430. The
        // touch lands a quarter of its height below the centre, inside the gift.
        gift.setPosition(420, 430 + gift.getHeight() * 0.5f);
        app.touch(0, 420, gift.getY() - gift.getHeight() * 0.25f);
        app.idle(2.5);
        // The game starts with three lives, and the gift adds one.
        assertEquals(4, livesShown());
    }

    @Test
    public void efficiencyCountsSavedBugsAndIsZeroWithNoneEaten() throws Exception {
        // With a saved game set, startGame taps Resume, so the game loads these saved bug counts.
        GameGreedyFrogUnlimited game = startGame(() -> {
            UserData.getInstance().setSavedGameFrog(true);
            UserData.getInstance().setSavedTotalLadyBugGameFrog(5);
            UserData.getInstance().setSavedEatenLadyBugGameFrog(3);
        });
        // Seven bugs are out from the start: 5 saved + 7 seen, 3 eaten is 25 %.
        game.incrementScore(100);
        game.gameOver();
        List<String> stats = TestApp.texts(game.getChildScene());
        assertEquals("25 %", stats.get(stats.size() - 1));
        assertEquals(25, UserData.getInstance().getEfficiency_frog_game(0));

        // The game over above cleared the saved game, so this game starts fresh with nothing
        // eaten.
        game = startGame();
        game.gameOver();
        stats = TestApp.texts(game.getChildScene());
        assertEquals("0 %", stats.get(stats.size() - 1));
    }
}
