package com.app.nmtvs.data.model;

import java.util.ArrayList;

/**
 * The images appended to a TMDB person.
 */
public class Images {

    private ArrayList<Profile> profiles;

    public ArrayList<Profile> getProfiles() {
        return profiles;
    }
}
