/*
 * Full-screen pager over a person's profile images. The intent carries the image list, the
 * starting page and the person's name; these become the pager adapter's data, the first visible
 * page and the toolbar title. The name is also logged as a custom analytics event.
 */
package com.app.nmtvs.ui.castdetail.images;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Profile;
import com.app.nmtvs.ui.adapter.ImagePagerAdapter;
import com.app.nmtvs.ui.base.BaseActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.List;

public class CastImageActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private List<Profile> profiles;
    private int position;
    private String name;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_image);
        ButterKnife.bind(this);
        // The extras must be read before the adapter is built, since the adapter and
        // setCurrentItem use profiles and position.
        init();
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this,profiles,getSupportFragmentManager());
        viewpager.setAdapter(imagePagerAdapter);
        // Passing false jumps straight to the chosen image without a scroll animation.
        viewpager.setCurrentItem(position,false);

        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar has been called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(name);
        sendAnalytics(name);
    }

    private void init(){
        // A missing position falls back to page 0. The name and the profile list are null when
        // their extras are absent.
        position = getIntent().getIntExtra("CURRENT_POSITION",0);
        name = getIntent().getStringExtra("PERSON_NAME");
        profiles = getIntent().getParcelableArrayListExtra("PROFILES");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing after the transition lets any shared-element entry animation play in
                // reverse. The event still goes on to the superclass below.
                supportFinishAfterTransition();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //AnalyticSection
    private void sendAnalytics(String name) {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_MOVIE_CAST_IMAGE")
                .putCustomAttribute("Cast_Name", name));
    }


}
