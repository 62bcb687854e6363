/*
 * Opens the time and genre charts from the main screen's menu against the stub server, and follows
 * an entry through ChartSubActivity to NMOTDetailActivity. Each test builds a fresh MovieActivity
 * with the intro marked as shown, and keeps its controller so lifecycle steps can be replayed.
 */
package com.app.nmtvs.ui.charts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.network.model.NMOTMovie;
import com.app.nmtvs.ui.moviedetail.NMOTDetailActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    /**
     * Kept so the genre test can pause, stop and resume the same activity.
     */
    private ActivityController<MovieActivity> controller;
    private MovieActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MovieActivity.class).setup();
        activity = controller.get();
    }

    /** Views of the section in the main screen's container (the hidden tabs have their own). */
    private <T extends View> T section(int id) {
        // Returns null while the section is not yet inflated, so wait conditions check for null
        // first.
        return activity.findViewById(R.id.container).findViewById(id);
    }

    /** Opens a chart from the menu and returns its list once the entries are shown. */
    private RecyclerView openChart(int menuId) throws Exception {
        shadowOf(activity).clickMenuItem(menuId);
        // Waits until the list exists and shows at least one row; by then the progress bar must be
        // GONE.
        TestSupport.waitUntil(() -> section(R.id.list) != null
                && ((RecyclerView) section(R.id.list)).getChildCount() > 0);
        assertEquals(View.GONE, section(R.id.progressBar).getVisibility());
        return section(R.id.list);
    }

    private static String row(RecyclerView list, int position) {
        // Rows are bare TextViews; a child index matches the adapter position only while the list
        // is unscrolled.
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void timeChartEntryOpensItsTitlesAndATitleOpensTheNewMovieDetail() throws Exception {
        RecyclerView list = openChart(R.id.action_time_chart);
        assertEquals("Charts", activity.getTitle().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("This Week", row(list, 0));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartSubActivity.class.getName(), intent.getComponent().getClassName());
        // The time chart's first entry passes id "1" as a string extra and type 1; the genre chart
        // uses type 2.
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals(1, intent.getIntExtra("type", 0));

        ChartSubActivity sub = Robolectric.buildActivity(ChartSubActivity.class, intent).setup().get();
        assertEquals("This Week", sub.getTitle().toString());
        GridView grid = sub.findViewById(R.id.gridView);
        TestSupport.waitUntil(() -> grid.getChildCount() > 0);
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertEquals("Orchard of Glass", ((TextView) first.findViewById(R.id.movieNameTV)).getText().toString());

        grid.performItemClick(first, 0, 0);
        Intent detail = shadowOf(sub).getNextStartedActivity();
        assertEquals(NMOTDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Charts", detail.getStringExtra("type"));
        // The detail screen receives the tapped NMOTMovie.Movie with type "Charts".
        assertEquals("Orchard of Glass", ((NMOTMovie.Movie) detail.getParcelableExtra("movie")).getName());
    }

    @Test
    public void genreChartListsItsOwnEntriesWithOneDividerAfterResumes() throws Exception {
        RecyclerView list = openChart(R.id.action_genre_chart);
        assertEquals("Drama", row(list, 0));
        assertEquals("Comedy", row(list, 2));
        // Two resume cycles, one through stop and restart, must still leave a single item
        // decoration, so resuming does not add another divider.
        controller.pause().resume();
        controller.pause().stop().restart().resume();
        assertEquals(1, list.getItemDecorationCount());

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The second genre row carries id "12".
        assertEquals("12", intent.getStringExtra("id"));
        assertEquals(2, intent.getIntExtra("type", 0));
    }
}
