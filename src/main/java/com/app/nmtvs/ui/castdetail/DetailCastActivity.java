package com.app.nmtvs.ui.castdetail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Tagged_images;
import com.app.nmtvs.ui.adapter.CastPagerAdapter;
import com.app.nmtvs.ui.adapter.PersonImagesPagerAdapter;
import com.app.nmtvs.ui.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

/**
 * Person screen: tagged images in the header, the profile photo, and the INFO and MOVIES tabs.
 */
public class DetailCastActivity extends BaseActivity implements CastDetailMvpView, HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;

    @Inject
    DetailCastMvpPresenter<CastDetailMvpView> presenter;

    @Inject
    PersonImagesPagerAdapter adapter;

    @Inject
    CastPagerAdapter pagerAdapter;

    private ViewPager imagesPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first: fragments restored inside super.onCreate inject through this
        // activity.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        ImageView castIV = (ImageView) findViewById(R.id.castIV);
        imagesPager = (ViewPager) findViewById(R.id.imagesPager);

        // The cast tab puts the id as a String, actor search as Actor.getId()'s type: read either.
        String personId = String.valueOf(getIntent().getExtras().get("person_id"));
        String name = getIntent().getStringExtra("person_name");
        String profilePath = getIntent().getStringExtra("profile_path");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(name);

        if (profilePath != null) {
            Glide.with(this).load("http://image.tmdb.org/t/p/w185" + profilePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.profile)
                    .into(castIV);
        } else {
            castIV.setImageResource(R.drawable.profile);
        }

        // The id must be set before the pager creates its pages.
        pagerAdapter.setPersonId(personId);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);

        presenter.onAttach(this);
        presenter.fetchTaggedImages(personId);
    }

    @Override
    public void updateTaggedImages(Tagged_images taggedImages) {
        // The adapter has no count until it has results, so it is set on the pager only now.
        adapter.setResults(taggedImages.getResults());
        imagesPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentDispatchingAndroidInjector;
    }
}
