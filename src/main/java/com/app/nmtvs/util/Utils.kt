/*
 * Holds stateless helpers that turn genre names, numeric genre ids, rating labels, date strings
 * and numeric text into display or query values. Genre names map to ids in getGenreId and back in
 * the two list-based getGenreString variants: one matches ids rendered as doubles like "28.0", the
 * other plain integers like "28". Date helpers parse yyyy-MM-dd text with new SimpleDateFormat
 * instances on each call, so no formatter state is shared between calls. Parse and number-format
 * errors are printed and a fallback value is returned instead of being thrown.
 */
package com.app.nmtvs.util

import android.graphics.Bitmap
import android.support.v7.graphics.Palette
import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList

object Utils {
    /**
     * Mutable, process-wide flag starting at false. No method in this object reads or writes it,
     * so its value depends entirely on whoever assigns it.
     */
    @JvmStatic
    var isSevenInchTablet: Boolean = false

    /**
     * Builds a new list of 20 genre names on every access, so a caller changing one returned list
     * does not affect later reads. The names and their order match the names getGenreId accepts
     * and the genre string methods produce.
     */
    @JvmStatic
    val genreList: List<String>
        get() {
            val genreList = ArrayList<String>()
            genreList.add("Action")
            genreList.add("Adventure")
            genreList.add("Animation")
            genreList.add("Comedy")
            genreList.add("Crime")
            genreList.add("Documentary")
            genreList.add("Drama")
            genreList.add("Family")
            genreList.add("Fantasy")
            genreList.add("Foreign")
            genreList.add("History")
            genreList.add("Horror")
            genreList.add("Music")
            genreList.add("Mystery")
            genreList.add("Romance")
            genreList.add("Science Fiction")
            genreList.add("TV Movie")
            genreList.add("Thriller")
            genreList.add("War")
            genreList.add("Western")
            return genreList
        }

    /**
     * Runs palette extraction synchronously on the calling thread. Calling it on the main thread
     * with a large bitmap holds that thread until generation finishes.
     */
    @JvmStatic
    fun generatePalette(image: Bitmap): Palette {
        return Palette.Builder(image).generate()
    }

    /**
     * Compares each id by its toString form, so only values that print with a trailing ".0", such
     * as the Double 28.0, match. An Int 28 prints as "28" and is skipped. Names are appended in
     * input order, unknown ids are dropped and duplicate ids repeat their name.
     */
    @JvmStatic
    fun getGenreString(genreIds: List<Any>): String {
        var finalString = ""
        for (id in genreIds) {
            val strId = id.toString()
            if (strId == "28.0") finalString += "Action, "
            if (strId == "12.0") finalString += "Adventure, "
            if (strId == "16.0") finalString += "Animation, "
            if (strId == "35.0") finalString += "Comedy, "
            if (strId == "80.0") finalString += "Crime, "
            if (strId == "99.0") finalString += "Documentary, "
            if (strId == "18.0") finalString += "Drama, "
            if (strId == "10751.0") finalString += "Family, "
            if (strId == "14.0") finalString += "Fantasy, "
            if (strId == "10769.0") finalString += "Foreign, "
            if (strId == "36.0") finalString += "History, "
            if (strId == "27.0") finalString += "Horror, "
            if (strId == "10402.0") finalString += "Music, "
            if (strId == "9648.0") finalString += "Mystery, "
            if (strId == "10749.0") finalString += "Romance, "
            if (strId == "878.0") finalString += "Science Fiction, "
            if (strId == "10770.0") finalString += "TV Movie, "
            if (strId == "53.0") finalString += "Thriller, "
            if (strId == "10752.0") finalString += "War, "
            if (strId == "37.0") finalString += "Western, "

        }
        // Strips the final separator. For example, [28.0, 12.0] builds "Action, Adventure, " and
        // ends as "Action, Adventure". With no matches the string stays empty and is returned as
        // is.
        if (finalString.length > 2) finalString = finalString.substring(0, finalString.length - 2)
        return finalString
    }

    /**
     * Uses the same lookup and trailing-separator trim as the list-of-Any version, but matches ids
     * as plain integer text, so [35, 99] gives "Comedy, Documentary".
     */
    @JvmStatic
    fun getGenreStringByInteger(genreIds: List<Int>): String {
        var finalString = ""
        for (id in genreIds) {
            val strId = id.toString()
            if (strId == "28") finalString += "Action, "
            if (strId == "12") finalString += "Adventure, "
            if (strId == "16") finalString += "Animation, "
            if (strId == "35") finalString += "Comedy, "
            if (strId == "80") finalString += "Crime, "
            if (strId == "99") finalString += "Documentary, "
            if (strId == "18") finalString += "Drama, "
            if (strId == "10751") finalString += "Family, "
            if (strId == "14") finalString += "Fantasy, "
            if (strId == "10769") finalString += "Foreign, "
            if (strId == "36") finalString += "History, "
            if (strId == "27") finalString += "Horror, "
            if (strId == "10402") finalString += "Music, "
            if (strId == "9648") finalString += "Mystery, "
            if (strId == "10749") finalString += "Romance, "
            if (strId == "878") finalString += "Science Fiction, "
            if (strId == "10770") finalString += "TV Movie, "
            if (strId == "53") finalString += "Thriller, "
            if (strId == "10752") finalString += "War, "
            if (strId == "37") finalString += "Western, "

        }
        if (finalString.length > 2) finalString = finalString.substring(0, finalString.length - 2)
        return finalString
    }

