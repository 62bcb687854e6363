/*
 * Holds one season entry of a TV show's details as Gson fills it, with snake-case keys mapped to
 * fields.
 */
package com.app.nmtvs.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One season of a TMDB TV show.
 */
public class Season {

    /**
     * Boxed fields stay null when a key is missing, for example a season without an air_date.
     */
    @SerializedName("season_number")
    private Integer seasonNumber;
    @SerializedName("air_date")
    private String airDate;
    @SerializedName("episode_count")
    private Integer episodeCount;
    @SerializedName("poster_path")
    private String posterPath;

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public String getAirDate() {
        return airDate;
    }

    public Integer getEpisodeCount() {
        return episodeCount;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
