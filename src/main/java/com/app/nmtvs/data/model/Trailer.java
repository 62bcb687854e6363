package com.app.nmtvs.data.model;

/**
 * One TMDB video of a movie or TV show; the key is the id of the video on its site.
 */
public class Trailer {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
