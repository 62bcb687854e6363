/*
 * Checks the new-movies tab, tab 0 of the main screen: paging from ten to fifteen cells, no
 * repeated titles after returning from the detail screen, the IMDb fallbacks for cells without a
 * TMDB id, and the sort menu item. Analytics are read from the events list of the Answers
 * instance. The sort checks compare event counts before and after each click rather than absolute
 * numbers, so events recorded earlier in the run do not matter.
 */
package com.app.nmtvs.ui.movies;

import static com.app.nmtvs.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.customtabs.CustomTabsIntent;
import android.view.View;
import android.widget.GridView;
import com.app.nmtvs.R;
import com.app.nmtvs.network.model.NMOTMovie;
import com.app.nmtvs.ui.moviedetail.NMOTDetailActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMoviesTabTest {

    @Test
    public void showsBothPagesOnceAndTapsOpenTheDetailOrTheImdbPage() throws Exception {
        ActivityController<MovieActivity> controller = ListTabs.open(0);
        MovieActivity activity = controller.get();
        GridView grid = ListTabs.grid(activity, NMOTFragment.class);
        View progress = ListTabs.progressBar(grid);
        // The progress bar shows exactly while the grid is still empty, whichever of the two
        // states holds at this moment.
        assertEquals(grid.getCount() == 0, progress.getVisibility() == View.VISIBLE);
        waitUntil(() -> grid.getCount() == 10);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Zephyr Line", ListTabs.title(grid, 0));

        grid.setSelection(9);
        // Selecting cell 9 loads the second page, five more cells.
        waitUntil(() -> grid.getCount() == 15);
        assertEquals("Gull Island Radio", ListTabs.title(grid, 14));

        Intent detail = ListTabs.tap(activity, grid, 1);
        assertEquals(NMOTDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Nmot", detail.getStringExtra("type"));
        assertEquals("Thistle Avenue Heist", ((NMOTMovie.Movie) detail.getParcelableExtra("movie")).getName());
        // Back from the detail screen, each title is there once.
        ListTabs.goAwayAndBack(controller);
        assertEquals(15, grid.getCount());
        // A set of the grid's items must still hold all fifteen; any repeated movie would make the
        // set smaller than the count.
        Set<Object> movies = new HashSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            movies.add(grid.getItemAtPosition(i));
        }
        assertEquals(15, movies.size());

        // No TMDB id: the IMDb page opens in a custom tab.
        Intent imdb = ListTabs.tap(activity, grid, 12);
        assertEquals(Intent.ACTION_VIEW, imdb.getAction());
        assertEquals("http://www.imdb.com/title/tt9829762", imdb.getDataString());
        assertTrue(imdb.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // The last recorded Answers event is the custom event for this IMDb tap, with the title
        // stored under Name.
        Object event = Answers.getInstance().events.get(Answers.getInstance().events.size() - 1);
        assertEquals("Rust and Lavender", ((CustomEvent) event).attributes.get("Name"));

        // No browser at all: the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, the IMDb intent finds no browser, so nothing is started and a
        // toast shows instead.
        assertEquals(null, ListTabs.tap(activity, grid, 13));
        assertEquals("No browser found to open the movie information", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortPutsBlockbustersFirstAndSortingAgainRestoresTheOrder() throws Exception {
        ActivityController<MovieActivity> controller = ListTabs.open(0);
        MovieActivity activity = controller.get();
        GridView grid = ListTabs.grid(activity, NMOTFragment.class);
        waitUntil(() -> grid.getCount() == 10);
        // Counts the sort events recorded so far, so each click can be checked to add at least
        // one.
        int sorts = sortEvents();

        // The first sort reorders the list, and the first four titles are checked.
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        ListTabs.settle();
        assertEquals("Zephyr Line", ListTabs.title(grid, 0));
        assertEquals("Marigold Static", ListTabs.title(grid, 1));
        assertEquals("Orchard of Glass", ListTabs.title(grid, 2));
        assertEquals("Thistle Avenue Heist", ListTabs.title(grid, 3));
        assertTrue(sortEvents() > sorts);
        sorts = sortEvents();

        // The second click brings back the loaded order, with the title the first sort moved to
        // position 3 again at position 1.
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        ListTabs.settle();
        assertEquals("Thistle Avenue Heist", ListTabs.title(grid, 1));
        assertEquals("Marigold Static", ListTabs.title(grid, 4));
        assertTrue(sortEvents() > sorts);
    }

    /**
     * Counts the CustomEvents named EVENT_SORT among all recorded Answers events; events of any
     * other type are skipped.
     */
    private static int sortEvents() {
        int count = 0;
        for (Object event : Answers.getInstance().events) {
            if (event instanceof CustomEvent && ((CustomEvent) event).name.equals("EVENT_SORT")) {
                count++;
            }
        }
        return count;
    }
}
