/*
 * Runs the first-run flow from start to finish under Robolectric. A fresh MovieActivity starts the
 * intro and finishes. The intro's done button starts MovieActivity again, and that activity stays
 * open with its six tabs. The last launch is in the same test on purpose: it relies on what the
 * first pass left behind, so a plain later MovieActivity must start nothing at all.
 */
package com.app.nmtvs.ui.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import com.app.nmtvs.R;
import com.app.nmtvs.ui.introscreen.NMOTIntro;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsIntroAndDoneLeadsToTabsThenLaterLaunchesOpenTabs() {
        MovieActivity first = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // getNextStartedActivity pops the intent the activity started. Here that intent must be
        // the intro, and the activity must already be finishing.
        Intent introIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(NMOTIntro.class.getName(), introIntent.getComponent().getClassName());
        assertTrue(first.isFinishing());

        NMOTIntro intro = Robolectric.buildActivity(NMOTIntro.class, introIntent).setup().get();
        ViewPager slides = intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        assertEquals(5, slides.getAdapter().getCount());
        // Jumps straight to index 4, the last of the five slides, with no animation. Idling the
        // main looper then runs the queued page-change work before the done button is clicked.
        slides.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        Intent mainIntent = shadowOf(intro).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The intent the intro started is replayed here, so this is the launch the user sees after
        // pressing done.
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class, mainIntent).setup().get();
        assertFalse(main.isFinishing());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("New Movies", tabs.getTabAt(0).getText());

        // A plain launch with no extras. Staying open and starting no activity shows that the
        // intro is not shown a second time.
        MovieActivity later = Robolectric.buildActivity(MovieActivity.class).setup().get();
        assertFalse(later.isFinishing());
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}
