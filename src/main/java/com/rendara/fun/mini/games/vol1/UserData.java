/*
 * Keeps player settings and progress for a frog game and a turtle game in one private
 * SharedPreferences file and mirrors every stored value in a field of a single shared instance.
 * Callers get the instance with getInstance and must call init with a Context once before anything
 * else. init loads every key with its default and, through updateRecords, loads the first five
 * entries of each game's record table from RecordAdapter. Getters then return only the cached
 * fields, while each setter updates its field and commits that one key at once. Everything stored
 * covers sound and music flags, the highest unlocked level, per-level ratings and a snapshot of an
 * unfinished unlimited game.
 */
package com.rendara.fun.mini.games.vol1;

import android.content.Context;
import android.content.SharedPreferences;

public class UserData {
    /**
     * Name of the preferences file. Changing it makes init open a different, empty file, so every
     * getter falls back to its default.
     */
    private final static String PREFS_NAME = "GAME_USERDATA";

    /**
     * Every string below is a key in the preferences file. Renaming one leaves the old value
     * stored under the old key, so the next start reads the default instead, for example 3 lives
     * or level 1.
     */
    private final static String SAVED_TIME_UNLIMITED_GAME_FROG = "savedTimeGameFrog";
    private final static String SAVED_SCORE_UNLIMITED_GAME_FROG = "savedScoreGameFrog";
    private final static String SAVED_LIVES_UNLIMITED_GAME_FROG = "savedLivesGameFrog";
    /**
     * The frog and turtle saved-game flags use different strings and must stay different, or
     * saving one game would mark the other as saved too.
     */
    private static final String IS_HAVE_SAVED_UNLIMITED_GAME_FROG = "haveSavedUnlimitedGame";
    private static final String SAVED_TOTAL_WORM_BLUE = "savedTotalWormBlue";
    private static final String SAVED_EATEN_WORM_BLUE = "savedEatenWormBlue";
    private static final String SAVED_TOTAL_WORM_GREEN = "savedTotalWormGreen";
    private static final String SAVED_EATEN_WORM_GREEN = "savedEatenWormGreen";
    private static final String SAVED_TOTAL_LADY_BUG = "savedTotalLadyBug";
    private static final String SAVED_EATEN_LADY_BUG = "savedEatenLadyBug";
    private static final String SAVED_TOTAL_BUTTERFLY = "savedTotalButterfly";
    private static final String SAVED_EATEN_BUTTERFLY = "savedEatenButterfly";
    private static final String SAVED_TOTAL_GIFTS = "savedTotalGifts";
    private static final String SAVED_EATEN_GIFTS = "savedEatenGifts";

    private final static String IS_HAVE_SAVED_UNLIMITED_GAME_TURTLE = "haveSavedUnlimitedGameTurtle";
    private final static String SAVED_TIME_UNLIMITED_GAME_TURTLE = "savedTimeGameTurtle";
    private final static String SAVED_SCORE_UNLIMITED_GAME_TURTLE = "savedScoreGameTurtle";
    private final static String SAVED_LIVES_UNLIMITED_GAME_TURTLE = "savedLivesGameTurtle";
    private final static String SAVED_TOTAL_YELLOW_STARS = "savedTotalYellowStars";
    private final static String SAVED_CATCH_YELLOW_STARS = "savedCatchYellowStars";
    private final static String SAVED_TOTAL_RED_STARS = "savedTotalRedStars";
    private final static String SAVED_CATCH_RED_STARS = "savedCatchRedStars";

    private static final String SOUND_KEY = "soundKey";
    private static final String MUSIC_KEY = "musicKey";

    private static final String UNLOCKED_LEVEL_KEY_GREEDY_FROG = "unlockedLevelsGreedyFrog";

    /**
     * Nine keys per game, one per level, matching cases 1 to 9 in the rating getters and setters.
     */
    private static final String RATING_LEVEL_ONE_GREEDY_FROG = "rating_level_one_greedy_frog";
    private static final String RATING_LEVEL_TWO_GREEDY_FROG = "rating_level_two_greedy_frog";
    private static final String RATING_LEVEL_THREE_GREEDY_FROG = "rating_level_three_greedy_frog";
    private static final String RATING_LEVEL_FOUR_GREEDY_FROG = "rating_level_four_greedy_frog";
    private static final String RATING_LEVEL_FIVE_GREEDY_FROG = "rating_level_five_greedy_frog";
    private static final String RATING_LEVEL_SIX_GREEDY_FROG = "rating_level_six_greedy_frog";
    private static final String RATING_LEVEL_SEVEN_GREEDY_FROG = "rating_level_seven_greedy_frog";
    private static final String RATING_LEVEL_EIGHT_GREEDY_FROG = "rating_level_eight_greedy_frog";
    private static final String RATING_LEVEL_NINE_GREEDY_FROG = "rating_level_nine_greedy_frog";

    private static final String RATING_LEVEL_ONE_TURTLES_STARS = "rating_level_one_turtles_stars";
    private static final String RATING_LEVEL_TWO_TURTLES_STARS = "rating_level_two_turtles_stars";
    private static final String RATING_LEVEL_THREE_TURTLES_STARS = "rating_level_three_turtles_stars";
    private static final String RATING_LEVEL_FOUR_TURTLES_STARS = "rating_level_four_turtles_stars";
    private static final String RATING_LEVEL_FIVE_TURTLES_STARS = "rating_level_five_turtles_stars";
    private static final String RATING_LEVEL_SIX_TURTLES_STARS = "rating_level_six_turtles_stars";
    private static final String RATING_LEVEL_SEVEN_TURTLES_STARS = "rating_level_seven_turtles_stars";
    private static final String RATING_LEVEL_EIGHT_TURTLES_STARS = "rating_level_eight_turtles_stars";
    private static final String RATING_LEVEL_NINE_TURTLES_STARS = "rating_level_nine_turtles_stars";

    private static final String UNLOCKED_LEVEL_KEY_TURTLES_STARS_GAME = "unlockLevelTurtlesStars";

