/*
 * On first launch it only records the intro as shown and hands over to the intro screen. After
 * that it sets up six pager tabs and switches between them and a single section fragment in the
 * container. showSection and showTabs keep the visibility of the three views and the container's
 * fragment in step, and both empty the back stack first. After recreation onCreate restores the
 * container's visibility, and a reminder extra on a first or new intent opens the alerts section.
 */
package com.app.nmtvs.ui.movies;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.app.nmtvs.R;
import com.app.nmtvs.ui.charts.ChartFragment;
import com.app.nmtvs.ui.discover.DiscoveryFragment;
import com.app.nmtvs.ui.faq.FAQFragment;
import com.app.nmtvs.ui.favorites.FavoritesFragment;
import com.app.nmtvs.ui.featuredmovies.MOWDialogActivity;
import com.app.nmtvs.ui.introscreen.NMOTIntro;
import com.app.nmtvs.ui.moviealerts.MovieAlertFragment;
import com.app.nmtvs.ui.mostwatched.MWTFragment;
import com.app.nmtvs.ui.news.NewsTopicFragment;
import com.app.nmtvs.ui.search.SearchActivity;
import com.app.nmtvs.ui.settings.SettingsFragment;
import com.app.nmtvs.ui.shows.LatestTVShowFragment;
import com.app.nmtvs.ui.shows.NSOTFragment;
import com.app.nmtvs.ui.shows.PopularTVShowFragment;
import com.app.nmtvs.ui.shows.TopRatedTVShowFragment;
import com.app.nmtvs.util.SharedPreferenceUtils;

/**
 * The main screen: the movie and TV list tabs in the pager, and every other section in the
 * container, which the sections' menu items open and Back leaves for the tabs again.
 */
public class MovieActivity extends AppCompatActivity {

    /**
     * Intent extra; true opens the movie alerts section, whether the activity is being created or
     * receives the intent through onNewIntent.
     */
    public static final String SHOW_REMINDER = "SHOW_REMINDER";

    /**
     * Index i of this array titles the page built at position i in getItem, and its length sets
     * the page count, so the two must stay aligned.
     */
    private static final String[] TAB_TITLES = {"New Movies", "Foreign Movies", "New TV Shows",
            "Popular TV", "Latest TV", "Top Rated TV"};

    public boolean mTwoPane;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before the intro starts, so the intro runs once even if it is left
        // early; finish() and return skip building this screen.
        if (!SharedPreferenceUtils.isIntroShown(this)) {
            SharedPreferenceUtils.setIntroShown(this);
            startActivity(new Intent(this, NMOTIntro.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_movie);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        container = findViewById(R.id.container);

        // FragmentPagerAdapter keeps created pages in the fragment manager and reuses them by
        // position, so getItem is reached only for pages not created yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return NMOTFragment.Companion.newInstance();
                    case 1: return ForeignMoviesFragment.Companion.newInstance();
                    case 2: return NSOTFragment.Companion.newInstance();
                    case 3: return PopularTVShowFragment.newInstance();
                    case 4: return LatestTVShowFragment.newInstance();
                    default: return TopRatedTVShowFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        // The launching intent is handled only on a fresh start, so a rotation does not reopen the
        // alerts section; after recreation the fragment manager restores any section, and only the
        // container's visibility is set again.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the new intent rather than the original
        // one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An absent extra reads as false, so ordinary launches leave the tabs in place.
        if (intent.getBooleanExtra(SHOW_REMINDER, false)) {
            showSection(MovieAlertFragment.newInstance());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                // A local broadcast with the action "sort" reaches only receivers registered with
                // LocalBroadcastManager for that action in this process.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("sort"));
                return true;
            case R.id.action_mow:
                startActivity(new Intent(this, MOWDialogActivity.class));
                return true;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.action_home:
                showTabs();
                return true;
            case R.id.action_mwt:
                showSection(MWTFragment.newInstance());
                return true;
            case R.id.action_reminders:
                showSection(MovieAlertFragment.newInstance());
                return true;
            case R.id.action_favorites:
                showSection(FavoritesFragment.newInstance());
                return true;
            case R.id.action_discover:
                showSection(DiscoveryFragment.newInstance());
                return true;
            case R.id.action_time_chart:
                // The same fragment serves both chart items, told apart by the argument 1 or 2.
                showSection(ChartFragment.newInstance(1));
                return true;
            case R.id.action_genre_chart:
                showSection(ChartFragment.newInstance(2));
                return true;
            case R.id.action_news:
                showSection(NewsTopicFragment.newInstance());
                return true;
            case R.id.action_settings:
                showSection(SettingsFragment.newInstance());
                return true;
            case R.id.action_faq:
                showSection(FAQFragment.newInstance());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // Back leaves a section for the tabs only when no back stack entry is pending; otherwise,
        // and on the tabs, the default behaviour pops an entry or finishes.
        if (manager.getBackStackEntryCount() == 0 && manager.findFragmentById(R.id.container) != null) {
            showTabs();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Puts a section in the container in place of the tabs; the section sets its own title.
     */
    private void showSection(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry immediately, so the replace
        // below starts from an empty back stack.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        // Not added to the back stack, so Back reaches onBackPressed instead of a pop;
        // commitAllowingStateLoss lets this run after state is saved, though such a change can be
        // lost on recreation.
        manager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        // Rebuilds the options menu so the new section's onPrepareOptionsMenu runs, such as the
        // favourites section hiding items.
        invalidateOptionsMenu();
    }

    private void showTabs() {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Looked up after the pop, so this is the section left in the container, or null when only
        // the tabs were showing.
        Fragment section = manager.findFragmentById(R.id.container);
        if (section != null) {
            manager.beginTransaction().remove(section).commitAllowingStateLoss();
        }
        container.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // Sections set their own titles, so the app name has to be restored here when returning to
        // the tabs.
        setTitle(R.string.app_name);
        invalidateOptionsMenu();
    }
}
