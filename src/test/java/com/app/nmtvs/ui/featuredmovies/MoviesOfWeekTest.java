/*
 * Drives the movies-of-the-week dialog, started from the main screen's menu, against the stub
 * backend. Its ViewPager has three pages: the week list at 0, the month list at 1 and the rate
 * page at 2. page selects a position and polls until that page's list has rows and its progress
 * bar is gone. list finds a page by its title text rather than by child index. Trailer and rate
 * taps are checked through the intents they start, with package-manager entries added to make the
 * YouTube app or the store resolvable.
 */
package com.app.nmtvs.ui.featuredmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoviesOfWeekTest {

    private MOWDialogActivity dialog;
    private ViewPager pager;

    /** Opens the dialog from the main screen's menu, as the user does. */
    @Before
    public void openDialog() throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(RuntimeEnvironment.getApplication());
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_mow);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The menu item has to start the dialog activity; the test then builds it from that same
        // intent.
        assertEquals(MOWDialogActivity.class.getName(), intent.getComponent().getClassName());
        dialog = Robolectric.buildActivity(MOWDialogActivity.class, intent).setup().get();
        // Shared by the helpers; the page views inside it are created and destroyed as the current
        // item changes.
        pager = dialog.findViewById(R.id.viewPager);
    }

    /** Shows the week (0) or month (1) page and returns its list once the backend has answered. */
    private ListView page(int position) throws Exception {
        pager.setCurrentItem(position, false);
        TestSupport.waitUntil(() -> list(position) != null && list(position).getChildCount() > 0
                && ((View) list(position).getParent()).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return list(position);
    }

    private ListView list(int position) {
        // ViewPager children are not kept in page order and keep only pages near the current one,
        // so each child is matched by its title, and null means the page is not attached.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            TextView title = child.findViewById(R.id.titleText);
            if (title != null && title.getText().toString().equals(position == 0 ? "Movies of the week"
                    : "Movies of the month")) {
                return child.findViewById(R.id.listView);
            }
        }
        return null;
    }

    private static String name(ListView list, int row) {
        // getChildAt counts only rows currently laid out, so row must be one of the visible rows.
        return ((TextView) list.getChildAt(row).findViewById(R.id.movieNameTV)).getText().toString();
    }

    @Test
    public void weekAndMonthListTheBackendPicksAndATrailerTapPlaysTheVideo() throws Exception {
        // Week, month and the rate page.
        assertEquals(3, pager.getAdapter().getCount());
        ListView week = page(0);
        assertEquals(4, week.getAdapter().getCount());
        assertEquals("The Lantern Keeper's Daughter", name(week, 0));

        week.getChildAt(0).findViewById(R.id.youtubeIV).performClick();
        Intent browser = shadowOf(dialog).getNextStartedActivity();
        // With no YouTube app resolvable, the tap falls back to a web watch URL for the same video
        // id.
        assertEquals(Uri.parse("http://www.youtube.com/watch?v=JSZQdoHwHen"), browser.getData());

        ListView month = page(1);
        assertEquals("Saltwater Republic", name(month, 0));
    }

    @Test
    public void aTrailerTapPrefersTheYouTubeApp() throws Exception {
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:JSZQdoHwHen"));
        ResolveInfo youtube = new ResolveInfo();
        youtube.activityInfo = new ActivityInfo();
        youtube.activityInfo.packageName = "com.google.android.youtube";
        youtube.activityInfo.name = "Player";
        // Makes the vnd.youtube intent resolvable, as if the app were installed.
        shadowOf(dialog.getPackageManager()).addResolveInfoForIntent(app, youtube);
        page(0).getChildAt(0).findViewById(R.id.youtubeIV).performClick();
        Intent started = shadowOf(dialog).getNextStartedActivity();
        assertEquals(app.getData(), started.getData());
        // The app intent also carries force_fullscreen set to true.
        assertTrue(started.getBooleanExtra("force_fullscreen", false));
    }

    @Test
    public void aPageThatComesBackIsNotListedTwice() throws Exception {
        page(0);
        // Position 2 is two pages away from 0, so the week page is destroyed, and the wait below
        // confirms it is gone before returning.
        pager.setCurrentItem(2, false);
        TestSupport.waitUntil(() -> dialog.findViewById(R.id.rateLayout) != null && list(0) == null);
        // Recreating the page must load the week again rather than add to the old rows: still 4,
        // not 8.
        assertEquals(4, page(0).getAdapter().getCount());
    }

    @Test
    public void ratePageOpensTheStoreOrSaysItIsMissingAndTheCrossCloses() throws Exception {
        pager.setCurrentItem(2, false);
        TestSupport.waitUntil(() -> dialog.findViewById(R.id.rateLayout) != null);
        // From here on, starting an activity that nothing resolves fails instead of being
        // recorded, so the app's missing-store path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.rateLayout).performClick();
        assertEquals("Play Store not found", ShadowToast.getTextOfLatestToast());
        // The failed start leaves nothing recorded as started.
        assertNull(shadowOf(dialog).getNextStartedActivity());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.nmot"));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.android.vending";
        market.activityInfo.name = "Store";
        // Once the market URI resolves, the same tap starts it.
        shadowOf(dialog.getPackageManager()).addResolveInfoForIntent(store, market);
        dialog.findViewById(R.id.rateLayout).performClick();
        assertEquals(store.getData(), shadowOf(dialog).getNextStartedActivity().getData());

        dialog.findViewById(R.id.cross).performClick();
        assertTrue(dialog.isFinishing());
    }
}
