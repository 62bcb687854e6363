/*
 * Backs a grid of show cards. setItem appends shows to an internal list, and getCount reports that
 * list's size plus adCount. getView inflates a tv_grid_item view, or recycles one, and caches its
 * child views in a ViewHolder kept as the view's tag. Each card is bound with the show's name,
 * rating and season text. Its bookmark icon is hidden, and its poster is loaded through Glide with
 * every disk-cache strategy enabled.
 */
package com.app.nmtvs.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.nmtvs.R
import com.app.nmtvs.network.model.NMOTShow
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TVShowAdapter : BaseAdapter() {

    private val mValues: ArrayList<NMOTShow.Show> = ArrayList()
    private var adCount: Int = 0
    private var holder: TVShowAdapter.ViewHolder? = null
    /**
     * Appends rather than replaces, so passing the same list twice shows each show twice. The
     * adapter never calls notifyDataSetChanged itself.
     */
    fun setItem(mValues : List<NMOTShow.Show>) {
        this.mValues.addAll(mValues)
    }

    /**
     * adCount starts at 0 and is never changed in this class, so the count equals the number of
     * stored shows.
     */
    override fun getCount(): Int {
        return mValues.size +adCount
    }

    override fun getItem(position: Int): Any {
        return mValues[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        holder = null
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val convertViewL: View?
        if (convertView == null) {
            convertViewL = inflater.inflate(R.layout.tv_grid_item, parent, false)
            holder = ViewHolder()

            holder!!.movieIV = convertViewL!!.findViewById(R.id.moviePoster) as ImageView
            holder!!.bookmarkIV = convertViewL.findViewById(R.id.bookmarkIV) as ImageView
            holder!!.movieNameTV = convertViewL.findViewById(R.id.movieNameTV) as TextView
            holder!!.movieRatingTV = convertViewL.findViewById(R.id.movieRatingTV) as TextView
            holder!!.seasonTV = convertViewL.findViewById(R.id.seasonTV) as TextView
            holder!!.layout = convertViewL.findViewById(R.id.bottomLayout) as LinearLayout

            // Storing the holder as the tag lets the else branch reuse the found views without
            // calling findViewById again.
            convertViewL.tag = holder
        }
        else {
            holder = convertView.tag as ViewHolder
            convertViewL = convertView
        }

        // Destructuring picks the fifth to eighth components of Show by position, so reordering
        // Show's properties would silently change which values are bound here.
        val (_, _, _, _, movie_name, movie_rating, season, movie_poster) = mValues[position]

        with(holder) {
            this!!.movieNameTV!!.setText(movie_name)
            this.movieRatingTV!!.setText(movie_rating)
            this.seasonTV!!.setText(season)
            this.bookmarkIV!!.visibility = View.INVISIBLE
        }

        Glide.with(context)
            .load(movie_poster)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .crossFade()
            .into(holder!!.movieIV!!)


        return convertViewL
    }

    class ViewHolder {


        var movieIV: ImageView? = null
        var bookmarkIV: ImageView? = null
        var movieNameTV: TextView? = null
        var movieRatingTV: TextView? = null
        var seasonTV: TextView? = null
        var layout: LinearLayout? = null
    }
}
