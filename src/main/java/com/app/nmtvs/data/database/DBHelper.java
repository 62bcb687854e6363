/*
 * Creates and versions the SQLite file shared by reminders and favourites. getInstance returns one
 * helper per application context, and makes a new one only when none exists or the stored one was
 * built for a different application context object. onCreate builds both tables, and onUpgrade
 * discards them and rebuilds.
 */
package com.app.nmtvs.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the REMINDERS table and the favourites table of MoviesProvider. One instance
 * is kept for the application context.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "movies.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops both tables with
     * all their rows.
     */
    private static final int DATABASE_VERSION = 1;

    private static DBHelper instance;

    private final Context context;

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized DBHelper getInstance(Context context) {
        // Storing the application context rather than the caller's keeps an activity from being
        // held by the static instance.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new DBHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IS_CHECKED defaults to 0, so inserts that leave it out start unchecked.
        db.execSQL("CREATE TABLE REMINDERS ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "MOVIES_ID INTEGER, "
                + "MOVIE_NAME TEXT, "
                + "RATING REAL, "
                + "RELEASE_DATE TEXT, "
                + "IMAGE_URL TEXT, "
                + "GENRE TEXT, "
                + "OVERVIEW TEXT, "
                + "BACKDROP_URL TEXT, "
                + "IS_CHECKED INTEGER DEFAULT 0)");
        // Kotlin callers store ids and ratings as text, so every column here is TEXT.
        db.execSQL("CREATE TABLE " + MoviesContract.MovieEntry.TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "MOVIES_ID TEXT, "
                + "MOVIE_NAME TEXT, "
                + "RATING TEXT, "
                + "RELEASE_DATE TEXT, "
                + "IMAGE_URL TEXT, "
                + "GENRE TEXT, "
                + "OVERVIEW TEXT, "
                + "BACKDROP_URL TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS REMINDERS");
        db.execSQL("DROP TABLE IF EXISTS " + MoviesContract.MovieEntry.TABLE_NAME);
        onCreate(db);
    }
}
