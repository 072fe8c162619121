package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ManagedGameScene;
import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The frog game: the frog sits on the pads at the bottom of a pond three screens wide and eats the
 * bugs that cross it with its tongue. The constructor restores the saved game; onLoadScene lays
 * out the pond.
 */
public class GameGreedyFrogUnlimited extends ManagedGameScene {
    /** The three backgrounds' centres, the same columns Grass uses. */
    private static final float[] BACKGROUND_X = {-320f, 320f, 960f};
    /** Pad 3, the middle one, is under the camera's centre; one hop is half a camera width. */
    private static final int PAD_COUNT = 5;
    private static final int START_PAD = 3;
    private static final float PAD_Y = 60f;
    private static final float FROG_Y = 118f;
    /** Each food beyond the first caught in one shot adds this much more to the bonus. */
    private static final int BONUS_PER_EXTRA_FOOD = 100;

    public enum GameState {
        Pause,
        Play,
        GameOver
    }

    private GameState gameState = GameState.Play;
    private Frog frog;

    private long start_game_time;
    private int score;
    private int lives;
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
        start_game_time = System.currentTimeMillis();
        UserData userData = UserData.getInstance();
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
        ITextureRegion[] backgrounds = {rm.background_frog_leftITextureRegion, rm.background_frog_centerITextureRegion, rm.background_frog_rightITextureRegion};
        for (int i = 0; i < backgrounds.length; i++) {
            attachChild(new Sprite(BACKGROUND_X[i], rm.cameraHeight * 0.5f, backgrounds[i], rm.engine.getVertexBufferObjectManager()));
        }
        for (int pad = 1; pad <= PAD_COUNT; pad++) {
            attachChild(new Sprite(padX(pad), PAD_Y, pad % 2 == 0 ? rm.sheet_flowerITextureRegion : rm.sheetITextureRegion, rm.engine.getVertexBufferObjectManager()));
        }
        frog = new Frog(padX(START_PAD), FROG_Y, rm.frogITiledTextureRegion, rm.engine.getVertexBufferObjectManager(), this);
        frog.animateFrog(Frog.FrogState.Wait);
        attachChild(frog.getTongueLine());
        attachChild(frog.getTongue());
        attachChild(frog);
    }

    private static float padX(int pad) {
        return ResourceManager.getInstance().cameraWidth * (0.5f + 0.5f * (pad - START_PAD));
    }

    public GameState getGameState() {
        return gameState;
    }

    public void incrementScore(int points) {
        score += points;
    }

    /**
     * A hit at zero lives ends the game; any other hit takes one life.
     */
    public void decreaseLives() {
        if (lives > 0) {
            lives--;
        } else {
            gameOver();
        }
    }

    public void incrementLives() {
        lives++;
    }

    public void gameOver() {
        gameState = GameState.GameOver;
    }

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
            incrementScore((counterCatchFood - 1) * BONUS_PER_EXTRA_FOOD);
        }
        counterCatchFood = 0;
    }

    public void incrementTotalBugs(Class<?> bugClass) {
        if (bugClass.equals(WormBlue.class)) {
            total_worm_blue++;
        } else if (bugClass.equals(LadyBug.class)) {
            total_lady_bug++;
        } else if (bugClass.equals(Butterfly.class)) {
            total_butterfly++;
        }
    }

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
