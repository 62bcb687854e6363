/*
 * Supplies the three tabs of a movie or TV detail screen: summary, trailer and cast. getPageTitle
 * maps each position to its title, and getItem picks the fragment by comparing that title.
 * Fragments are built from the movie passed in, using isTV to choose between name and title.
 */
package com.app.nmtvs.ui.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.app.nmtvs.data.model.Result
import com.app.nmtvs.ui.moviedetail.CastFragment
import com.app.nmtvs.ui.moviedetail.OverviewFragment
import com.app.nmtvs.ui.moviedetail.TrailerFragment

class MoviesSwipePagerAdapter(mContext: Context, fm: FragmentManager, private var movie :Result,  private var isTV :Boolean, private var type:String) : FragmentStatePagerAdapter(fm) {

    /**
     * Positions outside 0 to 2 have no title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "SUMMARY"
            1 -> "TRAILER"
            2 -> "CAST"
            else -> null
        }
    }

    /**
     * Picking by title keeps tab labels and content in step when the title order changes.
     */
    override fun getItem(position: Int): Fragment? {
        if (getPageTitle(position) == "SUMMARY") {
            return OverviewFragment.newInstance(movie.overview, if (isTV) movie.name else movie.title)
        } else if (getPageTitle(position) == "TRAILER") {
            // The id is made an integer and then a decimal string, so a numeric 550 becomes "550".
            return TrailerFragment.newInstance(movie.id.toInt().toString(), false, isTV)
        } else if (getPageTitle(position) == "CAST") {
            return CastFragment.newInstance(movie.id.toInt().toString(), isTV)
        } else {
            return null
        }
    }

    /**
     * Must match the number of titles getPageTitle maps.
     */
    override fun getCount(): Int {
        return 3
    }
}
