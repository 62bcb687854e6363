/*
 * Tests the TV show tabs of MovieActivity through the ListTabs helpers. Tab 2 holds the new shows
 * grid, which grows from 10 to 12 items once its last item is selected. Tabs 3 to 5 hold the
 * popular, latest and top rated grids. A tap on any show opens TVDetailActivity with isTV true and
 * the show as a "tv" parcelable. The tests also check counts after going away and back, after the
 * pager drops a tab's view, and after a network failure.
 */
package com.app.nmtvs.ui.shows;

import static com.app.nmtvs.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.movies.ListTabs;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.tvdetail.TVDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TVShowTabsTest {

    @Test
    public void newShowsTabPagesAndEveryShowOpensWhateverItsRating() throws Exception {
        ActivityController<MovieActivity> controller = ListTabs.open(2);
        MovieActivity activity = controller.get();
        GridView grid = ListTabs.grid(activity, NSOTFragment.class);
        waitUntil(() -> grid.getCount() == 10);
        assertEquals("Harbor Lights Precinct", ListTabs.title(grid, 0));
        // Selecting position 9, the last of the first 10 items, must load the next page, which
        // brings the count to 12.
        grid.setSelection(9);
        waitUntil(() -> grid.getCount() == 12);
        assertEquals("Parallel Grocers", ListTabs.title(grid, 11));

        // The tapped show's id, name and vote average must come through the parceled Result
        // unchanged.
        Result show = tapShow(activity, grid, 0);
        assertEquals(Integer.valueOf(82001), show.getId());
        assertEquals("Harbor Lights Precinct", show.getName());
        assertEquals(6.5, show.getVoteAverage(), 0);
        // Ratings "8" and null.
        assertEquals(8.0, tapShow(activity, grid, 1).getVoteAverage(), 0);
        // getVoteAverage is boxed, so a show with no rating reaches the detail screen as null
        // rather than 0.
        assertNull(tapShow(activity, grid, 2).getVoteAverage());

        ListTabs.goAwayAndBack(controller);
        // After going away and back the grid must still hold 12, neither reloading to 10 nor
        // appending again.
        assertEquals(12, grid.getCount());
    }

    @Test
    public void tmdbTabsShowTheirOwnListsAndOpenTheShow() throws Exception {
        ActivityController<MovieActivity> controller = ListTabs.open(3);
        MovieActivity activity = controller.get();
        GridView popular = ListTabs.grid(activity, PopularTVShowFragment.class);
        waitUntil(() -> popular.getCount() == 12);
        // Once the list is loaded, the progress bar is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, ListTabs.progressBar(popular).getVisibility());
        assertEquals("Fathom Street", ListTabs.title(popular, 0));
        assertEquals("Fathom Street", tapShow(activity, popular, 0).getName());
        ListTabs.goAwayAndBack(controller);

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(4).select();
        GridView latest = ListTabs.grid(activity, LatestTVShowFragment.class);
        waitUntil(() -> latest.getCount() == 12);
        assertEquals("Circuit Saints", ListTabs.title(latest, 0));

        tabs.getTabAt(5).select();
        GridView topRated = ListTabs.grid(activity, TopRatedTVShowFragment.class);
        waitUntil(() -> topRated.getCount() == 12);
        assertEquals("Parallel Grocers", ListTabs.title(topRated, 0));

        // Back on a tab whose view the pager dropped: the list is there once.
        tabs.getTabAt(0).select();
        ListTabs.settle();
        tabs.getTabAt(3).select();
        GridView popularAgain = ListTabs.grid(activity, PopularTVShowFragment.class);
        waitUntil(() -> popularAgain.getCount() == 12);
        ListTabs.settle();
        // The count is checked again after settling, so a duplicate load that appends late would
        // show up as more than 12.
        assertEquals(12, popularAgain.getCount());
    }

    @Test
    public void tmdbTabToastsWhenTheServerCannotBeReached() throws Exception {
        String tmdb = System.getProperty("nmtvs.tmdb.url");
        // With nothing reachable, the top rated tab must toast, leave its grid empty and hide its
        // progress bar. The finally restores the property.
        System.setProperty("nmtvs.tmdb.url", "http://127.0.0.1:1");
        try {
            ActivityController<MovieActivity> controller = ListTabs.open(5);
            GridView grid = ListTabs.grid(controller.get(), TopRatedTVShowFragment.class);
            waitUntil(() -> "Sorry, some error occured".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.INVISIBLE, ListTabs.progressBar(grid).getVisibility());
            assertEquals(0, grid.getCount());
        } finally {
            System.setProperty("nmtvs.tmdb.url", tmdb);
        }
    }

    private static Result tapShow(MovieActivity activity, GridView grid, int position) {
        // Checks the target activity and the isTV flag, then returns the "tv" parcelable read as a
        // Result.
        Intent intent = ListTabs.tap(activity, grid, position);
        assertEquals(TVDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isTV", false));
        return intent.getParcelableExtra("tv");
    }
}
