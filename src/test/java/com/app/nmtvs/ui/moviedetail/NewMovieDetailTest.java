/*
 * Covers the detail screens for new movies and foreign movies, reached by tapping cells in the
 * main screen's list tabs, a chart screen or the new-movies search, and recreates all four detail
 * screens. fromNewMovies and fromForeignMovies each build a fresh main screen, so every call
 * yields a new intent built from the stub server's data. The IMDb and RT buttons are checked
 * twice: first while Robolectric lets any intent start, then with checkActivities on, where only
 * registered activities can be started.
 */
package com.app.nmtvs.ui.moviedetail;

import static com.app.nmtvs.ui.moviedetail.DetailScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.network.model.NMOTMovie;
import com.app.nmtvs.ui.charts.ChartSubActivity;
import com.app.nmtvs.ui.movies.ForeignMoviesFragment;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.movies.NMOTFragment;
import com.app.nmtvs.ui.search.SearchActivity;
import com.app.nmtvs.ui.search.newmovies.NewMoviesSearchFragment;
import com.app.nmtvs.ui.tvdetail.TVDetailActivity;
import com.app.nmtvs.ui.tvdetail.TVDetailTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The new-movie and foreign-movie detail screens opened from their lists, and every detail screen recreated. */
@RunWith(RobolectricTestRunner.class)
public class NewMovieDetailTest {

    /**
     * Each test's lists and details come from the stub server started here.
     */
    @Before
    public void startServer() throws Exception {
        TestSupport.startStubServer();
    }

    /**
     * Taps the first cell of the new-movies tab on a fresh main screen; that cell's intent carries
     * the type extra Nmot.
     */
    static Intent fromNewMovies() throws Exception {
        Intent detail = tap(fragment(main(), NMOTFragment.class).getView().findViewById(R.id.gridView), 0);
        assertEquals("Nmot", detail.getStringExtra("type"));
        return detail;
    }

    static Intent fromForeignMovies() throws Exception {
        // fragment waits until ForeignMoviesFragment is attached and has a view.
        ForeignMoviesFragment list = fragment(main(), ForeignMoviesFragment.class);
        // The tab itself first asks for page "0", which the server refuses.
        list.getForeignMovies("1");
        // The cell at position 1 is tapped, and its intent must carry the type extra Foreign.
        Intent detail = tap(list.getView().findViewById(R.id.gridView), 1);
        assertEquals("Foreign", detail.getStringExtra("type"));
        return detail;
    }

    /**
     * Builds and sets up the new-movie detail screen from a tapped intent.
     */
    private static NMOTDetailActivity open(Intent detail) {
        return Robolectric.buildActivity(NMOTDetailActivity.class, detail).setup().get();
    }

    @Test
    public void newMovieShowsItsHeaderAndOpensImdbAndRtInACustomTab() throws Exception {
        NMOTDetailActivity nm = open(fromNewMovies());
        assertEquals("Zephyr Line", nm.getSupportActionBar().getTitle());
        assertEquals("31 Jan 2020", text(nm, R.id.relaseDateTV));
        assertEquals("Adventure", text(nm, R.id.genreTV));
        assertEquals(View.GONE, nm.findViewById(R.id.languageTV).getVisibility());
        assertEquals(Arrays.asList("SUMMARY", "TRAILER", "CAST"), tabs(nm));
        assertEquals("A balloon pilot races a storm across three borders.",
                text(page(nm, 0, OverviewFragment.class).getView(), R.id.overviewTV));

        // The IMDb button starts a custom tab intent for the movie's IMDb page; the tab's action
        // button holds a PendingIntent whose saved intent is a share.
        nm.findViewById(R.id.imdbButton).performClick();
        Intent tab = started();
        assertEquals(Uri.parse("http://www.imdb.com/title/tt3488628"), tab.getData());
        PendingIntent action = tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE)
                .getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
        Intent send = shadowOf(action).getSavedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // startsWith leaves room for any text the share carries after the IMDb link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Zephyr Line, Rating - 6.8/10 IMDB - http://www.imdb.com/title/tt3488628"));
        // The RT button opens the Rotten Tomatoes page of the same movie.
        nm.findViewById(R.id.rtButton).performClick();
        assertEquals("https://www.rottentomatoes.com/m/zephyr_line", started().getDataString());

