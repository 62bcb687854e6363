/*
 * Pages through a person's profile images, one image per page, limited to the first seven results.
 * setResults must run before the pager asks for getCount, because profiles is unset until then.
 * instantiateItem inflates a page, starts an image load and adds the page to the container, then
 * returns the view itself as the page key. isViewFromObject and destroyItem both rely on that
 * identity.
 */
package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Results;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PersonImagesPagerAdapter extends PagerAdapter {

    private Context context;
    private Results[] profiles;


    public PersonImagesPagerAdapter(Context c) {
        this.context = c;
    }

    // Keeps at most the first seven profile images
    public void setResults(Results[] results) {
        // Seven or more results are copied into a new seven-slot array; fewer results keep the
        // caller's own array.
        if (results.length >= 7) {
            this.profiles = new Results[7];
            this.profiles[0] = results[0];
            this.profiles[1] = results[1];
            this.profiles[2] = results[2];
            this.profiles[3] = results[3];
            this.profiles[4] = results[4];
            this.profiles[5] = results[5];
            this.profiles[6] = results[6];
        } else {
            this.profiles = results;
        }
    }

    @Override
    public int getCount() {
        return profiles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the addView call below attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.profile_item_layout, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.imageView);

        ViewPager viewPager = (ViewPager) container;

        // Nothing is stored on disk for these images, and the gray colour shows while an image
        // loads.
        Glide.with(context).load("http://image.tmdb.org/t/p/w780" + profiles[position].getFile_path())
                .placeholder(R.color.gray).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop().crossFade().into(imageview);

        viewPager.addView(view);

        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager viewPager = (ViewPager) container;
        View view = (View) object;
        // Removes the same view that instantiateItem returned as the key.
        viewPager.removeView(view);

    }
}
