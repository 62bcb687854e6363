package com.app.nmtvs.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One page of foreign movies from the movies backend. total is the number of pages.
 */
@Parcelize
data class ForeignMovie(
    @SerializedName("movies") val movies: List<Movie>?,
    @SerializedName("page") val page: Int?,
    @SerializedName("totalPages") val total: Int?
) : Parcelable {
    /**
     * Every field is nullable because Gson sets absent or null keys to null without Kotlin's null
     * checks.
     */
    @Parcelize
    data class Movie(
        @SerializedName("backdropPath") val backdropPath: String?,
        @SerializedName("duration") val duration: String?,
        @SerializedName("genres") val genres: List<Genre>?,
        @SerializedName("imdbUrl") val imdbUrl: String?,
        @SerializedName("movieType") val movieType: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("rating") val rating: String?,
        @SerializedName("releasedDate") val releasedDate: String?,
        @SerializedName("rottenTomatoRating") val rottenTomatoRating: String?,
        @SerializedName("rottenTomatoUrl") val rottenTomatoUrl: String?,
        @SerializedName("smallPosterUrl") val smallPosterUrl: String?,
        @SerializedName("summary") val summary: String?,
        @SerializedName("tmdbId") val tmdbId: String?
    ) : Parcelable {
        @Parcelize
        data class Genre(
            @SerializedName("id") val id: Int?,
            @SerializedName("genre") val name: String?
        ) : Parcelable
    }
}
