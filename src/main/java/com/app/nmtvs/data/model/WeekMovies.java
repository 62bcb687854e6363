package com.app.nmtvs.data.model;

/**
 * A featured movie of the week or month. yt_id is the video id of its trailer.
 */
public class WeekMovies {

    private String name;
    private String imdb_rating;
    private String rt_rating;
    private String summary;
    private String period;
    private String yt_id;

    public String getName() {
        return name;
    }

    public String getImdb_rating() {
        return imdb_rating;
    }

    public String getRt_rating() {
        return rt_rating;
    }

    public String getSummary() {
        return summary;
    }

    public String getPeriod() {
        return period;
    }

    public String getYt_id() {
        return yt_id;
    }
}
