package com.app.nmtvs.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One person of a TMDB person search.
 */
public class Actor {

    /**
     * Gson reads the numeric JSON id as text, so the id goes on as a String extra like a cast
     * member's id.
     */
    private String id;
    private String name;
    @SerializedName("profile_path")
    private String profilePath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
