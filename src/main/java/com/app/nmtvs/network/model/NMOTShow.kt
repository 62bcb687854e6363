/*
 * Holds one page of a paged shows response, which Gson builds from the JSON keys named in each
 * @SerializedName. @Parcelize makes every class Parcelable, so a parsed page can be passed between
 * Android components. Each page nests its shows, and each show nests its genres. Nearly every Show
 * field is nullable, so a missing key leaves that field null.
 */
package com.app.nmtvs.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NMOTShow(
        @SerializedName("page")
        val page: Int,
        @SerializedName("shows")
        val shows: List<Show>,
        @SerializedName("totalPages")
        val totalPages: Int
): Parcelable {
    /**
     * One show entry. The id field is an Int, while tmdbId, rating and season are kept as strings,
     * so numeric use needs parsing by the caller.
     */
    @Parcelize
    data class Show(
            @SerializedName("backdropPath")
            val backdropPath: String?,
            @SerializedName("dateAdded")
            val dateAdded: String?,
            @SerializedName("id")
            val id: Int?,
            @SerializedName("imdbUrl")
            val imdbUrl: String?,
            @SerializedName("name")
            val name: String?,
            @SerializedName("rating")
            val rating: String?,
            @SerializedName("season")
            val season: String?,
            @SerializedName("smallPosterUrl")
            val smallPosterUrl: String?,
            @SerializedName("summary")
            val summary: String?,
            @SerializedName("tmdbId")
            val tmdbId: String?,
            @SerializedName("tv_genres")
            val tvGenres: List<TvGenre?>?
    ): Parcelable {
        /**
         * A show's tvGenres comes from the key tv_genres, and both the list and its elements may
         * be null, so callers must skip null entries.
         */
        @Parcelize
        data class TvGenre(
                @SerializedName("genre")
                val genre: String?,
                @SerializedName("id")
                val id: Int?
        ): Parcelable
    }
}
