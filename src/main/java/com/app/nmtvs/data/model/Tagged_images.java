package com.app.nmtvs.data.model;

/**
 * TMDB images a person is tagged in.
 */
public class Tagged_images {

    private Results[] results;

    public Results[] getResults() {
        return results;
    }
}
