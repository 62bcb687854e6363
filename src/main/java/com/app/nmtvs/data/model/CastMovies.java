package com.app.nmtvs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * TMDB movie credits of a person. Only the movies the person acted in are kept.
 */
public class CastMovies {

    @SerializedName("cast")
    private List<CastMovie> castMovie;

    public List<CastMovie> getCastMovie() {
        return castMovie;
    }
}
