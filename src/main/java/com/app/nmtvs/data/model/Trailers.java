package com.app.nmtvs.data.model;

import java.util.List;

/**
 * TMDB videos of a movie or TV show.
 */
public class Trailers {

    private List<Trailer> results;

    public List<Trailer> getResults() {
        return results;
    }
}
