/*
 * Holds one page of a movie listing as Gson reads it from JSON: the page's movies plus the page
 * and totalPages paging numbers. Every class is Parcelable through @Parcelize, so a page, a movie
 * or a genre can be put whole into a Bundle or Intent.
 */
package com.app.nmtvs.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable, so a JSON key that is missing or null is left as null here, and callers
 * must check before use.
 */
@Parcelize
data class NMOTMovie(
    @SerializedName("movies") val movies: List<Movie>?,
    @SerializedName("page") val page: Int?,
    @SerializedName("totalPages") val totalPages: Int?
) : Parcelable {
    /**
     * genres allows null entries as well as a null list, so a JSON array holding nulls still
     * parses.
     */
    @Parcelize
    data class Movie(
        @SerializedName("backdropPath") val backdropPath: String?,
        @SerializedName("blockbuster") val blockbuster: Boolean?,
        @SerializedName("dateAdded") val dateAdded: String?,
        @SerializedName("duration") val duration: String?,
        @SerializedName("genres") val genres: List<Genre?>?,
        @SerializedName("hc") val hc: Boolean?,
        @SerializedName("id") val id: Int?,
        @SerializedName("imdbUrl") val imdbUrl: String?,
        @SerializedName("inReminder") val inReminder: Boolean?,
        @SerializedName("inWishlist") val inWishlist: Boolean?,
        @SerializedName("magnetLink") val magnetLink: String?,
        @SerializedName("movieType") val movieType: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("rating") val rating: String?,
        @SerializedName("releasedDate") val releasedDate: String?,
        @SerializedName("reminderId") val reminderId: Int?,
        @SerializedName("rottenTomatoRating") val rottenTomatoRating: String?,
        @SerializedName("rottenTomatoUrl") val rottenTomatoUrl: String?,
        @SerializedName("smallPosterUrl") val smallPosterUrl: String?,
        @SerializedName("summary") val summary: String?,
        @SerializedName("tmdbId") val tmdbId: String?,
        @SerializedName("wishlistId") val wishlistId: Int?
    ) : Parcelable {
        /**
         * The JSON key genre is read into the property name, so Kotlin code reads it as name.
         */
        @Parcelize
        data class Genre(
            @SerializedName("id") val id: Int?,
            @SerializedName("genre") val name: String?
        ) : Parcelable
    }
}
