package com.app.nmtvs.data.database;

import android.net.Uri;

/**
 * Names shared by the favourites provider and its callers.
 */
public class MoviesContract {

    public static final String AUTHORITY = "com.app.nmtvs.provider";

    public static class MovieEntry {

        public static final String TABLE_NAME = "FAVORITES";

        /**
         * Append a movie id to address one favourite.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/movies");
    }
}
