/*
 * Covers movie reminders: adding one through the detail screen's menu, the date rules, the
 * REMINDERS table (read with raw SQL through DBHelper), the job scheduled for
 * AvailableReminderService and the reminders section of the main screen. remind opens a detail
 * screen for a movie built by movie and returns the toast that the reminder item shows. The list
 * tests reuse section and deleteChecked from FavoritesTest, so the reminders grid shares the same
 * container and action-mode delete path.
 */
package com.app.nmtvs.ui.moviealerts;

import static com.app.nmtvs.ui.favorites.FavoritesTest.deleteChecked;
import static com.app.nmtvs.ui.favorites.FavoritesTest.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.Cursor;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.data.database.DBHelper;
import com.app.nmtvs.data.database.MoviesContract;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.service.AvailableReminderService;
import com.app.nmtvs.service.AvailableReminderServiceTest;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.search.SearchResultsActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(app);
    }

    @Test
    public void reminderMenuNeedsADateFromJanuary2017AndTakesMoviesWithoutRating() {
        // Cancelling every job first means the count checks below see only jobs scheduled by this
        // test.
        JobScheduler scheduler = AvailableReminderServiceTest.jobScheduler(app);
        scheduler.cancelAll();
        // A null release date is refused before the date rule is even checked.
        assertEquals("Please add a movie with release date", remind(movie(71004, "Copper Meridian", null, 8.5)));
        // 2016-12-31 is one day before the limit and is refused; 2017-01-01 below is accepted, so
        // the limit includes the first of January.
        assertEquals("Please select movie with a release date in and after Jan 2017 ",
                remind(movie(71008, "The Last Cartographer of Ulm", "2016-12-31", 6.2)));
        // Refused movies schedule no job.
        assertEquals(0, scheduler.getAllPendingJobs().size());
        assertEquals("Added to reminders", remind(movie(71014, "Brisk Winter Parade", "2017-01-01", 8.3)));
        // A null rating does not stop a reminder from being added.
        assertEquals("Added to reminders", remind(movie(71011, "Under the Tin Moon", "2025-02-21", null)));

        Cursor rows = DBHelper.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT MOVIES_ID, RATING, GENRE FROM REMINDERS", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("71014", rows.getString(0));
        // The rating is stored as a number, 8.3, not as "8.3/10".
        assertEquals(8.3, rows.getDouble(1), 0);
        // Genre ids 28 and 80 from movie() are stored as their names, "Action, Crime".
        assertEquals("Action, Crime", rows.getString(2));
        rows.moveToNext();
        assertTrue(rows.isNull(1));
        rows.close();
        assertEquals(AvailableReminderService.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());
    }

    @Test
    public void remindersListShowsNewestFirstOpensDeletesAndSearches() throws Exception {
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class,
                new Intent(app, MovieActivity.class).putExtra("SHOW_REMINDER", true)).setup().get();
        TestSupport.waitUntil(() -> section(main) != null
                && section(main).findViewById(R.id.hintText).getVisibility() == View.VISIBLE);

        remind(movie(71004, "Copper Meridian", "2021-11-05", 8.5));
        Result unrated = movie(71011, "Under the Tin Moon", "2025-02-21", null);
        unrated.setGenreIds(Arrays.asList(10749.0, 18.0));
        remind(unrated);
        main.onBackPressed();
        // Leaving and re-entering the section reloads it from the table, so the two new rows
        // appear.
        shadowOf(main).clickMenuItem(R.id.action_reminders);
        TestSupport.waitUntil(() -> section(main) != null
                && ((GridView) section(main).findViewById(R.id.gridView)).getAdapter().getCount() == 2);
        GridView grid = section(main).findViewById(R.id.gridView);
        View first = grid.getAdapter().getView(0, null, grid);
        // Under the Tin Moon was added last and comes first: newest first.
        assertEquals("Under the Tin Moon", ((TextView) first.findViewById(R.id.movieNameTV)).getText().toString());
        // Ids 10749 and 18 are shown as "Romance, Drama".
        assertEquals("Romance, Drama", ((TextView) first.findViewById(R.id.genreTV)).getText().toString());

        // The list rebuilds the movie without genre ids; the heart keeps the genre it shows.
        grid.performItemClick(first, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.animation_view).performClick();
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        Cursor favourite = app.getContentResolver().query(MoviesContract.MovieEntry.CONTENT_URI, null, null, null, null);
        favourite.moveToFirst();
        assertEquals("Romance, Drama", favourite.getString(favourite.getColumnIndex("GENRE")));
        favourite.close();

        // Position 0 is Under the Tin Moon, so only 71004 stays in the table.
        deleteChecked(grid, 0);
        assertEquals(1, grid.getAdapter().getCount());
        Cursor left = DBHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT MOVIES_ID FROM REMINDERS", null);
        left.moveToFirst();
        assertEquals("71004", left.getString(0));
        left.close();
        deleteChecked(grid, 0);
        // Deleting the last row brings the empty hint back.
        assertEquals(View.VISIBLE, section(main).findViewById(R.id.hintText).getVisibility());

        ((EditText) section(main).findViewById(R.id.searchET)).setText("Quiet");
        section(main).findViewById(R.id.searchIcon).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        // The typed text reaches the search screen unchanged as the SEARCH_STRING extra.
        assertEquals("Quiet", search.getStringExtra("SEARCH_STRING"));
    }

    @Test
    public void aCancelledSelectionIsNotDeletedAndAReloadWithoutRemindersEmptiesTheGrid() throws Exception {
        // Added before the activity is built, so the section's first load already shows both.
        remind(movie(71004, "Copper Meridian", "2021-11-05", 8.5));
        remind(movie(71014, "Brisk Winter Parade", "2017-01-01", 8.3));
        ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class,
                new Intent(app, MovieActivity.class).putExtra("SHOW_REMINDER", true)).setup();
        MovieActivity main = controller.get();
        TestSupport.waitUntil(() -> section(main) != null
                && ((GridView) section(main).findViewById(R.id.gridView)).getAdapter().getCount() == 2);
        GridView grid = section(main).findViewById(R.id.gridView);
        // Newest first, position 0 is Brisk Winter Parade (71014); checking it starts the action
        // mode.
        grid.setItemChecked(0, true);
        ((ActionMode) ReflectionHelpers.getField(grid, "mChoiceActionMode")).finish();
        // After the mode was finished, deleting position 1 removes only Copper Meridian (71004);
        // had the cancelled check on 71014 remained, both rows would be gone.
        deleteChecked(grid, 1);
        Cursor left = DBHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT MOVIES_ID FROM REMINDERS", null);
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("71014", left.getString(0));
        left.close();

        // Empties the table behind the screen's back, so only a reload can show it.
        DBHelper.getInstance(app).getWritableDatabase().delete("REMINDERS", null, null);
        // Stopping and restarting the activity must reload the list, which now finds no rows and
        // empties the grid.
        controller.pause().stop().restart().start().resume();
        TestSupport.waitUntil(() -> section(main).findViewById(R.id.hintText).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getCount());
    }

    /** Opens the movie's detail screen as the lists do and picks the reminder item of its menu. */
    private String remind(Result movie) {
        // Sent with type "tmdb", the same extras the lists use, so the reminder path sees a TMDB
        // movie.
        Intent intent = new Intent(app, DetailActivity.class).putExtra("movie", movie).putExtra("type", "tmdb");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shadowOf(detail).clickMenuItem(R.id.action_reminder);
        // Returns whichever toast was shown last, so callers see the result of this menu tap.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A movie as TMDB lists give it (genre ids as Gson reads them). */
    public static Result movie(int id, String title, String releaseDate, Double rating) {
        Result movie = new Result();
        movie.setId(id);
        movie.setTitle(title);
        movie.setReleaseDate(releaseDate);
        // May be null; a Double lets a movie have no rating.
        movie.setVoteAverage(rating);
        // The poster path is built from the id, so each movie gets its own.
        movie.setPosterPath("/p" + id + ".jpg");
        movie.setOverview("Overview of " + title);
        // Every movie made here gets the ids for "Action, Crime" unless the caller replaces them,
        // as the list test does.
        movie.setGenreIds(Arrays.asList(28.0, 80.0));
        return movie;
    }
}
