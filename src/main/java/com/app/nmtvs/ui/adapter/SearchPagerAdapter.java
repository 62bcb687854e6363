/*
 * Supplies the three search tabs of a pager and builds each tab's fragment from its title.
 * getPageTitle maps positions 0 to 2 to titles, and getItem chooses the fragment by comparing that
 * title, so each fragment stays matched to its title when the order in getPageTitle changes. As a
 * state pager adapter, it destroys fragments of pages outside the retained range, saving their
 * state, and rebuilds them through getItem.
 */
package com.app.nmtvs.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.app.nmtvs.ui.search.actorsearch.ActorSearchFragment;
import com.app.nmtvs.ui.search.newmovies.NewMoviesSearchFragment;
import com.app.nmtvs.ui.search.tmdbmovies.TmdbSearchFragment;

/**
 * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SearchPagerAdapter extends FragmentStatePagerAdapter {

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        final String pageTitle = getPageTitle(position).toString();
        // Example: position 1 gives "MOVIES" and so a new TmdbSearchFragment.
        return pageTitle.equals("NEW MOVIES") ?
                NewMoviesSearchFragment.newInstance()
                :
                pageTitle.equals("MOVIES") ? TmdbSearchFragment.newInstance()
                        :
                        pageTitle.equals("ACTOR") ? ActorSearchFragment.newInstance() : null;
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "NEW MOVIES";
            case 1:
                return "MOVIES";
            case 2:
                return "ACTOR";

        }
        // Positions outside 0 to 2 have no title.
        return null;
    }
}