        // share also works on NMOTDetailActivity, whose link path differs from the movie detail
        // screen's.
        Uri link = share(nm);
        assertEquals("/nmot_detail", link.getPath());
        assertEquals("Zephyr Line", link.getQueryParameter("$og_title"));
        // Without isDeepLink, Back only finishes the screen.
        nm.onBackPressed();
        assertTrue(nm.isFinishing());
    }

    @Test
    public void withoutACustomTabTheImdbPageOpensInABrowserElseAToastSaysSo() throws Exception {
        NMOTDetailActivity nm = open(fromNewMovies());
        // With checkActivities(true), starting an intent that no registered activity resolves
        // fails, so the IMDb click starts nothing and a toast shows instead.
        shadowOf(app()).checkActivities(true);
        nm.findViewById(R.id.imdbButton).performClick();
        assertNull(started());
        assertEquals("No browser found to open the movie information", ShadowToast.getTextOfLatestToast());

        // A browser that knows only the IMDb site: the RT page fails, so the IMDb page opens.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        // The filter matches only http on the IMDb host, so the RT link still finds no activity.
        filter.addDataAuthority("www.imdb.com", null);
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, filter);
        nm.findViewById(R.id.rtButton).performClick();
        Intent page = started();
        assertEquals("http://www.imdb.com/title/tt3488628", page.getDataString());
        // The fallback intent names no package.
        assertNull(page.getPackage());
    }

    @Test
    public void chartAndNewMoviesSearchPostsOpenTheNewMovieDetail() throws Exception {
        // A chart screen of type 1 is opened, and its first title shows with both link buttons
        // hidden.
        Intent chart = new Intent(app(), ChartSubActivity.class)
                .putExtra("id", "1").putExtra("name", "This Week").putExtra("type", 1);
        ChartSubActivity titles = Robolectric.buildActivity(ChartSubActivity.class, chart).setup().get();
        NMOTDetailActivity nm = open(tap(titles.findViewById(R.id.gridView), 0));
        assertEquals("Orchard of Glass", text(nm, R.id.titleTV));
        assertEquals(View.GONE, nm.findViewById(R.id.imdbButton).getVisibility());
        assertEquals(View.GONE, nm.findViewById(R.id.rtButton).getVisibility());

        // Typing a query and firing the search editor action fills the grid of the new-movies
        // search fragment.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.searchET);
        query.setText("Quiet");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent hit = tap(fragment(search, NewMoviesSearchFragment.class).getView().findViewById(R.id.gridView), 0);
        // Search hits carry the type tmdb, yet they open the same NMOTDetailActivity, here with
        // the IMDb button visible.
        assertEquals("tmdb", hit.getStringExtra("type"));
        NMOTDetailActivity found = open(hit);
        assertEquals("Quiet Engines", text(found, R.id.titleTV));
        assertEquals("Science Fiction", text(found, R.id.genreTV));
        assertEquals(View.VISIBLE, found.findViewById(R.id.imdbButton).getVisibility());
    }

    @Test
    public void foreignMovieShowsItsHeaderAndADeepLinkGoesBackToTheMainScreen() throws Exception {
        // isDeepLink is set on the foreign-movie intent, so Up later starts MovieActivity.
        Intent detail = fromForeignMovies().putExtra("isDeepLink", true);
        ForeignMovieDetailActivity fm = Robolectric.buildActivity(ForeignMovieDetailActivity.class, detail)
                .setup().get();
        assertEquals("Lanterns on the Han", fm.getSupportActionBar().getTitle());
        assertEquals("10 Feb 2023", text(fm, R.id.relaseDateTV));
        // The genre text has no space after the comma, and the language line shows, unlike on the
        // new-movie screen.
        assertEquals("Drama,Romance", text(fm, R.id.genreTV));
        assertEquals(View.VISIBLE, fm.findViewById(R.id.languageTV).getVisibility());
        assertEquals(Arrays.asList("SUMMARY", "TRAILER", "CAST"), tabs(fm));
        assertEquals("Lanterns on the Han", share(fm).getQueryParameter("$og_title"));

        // Up on a deep-linked screen starts MovieActivity, and the detail screen finishes.
        shadowOf(fm).clickMenuItem(android.R.id.home);
        Intent main = started();
        assertEquals(MovieActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(fm.isFinishing());
    }

    @Test
    public void aMovieWithoutTypeBackdropOrNameOpensAndIsShared() throws Exception {
        // The foreign-movie screen still shows its title after the type extra is removed.
        Intent foreign = fromForeignMovies();
        foreign.removeExtra("type");
        assertEquals("Lanterns on the Han", Robolectric.buildActivity(ForeignMovieDetailActivity.class, foreign)
                .setup().get().getSupportActionBar().getTitle());

        Gson gson = new Gson();
        // The parcelable movie goes through a Gson JSON tree so that backdropPath and name can be
        // dropped; this relies on the Gson field names of NMOTMovie.Movie.
        JsonObject bare = gson.toJsonTree(fromNewMovies().getParcelableExtra("movie")).getAsJsonObject();
        bare.remove("backdropPath");
        bare.remove("name");
        NMOTDetailActivity nm = open(new Intent(app(), NMOTDetailActivity.class)
                .putExtra("movie", gson.fromJson(bare, NMOTMovie.Movie.class)));
        // The screen stays open without those two fields, and sharing still yields the nmot_detail
        // path.
        assertFalse(nm.isFinishing());
        assertEquals("/nmot_detail", share(nm).getPath());
    }

    @Test
    public void everyDetailScreenKeepsItsItemWhenRecreated() throws Exception {
        // One intent per detail screen, each built by the same flow its own tests use;
        // TVDetailTest supplies the TV one.
        assertKept(DetailActivity.class, MovieDetailTest.fromSearch("Keeper"), "The Lantern Keeper's Daughter");
        assertKept(NMOTDetailActivity.class, fromNewMovies(), "Zephyr Line");
        assertKept(ForeignMovieDetailActivity.class, fromForeignMovies(), "Lanterns on the Han");
        assertKept(TVDetailActivity.class, TVDetailTest.fromTopRated(), "Parallel Grocers");
    }

    /** A rotation recreates the screen, which must show the same item again. */
    private static void assertKept(Class<? extends AppCompatActivity> screen, Intent detail, String title) {
        // recreate tears the activity down and rebuilds it from its saved state, so c.get() below
        // returns the rebuilt instance.
        ActivityController<? extends AppCompatActivity> c = Robolectric.buildActivity(screen, detail).setup();
        c.recreate();
        assertFalse(c.get().isFinishing());
        assertEquals(title, c.get().getSupportActionBar().getTitle());
    }
}
