/*
 * Shows a grid of foreign movies, each cell with a poster, name, rating, first genre and an
 * optional Rotten Tomatoes score. Callers feed movies through setItem, and the grid widget pulls
 * cells through getCount and getView. getView reuses recycled cells by keeping a ViewHolder of
 * their child views in the cell's tag, so each view is looked up only once. Every bind resets
 * visibility and text, because a recycled cell still carries the state of the movie it showed
 * before. Posters load asynchronously through Glide.
 */
package com.app.nmtvs.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.nmtvs.R
import com.app.nmtvs.network.model.ForeignMovie
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ForeignMoviesAdapter() : BaseAdapter() {

    /**
     * Backing list of movies; setItem only appends to it and nothing here clears it.
     */
    private var mValues: ArrayList<ForeignMovie.Movie> = ArrayList()
    val VIEW_TYPE_CATEGORY = 0

    /**
     * Added to the movie count in getCount; it starts at zero and nothing in this class changes
     * it, so the count equals the number of movies.
     */
    private var adCount = 0
    /**
     * Shared between getView calls, and each call resets it before filling it from a new or
     * recycled cell.
     */
    private var holder: ForeignMoviesAdapter.ViewHolder? = null

    /**
     * Appends to the existing list, so two calls with 5 and 3 movies give 8 cells; the adapter
     * does not notify its observers here.
     */
    fun setItem(mValues:List<ForeignMovie.Movie>){

        this.mValues.addAll(mValues)
    }


    override fun getCount(): Int {
        return mValues.size + adCount
    }

    override fun getItem(position: Int): Any {
        return mValues[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Binds one movie to a cell, reusing convertView when the grid passes a recycled cell.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView2 : View? = convertView
        holder = null
        val context = parent.getContext()
        val inflater = LayoutInflater.from(context)

        // A fresh cell is inflated without attaching it to parent, and its child views are cached
        // once in a ViewHolder stored as the tag.
        if (convertView2 == null){

            convertView2 = inflater.inflate(R.layout.popular_movie_grid_item, parent, false)
            holder = ForeignMoviesAdapter.ViewHolder()
            holder!!.movieIV = convertView2.findViewById<ImageView>(R.id.movieIV)
            holder!!.starIV = convertView2.findViewById<ImageView>(R.id.starIV)
            holder!!.bookmarkIV = convertView2.findViewById<ImageView>(R.id.bookmarkIV)
            holder!!.rottenIV = convertView2.findViewById<ImageView>(R.id.rottenIV)
            holder!!.movieNameTV = convertView2.findViewById<TextView>(R.id.movieNameTV)
            holder!!.movieRatingTV = convertView2.findViewById<TextView>(R.id.movieRatingTV)
            holder!!.hcTV = convertView2.findViewById<TextView>(R.id.hardcodeSub)
            holder!!.genreTV = convertView2.findViewById<TextView>(R.id.genreTV)
            holder!!.rottenTV = convertView2.findViewById<TextView>(R.id.rottenTV)
            holder!!.layout = convertView2.findViewById<LinearLayout>(R.id.bottomLayout)


            convertView2.setTag(holder)
        }else{
            // A recycled cell already carries its ViewHolder, so no findViewById lookups are
            // repeated.
            holder = convertView2.getTag()as ForeignMoviesAdapter.ViewHolder
        }

        holder!!.movieNameTV!!.setText(mValues[position].name)
        holder!!.movieRatingTV!!.setText(mValues[position].rating)
        println("=== genre === "+ getGenreString(mValues[position].genres))

        holder!!.genreTV!!.setText(getGenreString(mValues[position].genres))
        // Set on every bind so a recycled cell never keeps the visibility left by an earlier
        // movie.
        holder!!.bookmarkIV!!.visibility = View.INVISIBLE
        holder!!.hcTV!!.visibility = View.GONE

        // Both the score text and its icon are hidden together when the movie has no score.
        if(mValues[position].rottenTomatoRating != null){

            holder!!.rottenTV!!.visibility = View.VISIBLE
            holder!!.rottenIV!!.visibility = View.VISIBLE
            holder!!.rottenTV!!.setText(mValues[position].rottenTomatoRating)

        }else{
            holder!!.rottenTV!!.visibility = View.GONE
            holder!!.rottenIV!!.visibility = View.GONE
        }

        holder!!.starIV!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.imdbb))

        // Glide caches the poster on disk and cross-fades it in once loaded.
        Glide
                .with(context)
                .load(mValues[position].smallPosterUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder!!.movieIV!!)

        return convertView2
    }

    // Only the first genre of the list is shown.
    private fun getGenreString(genres :List<ForeignMovie.Movie.Genre>?) :String{


        // A null or empty list gives an empty string.
        if(genres != null && !genres.isEmpty()){

            var genreName = ""

            // If the first genre has a null name, the loop still stops there, so the result is
            // empty.
            for(one in genres){
                if (one.name != null)
                    genreName += one.name  + ","
                break
            }
            // Drops the trailing comma, so "Drama," becomes "Drama".
            return genreName.removeSuffix(",")

        }else{
            return ""
        }

    }

    /**
     * Caches the cell's child views so a recycled cell needs no fresh lookups.
     */
    class ViewHolder {

        public var movieNameTV :TextView? = null
        public var movieRatingTV :TextView? = null
        public var genreTV :TextView? = null

        public var rottenTV :TextView? = null
        public var hcTV :TextView? = null

        public var movieIV:ImageView? = null
        public var rottenIV:ImageView? = null
        public var bookmarkIV:ImageView? = null
        public var starIV:ImageView? = null

        public var layout :LinearLayout? = null
    }
}
