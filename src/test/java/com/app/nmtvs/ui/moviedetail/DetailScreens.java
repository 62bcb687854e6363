package com.app.nmtvs.ui.moviedetail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the detail screen tests share: opening a list, tapping, reading a screen. */
public final class DetailScreens {

    private DetailScreens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, moving its clock on so frames and delayed posts run too. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The main screen after its first launch. */
    public static MovieActivity main() {
        SharedPreferenceUtils.setIntroShown(app());
        return Robolectric.buildActivity(MovieActivity.class).setup().get();
    }

    public static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) throws Exception {
        waitFor(() -> find(host, type) != null && find(host, type).getView() != null);
        return find(host, type);
    }

    private static <F extends Fragment> F find(FragmentActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Shows the page of the detail screen's pager and returns its fragment. */
    public static <F extends Fragment> F page(FragmentActivity detail, int index, Class<F> type) throws Exception {
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(index, false);
        return fragment(detail, type);
    }

    /** The page's list once it shows at least the given number of rows. */
    public static RecyclerView rows(Fragment page, int count) throws Exception {
        RecyclerView rows = page.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() >= count);
        return rows;
    }

    /** Taps the grid cell, as a user does, and returns the activity the tap starts. */
    public static Intent tap(View grid, int position) throws Exception {
        AdapterView<?> cells = (AdapterView<?>) grid;
        waitFor(() -> cells.getChildCount() > position);
        cells.performItemClick(cells.getChildAt(position), position, cells.getItemIdAtPosition(position));
        return started();
    }

    public static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Picks Share in the screen's menu and returns the link it sends. */
    public static Uri share(Activity detail) throws Exception {
        shadowOf(detail).clickMenuItem(R.id.action_share);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent send = started();
        if (!Intent.ACTION_SEND.equals(send.getAction())) {
            throw new AssertionError(send);
        }
        return Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static List<String> tabs(Activity detail) {
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }
}
