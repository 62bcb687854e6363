package com.app.nmtvs.data.model;

import java.util.List;

/**
 * One page of a TMDB person search.
 */
public class Actors {

    private List<Actor> results;

    public List<Actor> getResults() {
        return results;
    }
}
