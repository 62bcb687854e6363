package com.app.nmtvs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * TMDB details of a TV show: its seasons and the backdrop shown for episodes without a still.
 */
public class TVShowDetail {

    @SerializedName("backdrop_path")
    private String backdropPath;
    private List<Season> seasons;

    public String getBackdropPath() {
        return backdropPath;
    }

    public List<Season> getSeasons() {
        return seasons;
    }
}
