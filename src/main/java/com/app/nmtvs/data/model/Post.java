/*
 * Carries one title from the app's own listings between screens and converts it for the new-movie
 * detail screen. Gson fills the fields by name. The Parcel constructor and writeToParcel move all
 * seventeen strings in one fixed order. toMovie maps the text fields onto an NMOTMovie.Movie and
 * turns the genre list and the two flags into typed values.
 */
package com.app.nmtvs.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.nmtvs.network.model.NMOTMovie;

import java.util.ArrayList;
import java.util.List;

/**
 * A movie or show from the app's own listings and search hits. Field names are the JSON keys,
 * and every value is kept as text, flags included ("true"/"false").
 */
public class Post implements Parcelable {

    private String name;
    private String rating;
    private String genre;
    private String isBlockbuster;
    private String isHC;
    private String rt_rating;
    private String small_poster_url;
    private String season;
    private String language;
    private String released_date;
    private String duration;
    private String poster_path;
    private String version;
    private String trending;
    private String overview;
    private String tmdb_id;
    private String imdb_url;

    /**
     * Gives Gson and other callers an empty instance to fill.
     */
    public Post() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; moving or adding a field on
     * one side only shifts every later value into the wrong field.
     */
    protected Post(Parcel in) {
        name = in.readString();
        rating = in.readString();
        genre = in.readString();
        isBlockbuster = in.readString();
        isHC = in.readString();
        rt_rating = in.readString();
        small_poster_url = in.readString();
        season = in.readString();
        language = in.readString();
        released_date = in.readString();
        duration = in.readString();
        poster_path = in.readString();
        version = in.readString();
        trending = in.readString();
        overview = in.readString();
        tmdb_id = in.readString();
        imdb_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString keeps a null value null on the reading side.
        dest.writeString(name);
        dest.writeString(rating);
        dest.writeString(genre);
        dest.writeString(isBlockbuster);
        dest.writeString(isHC);
        dest.writeString(rt_rating);
        dest.writeString(small_poster_url);
        dest.writeString(season);
        dest.writeString(language);
        dest.writeString(released_date);
        dest.writeString(duration);
        dest.writeString(poster_path);
        dest.writeString(version);
        dest.writeString(trending);
        dest.writeString(overview);
        dest.writeString(tmdb_id);
        dest.writeString(imdb_url);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getGenre() {
        return genre;
    }

    public String getIsBlockbuster() {
        return isBlockbuster;
    }

    public String getIsHC() {
        return isHC;
    }

    public String getRt_rating() {
        return rt_rating;
    }

    public String getSmall_poster_url() {
        return small_poster_url;
    }

    /**
     * This is the only setter, so the small poster URL is the one field callers can replace after
     * parsing.
     */
    public void setSmall_poster_url(String small_poster_url) {
        this.small_poster_url = small_poster_url;
    }

    public String getSeason() {
        return season;
    }

    public String getLanguage() {
        return language;
    }

    public String getReleased_date() {
        return released_date;
    }

    public String getDuration() {
        return duration;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public String getVersion() {
        return version;
    }

    public String getTrending() {
        return trending;
    }

    public String getOverview() {
        return overview;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public String getImdb_url() {
        return imdb_url;
    }

    /**
     * The same title in the form the new-movie detail screen reads; the poster stands in for the
     * backdrop, which a post does not carry.
     */
    public NMOTMovie.Movie toMovie() {
        List<NMOTMovie.Movie.Genre> genres = new ArrayList<>();
        // A null genre gives an empty list, while an empty string splits into a single genre whose
        // name is empty.
        if (genre != null) {
            for (String name : genre.split(",")) {
                // Each piece is trimmed, so "Drama, Comedy" becomes two genres, Drama and Comedy,
                // each with a null id.
                genres.add(new NMOTMovie.Movie.Genre(null, name.trim()));
            }
        }
        // The flags compare against "true" exactly, so null, "True" or "1" all map to false; nulls
        // fill the movie fields a post has no source for.
        return new NMOTMovie.Movie(poster_path, "true".equals(isBlockbuster), null, duration, genres,
                "true".equals(isHC), null, imdb_url, null, null, null, null, name, rating,
                released_date, null, rt_rating, null, small_poster_url, overview, tmdb_id, null);
    }
}
