/*
 * Pages through a cast member's profile images, one CastImageFragment per Profile.
 * FragmentStatePagerAdapter creates each page on demand through getItem and may destroy off-screen
 * pages, keeping only their saved state.
 */
package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.app.nmtvs.data.model.Profile;
import com.app.nmtvs.ui.castdetail.images.CastImageFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {


    private Context context;
    private List<Profile> profiles;

    public ImagePagerAdapter(Context context, List<Profile> profiles, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.profiles = profiles;

    }

    @Override
    public Fragment getItem(int position) {
        return CastImageFragment.newInstance(profiles.get(position));
    }

    @Override
    public int getCount() {
        // The page count follows the list, so an empty list gives no pages.
        return profiles.size();
    }
}
