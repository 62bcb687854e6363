package com.app.nmtvs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a TMDB TV show list.
 */
public class TVShows {

    private List<Result> results;
    @SerializedName("total_pages")
    private int totalPages;

    public List<Result> getResults() {
        return results;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
