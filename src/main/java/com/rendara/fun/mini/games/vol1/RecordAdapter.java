/*
 * Stores the records of both games in SQLite, in two tables with the same columns, one per game.
 * Each addRecord_* builds a pending ContentValues for its game, and the matching writeRecord_*
 * inserts that pending record as a new row. The pending record is not cleared, so writing twice
 * inserts the same values twice. The getters ask for one row at a zero-based position, ordered by
 * score. Every write and every read opens the database through the one helper and closes it again
 * before returning.
 */
package com.rendara.fun.mini.games.vol1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The records of both games, kept in an SQLite database. A record is added in two steps: add
 * keeps its values, write stores them as a new row. Row i is the record with the i-th best score.
 */
public class RecordAdapter {
    /**
     * onUpgrade is empty, so raising this number would leave existing tables and rows as they are.
     */
    private static final String DATABASE_NAME = "records.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_FROG_GAME = "records_frog_game";
    private static final String TABLE_TURTLE_GAME = "records_turtle_game";
    private static final String KEY_SCORE = "score";
    private static final String KEY_CAUGHT = "caught";
    private static final String KEY_EFFICIENCY = "efficiency";

    /**
     * onCreate runs only when the database file does not exist yet.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(final Context pContext) {
            super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            for (String table : new String[]{TABLE_FROG_GAME, TABLE_TURTLE_GAME}) {
                // The AUTOINCREMENT _id grows with each insert, so it records write order and
                // breaks score ties in getRecord.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + KEY_SCORE + " INTEGER, " + KEY_CAUGHT + " INTEGER, " + KEY_EFFICIENCY + " INTEGER)");
            }
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        }
    }

    private final DatabaseHelper mDatabaseHelper;
    /**
     * Stays null until the first add for that game, and each add replaces it.
     */
    private ContentValues mRecordFrogGame;
    private ContentValues mRecordTurtleGame;

    public RecordAdapter(final Context pContext) {
        mDatabaseHelper = new DatabaseHelper(pContext);
    }

    /**
     * The eaten-bug count goes into the shared caught column.
     */
    public void addRecord_FrogGame(final int score, final int eatenBugs, final int efficiency) {
        mRecordFrogGame = record(score, eatenBugs, efficiency);
    }

    public void writeRecord_FrogGame() {
        writeRecord(TABLE_FROG_GAME, mRecordFrogGame);
    }

    /**
     * Returns score, eaten bugs and efficiency of row i. Throws IndexOutOfBoundsException when the
     * table has no row i.
     */
    public int[] getRecord_FrogGame(final int i) {
        // Position 0 is the best score.
        return getRecord(TABLE_FROG_GAME, i);
    }

    public int getScore_FrogGame(final int i) {
        // Each single-field getter runs its own query, so reading all three fields this way costs
        // three queries where getRecord_FrogGame costs one.
        return getRecord(TABLE_FROG_GAME, i)[0];
    }

    public int getEaten_Bugs(final int i) {
        return getRecord(TABLE_FROG_GAME, i)[1];
    }

    public int getEfficiency_FrogGame(final int i) {
        return getRecord(TABLE_FROG_GAME, i)[2];
    }

    public void addRecord_TurtleGame(final int score, final int caughtStars, final int efficiency) {
        mRecordTurtleGame = record(score, caughtStars, efficiency);
    }

    public void writeRecord_TurtleGame() {
        writeRecord(TABLE_TURTLE_GAME, mRecordTurtleGame);
    }

    /**
     * Returns score, collected stars and efficiency of row i, as getRecord_FrogGame does.
     */
    public int[] getRecord_TurtleGame(final int i) {
        return getRecord(TABLE_TURTLE_GAME, i);
    }

    public int getScore_TurtleGame(final int i) {
        return getRecord(TABLE_TURTLE_GAME, i)[0];
    }

    public int getCollected_Stars(final int i) {
        return getRecord(TABLE_TURTLE_GAME, i)[1];
    }

    public int getEfficiency_TurtleGame(final int i) {
        return getRecord(TABLE_TURTLE_GAME, i)[2];
    }

    private static ContentValues record(final int score, final int caught, final int efficiency) {
        ContentValues values = new ContentValues();
        values.put(KEY_SCORE, score);
        values.put(KEY_CAUGHT, caught);
        values.put(KEY_EFFICIENCY, efficiency);
        return values;
    }

    private void writeRecord(final String table, final ContentValues record) {
        try {
            // Closing in finally releases the helper even if the insert throws.
            mDatabaseHelper.getWritableDatabase().insert(table, null, record);
        } finally {
            mDatabaseHelper.close();
        }
    }

    /**
     * Best score first; records with the same score keep the order they were written in.
     */
    private int[] getRecord(final String table, final int i) {
        // The position is passed as a bound OFFSET after sorting by score descending, then by _id
        // ascending. For example, with scores written as 700, 100, 900, 300, the order is 900,
        // 700, 300, 100, and i = 2 returns 300.
        Cursor cursor = mDatabaseHelper.getReadableDatabase().rawQuery("SELECT " + KEY_SCORE + ", "
                + KEY_CAUGHT + ", " + KEY_EFFICIENCY + " FROM " + table + " ORDER BY " + KEY_SCORE
                + " DESC, _id LIMIT 1 OFFSET ?", new String[]{String.valueOf(i)});
        try {
            // There is no first row when the offset passes the last row, for example i = 4 with
            // four rows.
            if (!cursor.moveToFirst()) {
                throw new IndexOutOfBoundsException("No record at position " + i + " in " + table);
            }
            return new int[]{cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)};
        } finally {
            // The cursor is closed before the helper, and both are closed on the throwing path
            // too.
            cursor.close();
            mDatabaseHelper.close();
        }
    }
}
