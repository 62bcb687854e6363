/*
 * Supplies the four tabs of a TV show detail pager: summary, seasons, trailer and cast. Each
 * constructor stores either a Result or a Post and leaves the other null, and getItem builds every
 * tab's fragment from whichever one is set. The titles from getPageTitle decide which fragment
 * each position gets. As a FragmentPagerAdapter, it keeps the fragments it creates in the fragment
 * manager, so getItem is asked only for pages not yet created.
 */
package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.moviedetail.CastFragment;
import com.app.nmtvs.ui.moviedetail.OverviewFragment;
import com.app.nmtvs.ui.moviedetail.TrailerFragment;
import com.app.nmtvs.ui.tvdetail.SeasonsFragment;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class TVSwipePagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Set only by the Result constructor and null when the adapter is built from a Post.
     */
    private Result movie;
    /**
     * Set only by the Post constructor and null when the adapter is built from a Result.
     */
    private Post post;

    public TVSwipePagerAdapter(Context c, FragmentManager fm, Result movie) {
        super(fm);
        mContext = c;
        this.movie = movie;
    }

    public TVSwipePagerAdapter(Context c, FragmentManager fm, Post post) {
        super(fm);
        mContext = c;
        this.post = post;
    }

    /**
     * Pages are chosen by title, so reordering getPageTitle moves pages without changing this
     * method. The movie is used when present, otherwise the post.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return getPageTitle(position).equals("SUMMARY") ?
                movie != null ?
                        OverviewFragment.newInstance(movie.getOverview(), movie.getName())
                        :
                        OverviewFragment.newInstance(post.getOverview(), post.getName())
                :
                getPageTitle(position).equals("TRAILER") ?
                        movie != null ?
                                TrailerFragment.newInstance("" + movie.getId(),false,true)
                                :
                                TrailerFragment.newInstance("" + post.getTmdb_id(),false,true)
                        :
                        getPageTitle(position).equals("CAST") ?
                                movie != null ?
                                        CastFragment.newInstance("" + movie.getId(), true)
                                        :
                                        CastFragment.newInstance("" + post.getTmdb_id(), true)
                                :
                                getPageTitle(position).equals("SEASONS") ?
                                        movie != null ?
                                                SeasonsFragment.newInstance("" + movie.getId(), movie.getName())
                                                :
                                                SeasonsFragment.newInstance("" + post.getTmdb_id(), post.getName())
                                        :
                                        null;
    }

    /**
     * Must match the number of titles that getPageTitle returns.
     */
    @Override
    public int getCount() {
        // Show 4 total pages.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: position 1 is "SEASONS", so it gets a SeasonsFragment built from the movie's id
        // and name, or from the post's getTmdb_id and name.
        switch (position) {
            case 0:
                return "SUMMARY";
            case 1:
                return "SEASONS";
            case 2:
                return "TRAILER";
            case 3:
                return "CAST";
        }
        // Positions outside 0 to 3 have no title.
        return null;
    }
}
