/*
 * Covers favourites from end to end: the heart on each detail screen, the provider behind
 * CONTENT_URI and the favourites grid in MovieActivity's container. Rows go in either through a
 * heart tap or straight through the ContentResolver with the same columns the screens write. They
 * come back out through the provider or as grid cells. Deleting goes through the grid's
 * multi-choice action mode, as a long press would. RemindersTest imports the public static helpers
 * deleteChecked and section, so changing their signatures affects both classes.
 */
package com.app.nmtvs.ui.favorites;

import static com.app.nmtvs.data.database.MoviesContract.MovieEntry.CONTENT_URI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.network.NetworkCallHelper;
import com.app.nmtvs.network.model.ForeignMovie;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.app.nmtvs.ui.moviedetail.ForeignMovieDetailActivity;
import com.app.nmtvs.ui.moviedetail.NMOTDetailActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.movies.NMOTFragment;
import com.app.nmtvs.util.SharedPreferenceUtils;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The counts asserted below assume each test starts with no favourites stored.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(RuntimeEnvironment.getApplication());
    }

    @Test
    public void heartOnNewAndForeignMovieScreensAddsOnceThenSaysAlreadyAdded() throws Exception {
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // Holds the grid across polls, since the lambda can only capture an effectively final
        // variable.
        AtomicReference<GridView> grid = new AtomicReference<>();
        TestSupport.waitUntil(() -> {
            // Looked up again on every poll, because the new-movie tab's fragment has no view
            // until it is created, and its adapter fills only once the backend answers.
            grid.set(gridOf(main, NMOTFragment.class));
            return grid.get() != null && grid.get().getAdapter().getCount() > 0;
        });
        grid.get().performItemClick(grid.get().getAdapter().getView(0, null, grid.get()), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NMOTDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, as the system would start it, so the detail screen gets
        // the same extras the grid sent.
        Activity newMovie = Robolectric.buildActivity(NMOTDetailActivity.class, intent).setup().get();
        tapHeart(newMovie, "Added to Favorites");
        // A second tap on the same movie must not insert a second row; the count of 2 below
        // depends on that.
        tapHeart(newMovie, "Already added in favorites");

        // The foreign tab opens its detail screen with the backend's movie and type "Foreign".
        AtomicReference<ForeignMovie> page = new AtomicReference<>();
        // Calls the backend helper directly; the Kotlin callback must return Unit, so the Java
        // lambda returns Unit.INSTANCE.
        NetworkCallHelper.INSTANCE.getForiegnMovies("1", movies -> { page.set(movies); return Unit.INSTANCE; });
        TestSupport.waitUntil(() -> page.get() != null);
        Intent foreign = new Intent(main, ForeignMovieDetailActivity.class)
                .putExtra("movie", page.get().getMovies().get(0)).putExtra("type", "Foreign");
        tapHeart(Robolectric.buildActivity(ForeignMovieDetailActivity.class, foreign).setup().get(),
                "Added to Favorites");

        Cursor cursor = resolver.query(CONTENT_URI, null, null, null, null);
        // One row per screen: the duplicate tap added nothing.
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        // With no sort order given, the first row returned is the one added from the new-movie
        // screen, with its rating already in "x/10" form.
        assertEquals("71019", cursor.getString(cursor.getColumnIndex("MOVIES_ID")));
        assertEquals("5.7/10", cursor.getString(cursor.getColumnIndex("RATING")));
        cursor.moveToNext();
        assertEquals("71015", cursor.getString(cursor.getColumnIndex("MOVIES_ID")));
        cursor.close();
    }

    @Test
    public void favouritesSectionListsNewestFirstOpensAsFavouriteAndDeletesSelected() throws Exception {
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        // An empty favourites list shows the hint, so a visible hint means the section has loaded
        // and found nothing.
        TestSupport.waitUntil(() -> section(main) != null
                && section(main).findViewById(R.id.hintText).getVisibility() == View.VISIBLE);
        assertEquals("Favourites", main.getTitle());

        // As the detail screens store them: a backend movie (text id and rating), then a TMDB one.
        resolver.insert(CONTENT_URI, favourite("71015", "Zephyr Line", "6.8/10", "Adventure"));
        resolver.insert(CONTENT_URI, favourite("71004", "Copper Meridian", "8.5", "Action, Crime"));
        // Leaving and re-entering the section makes it query the provider again.
        main.onBackPressed();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        TestSupport.waitUntil(() -> section(main) != null
                && ((GridView) section(main).findViewById(R.id.gridView)).getAdapter().getCount() == 2);
        GridView grid = section(main).findViewById(R.id.gridView);
        View hint = section(main).findViewById(R.id.hintText);
        View first = grid.getAdapter().getView(0, null, grid);
        // Copper Meridian was inserted last, yet it is shown first: the list runs newest first.
        assertEquals("Copper Meridian", text(first, R.id.movieNameTV));
        // The stored "8.5" is shown as "8.5/10", while "6.8/10" on the second cell is left as it
        // is, so the suffix is added only when it is missing.
        assertEquals("8.5/10", text(first, R.id.movieRatingTV));
        assertEquals("Action, Crime", text(first, R.id.genreTV));
        assertEquals("6.8/10", text(grid.getAdapter().getView(1, null, grid), R.id.movieRatingTV));
        // INVISIBLE rather than GONE while rows exist; the final check expects VISIBLE again once
        // the grid is empty.
        assertEquals(View.INVISIBLE, hint.getVisibility());

        grid.performItemClick(first, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("FAVORITE", intent.getStringExtra("type"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // A movie opened from favourites hides its heart, so it cannot be added again from there.
        assertEquals(View.GONE, detail.findViewById(R.id.animation_view).getVisibility());
        assertEquals("Action, Crime", ((TextView) detail.findViewById(R.id.genreTV)).getText().toString());

        // Position 1 is Zephyr Line (71015), the older row, so only 71004 is left in the provider.
        deleteChecked(grid, 1);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        Cursor left = resolver.query(CONTENT_URI, null, null, null, null);
        left.moveToFirst();
        assertEquals("71004", left.getString(left.getColumnIndex("MOVIES_ID")));
        left.close();
        deleteChecked(grid, 0);
        // Deleting the last row empties the provider and brings the hint back.
        assertEquals(0, resolver.query(CONTENT_URI, null, null, null, null).getCount());
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void favouriteWithoutAPosterIsDrawn() throws Exception {
        ContentValues noPoster = favourite("71004", "Copper Meridian", "8.5", "Action, Crime");
        // A null IMAGE_URL must not stop the cell from being drawn; the name is still shown.
        noPoster.putNull("IMAGE_URL");
        resolver.insert(CONTENT_URI, noPoster);
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        TestSupport.waitUntil(() -> section(main) != null
                && ((GridView) section(main).findViewById(R.id.gridView)).getAdapter().getCount() == 1);
        GridView grid = section(main).findViewById(R.id.gridView);
        assertEquals("Copper Meridian", text(grid.getAdapter().getView(0, null, grid), R.id.movieNameTV));
    }

    @Test
    public void providerMatchesTextIdsAndAlwaysAnswers() {
        // A path segment that matches no stored id yields an empty cursor rather than null.
        Cursor none = resolver.query(CONTENT_URI.buildUpon().appendPath("null").build(), null, null, null, null);
        assertEquals(0, none.getCount());
        // Ids are text, so "tt-9" is accepted, and so are a null rating and an empty genre; insert
        // returns a row URI.
        assertNotNull(resolver.insert(CONTENT_URI, favourite("tt-9", "Untitled", null, "")));
        assertEquals(1, resolver.query(CONTENT_URI.buildUpon().appendPath("tt-9").build(), null, null, null, null)
                .getCount());
    }

    /** Checks the cell as a long press does, which starts the action mode, then taps its Delete. */
    public static void deleteChecked(GridView grid, int position) {
        // In the grid's modal multi-choice mode, checking an item starts the action mode when none
        // is running, as a long press does.
        grid.setItemChecked(position, true);
        // The running mode and its callback live only in private AbsListView fields, so they are
        // read by reflection; a platform change to those names breaks this helper.
        ActionMode mode = ReflectionHelpers.getField(grid, "mChoiceActionMode");
        AbsListView.MultiChoiceModeListener callback = ReflectionHelpers.getField(grid, "mMultiChoiceModeCallback");
        callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_delete));
        // Runs the work the delete posts to the main thread, so callers can check the adapter and
        // toast at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the section MovieActivity shows in its container. */
    public static View section(MovieActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Null until a fragment is attached or while its view is not yet created; callers poll
        // until it is non-null.
        return fragment == null ? null : fragment.getView();
    }

    static GridView gridOf(MovieActivity main, Class<?> type) {
        // Searches every fragment, hidden tabs included, and returns the grid of the first one of
        // the given type that has a view, or null if none does.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && fragment.getView() != null)
                return fragment.getView().findViewById(R.id.gridView);
        return null;
    }

    private static void tapHeart(Activity screen, String toast) {
        // Only the latest toast is checked, so the caller's expected text must be the one this tap
        // shows.
        screen.findViewById(R.id.animation_view).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /**
     * Builds a row in the form the detail screens store; the release date, poster path, overview
     * and empty backdrop are the same for every row.
     */
    private static ContentValues favourite(String id, String name, String rating, String genre) {
        ContentValues values = new ContentValues();
        values.put("MOVIES_ID", id);
        values.put("MOVIE_NAME", name);
        values.put("RATING", rating);
        values.put("RELEASE_DATE", "2021-11-05");
        values.put("IMAGE_URL", "/LKQbfPBi3Dldqyun.jpg");
        values.put("GENRE", genre);
        values.put("OVERVIEW", "A heist.");
        values.put("BACKDROP_URL", "");
        return values;
    }
}
