/*
 * Holds one movie of a person's cast credits as Gson fills it, with JSON keys mapped onto
 * camel-case fields, and is read only through getters.
 */
package com.app.nmtvs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One movie of a person's TMDB cast credits.
 */
public class CastMovie {

    /**
     * Boxed types let Gson leave a missing or null key as null, so callers must check before
     * unboxing; a missing vote_count unboxed into an int throws NullPointerException.
     */
    private Integer id;
    private Boolean adult;
    @SerializedName("backdrop_path")
    private String backdropPath;
    /**
     * Ids arrive as JSON numbers and are read here as Integer, for example [28, 12].
     */
    @SerializedName("genre_ids")
    private List<Integer> genreIds;
    private String overview;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("original_title")
    private String originalTitle;
    private Double popularity;
    @SerializedName("poster_path")
    private String posterPath;
    private String title;
    private Boolean video;
    /**
     * Kept as the raw date text; this class does no parsing.
     */
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("vote_average")
    private Double voteAverage;
    @SerializedName("vote_count")
    private Integer voteCount;

    public Integer getId() {
        return id;
    }

    public Boolean getAdult() {
        return adult;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public List<Integer> getGenreIds() {
        return genreIds;
    }

    public String getOverview() {
        return overview;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public Double getPopularity() {
        return popularity;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getVideo() {
        return video;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public Integer getVoteCount() {
        return voteCount;
    }
}
