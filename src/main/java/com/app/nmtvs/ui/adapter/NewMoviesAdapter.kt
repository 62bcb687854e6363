/*
 * Shows a grid of movies built from a list that only grows. setItem appends incoming movies to
 * loaded, and showLoaded rebuilds mValues from loaded, either in arrival order or with
 * blockbusters moved to the front. sortBlockbustersFirst sets the order flag and rebuilds the same
 * way. getView fills a grid cell with one movie's name, rating, genres, badges and poster, reusing
 * the cell's ViewHolder from its tag when the view is recycled.
 */
package com.app.nmtvs.ui.adapter

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.nmtvs.R
import com.app.nmtvs.network.model.NMOTMovie
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class NewMoviesAdapter : BaseAdapter() {
    private val adCount: Int = 0
    private val mValues = ArrayList<NMOTMovie.Movie>()
    /**
     * Holds every movie ever passed to setItem, in arrival order, so mValues can be rebuilt either
     * way without losing the original order.
     */
    private val loaded = ArrayList<NMOTMovie.Movie>()
    private var blockbustersFirst = false
    private var holder: ViewHolder? = null
    var VIEW_TYPE_CATEGORY = 0
        private set

    fun setItem(mValues: List<NMOTMovie.Movie>) {
        // Appends rather than replaces, so repeated calls accumulate and duplicates are kept.
        loaded.addAll(mValues)
        showLoaded()
    }

    /**
     * Sorted, the blockbusters come first; otherwise every movie keeps the order it came in.
     */
    fun sortBlockbustersFirst(sorted: Boolean) {
        blockbustersFirst = sorted
        showLoaded()
    }

    private fun showLoaded() {
        mValues.clear()
        // sortedByDescending is stable and true sorts above false, so [A(false), B(true), C(null),
        // D(true)] becomes [B, D, A, C]; a null blockbuster counts as not a blockbuster.
        mValues.addAll(if (blockbustersFirst) loaded.sortedByDescending { it.blockbuster == true } else loaded)
    }

    override fun getCount(): Int {
        // adCount is a val fixed at 0, so the count equals mValues.size.
        return mValues.size + adCount
    }

    override fun getItem(position: Int): Any {
        return mValues[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so after re-sorting the same id can point to a different
        // movie.
        return position.toLong()
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        holder = null
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        var movie: NMOTMovie.Movie

        movie = mValues[i]

        val isBookmark = movie.blockbuster
        val genres = movie.genres
        val hardcode = movie.hc
        val movieName = movie.name
        val rating = movie.rating
        val rotten = movie.rottenTomatoRating

        val smallImageUrl = movie.smallPosterUrl

        // Inflating and looking up the views happens only for a new cell; a recycled cell gets its
        // holder back from the tag set below.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.popular_movie_grid_item, parent, false)
            holder = ViewHolder()
            holder!!.movieIV = convertView!!.findViewById(R.id.moviePosterIV) as ImageView
            holder!!.starIV = convertView.findViewById(R.id.starIV) as ImageView
            holder!!.bookmarkIV = convertView.findViewById(R.id.bookmarkIV) as ImageView
            holder!!.rottenIV = convertView.findViewById(R.id.rottenIV) as ImageView
            holder!!.movieNameTV = convertView.findViewById(R.id.movieNameTV) as TextView
            holder!!.movieRatingTV = convertView.findViewById(R.id.movieRatingTV) as TextView
            holder!!.hcTV = convertView.findViewById(R.id.hardcodeSub) as TextView
            holder!!.genreTV = convertView.findViewById(R.id.genreTV) as TextView
            holder!!.rottenTV = convertView.findViewById(R.id.rottenTV) as TextView
            holder!!.layout = convertView.findViewById(R.id.bottomLayout) as LinearLayout

            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }


        holder!!.movieNameTV!!.text = movieName
        holder!!.movieRatingTV!!.text = rating
        holder!!.genreTV!!.text = getGenreString(genres)
        // INVISIBLE keeps the bookmark's space in the layout, whereas the hardcode label below
        // uses GONE and collapses.
        if (isBookmark == true) {
            holder!!.bookmarkIV!!.visibility = View.VISIBLE
        }
        else
            holder!!.bookmarkIV!!.visibility = View.INVISIBLE

        if (hardcode == true) {
            holder!!.hcTV!!.visibility = View.VISIBLE
        } else {
            holder!!.hcTV!!.visibility = View.GONE
        }

        // Both the rotten icon and its text are hidden when there is no rating, so a recycled cell
        // never shows the previous movie's value.
        if (rotten != null) {
            holder!!.rottenTV!!.visibility = TextView.VISIBLE
            holder!!.rottenIV!!.visibility = TextView.VISIBLE
            holder!!.rottenTV!!.text = rotten
        } else {
            holder!!.rottenTV!!.visibility = TextView.GONE
            holder!!.rottenIV!!.visibility = TextView.GONE
        }


        holder!!.starIV!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.imdbb))

        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk, so
        // scrolling back loads from cache.
        Glide.with(context)
                .load(smallImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder!!.movieIV!!)
        return convertView
    }

    // Joins the non-null genre names with commas.
    private fun getGenreString(genres: List<NMOTMovie.Movie.Genre?>?): String {
        var text = ""
        if (genres != null && genres.isNotEmpty()) {
            for (genre: NMOTMovie.Movie.Genre? in genres) {
                if (genre?.name != null)
                    text = text + genre.name + ","
            }
            // Drops the trailing comma, e.g. "Action,Drama," becomes "Action,Drama"; no space is
            // added, and if every name is null the result is "".
            return text.removeSuffix(",")
        } else return ""
    }

    /**
     * Caches the cell's child views so recycled cells skip findViewById.
     */
    class ViewHolder {
        var movieIV: ImageView? = null
        var starIV: ImageView? = null
        var bookmarkIV: ImageView? = null
        var rottenIV: ImageView? = null
        var movieNameTV: TextView? = null
        var movieRatingTV: TextView? = null
        var hcTV: TextView? = null
        var genreTV: TextView? = null
        var rottenTV: TextView? = null
        var layout: LinearLayout? = null

    }
}
