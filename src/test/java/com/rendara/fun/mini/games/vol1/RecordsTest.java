/*
 * Checks what UserData and RecordAdapter store. The tests cover the records seeded on a first
 * start, the order in which written records come back, and whether each sound and saved-game
 * setting survives a restart. Each test begins with new singletons. The third test also drops them
 * midway, so a second init must re-read what the first instance stored through the context.
 */
package com.rendara.fun.mini.games.vol1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private Context context;

    @Before
    public void freshStart() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Static INSTANCE fields outlive a test in the sandbox. Clearing them makes each
        // getInstance here build a new object instead of reusing the previous test's state.
        TestApp.restart();
    }

    @Test
    public void freshInstallSeedsFiveZeroRecordsForEachGame() {
        // init runs before the adapter is built, as it would on launch.
        UserData.getInstance().init(context);
        RecordAdapter records = new RecordAdapter(context);
        for (int i = 0; i < 5; i++) {
            assertEquals(0, records.getScore_FrogGame(i));
            assertEquals(0, records.getScore_TurtleGame(i));
        }
        // Index 5 must throw, so each game holds exactly five rows, indices 0 to 4.
        try {
            records.getRecord_FrogGame(5);
            fail("only five frog records are seeded");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            records.getRecord_TurtleGame(5);
            fail("only five turtle records are seeded");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void recordsComeBackBestScoreFirst() {
        UserData.getInstance().init(context);
        RecordAdapter records = new RecordAdapter(context);
        // Scores are written out of order (300, 900, 600), each with its second and third values
        // beside it. The turtle rows add 1 to every value so the two tables can't be mixed up.
        int[][] rows = {{300, 12, 40}, {900, 30, 75}, {600, 20, 50}};
        for (int[] row : rows) {
            records.addRecord_FrogGame(row[0], row[1], row[2]);
            // Each add is written before the next add, so three rows are stored per game.
            records.writeRecord_FrogGame();
            records.addRecord_TurtleGame(row[0] + 1, row[1] + 1, row[2] + 1);
            records.writeRecord_TurtleGame();
        }
        // UserData is read only after updateRecords, so the checks see its copies of what was
        // written.
        UserData.getInstance().updateRecords();

        UserData data = UserData.getInstance();
        // 900 leads with its own 30 and 75, so whole rows are sorted, not only scores. Index 3 is
        // still a seeded zero because the five slots hold 900, 600, 300, 0, 0.
        assertEquals(900, data.getScore_frog_game(0));
        assertEquals(30, data.getCaught_bugs(0));
        assertEquals(75, data.getEfficiency_frog_game(0));
        assertEquals(600, data.getScore_frog_game(1));
        assertEquals(300, data.getScore_frog_game(2));
        assertEquals(0, data.getScore_frog_game(3));
        assertEquals(901, data.getScore_turtle_game(0));
        assertEquals(31, data.getCaught_stars(0));
        assertEquals(76, data.getEfficiency_turtle_game(0));
        assertEquals(601, data.getScore_turtle_game(1));
        assertEquals(301, data.getScore_turtle_game(2));
    }

    @Test
    public void settersAreReadBackOnTheNextStart() throws Exception {
        UserData data = UserData.getInstance();
        data.init(context);
        data.setSoundEnabled(false);
        data.setMusicEnabled(false);
        data.setSavedGameTurtle(true);
        data.setSavedScoreUnlimitedTurtle(1250);
        data.setSavedLivesUnlimitedTurtleGame(2);
        data.setSavedTimeUnlimitedTurtleGame(61000);
        data.setSavedTotalYellowStarsUnlimitedTurtleGame(14);
        data.setSavedCatchYellowStarsUnlimitedTurtleGame(9);
        data.setSavedTotalRedStarsUnlimitedTurtleGame(5);
        data.setSavedCatchRedStarsUnlimitedTurtleGame(3);
        data.setSavedGameFrog(true);
        data.setSavedScoreUnlimitedFrogGame(800);
        data.setSavedLivesUnlimitedFrogGame(4);
        data.setSavedTimeUnlimitedFrogGame(42000);
        data.setSavedTotalWormBlueGameFrog(7);
        data.setSavedEatenWormBlueGameFrog(6);
        data.setSavedTotalLadyBugGameFrog(5);
        data.setSavedEatenLadyBugGameFrog(4);
        data.setSavedTotalButterflyGameFrog(3);
        data.setSavedEatenButterflyGameFrog(2);
        data.setSavedTotalGiftsGameFrog(2);
        data.setSavedEatenGiftsGameFrog(1);

        // Only the singletons are dropped and the stored values stay, so the new instance's init
        // must load every setter's value back.
        TestApp.restart();
        data = UserData.getInstance();
        data.init(context);

        // Sound and music are read straight from the fields.
        assertEquals(false, data.mSoundEnabled);
        assertEquals(false, data.mMusicEnabled);
        assertEquals(true, data.isHaveSavedGameTurtle());
        assertEquals(1250, data.getSavedScoreUnlimitedGameTurtle());
        assertEquals(2, data.getSavedLivesUnlimitedGameTurtle());
        assertEquals(61000, data.getSavedTimeUnlimitedGameTurtle());
        assertEquals(14, data.getSavedTotalYellowStarsUnlimitedGameTurtle());
        assertEquals(9, data.getSavedCatchYellowStarsUnlimitedGameTurtle());
        assertEquals(5, data.getSavedTotalRedStarsUnlimitedGameTurtle());
        assertEquals(3, data.getSavedCatchRedStarsUnlimitedGameTurtle());
        assertEquals(true, data.isHaveSavedGameFrog());
        assertEquals(800, data.getSavedScoreUnlimitedGameFrog());
        assertEquals(4, data.getSavedLivesUnlimitedGameFrog());
        assertEquals(42000, data.getSavedTimeUnlimitedGameFrog());
        assertEquals(7, data.getSavedTotalWormBlue());
        assertEquals(6, data.getSavedEatenWormBlue());
        assertEquals(5, data.getSavedTotalLadyBug());
        assertEquals(4, data.getSavedEatenLadyBug());
        assertEquals(3, data.getSavedTotalButterfly());
        assertEquals(2, data.getSavedEatenButterfly());
        assertEquals(2, data.getSavedTotalGifts());
        assertEquals(1, data.getSavedEatenGifts());
    }
}
