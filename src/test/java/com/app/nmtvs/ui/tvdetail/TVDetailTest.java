/*
 * Robolectric tests that reach TVDetailActivity as a user would: fromTopRated switches the main
 * activity's pager to page 5, taps the first item of the top-rated TV grid and returns the intent
 * that tap yields, and the activity is built from that intent. The main test covers the header,
 * the four tabs, a season's episodes, the share link and the up button. The other two cover a null
 * poster path and a season with no episodes.
 */
package com.app.nmtvs.ui.tvdetail;

import static com.app.nmtvs.ui.moviedetail.DetailScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.adapter.EpisodeRVAdapter;
import com.app.nmtvs.ui.moviedetail.CastFragment;
import com.app.nmtvs.ui.moviedetail.OverviewFragment;
import com.app.nmtvs.ui.moviedetail.TrailerFragment;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.shows.TopRatedTVShowFragment;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The TV detail screen, opened from the top-rated TV tab, whose first show is Parallel Grocers. */
@RunWith(RobolectricTestRunner.class)
public class TVDetailTest {

    @Before
    public void startServer() throws Exception {
        TestSupport.startStubServer();
    }

    public static Intent fromTopRated() throws Exception {
        MovieActivity main = main();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(5, false);
        Intent detail = tap(fragment(main, TopRatedTVShowFragment.class).getView().findViewById(R.id.gridView), 0);
        assertTrue(detail.getBooleanExtra("isTV", false));
        return detail;
    }

    private static TVDetailActivity open() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // exist before the test reads them.
        return Robolectric.buildActivity(TVDetailActivity.class, fromTopRated()).setup().get();
    }

    @Test
    public void showHasItsHeaderTabsSeasonsAndEpisodes() throws Exception {
        TVDetailActivity tv = open();
        assertEquals("Parallel Grocers", tv.getSupportActionBar().getTitle());
        assertEquals("8.8/10", text(tv, R.id.ratingTV));
        assertEquals("Comedy", text(tv, R.id.genreTV));
        // This order fixes the page indexes used below: 0 summary, 1 seasons, 2 trailer, 3 cast.
        assertEquals(Arrays.asList("SUMMARY", "SEASONS", "TRAILER", "CAST"), tabs(tv));
        View summary = page(tv, 0, OverviewFragment.class).getView();
        assertEquals("A corner shop opens onto a different street each morning.", text(summary, R.id.overviewTV));
        summary.findViewById(R.id.watchIV).performClick();
        assertEquals("https://tracker.example/CAMPAIGN_ID?q=Parallel%20Grocers", started().getDataString());
        assertEquals("Season 1 Trailer", text(rows(page(tv, 2, TrailerFragment.class), 1).getChildAt(0), R.id.trailerTV));
        assertEquals("as Rosa", text(rows(page(tv, 3, CastFragment.class), 3).getChildAt(0), R.id.charTV));

        // Season 1 is the second row; the first is Season 0, which the last test opens.
        RecyclerView seasons = rows(page(tv, 1, SeasonsFragment.class), 3);
        assertEquals("Season 1", text(seasons.getChildAt(1), R.id.nameTV));
        assertEquals("First Air Date : 26 May 2023", text(seasons.getChildAt(1), R.id.dateTV));
        assertEquals("3 Episodes", text(seasons.getChildAt(1), R.id.episodeTV));
        seasons.getChildAt(1).performClick();
        // The click swaps this same list to an EpisodeRVAdapter; the wait holds until that swap
        // and a laid-out row are both seen.
        waitFor(() -> seasons.getAdapter() instanceof EpisodeRVAdapter && seasons.getChildCount() > 0);
        // Four items for three episodes: one more than the episode count on the season row, with
        // Episode 1 still the first row.
        assertEquals(4, seasons.getAdapter().getItemCount());
        assertEquals("Episode 1", text(seasons.getChildAt(0), R.id.countTV));
        assertEquals("A storm cuts the town off for a night.", text(seasons.getChildAt(0), R.id.descTV));

        Uri link = share(tv);
        assertEquals("Parallel Grocers", link.getQueryParameter("$og_title"));
        assertEquals("https://www.themoviedb.org/tv/82012", link.getQueryParameter("$desktop_url"));
        shadowOf(tv).clickMenuItem(android.R.id.home);
        assertTrue(tv.isFinishing());
        assertNull(started());
    }

    @Test
    public void aShowWithoutAPosterIsShared() throws Exception {
        Intent detail = fromTopRated();
        Result show = detail.getParcelableExtra("tv");
        // Putting the show back makes the activity see the null poster whether or not the extra
        // read above was a copy.
        show.setPosterPath(null);
        Uri link = share(Robolectric.buildActivity(TVDetailActivity.class, detail.putExtra("tv", show)).setup().get());
        // Empty, not null: BranchUniversalObject as shown leaves a null value out of the link, and
        // getQueryParameter gives null for an absent key.
        assertEquals("", link.getQueryParameter("poster_path"));
    }

    @Test
    public void aSeasonWithoutEpisodesShowsTheEmptyRow() throws Exception {
        TVDetailActivity tv = open();
        RecyclerView seasons = rows(page(tv, 1, SeasonsFragment.class), 3);
        assertEquals("Season 0", text(seasons.getChildAt(0), R.id.nameTV));
        seasons.getChildAt(0).performClick();
        waitFor(() -> seasons.getAdapter() instanceof EpisodeRVAdapter && seasons.getChildCount() == 2);
        assertEquals("No Episodes Found", text(seasons.getChildAt(0), R.id.emptyText));
    }
}
