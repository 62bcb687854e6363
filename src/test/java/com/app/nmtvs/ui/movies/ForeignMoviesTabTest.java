/*
 * Checks the foreign-movies tab, tab 1 of the main screen: the first page of ten cells, a second
 * page loaded once the last cell is selected, and which screen a tap starts. It also checks that
 * leaving and coming back keeps the twelve loaded cells in their order, and that a movie holding
 * only an IMDb link added later still opens its IMDb page.
 */
package com.app.nmtvs.ui.movies;

import static com.app.nmtvs.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.customtabs.CustomTabsIntent;
import android.view.View;
import android.widget.GridView;
import com.app.nmtvs.network.model.ForeignMovie;
import com.app.nmtvs.ui.adapter.ForeignMoviesAdapter;
import com.app.nmtvs.ui.moviedetail.ForeignMovieDetailActivity;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForeignMoviesTabTest {

    @Test
    public void showsPageOneThenPageTwoOnceAndTapsOpenTheDetailOrTheImdbPage() throws Exception {
        ActivityController<MovieActivity> controller = ListTabs.open(1);
        MovieActivity activity = controller.get();
        GridView grid = ListTabs.grid(activity, ForeignMoviesFragment.class);
        // The first page brings ten cells, and the progress bar is hidden once they are in.
        waitUntil(() -> grid.getCount() == 10);
        assertEquals(View.GONE, ListTabs.progressBar(grid).getVisibility());
        assertEquals("The Clock Garden", ListTabs.title(grid, 0));

        // Selecting the last cell, index 9, loads the next page, which adds two cells for twelve
        // in all.
        grid.setSelection(9);
        waitUntil(() -> grid.getCount() == 12);
        assertEquals("Harvest of Quiet Bells", ListTabs.title(grid, 11));

        // A tap at position 1 starts ForeignMovieDetailActivity with the movie as a parcelable
        // extra.
        Intent detail = ListTabs.tap(activity, grid, 1);
        assertEquals(ForeignMovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Foreign", detail.getStringExtra("type"));
        assertEquals("Lanterns on the Han", ((ForeignMovie.Movie) detail.getParcelableExtra("movie")).getName());
        // ListTabs.tap needs goAwayAndBack before the grid is used again; the count of twelve and
        // the unchanged first title show that returning reloads nothing and appends nothing.
        ListTabs.goAwayAndBack(controller);
        assertEquals(12, grid.getCount());
        assertEquals("The Clock Garden", ListTabs.title(grid, 0));

        // Position 7 opens its IMDb page in a custom tab instead of the detail screen.
        Intent imdb = ListTabs.tap(activity, grid, 7);
        assertEquals("http://www.imdb.com/title/tt5723173", imdb.getDataString());
        assertTrue(imdb.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        // A movie with neither a tmdbId nor a name opens its IMDb page too.
        ForeignMoviesAdapter adapter = (ForeignMoviesAdapter) grid.getAdapter();
        // The tap at position 12 finds this movie, so setItem adds it after the twelve already
        // loaded.
        adapter.setItem(Collections.singletonList(new ForeignMovie.Movie(null, null, null,
                "http://www.imdb.com/title/tt0000001", null, null, null, null, null, null, null, null, null)));
        adapter.notifyDataSetChanged();
        assertEquals("http://www.imdb.com/title/tt0000001", ListTabs.tap(activity, grid, 12).getDataString());
    }
}
