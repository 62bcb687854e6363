package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.nmtvs.ui.featuredmovies.FragmenRate;
import com.app.nmtvs.ui.featuredmovies.MOWFragment;

/**
 * Pages of the featured movies dialog: movies of the week, movies of the month, then rating.
 */
public class MOWPagerAdapter extends FragmentPagerAdapter {

    public MOWPagerAdapter(Context c, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MOWFragment.newInstance(MOWFragment.WEEK_MOVIES);
            case 1:
                return MOWFragment.newInstance(MOWFragment.MONTH_MOVIES);
            default:
                return FragmenRate.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

}
