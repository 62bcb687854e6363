/*
 * Walks through the settings screen shown inside MovieActivity. The three push switches start
 * checked, and toggling the TV switch changes only that stored choice in SharedPreferenceUtils.
 * That choice survives going home and reopening settings. The logout text hides the account layout
 * and shows a toast. The open helper clicks a menu item, then idles the main looper so the screen
 * change runs before any views are read.
 */
package com.app.nmtvs.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void open(MovieActivity main, int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(MovieActivity main, int id) {
        return ((SwitchCompat) main.findViewById(id)).isChecked();
    }

    @Test
    public void switchesStoreThePushChoicesAndKeepThemWhenSettingsOpenAgain() throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(RuntimeEnvironment.getApplication());
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        open(main, R.id.action_settings);
        assertEquals("Settings", main.getTitle());
        // While settings is shown, the toolbar's search action is hidden.
        assertFalse(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).isVisible());
        assertTrue(checked(main, R.id.movieSwitch) && checked(main, R.id.tvSwitch) && checked(main, R.id.newsSwitch));

        // performClick toggles the switch, and the new value must be stored at once, with the
        // other two choices unchanged.
        main.findViewById(R.id.tvSwitch).performClick();
        assertFalse(SharedPreferenceUtils.isTVPushNotifOn(main));
        assertTrue(SharedPreferenceUtils.isMoviesPushNotifOn(main) && SharedPreferenceUtils.isNewsPushNotifOn(main));

        // Leaving through home and reopening settings, the switches must show the stored choices,
        // so TV stays off and the others stay on.
        open(main, R.id.action_home);
        open(main, R.id.action_settings);
        assertFalse(checked(main, R.id.tvSwitch));
        assertTrue(checked(main, R.id.movieSwitch) && checked(main, R.id.newsSwitch));

        main.findViewById(R.id.logoutTV).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.accountLayout).getVisibility());
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
    }
}