    /**
     * Non-null only after init. init also uses it as its "already initialised" test.
     */
    private SharedPreferences mSettings;
    /**
     * A single editor, created once in init and reused by every setter. Each setter puts one value
     * and commits right away, so nothing is left pending between calls.
     */
    private SharedPreferences.Editor mEditor;


    /**
     * Created lazily by getInstance. All callers share this one object, so its cached fields are
     * the program-wide view of the stored data.
     */
    private static UserData INSTANCE;

    /**
     * Builds the instance on the first call and returns the same object afterwards. It needs no
     * Context, so the returned object is unusable for reads or writes until init runs.
     */
    public static UserData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserData();
        }

        return INSTANCE;
    }

    /**
     * Kept so updateRecords can build a RecordAdapter. It stays null until init, so calling
     * updateRecords before init passes null to RecordAdapter.
     */
    private Context context;
    /**
     * Runs its body only once. After mSettings is set, later calls do nothing, even with a
     * different Context. Before init, every setter dereferences a null mEditor and throws
     * NullPointerException.
     */
    public synchronized void init(final Context pContext) {
        if (mSettings == null) {
            // Must be assigned before updateRecords is called a few lines below, because that
            // method reads this field to build its RecordAdapter.
            context = pContext;
            // The file is visible only to this app.
            mSettings = pContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            mEditor = mSettings.edit();
            // Sound and music default to on when the keys have never been written.
            mSoundEnabled = mSettings.getBoolean(SOUND_KEY, true);
            mMusicEnabled = mSettings.getBoolean(MUSIC_KEY, true);

            // Loads the record tables before the other values. The remaining reads do not depend
            // on it, so only its use of context fixes its place after the assignment above.
            updateRecords();

            // Defaults to 1, so on a first run the first level counts as unlocked and
            // unlockNextLevelGreedyFrog moves the value to 2.
            mUnlockedLevelsGreedyFrog = mSettings.getInt(UNLOCKED_LEVEL_KEY_GREEDY_FROG, 1);

            // False until setSavedGameFrog(true) is committed. The saved values below are loaded
            // either way, so they are readable even when no game is marked as saved.
            mHaveSavedUnlimitedGameFrog = mSettings.getBoolean(IS_HAVE_SAVED_UNLIMITED_GAME_FROG, false);
            mSavedScoreUnlimitedGameFrog = mSettings.getInt(SAVED_SCORE_UNLIMITED_GAME_FROG, 0);
            // Lives default to 3 while the score and time default to 0.
            mSavedLivesUnlimitedGameFrog = mSettings.getInt(SAVED_LIVES_UNLIMITED_GAME_FROG, 3);
            // Read with getLong because the setter stores it with putLong. SharedPreferences
            // throws ClassCastException if the same key is read with a different type than it was
            // written with.
            mSavedTimeUnlimitedGameFrog = mSettings.getLong(SAVED_TIME_UNLIMITED_GAME_FROG, 0);

            mSavedTotalWormBlueUnlimitedGameFrog = mSettings.getInt(SAVED_TOTAL_WORM_BLUE, 0);
            mSavedEatenWormBlueUnlimitedGameFrog = mSettings.getInt(SAVED_EATEN_WORM_BLUE, 0);
            mSavedTotalWormGreenUnlimitedGameFrog = mSettings.getInt(SAVED_TOTAL_WORM_GREEN, 0);
            mSavedEatenWormGreenUnlimitedGameFrog = mSettings.getInt(SAVED_EATEN_WORM_GREEN, 0);
            mSavedTotalLadyBugUnlimitedGameFrog = mSettings.getInt(SAVED_TOTAL_LADY_BUG, 0);
            mSavedEatenLadyBugUnlimitedGameFrog = mSettings.getInt(SAVED_EATEN_LADY_BUG, 0);
            mSavedTotalButterflyUnlimitedGameFrog = mSettings.getInt(SAVED_TOTAL_BUTTERFLY, 0);
            mSavedEatenButterflyUnlimitedGameFrog = mSettings.getInt(SAVED_EATEN_BUTTERFLY, 0);
            mSavedTotalGiftsUnlimitedGameFrog = mSettings.getInt(SAVED_TOTAL_GIFTS, 0);
            mSavedEatenGiftsUnlimitedGameFrog = mSettings.getInt(SAVED_EATEN_GIFTS, 0);

            // Ratings default to 0, which the rating getters also return for a level outside 1 to
            // 9.
            mRatingLevelOne_GreedyFrog = mSettings.getInt(RATING_LEVEL_ONE_GREEDY_FROG, 0);
            mRatingLevelTwo_GreedyFrog = mSettings.getInt(RATING_LEVEL_TWO_GREEDY_FROG, 0);
            mRatingLevelThree_GreedyFrog = mSettings.getInt(RATING_LEVEL_THREE_GREEDY_FROG, 0);
            mRatingLevelFour_GreedyFrog = mSettings.getInt(RATING_LEVEL_FOUR_GREEDY_FROG, 0);
            mRatingLevelFive_GreedyFrog = mSettings.getInt(RATING_LEVEL_FIVE_GREEDY_FROG, 0);
            mRatingLevelSix_GreedyFrog = mSettings.getInt(RATING_LEVEL_SIX_GREEDY_FROG, 0);
            mRatingLevelSeven_GreedyFrog = mSettings.getInt(RATING_LEVEL_SEVEN_GREEDY_FROG, 0);
            mRatingLevelEight_GreedyFrog = mSettings.getInt(RATING_LEVEL_EIGHT_GREEDY_FROG, 0);
            mRatingLevelNine_GreedyFrog = mSettings.getInt(RATING_LEVEL_NINE_GREEDY_FROG, 0);


            // Like the frog game, the turtle game starts with level 1 unlocked.
            mUnlockedLevelsTurtlesStarsGame = mSettings.getInt(UNLOCKED_LEVEL_KEY_TURTLES_STARS_GAME, 1);

            mHaveSavedUnlimitedGameTurtle = mSettings.getBoolean(IS_HAVE_SAVED_UNLIMITED_GAME_TURTLE, false);
            mSavedScoreUnlimitedGameTurtle = mSettings.getInt(SAVED_SCORE_UNLIMITED_GAME_TURTLE, 0);
            // Defaults to 3 lives, the same as the frog game.
            mSavedLivesUnlimitedGameTurtle = mSettings.getInt(SAVED_LIVES_UNLIMITED_GAME_TURTLE, 3);
            // Stored as a long for the same reason as the frog time: getter and setter must keep
            // the type the key was first written with.
            mSavedTimeUnlimitedGameTurtle = mSettings.getLong(SAVED_TIME_UNLIMITED_GAME_TURTLE, 0);

            mSavedTotalYellowStarsUnlimitedGameTurtle = mSettings.getInt(SAVED_TOTAL_YELLOW_STARS, 0);
            mSavedCatchYellowStarsUnlimitedGameTurtle = mSettings.getInt(SAVED_CATCH_YELLOW_STARS, 0);

            mSavedTotalRedStarsUnlimitedGameTurtle = mSettings.getInt(SAVED_TOTAL_RED_STARS, 0);
            mSavedCatchRedStarsUnlimitedGameTurtle = mSettings.getInt(SAVED_CATCH_RED_STARS, 0);


            // The turtle ratings use their own nine keys, so rating a turtle level never changes a
            // frog level with the same number.
            mRatingLevelOne_TurtlesStars = mSettings.getInt(RATING_LEVEL_ONE_TURTLES_STARS, 0);
            mRatingLevelTwo_TurtlesStars = mSettings.getInt(RATING_LEVEL_TWO_TURTLES_STARS, 0);
            mRatingLevelThree_TurtlesStars = mSettings.getInt(RATING_LEVEL_THREE_TURTLES_STARS, 0);
            mRatingLevelFour_TurtlesStars = mSettings.getInt(RATING_LEVEL_FOUR_TURTLES_STARS, 0);
            mRatingLevelFive_TurtlesStars = mSettings.getInt(RATING_LEVEL_FIVE_TURTLES_STARS, 0);
            mRatingLevelSix_TurtlesStars = mSettings.getInt(RATING_LEVEL_SIX_TURTLES_STARS, 0);
            mRatingLevelSeven_TurtlesStars = mSettings.getInt(RATING_LEVEL_SEVEN_TURTLES_STARS, 0);
            mRatingLevelEight_TurtlesStars = mSettings.getInt(RATING_LEVEL_EIGHT_TURTLES_STARS, 0);
            mRatingLevelNine_TurtlesStars = mSettings.getInt(RATING_LEVEL_NINE_TURTLES_STARS, 0);
        }
    }

    /**
     * Calls addRecord_FrogGame with three zeros and then writeRecord_FrogGame, five times in a
     * row. The five pairs match the five positions 0 to 4 that updateRecords reads right after
     * calling this.
     */
    private void write_zero_record_frog_game() {
        recordAdapter.addRecord_FrogGame(0, 0, 0);
        recordAdapter.writeRecord_FrogGame();
        recordAdapter.addRecord_FrogGame(0, 0, 0);
        recordAdapter.writeRecord_FrogGame();
        recordAdapter.addRecord_FrogGame(0, 0, 0);
        recordAdapter.writeRecord_FrogGame();
        recordAdapter.addRecord_FrogGame(0, 0, 0);
        recordAdapter.writeRecord_FrogGame();
        recordAdapter.addRecord_FrogGame(0, 0, 0);
        recordAdapter.writeRecord_FrogGame();
    }

    /**
     * Same five add-then-write pairs as the frog helper, aimed at the turtle table.
     */
    private void write_zero_record_turtle_game() {
        recordAdapter.addRecord_TurtleGame(0, 0, 0);
        recordAdapter.writeRecord_TurtleGame();
        recordAdapter.addRecord_TurtleGame(0, 0, 0);
        recordAdapter.writeRecord_TurtleGame();
        recordAdapter.addRecord_TurtleGame(0, 0, 0);
        recordAdapter.writeRecord_TurtleGame();
        recordAdapter.addRecord_TurtleGame(0, 0, 0);
        recordAdapter.writeRecord_TurtleGame();
        recordAdapter.addRecord_TurtleGame(0, 0, 0);
        recordAdapter.writeRecord_TurtleGame();
    }

    /**
     * Makes a new RecordAdapter each time and copies positions 0 to 4 of both tables into fields.
     * It is public, so callers can run it again to refresh the cached values. The position getters
     * never query RecordAdapter themselves, so until this runs again they return the values from
     * the last load.
     */
    public void updateRecords() {
        recordAdapter = new RecordAdapter(context);
        try {
            // Reading position 0 serves only as a probe. When it throws IndexOutOfBoundsException,
            // the table is taken as empty and is seeded with zero entries.
            recordAdapter.getRecord_FrogGame(0);
        } catch (IndexOutOfBoundsException e) {
            write_zero_record_frog_game();
        } finally {
            // The finally block runs whether or not the catch ran, so the fields are filled from
            // the existing table or from the freshly seeded one. Index i is copied into the field
            // named for position i+1.
            score_frog_game_position_one = recordAdapter.getScore_FrogGame(0);
            score_frog_game_position_two = recordAdapter.getScore_FrogGame(1);
            score_frog_game_position_three = recordAdapter.getScore_FrogGame(2);
            score_frog_game_position_four = recordAdapter.getScore_FrogGame(3);
            score_frog_game_position_five = recordAdapter.getScore_FrogGame(4);
            caught_bugs_position_one = recordAdapter.getEaten_Bugs(0);
            caught_bugs_position_two = recordAdapter.getEaten_Bugs(1);
            caught_bugs_position_three = recordAdapter.getEaten_Bugs(2);
            caught_bugs_position_four = recordAdapter.getEaten_Bugs(3);
            caught_bugs_position_five = recordAdapter.getEaten_Bugs(4);
            efficiency_frog_position_one = recordAdapter.getEfficiency_FrogGame(0);
            efficiency_frog_position_two = recordAdapter.getEfficiency_FrogGame(1);
            efficiency_frog_position_three = recordAdapter.getEfficiency_FrogGame(2);
            efficiency_frog_position_four = recordAdapter.getEfficiency_FrogGame(3);
            efficiency_frog_position_five = recordAdapter.getEfficiency_FrogGame(4);
        }

        // The turtle table gets its own probe and seeding, so one table being empty does not cause
        // the other to be re-seeded.
        try {
            recordAdapter.getRecord_TurtleGame(0);
        } catch (IndexOutOfBoundsException e) {
            write_zero_record_turtle_game();
        } finally {
            // Fills the turtle fields the same way. Collected stars take the place the caught bugs
            // have for the frog game.
            score_turtle_game_position_one = recordAdapter.getScore_TurtleGame(0);
            score_turtle_game_position_two = recordAdapter.getScore_TurtleGame(1);
            score_turtle_game_position_three = recordAdapter.getScore_TurtleGame(2);
            score_turtle_game_position_four = recordAdapter.getScore_TurtleGame(3);
            score_turtle_game_position_five = recordAdapter.getScore_TurtleGame(4);
            caught_stars_position_one = recordAdapter.getCollected_Stars(0);
            caught_stars_position_two = recordAdapter.getCollected_Stars(1);
            caught_stars_position_three = recordAdapter.getCollected_Stars(2);
            caught_stars_position_four = recordAdapter.getCollected_Stars(3);
            caught_stars_position_five = recordAdapter.getCollected_Stars(4);
            efficiency_turtle_position_one = recordAdapter.getEfficiency_TurtleGame(0);
            efficiency_turtle_position_two = recordAdapter.getEfficiency_TurtleGame(1);
            efficiency_turtle_position_three = recordAdapter.getEfficiency_TurtleGame(2);
            efficiency_turtle_position_four = recordAdapter.getEfficiency_TurtleGame(3);
            efficiency_turtle_position_five = recordAdapter.getEfficiency_TurtleGame(4);
        }
    }

    /**
     * Replaced on every updateRecords call. Apart from the probe and seeding inside updateRecords,
     * nothing else in the class calls it.
     */
    private RecordAdapter recordAdapter;

    /**
     * Cached copies of the frog table: five scores, five caught-bug counts and five efficiency
     * values. Each field is indexed 0 to 4 by the getters below.
     */
    private int score_frog_game_position_one;
    private int score_frog_game_position_two;
    private int score_frog_game_position_three;
    private int score_frog_game_position_four;
    private int score_frog_game_position_five;
    private int caught_bugs_position_one;
    private int caught_bugs_position_two;
    private int caught_bugs_position_three;
    private int caught_bugs_position_four;
    private int caught_bugs_position_five;
    private int efficiency_frog_position_one;
    private int efficiency_frog_position_two;
    private int efficiency_frog_position_three;
    private int efficiency_frog_position_four;
    private int efficiency_frog_position_five;

    /**
     * Maps a 0-based index to its cached score. For example, getScore_frog_game(2) returns
     * score_frog_game_position_three. Any index outside 0 to 4, such as 5 or -1, falls through the
     * switch and returns 0.
     */
    public int getScore_frog_game(int i) {
        int result = 0;
        switch(i) {
            case 0:
                result = score_frog_game_position_one;
                break;
            case 1:
                result = score_frog_game_position_two;
                break;
            case 2:
                result = score_frog_game_position_three;
                break;
            case 3:
                result = score_frog_game_position_four;
                break;
            case 4:
                result = score_frog_game_position_five;
                break;
        }

        return result;
    }

    /**
     * Same 0 to 4 mapping for efficiency. An out-of-range index returns 0, which looks the same as
     * a stored zero.
     */
    public int getEfficiency_frog_game(int i) {
        int result = 0;
        switch(i) {
            case 0:
                result = efficiency_frog_position_one;
                break;
            case 1:
                result = efficiency_frog_position_two;
                break;
            case 2:
                result = efficiency_frog_position_three;
                break;
            case 3:
                result = efficiency_frog_position_four;
                break;
            case 4:
                result = efficiency_frog_position_five;
                break;
        }

        return result;
    }

    /**
     * Returns the caught-bug count for positions 0 to 4, and 0 for any other index.
     */
    public int getCaught_bugs(int i) {
        int result = 0;
        switch(i) {
            case 0:
                result = caught_bugs_position_one;
                break;
            case 1:
                result = caught_bugs_position_two;
                break;
            case 2:
                result = caught_bugs_position_three;
                break;
            case 3:
                result = caught_bugs_position_four;
                break;
            case 4:
                result = caught_bugs_position_five;
                break;
        }

        return result;
    }

    /**
     * Cached copies of the turtle table, filled only by updateRecords.
     */
    private int score_turtle_game_position_one;
    private int score_turtle_game_position_two;
    private int score_turtle_game_position_three;
    private int score_turtle_game_position_four;
    private int score_turtle_game_position_five;
    private int caught_stars_position_one;
    private int caught_stars_position_two;
    private int caught_stars_position_three;
    private int caught_stars_position_four;
    private int caught_stars_position_five;
    private int efficiency_turtle_position_one;
    private int efficiency_turtle_position_two;
    private int efficiency_turtle_position_three;
    private int efficiency_turtle_position_four;
    private int efficiency_turtle_position_five;

    /**
     * Uses the same 0-based mapping as the frog getters. getScore_turtle_game(4) returns the fifth
     * entry, and 5 returns 0.
     */
    public int getScore_turtle_game(int i) {
        int result = 0;
        switch(i) {
            case 0:
                result = score_turtle_game_position_one;
                break;
            case 1:
                result = score_turtle_game_position_two;
                break;
            case 2:
                result = score_turtle_game_position_three;
                break;
            case 3:
                result = score_turtle_game_position_four;
                break;
            case 4:
                result = score_turtle_game_position_five;
                break;
        }

        return result;
    }

    /**
     * Returns the collected-star count for positions 0 to 4, and 0 otherwise.
     */
    public int getCaught_stars(int i) {
        int result = 0;
        switch(i) {
            case 0:
                result = caught_stars_position_one;
                break;
            case 1:
                result = caught_stars_position_two;
                break;
            case 2:
                result = caught_stars_position_three;
                break;
            case 3:
                result = caught_stars_position_four;
                break;
            case 4:
                result = caught_stars_position_five;
                break;
        }

        return result;
    }

    /**
     * Returns turtle efficiency for positions 0 to 4, and 0 for any other index.
     */
    public int getEfficiency_turtle_game(int i) {
        int result = 0;
        switch(i) {
            case 0:
                result = efficiency_turtle_position_one;
                break;
            case 1:
                result = efficiency_turtle_position_two;
                break;
            case 2:
                result = efficiency_turtle_position_three;
                break;
            case 3:
                result = efficiency_turtle_position_four;
                break;
            case 4:
                result = efficiency_turtle_position_five;
                break;
        }

        return result;
    }

    /**
     * Cached ratings for levels 1 to 9. They are loaded in init and changed only through
     * setLevelRatingGreedyFrog, which keeps each field equal to its stored key.
     */
    private int mRatingLevelOne_GreedyFrog;
    private int mRatingLevelTwo_GreedyFrog;
    private int mRatingLevelThree_GreedyFrog;
    private int mRatingLevelFour_GreedyFrog;
    private int mRatingLevelFive_GreedyFrog;
    private int mRatingLevelSix_GreedyFrog;
    private int mRatingLevelSeven_GreedyFrog;
    private int mRatingLevelEight_GreedyFrog;
    private int mRatingLevelNine_GreedyFrog;

    /**
     * Level numbers are 1-based here, unlike the 0-based record positions. For example, numLevel 1
     * reads mRatingLevelOne_GreedyFrog, while 0 or 10 returns 0.
     */
    public synchronized int getRatingLevelGreedyFrog(int numLevel) {
        int currentLevelRating = 0;
        switch (numLevel) {
            case 1:
                currentLevelRating = mRatingLevelOne_GreedyFrog;
                break;
            case 2:
                currentLevelRating = mRatingLevelTwo_GreedyFrog;
                break;
            case 3:
                currentLevelRating = mRatingLevelThree_GreedyFrog;
                break;
            case 4:
                currentLevelRating = mRatingLevelFour_GreedyFrog;
                break;
            case 5:
                currentLevelRating = mRatingLevelFive_GreedyFrog;
                break;
            case 6:
                currentLevelRating = mRatingLevelSix_GreedyFrog;
                break;
            case 7:
                currentLevelRating = mRatingLevelSeven_GreedyFrog;
                break;
            case 8:
                currentLevelRating = mRatingLevelEight_GreedyFrog;
                break;
            case 9:
                currentLevelRating = mRatingLevelNine_GreedyFrog;
                break;
        }
        return currentLevelRating;
    }

    /**
     * Overwrites the rating for levels 1 to 9 without comparing it to the old value. Any other
     * level matches no case, so nothing is cached or written.
     */
    public synchronized void setLevelRatingGreedyFrog(int level, int level_rating) {
        switch (level) {
            case 1:
                mRatingLevelOne_GreedyFrog = level_rating;
                mEditor.putInt(RATING_LEVEL_ONE_GREEDY_FROG, level_rating);
                // Commit writes to disk synchronously before returning, so the new rating survives
                // even if the process ends right after.
                mEditor.commit();
                break;
            case 2:
                mRatingLevelTwo_GreedyFrog = level_rating;
                mEditor.putInt(RATING_LEVEL_TWO_GREEDY_FROG, level_rating);
                mEditor.commit();
                break;
            case 3:
                mRatingLevelThree_GreedyFrog = level_rating;
                mEditor.putInt(RATING_LEVEL_THREE_GREEDY_FROG, level_rating);
                mEditor.commit();
                break;
            case 4:
                mRatingLevelFour_GreedyFrog = level_rating;
                mEditor.putInt(RATING_LEVEL_FOUR_GREEDY_FROG, level_rating);
                mEditor.commit();
                break;
            case 5:
                mRatingLevelFive_GreedyFrog = level_rating;
                mEditor.putInt(RATING_LEVEL_FIVE_GREEDY_FROG, level_rating);
                mEditor.commit();
                break;
            case 6:
                mRatingLevelSix_GreedyFrog = level_rating;
                mEditor.putInt(RATING_LEVEL_SIX_GREEDY_FROG, level_rating);
                mEditor.commit();
                break;
            case 7:
                mRatingLevelSeven_GreedyFrog = level_rating;
                mEditor.putInt(RATING_LEVEL_SEVEN_GREEDY_FROG, level_rating);
                mEditor.commit();
                break;
            case 8:
                mRatingLevelEight_GreedyFrog = level_rating;
                mEditor.putInt(RATING_LEVEL_EIGHT_GREEDY_FROG, level_rating);
                mEditor.commit();
                break;
            case 9:
                mRatingLevelNine_GreedyFrog = level_rating;
                mEditor.putInt(RATING_LEVEL_NINE_GREEDY_FROG, level_rating);
                mEditor.commit();
                break;
        }
    }

    /**
     * Ratings for the turtle game's nine levels. They are kept in step with their keys in the same
     * way as the frog ratings.
     */
    private int mRatingLevelOne_TurtlesStars;
    private int mRatingLevelTwo_TurtlesStars;
    private int mRatingLevelThree_TurtlesStars;
    private int mRatingLevelFour_TurtlesStars;
    private int mRatingLevelFive_TurtlesStars;
    private int mRatingLevelSix_TurtlesStars;
    private int mRatingLevelSeven_TurtlesStars;
    private int mRatingLevelEight_TurtlesStars;
    private int mRatingLevelNine_TurtlesStars;

    /**
     * Same 1-to-9 mapping as the frog version, reading the turtle fields. Any other level returns
     * 0.
     */
    public synchronized int getRatingLevelTurtleGame(int numLevel) {
        int currentLevelRating = 0;
        switch (numLevel) {
            case 1:
                currentLevelRating = mRatingLevelOne_TurtlesStars;
                break;
            case 2:
                currentLevelRating = mRatingLevelTwo_TurtlesStars;
                break;
            case 3:
                currentLevelRating = mRatingLevelThree_TurtlesStars;
                break;
            case 4:
                currentLevelRating = mRatingLevelFour_TurtlesStars;
                break;
            case 5:
                currentLevelRating = mRatingLevelFive_TurtlesStars;
                break;
            case 6:
                currentLevelRating = mRatingLevelSix_TurtlesStars;
                break;
            case 7:
                currentLevelRating = mRatingLevelSeven_TurtlesStars;
                break;
            case 8:
                currentLevelRating = mRatingLevelEight_TurtlesStars;
                break;
            case 9:
                currentLevelRating = mRatingLevelNine_TurtlesStars;
                break;
        }

        return currentLevelRating;
    }

    /**
     * Stores the rating only for levels 1 to 9. For any other level the call has no effect.
     */
    public synchronized void setLevelRatingTurtleGame(int level, int level_rating) {
        switch (level) {
            case 1:
                mRatingLevelOne_TurtlesStars = level_rating;
                mEditor.putInt(RATING_LEVEL_ONE_TURTLES_STARS, level_rating);
                mEditor.commit();
                break;
            case 2:
                mRatingLevelTwo_TurtlesStars = level_rating;
                mEditor.putInt(RATING_LEVEL_TWO_TURTLES_STARS, level_rating);
                mEditor.commit();
                break;
            case 3:
                mRatingLevelThree_TurtlesStars = level_rating;
                mEditor.putInt(RATING_LEVEL_THREE_TURTLES_STARS, level_rating);
                mEditor.commit();
                break;
            case 4:
                mRatingLevelFour_TurtlesStars = level_rating;
                mEditor.putInt(RATING_LEVEL_FOUR_TURTLES_STARS, level_rating);
                mEditor.commit();
                break;
            case 5:
                mRatingLevelFive_TurtlesStars = level_rating;
                mEditor.putInt(RATING_LEVEL_FIVE_TURTLES_STARS, level_rating);
                mEditor.commit();
                break;
            case 6:
                mRatingLevelSix_TurtlesStars = level_rating;
                mEditor.putInt(RATING_LEVEL_SIX_TURTLES_STARS, level_rating);
                mEditor.commit();
                break;
            case 7:
                mRatingLevelSeven_TurtlesStars = level_rating;
                mEditor.putInt(RATING_LEVEL_SEVEN_TURTLES_STARS, level_rating);
                mEditor.commit();
                break;
            case 8:
                mRatingLevelEight_TurtlesStars = level_rating;
                mEditor.putInt(RATING_LEVEL_EIGHT_TURTLES_STARS, level_rating);
                mEditor.commit();
                break;
            case 9:
                mRatingLevelNine_TurtlesStars = level_rating;
                mEditor.putInt(RATING_LEVEL_NINE_TURTLES_STARS, level_rating);
                mEditor.commit();
                break;
        }
    }

    /**
     * These fields are public. Assigning them directly changes the in-memory state only and is not
     * persisted; setSoundEnabled and setMusicEnabled persist the value.
     */
    public boolean mSoundEnabled;
    public boolean mMusicEnabled;

    /**
     * Highest unlocked level for each game. Both start at 1 and are raised only by the unlock
     * methods below.
     */
    private int mUnlockedLevelsGreedyFrog;
    private int mUnlockedLevelsTurtlesStarsGame;

    /**
     * Snapshot of an unfinished unlimited frog game. The flag and each value are committed
     * separately, so a caller saving a game makes one commit per setter.
     */
    private boolean mHaveSavedUnlimitedGameFrog;
    private int mSavedScoreUnlimitedGameFrog;
    private int mSavedLivesUnlimitedGameFrog;
    private long mSavedTimeUnlimitedGameFrog;

    /**
     * Each kind of item has a pair of counts, one total and one eaten, that are stored
     * independently. Nothing here keeps the eaten count within the total.
     */
    private int mSavedTotalWormBlueUnlimitedGameFrog;
    private int mSavedEatenWormBlueUnlimitedGameFrog;
    private int mSavedTotalWormGreenUnlimitedGameFrog;
    private int mSavedEatenWormGreenUnlimitedGameFrog;
    private int mSavedTotalLadyBugUnlimitedGameFrog;
    private int mSavedEatenLadyBugUnlimitedGameFrog;
    private int mSavedTotalButterflyUnlimitedGameFrog;
    private int mSavedEatenButterflyUnlimitedGameFrog;
    private int mSavedTotalGiftsUnlimitedGameFrog;
    private int mSavedEatenGiftsUnlimitedGameFrog;

    /**
     * Snapshot of an unfinished unlimited turtle game, built the same way as the frog snapshot.
     */
    private boolean mHaveSavedUnlimitedGameTurtle;
    private int mSavedScoreUnlimitedGameTurtle;
    private int mSavedLivesUnlimitedGameTurtle;
    private long mSavedTimeUnlimitedGameTurtle;

    /**
     * Total and caught counts for yellow and red stars. As with the frog items, each value is
     * written on its own.
     */
    private int mSavedTotalYellowStarsUnlimitedGameTurtle;
    private int mSavedCatchYellowStarsUnlimitedGameTurtle;

    private int mSavedTotalRedStarsUnlimitedGameTurtle;
    private int mSavedCatchRedStarsUnlimitedGameTurtle;

    /**
     * Updates the public field and the stored key together. Assigning mSoundEnabled directly would
     * be lost at the next start, when init reads the key again.
     */
    public synchronized void setSoundEnabled(final boolean pEnableSound) {
        mSoundEnabled = pEnableSound;
        mEditor.putBoolean(SOUND_KEY, mSoundEnabled);
        // Synchronous commit, so the setting is on disk before the call returns. Every setter
        // below follows the same put-then-commit order.
        mEditor.commit();
    }

    /**
     * Persists the music flag the same way setSoundEnabled persists the sound flag.
     */
    public synchronized void setMusicEnabled(final boolean pEnableMusic) {
        mMusicEnabled = pEnableMusic;
        mEditor.putBoolean(MUSIC_KEY, mMusicEnabled);
        mEditor.commit();
    }

    /**
     * Returns the cached count. It is 1 when nothing has been unlocked yet.
     */
    public synchronized int getMaxUnlockedLevelGreedyFrog() {
        return mUnlockedLevelsGreedyFrog;
    }

    /**
     * Adds exactly one per call, with no upper bound and no check against the nine rated levels.
     * Two calls on a first run store 3.
     */
    public synchronized void unlockNextLevelGreedyFrog() {
        mUnlockedLevelsGreedyFrog++;
        mEditor.putInt(UNLOCKED_LEVEL_KEY_GREEDY_FROG, mUnlockedLevelsGreedyFrog);
        mEditor.commit();
    }

    /**
     * Returns the turtle game's unlocked count, with a minimum of 1 from the default.
     */
    public synchronized int getMaxUnlockedLevelTurtleGame() {
        return mUnlockedLevelsTurtlesStarsGame;
    }

    /**
     * Increments and persists the turtle count in the same way as the frog version.
     */
    public synchronized void unlockNextLevelTurtleGame() {
        mUnlockedLevelsTurtlesStarsGame++;
        mEditor.putInt(UNLOCKED_LEVEL_KEY_TURTLES_STARS_GAME, mUnlockedLevelsTurtlesStarsGame);
        mEditor.commit();
    }

    /**
     * Reports only the stored flag. It does not check whether any saved values are non-zero.
     */
    public synchronized boolean isHaveSavedGameFrog() {
        return mHaveSavedUnlimitedGameFrog;
    }

    /**
     * Setting false clears only the flag. The saved score, lives, time and counts keep their
     * stored values.
     */
    public synchronized void setSavedGameFrog(final boolean isHaveSavedGameFrog) {
        mHaveSavedUnlimitedGameFrog = isHaveSavedGameFrog;
        mEditor.putBoolean(IS_HAVE_SAVED_UNLIMITED_GAME_FROG, mHaveSavedUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedScoreUnlimitedGameFrog() {
        return mSavedScoreUnlimitedGameFrog;
    }

    /**
     * Score, lives and time below each have their own setter and commit, so a half-finished save
     * leaves some keys updated and some not.
     */
    public synchronized void setSavedScoreUnlimitedFrogGame(final int score) {
        mSavedScoreUnlimitedGameFrog = score;
        mEditor.putInt(SAVED_SCORE_UNLIMITED_GAME_FROG, mSavedScoreUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedLivesUnlimitedGameFrog() {
        return mSavedLivesUnlimitedGameFrog;
    }

    public synchronized void setSavedLivesUnlimitedFrogGame(final int lives) {
        mSavedLivesUnlimitedGameFrog = lives;
        mEditor.putInt(SAVED_LIVES_UNLIMITED_GAME_FROG, mSavedLivesUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized long getSavedTimeUnlimitedGameFrog() {
        return mSavedTimeUnlimitedGameFrog;
    }

    /**
     * Written with putLong to match the getLong read in init.
     */
    public synchronized void setSavedTimeUnlimitedFrogGame(final long time) {
        mSavedTimeUnlimitedGameFrog = time;
        mEditor.putLong(SAVED_TIME_UNLIMITED_GAME_FROG, mSavedTimeUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedTotalWormBlue() {
        return mSavedTotalWormBlueUnlimitedGameFrog;
    }

    /**
     * The worm, ladybug, butterfly and gift setters follow one pattern: cache the value, put it
     * under its key, then commit.
     */
    public synchronized void setSavedTotalWormBlueGameFrog(final int total_worm_blue) {
        mSavedTotalWormBlueUnlimitedGameFrog = total_worm_blue;
        mEditor.putInt(SAVED_TOTAL_WORM_BLUE, mSavedTotalWormBlueUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedEatenWormBlue() {
        return mSavedEatenWormBlueUnlimitedGameFrog;
    }

    public synchronized void setSavedEatenWormBlueGameFrog(final int eaten_worm_blue) {
        mSavedEatenWormBlueUnlimitedGameFrog = eaten_worm_blue;
        mEditor.putInt(SAVED_EATEN_WORM_BLUE, mSavedEatenWormBlueUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedTotalWormGreen() {
        return mSavedTotalWormGreenUnlimitedGameFrog;
    }

    public synchronized void setSavedTotalWormGreenGameFrog(final int total_worm_green) {
        mSavedTotalWormGreenUnlimitedGameFrog = total_worm_green;
        mEditor.putInt(SAVED_TOTAL_WORM_GREEN, mSavedTotalWormGreenUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedEatenWormGreen() {
        return mSavedEatenWormGreenUnlimitedGameFrog;
    }

    public synchronized void setSavedEatenWormGreenGameFrog(final int eaten_worm_green) {
        mSavedEatenWormGreenUnlimitedGameFrog = eaten_worm_green;
        mEditor.putInt(SAVED_EATEN_WORM_GREEN, mSavedEatenWormGreenUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedTotalLadyBug() {
        return mSavedTotalLadyBugUnlimitedGameFrog;
    }

    public synchronized void setSavedTotalLadyBugGameFrog(final int total_lady_bug) {
        mSavedTotalLadyBugUnlimitedGameFrog = total_lady_bug;
        mEditor.putInt(SAVED_TOTAL_LADY_BUG, mSavedTotalLadyBugUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedEatenLadyBug() {
        return mSavedEatenLadyBugUnlimitedGameFrog;
    }

    public synchronized void setSavedEatenLadyBugGameFrog(final int eaten_lady_bug) {
        mSavedEatenLadyBugUnlimitedGameFrog = eaten_lady_bug;
        mEditor.putInt(SAVED_EATEN_LADY_BUG, mSavedEatenLadyBugUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedTotalButterfly() {
        return mSavedTotalButterflyUnlimitedGameFrog;
    }

    public synchronized void setSavedTotalButterflyGameFrog(final int total_butterfly) {
        mSavedTotalButterflyUnlimitedGameFrog = total_butterfly;
        mEditor.putInt(SAVED_TOTAL_BUTTERFLY, mSavedTotalButterflyUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedEatenButterfly() {
        return mSavedEatenButterflyUnlimitedGameFrog;
    }

    public synchronized void setSavedEatenButterflyGameFrog(final int eaten_butterfly) {
        mSavedEatenButterflyUnlimitedGameFrog = eaten_butterfly;
        mEditor.putInt(SAVED_EATEN_BUTTERFLY, mSavedEatenButterflyUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedTotalGifts() {
        return mSavedTotalGiftsUnlimitedGameFrog;
    }

    public synchronized void setSavedTotalGiftsGameFrog(final int total_gifts) {
        mSavedTotalGiftsUnlimitedGameFrog = total_gifts;
        mEditor.putInt(SAVED_TOTAL_GIFTS, mSavedTotalGiftsUnlimitedGameFrog);
        mEditor.commit();
    }

    public synchronized int getSavedEatenGifts() {
        return mSavedEatenGiftsUnlimitedGameFrog;
    }

    public synchronized void setSavedEatenGiftsGameFrog(final int eaten_gifts) {
        mSavedEatenGiftsUnlimitedGameFrog = eaten_gifts;
        mEditor.putInt(SAVED_EATEN_GIFTS, mSavedEatenGiftsUnlimitedGameFrog);
        mEditor.commit();
    }

    /**
     * Reflects only the turtle flag, which is independent of the frog game's saved state.
     */
    public synchronized boolean isHaveSavedGameTurtle() {
        return mHaveSavedUnlimitedGameTurtle;
    }

    /**
     * Clearing this flag does not reset the saved turtle values.
     */
    public synchronized void setSavedGameTurtle(final boolean isHaveSavedGameTurtle) {
        mHaveSavedUnlimitedGameTurtle = isHaveSavedGameTurtle;
        mEditor.putBoolean(IS_HAVE_SAVED_UNLIMITED_GAME_TURTLE, mHaveSavedUnlimitedGameTurtle);
        mEditor.commit();
    }

    public synchronized int getSavedScoreUnlimitedGameTurtle() {
        return mSavedScoreUnlimitedGameTurtle;
    }

    /**
     * Stores the score of the unfinished turtle game.
     */
    public synchronized void setSavedScoreUnlimitedTurtle(final int score) {
        mSavedScoreUnlimitedGameTurtle = score;
        mEditor.putInt(SAVED_SCORE_UNLIMITED_GAME_TURTLE, mSavedScoreUnlimitedGameTurtle);
        mEditor.commit();
    }

    /**
     * When no turtle game has been saved, this returns 3, as for the frog and as a new game sets.
     */
    public synchronized int getSavedLivesUnlimitedGameTurtle() {
        return mSavedLivesUnlimitedGameTurtle;
    }

    /**
     * Overwrites the default of 3 once written. From then on, init loads the stored value rather
     * than the default.
     */
    public synchronized void setSavedLivesUnlimitedTurtleGame(final int lives) {
        mSavedLivesUnlimitedGameTurtle = lives;
        mEditor.putInt(SAVED_LIVES_UNLIMITED_GAME_TURTLE, mSavedLivesUnlimitedGameTurtle);
        mEditor.commit();
    }

    public synchronized long getSavedTimeUnlimitedGameTurtle() {
        return mSavedTimeUnlimitedGameTurtle;
    }

    /**
     * Stored as a long to match its getLong read in init.
     */
    public synchronized void setSavedTimeUnlimitedTurtleGame(final long time) {
        mSavedTimeUnlimitedGameTurtle = time;
        mEditor.putLong(SAVED_TIME_UNLIMITED_GAME_TURTLE, mSavedTimeUnlimitedGameTurtle);
        mEditor.commit();
    }

    public synchronized int getSavedTotalYellowStarsUnlimitedGameTurtle() {
        return mSavedTotalYellowStarsUnlimitedGameTurtle;
    }

    /**
     * Star totals and catches are written one key per call, with no check that catches stay within
     * totals.
     */
    public synchronized void setSavedTotalYellowStarsUnlimitedTurtleGame(final int total_yellow_stars) {
        mSavedTotalYellowStarsUnlimitedGameTurtle = total_yellow_stars;
        mEditor.putInt(SAVED_TOTAL_YELLOW_STARS, mSavedTotalYellowStarsUnlimitedGameTurtle);
        mEditor.commit();
    }

    public synchronized int getSavedCatchYellowStarsUnlimitedGameTurtle() {
        return mSavedCatchYellowStarsUnlimitedGameTurtle;
    }

    public synchronized void setSavedCatchYellowStarsUnlimitedTurtleGame(final int catch_yellow_stars) {
        mSavedCatchYellowStarsUnlimitedGameTurtle = catch_yellow_stars;
        mEditor.putInt(SAVED_CATCH_YELLOW_STARS, mSavedCatchYellowStarsUnlimitedGameTurtle);
        mEditor.commit();
    }

    public synchronized int getSavedTotalRedStarsUnlimitedGameTurtle() {
        return mSavedTotalRedStarsUnlimitedGameTurtle;
    }

    public synchronized void setSavedTotalRedStarsUnlimitedTurtleGame(final int total_red_stars) {
        mSavedTotalRedStarsUnlimitedGameTurtle = total_red_stars;
        mEditor.putInt(SAVED_TOTAL_RED_STARS, mSavedTotalRedStarsUnlimitedGameTurtle);
        mEditor.commit();
    }

    public synchronized int getSavedCatchRedStarsUnlimitedGameTurtle() {
        return mSavedCatchRedStarsUnlimitedGameTurtle;
    }

    /**
     * Last of the turtle snapshot setters. It uses the same immediate commit as every other setter
     * in this class.
     */
    public synchronized void setSavedCatchRedStarsUnlimitedTurtleGame(final int catch_red_stars) {
        mSavedCatchRedStarsUnlimitedGameTurtle = catch_red_stars;
        mEditor.putInt(SAVED_CATCH_RED_STARS, mSavedCatchRedStarsUnlimitedGameTurtle);
        mEditor.commit();
    }
}
