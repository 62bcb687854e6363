package com.app.nmtvs.ui.movies;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.util.SharedPreferenceUtils;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the main screen on one of its list tabs and works the tab's grid as a user would. */
public final class ListTabs {

    private ListTabs() {
    }

    /** Starts the stub server and MovieActivity (after the intro), then selects the tab. */
    public static ActivityController<MovieActivity> open(int tab) throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(RuntimeEnvironment.getApplication());
        ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tabLayout);
        tabs.getTabAt(tab).select();
        settle();
        return controller;
    }

    /** The grid of the tab's fragment that is on screen. */
    public static GridView grid(MovieActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.gridView);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    public static View progressBar(GridView grid) {
        return ((View) grid.getParent()).findViewById(R.id.progressBar);
    }

    /** Scrolls the grid so that the cell at position is on screen, and returns its title. */
    public static String title(GridView grid, int position) {
        grid.setSelection(position);
        settle();
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        return ((TextView) cell.findViewById(R.id.movieNameTV)).getText().toString();
    }

    /**
     * Taps the cell at position and returns the intent of the screen it starts, if any. After a
     * screen was started, come back with goAwayAndBack before using another tab: until then the
     * main screen lays out no newly shown grid here.
     */
    public static Intent tap(MovieActivity activity, GridView grid, int position) {
        title(grid, position);
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Leaves the main screen for another one and comes back to it. */
    public static void goAwayAndBack(ActivityController<MovieActivity> controller) {
        controller.pause().stop().restart().start().resume();
        settle();
    }

    /** Lets the main looper run for a second of its clock and of real time (for late replies). */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
