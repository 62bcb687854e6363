/*
 * Drives a two-tab pager for one person, with an INFO tab and a MOVIES tab whose fragments are
 * built from the stored person id.
 */
package com.app.nmtvs.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.nmtvs.ui.castdetail.info.CastInfoFragment;
import com.app.nmtvs.ui.castdetail.movies.CastMovieFragment;

public class CastPagerAdapter extends FragmentPagerAdapter {

    private String personId;

    public CastPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must be called before the pager first asks for pages, because each fragment receives the id
     * when it is created, and FragmentPagerAdapter keeps fragments it has already made.
     */
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is picked by its tab title, which keeps titles and fragments paired.
        return getPageTitle(position).equals("INFO") ?
                CastInfoFragment.newInstance(personId) :
                (
                        (getPageTitle(position).equals("MOVIES")) ?
                                CastMovieFragment.newInstance(personId) : null

                );
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "INFO";
            case 1:
                return "MOVIES";
        }
        return null;
    }
}
