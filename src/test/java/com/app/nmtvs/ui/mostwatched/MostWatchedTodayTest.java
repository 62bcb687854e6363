/*
 * Opens the most-watched-today section from the main screen's menu against the stub backend, then
 * checks the title, the hidden progress bar and the six items the stub returns. A tap on the first
 * cell must start the new-movie detail screen with type "MWT" and that movie as a parcelable
 * extra. All lookups go through section, which searches only inside the container view.
 */
package com.app.nmtvs.ui.mostwatched;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.network.model.NMOTMovie;
import com.app.nmtvs.ui.moviedetail.NMOTDetailActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MostWatchedTodayTest {

    /**
     * Set inside the test; section depends on it, so it can be called only after the activity is
     * built.
     */
    private MovieActivity activity;

    /** Views of the section in the main screen's container (the hidden tabs have their own). */
    private <T extends View> T section(int id) {
        return activity.findViewById(R.id.container).findViewById(id);
    }

    @Test
    public void showsTheBackendListAndATapOpensTheNewMovieDetail() throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_mwt);
        TestSupport.waitUntil(() -> section(R.id.gridView) != null
                && ((GridView) section(R.id.gridView)).getChildCount() > 0);
        GridView grid = section(R.id.gridView);
        assertEquals("Most Watched Today", activity.getTitle().toString());
        assertEquals(View.GONE, section(R.id.progressBar).getVisibility());
        assertEquals(6, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertEquals("The Lantern Keeper's Daughter",
                ((TextView) first.findViewById(R.id.movieNameTV)).getText().toString());

        grid.performItemClick(first, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NMOTDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MWT", detail.getStringExtra("type"));
        // The movie travels as a parcelable extra; its name must match the cell that was tapped.
        NMOTMovie.Movie movie = detail.getParcelableExtra("movie");
        assertEquals("The Lantern Keeper's Daughter", movie.getName());
    }
}
