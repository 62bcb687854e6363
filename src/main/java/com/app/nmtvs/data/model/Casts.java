package com.app.nmtvs.data.model;

import java.util.List;

/**
 * TMDB credits of a movie or TV show.
 */
public class Casts {

    private List<Cast> cast;

    public List<Cast> getCast() {
        return cast;
    }
}