    /**
     * Each branch compares case-insensitively, so "drama" returns "18.0". A null or unrecognised
     * name falls through every branch and returns an empty string, because equals on a null
     * receiver is false against a non-null argument.
     */
    @JvmStatic
    fun getGenreId(genre: String?): String {
        var genreId = ""
        if (genre.equals("Action", ignoreCase = true))
            genreId = "28.0" else if (genre.equals("Adventure", ignoreCase = true))
            genreId = "12.0" else if (genre.equals("Animation", ignoreCase = true))
            genreId = "16.0" else if (genre.equals("Comedy", ignoreCase = true))
            genreId = "35.0" else if (genre.equals("Crime", ignoreCase = true))
            genreId = "80.0" else if (genre.equals("Documentary", ignoreCase = true))
            genreId = "99.0" else if (genre.equals("Drama", ignoreCase = true))
            genreId = "18.0" else if (genre.equals("Family", ignoreCase = true))
            genreId = "10751.0" else if (genre.equals("Fantasy", ignoreCase = true))
            genreId = "14.0" else if (genre.equals("Foreign", ignoreCase = true))
            genreId = "10769.0" else if (genre.equals("History", ignoreCase = true))
            genreId = "36" else if (genre.equals("Horror", ignoreCase = true))
            genreId = "27.0"
        else if (genre.equals("Music", ignoreCase = true))
            genreId = "10402.0"
        else if (genre.equals("Mystery", ignoreCase = true))
            genreId = "9648.0"
        else if (genre.equals("Romance", ignoreCase = true))
            genreId = "10749.0"
        else if (genre.equals("Science Fiction", ignoreCase = true))
            genreId = "878.0"
        else if (genre.equals("TV Movie", ignoreCase = true))
            genreId = "10770.0"
        else if (genre.equals("Thriller", ignoreCase = true))
            genreId = "53.0"
        else if (genre.equals("War", ignoreCase = true))
            genreId = "10752.0"
        else if (genre.equals("Western", ignoreCase = true)) genreId = "37.0"
        return genreId
    }

    /**
     * Maps a label like "At least 7" to its minimum score "7", ignoring case. Any other text,
     * including null, keeps the starting value "1".
     */
    @JvmStatic
    fun getRatingFromString(rating: String?): String {
        var rate = "1"
        if (rating.equals("At least 9", ignoreCase = true))

            rate = "9"
        else if (rating.equals("At least 8", ignoreCase = true))
            rate = "8"
        else if (rating.equals("At least 7", ignoreCase = true))
            rate = "7"
        else if (rating.equals("At least 6", ignoreCase = true))
            rate = "6"
        else if (rating.equals("At least 5", ignoreCase = true))
            rate = "5"
        else if (rating.equals("At least 4", ignoreCase = true))
            rate = "4"
        else if (rating.equals("At least 3", ignoreCase = true))
            rate = "3"
        else if (rating.equals("At least 2", ignoreCase = true))
            rate = "2"
        else if (rating.equals("At least 1", ignoreCase = true)) rate = "1"
        return rate
    }


    /**
     * Reformats yyyy-MM-dd text into day, abbreviated month and year, so "2015-06-09" becomes "09
     * Jun 2015" under an English default locale. Null is parsed as empty text, which throws
     * ParseException and yields "N/A".
     */
    @JvmStatic
    fun getReleaseDateInDDMMMMYYYYFormat(date: String?): String {
        var dateNew = "N/A"
        try {
            val sdf = SimpleDateFormat("dd MMM yyyy")
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            val dateObj = sdf1.parse(date ?: "")
            dateNew = sdf.format(dateObj)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dateNew
    }

    @JvmStatic
    fun getYear(date: String?): String {
        var dateNew = "N/A"
        try {
            val sdf = SimpleDateFormat("yyyy")
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            // "2015-06-09" gives "2015". Unparseable or missing text gives "N/A".
            val dateObj = sdf1.parse(date ?: "")
            dateNew = sdf.format(dateObj)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dateNew
    }

    /**
     * Unlike getReleaseDateInDDMMMMYYYYFormat, null or empty input returns an empty string. Text
     * that fails to parse is returned unchanged rather than as "N/A".
     */
    @JvmStatic
    fun getFormattedDate(date: String?): String? {
        var newDate: String? = ""
        if (!TextUtils.isEmpty(date)) {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val newFormatter = SimpleDateFormat("dd MMM yyyy")
            try {
                val dateObj = formatter.parse(date)
                newDate = newFormatter.format(dateObj)
            } catch (e: ParseException) {
                e.printStackTrace()
                newDate = date
            }

        }
        return newDate

    }

    /**
     * Returns the given text unchanged. Overload resolution picks this version when the argument
     * is a String rather than a list.
     */
    @JvmStatic
    fun getGenreString(genreIds: String): String {
     return genreIds
    }

    /**
     * Returns the parsed value, or 0.0 when the text is not a number, so "7.5" gives 7.5 and "abc"
     * gives 0.0. A caller cannot tell a failed parse from a real zero.
     */
    @JvmStatic
    fun parseString(value: String): Double {

        try {
            return java.lang.Double.parseDouble(value)
        } catch (ex: NumberFormatException) {

            ex.printStackTrace()
        }

        return 0.0
    }

    /**
     * Follows the same fallback rule for integers: "42" gives 42. Text such as "4.2", or a value
     * beyond Int range, throws NumberFormatException and returns 0.
     */
    @JvmStatic
    fun parseInt(value: String): Int {

        try {
            return Integer.parseInt(value)
        } catch (ex: NumberFormatException) {

            ex.printStackTrace()
        }

        return 0
    }

}
