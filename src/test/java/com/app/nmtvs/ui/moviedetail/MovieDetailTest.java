/*
 * Drives the movie detail screen under Robolectric. Each test reaches it by building the search
 * results screen, tapping the first cell of its grid and building DetailActivity from the intent
 * that tap started. The titles, dates, ratings, trailers and cast checked here are what the stub
 * server returns for the queries used. Pager pages, menu items and taps go through the shared
 * DetailScreens steps. Each started screen is read back with started(), which takes the next
 * intent off the application's queue of started activities, so every read sees only what was
 * started after the previous one.
 */
package com.app.nmtvs.ui.moviedetail;

import static com.app.nmtvs.ui.moviedetail.DetailScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.ui.castdetail.DetailCastActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.search.SearchResultsActivity;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The movie detail screen, opened from the search results grid. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    /**
     * Starts the stub server before each test, because every screen built below loads its data
     * from it.
     */
    @Before
    public void startServer() throws Exception {
        TestSupport.startStubServer();
    }

    /** The intent a tap on the first search hit for the query starts. */
    static Intent fromSearch(String query) throws Exception {
        // The query goes in as the SEARCH_STRING extra of the results screen's intent.
        Intent search = new Intent(app(), SearchResultsActivity.class).putExtra("SEARCH_STRING", query);
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();
        // tap waits until the grid has a cell at position 0, clicks it and returns the intent that
        // click started; the asserts then pin what the detail screen receives.
        Intent detail = tap(results.findViewById(R.id.gridView), 0);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Both checks also guard NewMovieDetailTest, whose recreation test reuses this intent.
        assertEquals("tmdb", detail.getStringExtra("type"));
        return detail;
    }

    /**
     * setup takes the activity through create, start and resume, so its views exist when the
     * asserts read them.
     */
    private static DetailActivity open(Intent detail) {
        return Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
    }

    @Test
    public void movieShowsItsHeaderSummaryAndTabs() throws Exception {
        DetailActivity d = open(fromSearch("Keeper"));
        assertEquals("The Lantern Keeper's Daughter", d.getSupportActionBar().getTitle());
        assertEquals("The Lantern Keeper's Daughter", text(d, R.id.titleTV));
        assertEquals("17 May 2024", text(d, R.id.relaseDateTV));
        assertEquals("8.7/10", text(d, R.id.ratingTV));
        assertEquals("Drama, Mystery", text(d, R.id.genreTV));
        assertEquals(Arrays.asList("SUMMARY", "TRAILER", "CAST"), tabs(d));
        // Page 0 is the SUMMARY tab; page() jumps there without animation and waits until
        // OverviewFragment has a view.
        View summary = page(d, 0, OverviewFragment.class).getView();
        assertEquals("A lighthouse keeper's daughter finds letters that rewrite her family's past.",
                text(summary, R.id.overviewTV));
        // The watch icon starts a view intent whose data carries the title percent-encoded: each
        // space becomes %20 while the apostrophe stays as it is.
        summary.findViewById(R.id.watchIV).performClick();
        assertEquals("https://tracker.example/CAMPAIGN_ID?q=The%20Lantern%20Keeper's%20Daughter",
                started().getDataString());
    }

    @Test
    public void missingSummaryAndTrailersShowTheirPlaceholders() throws Exception {
        // The Vesper query leads to an item with neither summary nor trailers, so both pages show
        // their fallback text.
        DetailActivity d = open(fromSearch("Vesper"));
        assertEquals("No Summary Found", text(page(d, 0, OverviewFragment.class).getView(), R.id.overviewTV));
        // Waits until at least two rows are laid out before it reads the first one, which holds
        // the empty-state text.
        RecyclerView rows = rows(page(d, 1, TrailerFragment.class), 2);
        assertEquals("No Trailers Found", text(rows.getChildAt(0), R.id.emptyText));
    }

    @Test
    public void trailerTabPlaysTheFirstTrailerOnYouTube() throws Exception {
        DetailActivity d = open(fromSearch("Keeper"));
        RecyclerView rows = rows(page(d, 1, TrailerFragment.class), 2);
        // The adapter's item count is checked apart from the laid-out children, which rows() only
        // required to be at least two.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Official Trailer", text(rows.getChildAt(0), R.id.trailerTV));

        // No app for the vnd.youtube scheme is registered yet, so the click falls back to a web
        // watch link.
        rows.getChildAt(0).performClick();
        assertEquals(Uri.parse("http://www.youtube.com/watch?v=JSZQdoHwHen"), started().getData());

        // An activity that handles ACTION_VIEW on the vnd.youtube scheme is registered, so the
        // same click now resolves to the app intent.
        ComponentName youtube = new ComponentName("com.google.android.youtube", "com.google.android.youtube.Watch");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("vnd.youtube");
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.addActivityIfNotPresent(youtube);
        packages.addIntentFilterForActivity(youtube, filter);
        // The first intent was already taken off the queue, so started() now reads the one this
        // second click started.
        rows.getChildAt(0).performClick();
        Intent play = started();
        assertEquals("vnd.youtube:JSZQdoHwHen", play.getDataString());
        assertTrue(play.getBooleanExtra("force_fullscreen", false));
    }

    @Test
    public void castTabListsTheCastAndATapOpensThePerson() throws Exception {
        DetailActivity d = open(fromSearch("Keeper"));
        // Page 2 is the CAST tab; three rows must be laid out because the third row's name is
        // read.
        RecyclerView rows = rows(page(d, 2, CastFragment.class), 3);
        assertEquals("Mara Velden", text(rows.getChildAt(0), R.id.nameTV));
        assertEquals("as Ivo", text(rows.getChildAt(0), R.id.charTV));
        assertEquals("Lucien Marrow", text(rows.getChildAt(2), R.id.nameTV));

        // Tapping a cast row passes the person's id, name and profile image path to
        // DetailCastActivity as string extras.
        rows.getChildAt(0).performClick();
        Intent person = started();
        assertEquals(DetailCastActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("93001", person.getStringExtra("person_id"));
        assertEquals("Mara Velden", person.getStringExtra("person_name"));
        assertEquals("/OhbVrpoiVgRV5IfL.jpg", person.getStringExtra("profile_path"));
    }

    @Test
    public void shareSendsTheTitlesLinkAndWithoutANetworkSendsNothing() throws Exception {
        DetailActivity d = open(fromSearch("Keeper"));
        // share clicks the menu item, waits for a started activity, fails unless it is ACTION_SEND
        // and parses its text as a link.
        Uri link = share(d);
        assertEquals("/tmdb_detail", link.getPath());
        // The $-prefixed query parameters carry the title and the movie's page on the TMDB site.
        assertEquals("The Lantern Keeper's Daughter", link.getQueryParameter("$og_title"));
        assertEquals("https://www.themoviedb.org/movie/71001", link.getQueryParameter("$desktop_url"));
        // A dialog was shown while sharing, and it is closed by the time the link has been sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the next share down the no-network path.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(d).clickMenuItem(R.id.action_share);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is up right after the click, and it closes later without any
        // activity having been started.
        assertTrue(progress.isShowing());
        DetailScreens.waitFor(() -> !progress.isShowing());
        assertNull(started());
    }

    @Test
    public void upLeavesAndADeepLinkGoesBackToTheMainScreen() throws Exception {
        Intent detail = fromSearch("Keeper");
        DetailActivity d = open(detail);
        // Up on a screen opened from within the app only finishes it; no other screen is started.
        shadowOf(d).clickMenuItem(android.R.id.home);
        assertTrue(d.isFinishing());
        assertNull(started());

        // A copy of the same intent with isDeepLink set: Back then starts MovieActivity with
        // FLAG_ACTIVITY_SINGLE_TOP as its only flag, and the screen finishes.
        DetailActivity linked = open(new Intent(detail).putExtra("isDeepLink", true));
        linked.onBackPressed();
        Intent main = started();
        assertEquals(MovieActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertTrue(linked.isFinishing());
    }
}
