/*
 * Tests the person screens against the stub server. It opens DetailCastActivity from a movie's
 * cast tab, then checks the info tab with its biography and image strip, the filmography grid, and
 * the full-screen CastImageActivity with its share action. The helpers build the intents these
 * screens expect. They also wait through TestSupport.waitUntil until the asynchronous loads have
 * filled the image pager, the info layout or a list, before anything is asserted. The person
 * 93001, movie ids such as 71001 and the texts checked come from the stub server's responses.
 */
package com.app.nmtvs.ui.castdetail;

import static com.app.nmtvs.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.data.model.CastMovie;
import com.app.nmtvs.data.model.Person;
import com.app.nmtvs.data.model.Profile;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.adapter.CastMoviesGridAdapter;
import com.app.nmtvs.ui.castdetail.images.CastImageActivity;
import com.app.nmtvs.ui.castdetail.info.CastInfoFragment;
import com.app.nmtvs.ui.moviedetail.CastFragment;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailCastActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startStubServer();
    }

    /** The intent the cast tab gives for Mara Velden (93001): the id as a String. */
    private static Intent personIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), DetailCastActivity.class)
                .putExtra("person_id", "93001").putExtra("person_name", "Mara Velden")
                .putExtra("profile_path", "/OhbVrpoiVgRV5IfL.jpg");
    }

    private static DetailCastActivity openPerson() throws Exception {
        DetailCastActivity activity = Robolectric.buildActivity(DetailCastActivity.class, personIntent())
                .setup().get();
        // The image pager's adapter is set only once the person request has returned, so its
        // presence marks the load as done.
        waitUntil(() -> ((ViewPager) activity.findViewById(R.id.imagesPager)).getAdapter() != null);
        return activity;
    }

    private static CastInfoFragment infoTab(DetailCastActivity activity) throws Exception {
        // Waits until a CastInfoFragment's info_layout is visible, meaning the details are bound,
        // then returns that fragment; if that never happens, waitUntil fails after ten seconds.
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof CastInfoFragment && f.getView().findViewById(R.id.info_layout).getVisibility() == View.VISIBLE)
                    return true;
            return false;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof CastInfoFragment)
                return (CastInfoFragment) f;
        return null;
    }

    private static RecyclerView castList(DetailActivity activity) {
        // Returns null until the CastFragment exists and has a view, so callers can poll it inside
        // waitUntil.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof CastFragment && f.getView() != null)
                return f.getView().findViewById(R.id.recyclerView);
        return null;
    }

    @Test
    public void castTabOpensPersonWithNameTaggedImagesAndTabs() throws Exception {
        Result movie = new Result();
        movie.setId(71001);
        movie.setTitle("The Lantern Keeper's Daughter");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("movie", movie).putExtra("type", "tmdb");
        DetailActivity detailActivity = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        ((ViewPager) detailActivity.findViewById(R.id.pager)).setCurrentItem(2, false);
        waitUntil(() -> castList(detailActivity) != null && castList(detailActivity).getChildCount() > 0);
        RecyclerView cast = castList(detailActivity);
        // Clicking the first cast row yields the person intent; it is replayed below, so whatever
        // extras the row set reach the person screen.
        cast.getChildAt(0).performClick();
        Intent person = shadowOf(detailActivity).getNextStartedActivity();
        assertEquals(DetailCastActivity.class.getName(), person.getComponent().getClassName());

        DetailCastActivity activity = Robolectric.buildActivity(DetailCastActivity.class, person).setup().get();
        assertEquals("Mara Velden", activity.getTitle().toString());
        ViewPager images = activity.findViewById(R.id.imagesPager);
        waitUntil(() -> images.getAdapter() != null);
        // Two profile images for this person fill the pager, and the tabs read INFO and MOVIES.
        assertEquals(2, images.getAdapter().getCount());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("INFO", tabs.getTabAt(0).getText());
        assertEquals("MOVIES", tabs.getTabAt(1).getText());
        assertNotNull(infoTab(activity));
    }

    @Test
    public void infoTabShowsDetailsAndOpensTappedImage() throws Exception {
        DetailCastActivity activity = openPerson();
        View info = infoTab(activity).getView();
        TextView biography = info.findViewById(R.id.biographyTV);
        assertTrue(biography.getText().toString().startsWith("Mara Velden trained in stage"));
        assertEquals("12 Mar 1984", ((TextView) info.findViewById(R.id.birthdayTV)).getText().toString());
        assertEquals("Utrecht, Netherlands", ((TextView) info.findViewById(R.id.pobTV)).getText().toString());
        // Tapping the biography expands it to Integer.MAX_VALUE lines.
        biography.performClick();
        assertEquals(Integer.MAX_VALUE, biography.getMaxLines());

        RecyclerView strip = info.findViewById(R.id.recyclerView);
        // The strip holds exactly one image; tapping it opens the viewer at position 0 with that
        // single profile and the person's name.
        waitUntil(() -> strip.getChildCount() == 1);
        strip.getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Mara Velden", viewer.getStringExtra("PERSON_NAME"));
        assertEquals(0, viewer.getIntExtra("CURRENT_POSITION", -1));
        assertEquals(1, viewer.<Profile>getParcelableArrayListExtra("PROFILES").size());
    }

    @Test
    public void personWithoutDetailsShowsPlaceholdersAndNoImageStrip() throws Exception {
        CastInfoFragment fragment = infoTab(openPerson());
        // Binds a Person with an empty biography, no birthday or birthplace, and no profiles over
        // the loaded details. The fields then show the placeholders, the image holder is GONE, and
        // a tap leaves the placeholder text unchanged.
        fragment.updateCastDetail(new Gson().fromJson("{\"name\":\"Nobody\",\"biography\":\"\",\"images\":{\"profiles\":[]}}", Person.class));
        View info = fragment.getView();
        TextView biography = info.findViewById(R.id.biographyTV);
        assertEquals("No Information Available", biography.getText().toString());
        assertEquals("NA", ((TextView) info.findViewById(R.id.birthdayTV)).getText().toString());
        assertEquals("NA", ((TextView) info.findViewById(R.id.pobTV)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.imagesHolderView).getVisibility());
        biography.performClick();
        assertEquals("No Information Available", biography.getText().toString());
    }

    @Test
    public void moviesTabShowsFilmographyAndOpensMovie() throws Exception {
        DetailCastActivity activity = openPerson();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        GridView grid = activity.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("tmdb", detail.getStringExtra("type"));
        Result movie = detail.getParcelableExtra("movie");
        // The test does not fix the grid's order, so any of the three stub ids is accepted for the
        // first cell.
        assertTrue(movie.getId() == 71001 || movie.getId() == 71002 || movie.getId() == 71023);
        assertNotNull(movie.getTitle());
    }

    @Test
    public void recycledFilmographyCellDropsTheGenresOfTheMovieBefore() throws Exception {
        DetailCastActivity activity = openPerson();
        // Two movies: the first with genre id 18, the second with an empty genre list.
        CastMovie[] movies = new Gson().fromJson("[{\"title\":\"First\",\"genre_ids\":[18]},"
                + "{\"title\":\"Second\",\"genre_ids\":[]}]", CastMovie[].class);
        CastMoviesGridAdapter adapter = new CastMoviesGridAdapter(activity, Arrays.asList(movies));
        GridView grid = activity.findViewById(R.id.gridView);
        // A null convertView makes the adapter inflate a new cell; genre id 18 shows as Drama.
        View cell = adapter.getView(0, null, grid);
        assertEquals("Drama", ((TextView) cell.findViewById(R.id.genreTV)).getText().toString());
        // Passing the same cell back as convertView reuses it; the empty genre list must clear the
        // text rather than leave Drama.
        adapter.getView(1, cell, grid);
        assertEquals("", ((TextView) cell.findViewById(R.id.genreTV)).getText().toString());
    }

    /**
     * Builds three profiles from JSON file_path values; position chooses the page the viewer opens
     * on.
     */
    private static Intent viewerIntent(int position) {
        ArrayList<Profile> profiles = new ArrayList<>();
        for (String path : new String[]{"/a.jpg", "/b.jpg", "/c.jpg"})
            profiles.add(new Gson().fromJson("{\"file_path\":\"" + path + "\"}", Profile.class));
        return new Intent(RuntimeEnvironment.getApplication(), CastImageActivity.class)
                .putParcelableArrayListExtra("PROFILES", profiles)
                .putExtra("PERSON_NAME", "Oskar Brightwater").putExtra("CURRENT_POSITION", position);
    }

    /**
     * Searches the view tree depth first for a TextView with exactly this text, so the snackbar
     * can be found without knowing its view id.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (showsText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void imageViewerOpensAtTappedImageAndSharesItThroughFileProvider() throws Exception {
        CastImageActivity activity = Robolectric.buildActivity(CastImageActivity.class, viewerIntent(2))
                .setup().get();
        assertEquals("Oskar Brightwater", activity.getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        ImageView shown = null;
        // The current page's fragment is the one with its menu visible and a view; at position 2
        // it must carry /c.jpg, the third profile.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f.isMenuVisible() && f.getView() != null) {
                assertEquals("/c.jpg", f.getArguments().<Profile>getParcelable("PROFILES").getFilePath());
                shown = f.getView().findViewById(R.id.castIV);
            }
        // The bitmap Glide would have loaded from the image server; the real request, which
        // fails here, is cleared first so that its failure cannot blank the view afterwards.
        Glide.clear(shown);
        // With a bitmap in the ImageView, share goes on to build the chooser; without one it shows
        // a snackbar, as the last test checks.
        shown.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The chooser is started asynchronously, so the test peeks until it appears and only then
        // takes it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the app's FileProvider authority.
        assertEquals("com.app.newmovies.fileprovider", stream.getAuthority());
    }

    @Test
    public void shareWithoutLoadedImageShowsSnackbar() throws Exception {
        CastImageActivity activity = Robolectric.buildActivity(CastImageActivity.class, viewerIntent(0))
                .setup().get();
        // No bitmap was ever set on the image, so share shows "Sorry, Not able to share" and
        // starts no activity.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> showsText(root, "Sorry, Not able to share"));
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }
}
