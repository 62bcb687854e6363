/*
 * Serves the favourites table through a content provider. The matcher sorts each URI into either
 * the whole list or one movie id. query accepts both kinds, insert accepts only the list URI and
 * delete only the id URI, and any other URI throws IllegalArgumentException; update always throws.
 * All database access goes through the shared DBHelper fetched in onCreate.
 */
package com.app.nmtvs.data.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Favourite movies and shows. CONTENT_URI lists them all, newest first; CONTENT_URI/{id} is the
 * rows whose MOVIES_ID is that id.
 */
public class MoviesProvider extends ContentProvider {

    private static final int MOVIES = 100;
    private static final int MOVIE_ID = 101;

    /**
     * With NO_MATCH, match returns -1 for an unregistered path, which falls to the default
     * branches.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // "*" rather than "#": ids from the movies backend may be any text, even "null".
        uriMatcher.addURI(MoviesContract.AUTHORITY, "movies", MOVIES);
        uriMatcher.addURI(MoviesContract.AUTHORITY, "movies/*", MOVIE_ID);
    }

    private DBHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = DBHelper.getInstance(getContext());
        // Returning true reports that the provider loaded; the database file itself opens lazily
        // on the first getReadableDatabase or getWritableDatabase.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case MOVIES:
                return dbHelper.getReadableDatabase().query(MoviesContract.MovieEntry.TABLE_NAME, projection,
                        selection, selectionArgs, null, null, sortOrder != null ? sortOrder : "_id DESC");
            case MOVIE_ID:
                // The caller's selection and selectionArgs are not used here. The last path
                // segment is bound as a parameter, so an id of "null" matches only rows holding
                // that literal text.
                return dbHelper.getReadableDatabase().query(MoviesContract.MovieEntry.TABLE_NAME, projection,
                        "MOVIES_ID = ?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case MOVIES:
                return "vnd.android.cursor.dir/vnd." + MoviesContract.AUTHORITY + ".movies";
            case MOVIE_ID:
                return "vnd.android.cursor.item/vnd." + MoviesContract.AUTHORITY + ".movies";
            default:
                return null;
        }
    }

    /**
     * Returns CONTENT_URI/{rowId}; the row id is -1 when the insert failed.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != MOVIES)
            throw new IllegalArgumentException("Unknown uri: " + uri);
        long rowId = dbHelper.getWritableDatabase().insert(MoviesContract.MovieEntry.TABLE_NAME, null, values);
        return ContentUris.withAppendedId(MoviesContract.MovieEntry.CONTENT_URI, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting the whole list is not offered. The return is the count of rows with that
        // MOVIES_ID, and zero when there are none.
        if (uriMatcher.match(uri) != MOVIE_ID)
            throw new IllegalArgumentException("Unknown uri: " + uri);
        return dbHelper.getWritableDatabase().delete(MoviesContract.MovieEntry.TABLE_NAME,
                "MOVIES_ID = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Favourites are not updated");
    }
}
