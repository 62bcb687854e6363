/*
 * Tests the search screens with Robolectric, against a stub server. SearchActivity is opened from
 * the main menu, and its three fragment pages (new movies, movie search and actor search) all
 * react to one query typed into searchET and submitted with the search editor action.
 * SearchResultsActivity is opened from the reminders screen. Other tests cover failures when
 * nmtvs.tmdb.url points at an unreachable address, and the number of observers on RxBus. setUp
 * marks the intro as shown so MovieActivity opens its own screen rather than the intro.
 */
package com.app.nmtvs.ui.search;

import static com.app.nmtvs.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.rxBus.RxBus;
import com.app.nmtvs.rxBus.events.SearchEvent;
import com.app.nmtvs.ui.castdetail.DetailCastActivity;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.app.nmtvs.ui.moviedetail.NMOTDetailActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.search.actorsearch.ActorSearchFragment;
import com.app.nmtvs.ui.search.newmovies.NewMoviesSearchFragment;
import com.app.nmtvs.ui.search.tmdbmovies.TmdbSearchFragment;
import com.app.nmtvs.util.SharedPreferenceUtils;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(RuntimeEnvironment.getApplication());
    }

    private static SearchActivity openSearch() {
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // Going through the search menu item checks the route as well as building SearchActivity
        // from the intent it started.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void search(SearchActivity activity, String query) {
        EditText box = activity.findViewById(R.id.searchET);
        box.setText(query);
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Returns the first attached fragment of the given class. It fails with an AssertionError
     * naming the class when no such page exists.
     */
    private static <T extends Fragment> T page(SearchActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static Intent tap(SearchActivity activity, GridView grid, int position) {
        // Creates the cell through the adapter and clicks it, passing position as both position
        // and id. It returns the popped started intent, or null if the click started nothing.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchFillsAllThreeTabsAndTheirTapsOpenTheTitleOrPerson() throws Exception {
        SearchActivity activity = openSearch();
        search(activity, "ar");
        GridView newMovies = page(activity, NewMoviesSearchFragment.class).getView().findViewById(R.id.gridView);
        GridView movies = page(activity, TmdbSearchFragment.class).getView().findViewById(R.id.gridView);
        RecyclerView actors = page(activity, ActorSearchFragment.class).getView().findViewById(R.id.list);
        // Waits until every page has an adapter and the actor list has at least one child, since
        // the actor tap below uses getChildAt(0).
        waitUntil(() -> newMovies.getAdapter() != null && movies.getAdapter() != null
                && actors.getAdapter() != null && actors.getChildCount() > 0);

        assertEquals(5, newMovies.getAdapter().getCount());
        // Each new-movie result branches on its tmdb id. With an id, the tap opens
        // NMOTDetailActivity with a "movie" parcelable. Without one, it opens a view intent on the
        // post's imdb_url.
        for (int i = 0; i < newMovies.getAdapter().getCount(); i++) {
            Post post = (Post) newMovies.getAdapter().getItem(i);
            Intent opened = tap(activity, newMovies, i);
            if (post.getTmdb_id() != null) {
                assertEquals(NMOTDetailActivity.class.getName(), opened.getComponent().getClassName());
                assertNotNull(opened.getParcelableExtra("movie"));
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(post.getImdb_url(), opened.getDataString());
            }
        }

        assertTrue(movies.getAdapter().getCount() > 0);
        Intent detail = tap(activity, movies, 0);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The Result parceled into the detail intent must carry the same id as the tapped cell's
        // item.
        assertEquals(((Result) movies.getAdapter().getItem(0)).getId(),
                ((Result) detail.getParcelableExtra("movie")).getId());

        assertEquals(5, actors.getAdapter().getItemCount());
        actors.getChildAt(0).performClick();
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailCastActivity.class.getName(), person.getComponent().getClassName());
        // The person_name extra must equal the text shown in the tapped row. person_id is a String
        // extra, and only its prefix is checked.
        String name = ((TextView) actors.getChildAt(0).findViewById(R.id.nameTV)).getText().toString();
        assertEquals(name, person.getStringExtra("person_name"));
        assertTrue(person.getStringExtra("person_id").startsWith("930"));
    }

    @Test
    public void searchWithoutMatchesShowsEachTabsEmptyView() throws Exception {
        // The bus does not replay: a query sent before the tabs exist must not reach them.
        RxBus.publish(new SearchEvent("ar"));
        // Idling after the activity is built and then finding every progress bar GONE shows that
        // no page began a search from the event published earlier.
        SearchActivity activity = openSearch();
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<? extends Fragment> type : Arrays.asList(NewMoviesSearchFragment.class,
                TmdbSearchFragment.class, ActorSearchFragment.class))
            assertEquals(View.GONE, page(activity, type).getView().findViewById(R.id.progressBar).getVisibility());
        // A query with no matches must make every page's empty_view visible. The actor page also
        // sets its own empty text.
        search(activity, "zzzz");
        View newMovies = page(activity, NewMoviesSearchFragment.class).getView().findViewById(R.id.empty_view);
        View movies = page(activity, TmdbSearchFragment.class).getView().findViewById(R.id.empty_view);
        View actors = page(activity, ActorSearchFragment.class).getView().findViewById(R.id.empty_view);
        waitUntil(() -> newMovies.getVisibility() == View.VISIBLE && movies.getVisibility() == View.VISIBLE
                && actors.getVisibility() == View.VISIBLE);
        assertEquals("No Actors Found", ((TextView) actors.findViewById(R.id.emptyText)).getText().toString());
    }

    @Test
    public void remindersSearchBoxOpensResultsThatOpenTheMovie() throws Exception {
        // The reminders screen has its own searchET inside MovieActivity. Submitting it starts
        // SearchResultsActivity rather than searching in place.
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_reminders);
        shadowOf(Looper.getMainLooper()).idle();
        EditText box = main.findViewById(R.id.searchET);
        box.setText("Harbor");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), intent.getComponent().getClassName());

        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        GridView grid = results.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
        // SearchResultsActivity hides its tab layout and pager and shows only the grid.
        assertEquals(View.GONE, results.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.viewpager).getVisibility());
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(71005, (int) ((Result) detail.getParcelableExtra("movie")).getId());
    }

    @Test
    public void failedResultsSearchShowsToast() throws Exception {
        String tmdb = System.getProperty("nmtvs.tmdb.url");
        // Points the property at port 1 on the loopback address so the request fails. The finally
        // restores it even when waitUntil times out.
        System.setProperty("nmtvs.tmdb.url", "http://127.0.0.1:1");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)
                    .putExtra("SEARCH_STRING", "Harbor");
            Robolectric.buildActivity(SearchResultsActivity.class, intent).setup();
            // The toast text is matched exactly, spelling included, since equals compares the
            // whole string.
            waitUntil(() -> "Sorry, some error occured".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("nmtvs.tmdb.url", tmdb);
        }
    }

    /** How many observers the app's event bus holds. */
    private static int busObservers() throws Exception {
        // Reads RxBus's private static "bus" field, then the private AtomicReference "subscribers"
        // inside the PublishSubject it holds. The length of that array is the observer count. The
        // helper assumes bus is a PublishSubject, and it depends on both private field names.
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        Field subscribers = PublishSubject.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        return ((Object[]) ((AtomicReference<?>) subscribers.get(bus.get(null))).get()).length;
    }

    @Test
    public void closedSearchLeavesNoPresenterOnTheBus() throws Exception {
        // The count is taken relative to its value before, so observers already on the bus do not
        // affect the check. Setup must add exactly three, and destroy must remove those same
        // three.
        int before = busObservers();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        assertEquals(before + 3, busObservers());
        search.pause().stop().destroy();
        assertEquals(before, busObservers());
    }

    @Test
    public void failedActorSearchStopsTheProgressAndShowsTheEmptyView() throws Exception {
        String tmdb = System.getProperty("nmtvs.tmdb.url");
        // With the unreachable address, the actor page must show its empty text and take its
        // progress bar to GONE instead of leaving it spinning.
        System.setProperty("nmtvs.tmdb.url", "http://127.0.0.1:1");
        try {
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search(activity, "ar");
            View actors = page(activity, ActorSearchFragment.class).getView();
            waitUntil(() -> "No Actors Found".equals(((TextView) actors.findViewById(R.id.emptyText)).getText().toString()));
            assertEquals(View.GONE, actors.findViewById(R.id.progressBar).getVisibility());
        } finally {
            System.setProperty("nmtvs.tmdb.url", tmdb);
        }
    }
}
