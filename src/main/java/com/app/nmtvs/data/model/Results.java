package com.app.nmtvs.data.model;

/**
 * One tagged image of a TMDB person.
 */
public class Results {

    private String file_path;

    public String getFile_path() {
        return file_path;
    }
}
