/*
 * Supplies the three swipe pages of a movie detail screen: summary, trailer and cast. The pages
 * are built from either a ForeignMovie or an NMOTMovie, depending on which constructor was used.
 * getItem picks a fragment by matching the title that getPageTitle returns for the position, so
 * the titles and the branches must stay in step.
 */
package com.app.nmtvs.ui.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.app.nmtvs.network.model.ForeignMovie
import com.app.nmtvs.network.model.NMOTMovie
import com.app.nmtvs.ui.moviedetail.CastFragment
import com.app.nmtvs.ui.moviedetail.OverviewFragment
import com.app.nmtvs.ui.moviedetail.TrailerFragment

class SwipePagerAdapter : FragmentStatePagerAdapter {
    /**
     * Stays null when the NMOTMovie constructor is used. getItem checks it first, so the lateinit
     * movie is read only after that constructor has set it.
     */
    private var foreignMovie: ForeignMovie.Movie? = null
    private val isTV: Boolean
    private val type : String?
    private lateinit var movie: NMOTMovie.Movie

    constructor(mContext: Context, fm: FragmentManager, movie: ForeignMovie.Movie, isTV: Boolean, type: String?) : super(fm) {
        this.foreignMovie = movie
        this.isTV = isTV
        this.type = type
    }

    constructor(mContext: Context, fm: FragmentManager, movie: NMOTMovie.Movie, isTV: Boolean, type: String?) : super(fm) {
        this.movie = movie
        this.isTV = isTV
        this.type = type
    }

    /**
     * Positions 0 to 2 map to summary, trailer and cast; any other position has a null title and
     * falls through to null.
     */
    override fun getItem(position: Int): Fragment? {
        return when {
            getPageTitle(position) == "SUMMARY" -> {
                if (foreignMovie == null)
                    OverviewFragment.newInstance(movie.summary, movie.name)
                else OverviewFragment.newInstance(foreignMovie!!.summary, foreignMovie!!.name)
            }

            getPageTitle(position) == "TRAILER" -> {
                if (foreignMovie == null) TrailerFragment.newInstance(movie.tmdbId, false, isTV)
                else TrailerFragment.newInstance("${foreignMovie!!.tmdbId}", false, isTV)
            }
            getPageTitle(position) == "CAST" -> {
                if (foreignMovie == null)
                    CastFragment.newInstance("${movie.tmdbId}", isTV)
                else CastFragment.newInstance("${foreignMovie!!.tmdbId}", isTV)
            }
            else -> null
        }
    }

    override fun getCount(): Int {
        // Must match the number of positions getPageTitle names, or the extra pages get a null
        // fragment.
        return 3
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "SUMMARY"
            1 -> "TRAILER"
            2 ->"CAST"
            else -> null
        }
    }

}
