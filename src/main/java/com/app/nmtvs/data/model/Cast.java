/*
 * Holds one cast entry as Gson fills it from a credits response; each value stays null when its
 * key is absent, the boxed id included.
 */
package com.app.nmtvs.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a TMDB credits cast list.
 */
public class Cast {

    private Integer id;
    private String name;
    private String character;
    @SerializedName("profile_path")
    private String profilePath;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCharacter() {
        return character;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
