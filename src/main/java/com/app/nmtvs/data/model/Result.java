/*
 * Holds one TMDB movie or TV show, filled by Gson from list responses or through setters, and
 * moves between screens as a Parcelable. The Parcel constructor and writeToParcel handle all
 * twenty-one fields in one shared order. Boxed numbers and flags go through readValue and
 * writeValue so nulls survive. Strings go through readString and writeString, the genre ids as a
 * list, and the available flag as one byte.
 */
package com.app.nmtvs.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A movie or TV show from a TMDB list, also built by hand from reminders and other sources.
 * Movies carry title and release_date, TV shows name and first_air_date.
 */
public class Result implements Parcelable {

    /**
     * Boxed so that an absent JSON id stays null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String title;
    private String name;
    private String overview;
    @SerializedName("poster_path")
    private String posterPath;
    @SerializedName("backdrop_path")
    private String backdropPath;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("first_air_date")
    private String firstAirDate;
    @SerializedName("vote_average")
    private Double voteAverage;
    @SerializedName("vote_count")
    private Integer voteCount;
    private Double popularity;
    private Boolean adult;
    private Boolean video;
    @SerializedName("original_title")
    private String originalTitle;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("genre_ids")
    private List<Object> genreIds = new ArrayList<>();
    private String imdb_id;
    private String genre;
    private String genreStringIds;
    private String isHC;
    /**
     * A primitive, so it reads false unless the JSON carries available: true or a parcel sets it;
     * it has no setter.
     */
    private boolean available;

    public Result() {
    }

    protected Result(Parcel in) {
        // readValue returns null when null was written, which keeps an unknown id distinct from
        // zero.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        name = in.readString();
        overview = in.readString();
        posterPath = in.readString();
        backdropPath = in.readString();
        releaseDate = in.readString();
        firstAirDate = in.readString();
        voteAverage = (Double) in.readValue(Double.class.getClassLoader());
        voteCount = (Integer) in.readValue(Integer.class.getClassLoader());
        popularity = (Double) in.readValue(Double.class.getClassLoader());
        adult = (Boolean) in.readValue(Boolean.class.getClassLoader());
        video = (Boolean) in.readValue(Boolean.class.getClassLoader());
        originalTitle = in.readString();
        originalLanguage = in.readString();
        // readList appends into the list it is given, so the list must exist before the call.
        genreIds = new ArrayList<>();
        in.readList(genreIds, Object.class.getClassLoader());
        imdb_id = in.readString();
        genre = in.readString();
        genreStringIds = in.readString();
        isHC = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        available = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(overview);
        dest.writeString(posterPath);
        dest.writeString(backdropPath);
        dest.writeString(releaseDate);
        dest.writeString(firstAirDate);
        dest.writeValue(voteAverage);
        dest.writeValue(voteCount);
        dest.writeValue(popularity);
        dest.writeValue(adult);
        dest.writeValue(video);
        dest.writeString(originalTitle);
        dest.writeString(originalLanguage);
        // writeList writes each element by its runtime type, so the Doubles or Integers in
        // genreIds come back as the same types.
        dest.writeList(genreIds);
        dest.writeString(imdb_id);
        dest.writeString(genre);
        dest.writeString(genreStringIds);
        dest.writeString(isHC);
        dest.writeByte((byte) (available ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Movies use this date; for a TV show it stays null and the date sits in firstAirDate.
     */
    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Only Gson or a parcel sets the first air date, and there is no setter, so a hand-built
     * Result never has one.
     */
    public String getFirstAirDate() {
        return firstAirDate;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public void setVoteAverage(Double voteAverage) {
        this.voteAverage = voteAverage;
    }

    public Integer getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(Integer voteCount) {
        this.voteCount = voteCount;
    }

    public Double getPopularity() {
        return popularity;
    }

    public void setPopularity(Double popularity) {
        this.popularity = popularity;
    }

    public Boolean getAdult() {
        return adult;
    }

    public void setAdult(Boolean adult) {
        this.adult = adult;
    }

    public Boolean getVideo() {
        return video;
    }

    public void setVideo(Boolean video) {
        this.video = video;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    /**
     * Never null: Gson leaves the empty default when the JSON has no genre_ids.
     */
    public List<Object> getGenreIds() {
        return genreIds;
    }

    /**
     * Keep the argument non-null so that getGenreIds stays non-null as its comment states.
     */
    public void setGenreIds(List<Object> genreIds) {
        this.genreIds = genreIds;
    }

    /**
     * Filled only by Gson from an imdb_id key or from a parcel.
     */
    public String getImdb_id() {
        return imdb_id;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenreStringIds() {
        return genreStringIds;
    }

    public void setGenreStringIds(String genreStringIds) {
        this.genreStringIds = genreStringIds;
    }

    public String getIsHC() {
        return isHC;
    }

    /**
     * Reports the primitive flag, so a Result built with the no-argument constructor answers
     * false.
     */
    public boolean isAvailable() {
        return available;
    }
}
