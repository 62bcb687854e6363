package com.app.nmtvs.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * TMDB person details, requested with their profile images appended.
 */
public class Person {

    private String name;
    private String biography;
    private String birthday;
    @SerializedName("place_of_birth")
    private String placeOfBirth;
    private Images images;

    public String getName() {
        return name;
    }

    public String getBiography() {
        return biography;
    }

    /**
     * Formatted "yyyy-MM-dd", or null when unknown.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public Images getImages() {
        return images;
    }
}
