/*
 * Fills the Discover form on the main screen, taps Suggest, and checks the result grid the stub
 * server returns, the detail intent a tap produces, and the empty-result path. Each test opens a
 * fresh MovieActivity, chooses Discover from the menu, and waits for the Suggest button. suggest
 * sets all six spinners by their labels, waits for the grid, and returns each result's title, or
 * its name when the title is null.
 */
package com.app.nmtvs.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import com.app.nmtvs.util.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private MovieActivity activity;

    @Before
    public void openDiscover() throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_discover);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.suggestBtn) != null);
    }

    /** Views of the section in the main screen's container (the hidden tabs have their own). */
    private <T extends View> T section(int id) {
        return activity.findViewById(R.id.container).findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private void pick(int spinnerId, String value) {
        Spinner spinner = activity.findViewById(spinnerId);
        // Selects by visible label, so a label must match the adapter's string exactly;
        // getPosition gives -1 for one that is absent.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(value));
    }

    /** Picks the form's values, taps Suggest and returns the titles listed once the results came. */
    private String[] suggest(String type, String from, String to, String genre, String rating, String sort)
            throws Exception {
        pick(R.id.typeSpinner, type);
        pick(R.id.yearSpinner1, from);
        pick(R.id.yearSpinner2, to);
        pick(R.id.genreSpinner, genre);
        pick(R.id.ratingSpinner, rating);
        pick(R.id.voteSpinner, sort);
        activity.findViewById(R.id.suggestBtn).performClick();
        // Waits until the grid in the container exists and has cells; after that the progress bar
        // is INVISIBLE, not GONE.
        TestSupport.waitUntil(() -> section(R.id.gridView) != null
                && ((GridView) section(R.id.gridView)).getChildCount() > 0);
        GridView grid = section(R.id.gridView);
        assertEquals(View.INVISIBLE, section(R.id.progressBar).getVisibility());
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            Result item = (Result) grid.getAdapter().getItem(i);
            // Falls back to name when title is null; the TV query's results are read this way.
            names[i] = item.getTitle() != null ? item.getTitle() : item.getName();
        }
        // Checks that the first cell renders the first adapter item's name.
        assertEquals(names[0],
                ((TextView) grid.getChildAt(0).findViewById(R.id.movieNameTV)).getText().toString());
        return names;
    }

    private Intent tap(int position) {
        GridView grid = section(R.id.gridView);
        // Passes the position as both position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void suggestShowsTheMatchingMoviesAndATapOpensTheDetailScreen() throws Exception {
        // Movie, 2016 to 2024, Drama, rating at least 6, sorted by rating: seven results with
        // known first, second and last titles.
        String[] names = suggest("Movie", "2016", "2024", "Drama", "At least 6", "Rating");
        assertEquals("Discover", activity.getTitle().toString());
        assertEquals(7, names.length);
        assertEquals("The Lantern Keeper's Daughter", names[0]);
        assertEquals("Paper Crane Station", names[1]);
        assertEquals("The Last Cartographer of Ulm", names[6]);
        GridView grid = section(R.id.gridView);
        // Builds the cell for position 6 with a null convertView, since it may be off screen; its
        // genres read "History, Drama".
        assertEquals("History, Drama", ((TextView) grid.getAdapter().getView(6, null, grid)
                .findViewById(R.id.genreTV)).getText().toString());

        Intent detail = tap(1);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(71022, (int) ((Result) detail.getParcelableExtra("movie")).getId());
        assertEquals("tmdb", detail.getStringExtra("type"));
        // A movie result carries no isTV extra, while a TV result sets it to true.
        assertFalse(detail.hasExtra("isTV"));
    }

    @Test
    public void tvQueryTakesYearsInEitherOrderSortsByFirstAirDateAndMarksTheDetailAsTV() throws Exception {
        // Years given as 2024 then 2018 still return results, so the range works in either order;
        // the results are sorted by first air date.
        String[] names = suggest("TV", "2024", "2018", "Comedy", "At least 7", "Release Date");
        assertEquals(3, names.length);
        assertEquals("Parallel Grocers", names[0]);
        assertEquals("Kettle & Crow", names[1]);
        assertEquals("Glasshouse Tenants", names[2]);
        assertTrue(tap(0).getBooleanExtra("isTV", false));
    }

    @Test
    public void aMissingDateReadsNotAvailable() {
        // A null date reads "N/A" in both formatters.
        assertEquals("N/A", Utils.getReleaseDateInDDMMMMYYYYFormat(null));
        assertEquals("N/A", Utils.getYear(null));
    }

    @Test
    public void noResultsSaysSoAndGoesBackToTheForm() throws Exception {
        // Only the genre changes from the form's defaults; Documentary yields no results, so a
        // toast appears and the form comes back.
        pick(R.id.genreSpinner, "Documentary");
        activity.findViewById(R.id.suggestBtn).performClick();
        TestSupport.waitUntil(() -> "No results found".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the form to return before checking that a DiscoveryFragment holds the
        // container.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.suggestBtn) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof DiscoveryFragment);
    }
}
