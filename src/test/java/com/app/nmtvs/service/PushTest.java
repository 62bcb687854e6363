/*
 * Checks push handling through the PushExample helpers. deliver reports whether a payload would be
 * shown, and tap (or the local open helper) returns the activity that opening it starts. A payload
 * is shown only when its pushType is news, movie or tv, in any letter case, and that type's switch
 * in SharedPreferenceUtils is on. Opening starts NewsActivity only for news carrying both topic
 * and newsUrl; every other payload with data opens MovieActivity. Both intents use the
 * reorder-to-front and new-task flags.
 */
package com.app.nmtvs.service;

import static com.app.nmtvs.PushExample.deliver;
import static com.app.nmtvs.PushExample.openResult;
import static com.app.nmtvs.PushExample.payload;
import static com.app.nmtvs.PushExample.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.news.NewsActivity;
import com.app.nmtvs.util.PushNotificationOpenedHandler;
import com.app.nmtvs.util.SharedPreferenceUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the additional-data object with only pushType set; callers chain topic or newsUrl
     * onto it.
     */
    private static JSONObject data(String pushType) throws Exception {
        return new JSONObject().put("pushType", pushType);
    }

    /**
     * Calls the opened handler directly and returns the activity it started, or null if it started
     * none.
     */
    private Intent open(JSONObject payload) throws Exception {
        new PushNotificationOpenedHandler(app).notificationOpened(openResult(payload));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushFollowsTheSettingsSwitchAndTapOpensItsScreen() throws Exception {
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(app);
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // Opens settings from the main screen's menu and clicks the news switch, which turns news
        // pushes off: the news payload below is then not delivered.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.newsSwitch).performClick();

        JSONObject news = payload("Awards news", data("news").put("topic", "2").put("newsUrl", "http://news.example/awards/1"));
        assertFalse(deliver(news));
        JSONObject movie = payload("New movie", data("movie"));
        assertTrue(deliver(movie));

        assertEquals(MovieActivity.class.getName(), tap(movie).getComponent().getClassName());
        Intent opened = tap(news);
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        // The topic string "2" arrives as the int extra NEWS_TOPIC with value 2.
        assertEquals(2, opened.getIntExtra("NEWS_TOPIC", -1));
        assertEquals("http://news.example/awards/1", opened.getStringExtra("NEWS_URL"));
    }

    @Test
    public void onlyKnownTypesWhoseSwitchIsOnAreShown() throws Exception {
        assertTrue(deliver(payload("News", data("NEWS"))));
        assertTrue(deliver(payload("Movie", data("movie"))));
        assertTrue(deliver(payload("TV", data("tv"))));
        // An unknown type, a missing pushType and null additional data are all not shown.
        assertFalse(deliver(payload("Trailer", data("trailer"))));
        assertFalse(deliver(payload("No type", new JSONObject().put("topic", "1"))));
        assertFalse(deliver(payload("No data", null)));

        // Turning movies and TV off leaves news shown; each switch gates only its own type.
        SharedPreferenceUtils.setMoviesPushNotif(app, false);
        SharedPreferenceUtils.setTVPushNotif(app, false);
        assertFalse(deliver(payload("Movie", data("movie"))));
        assertFalse(deliver(payload("TV", data("tv"))));
        assertTrue(deliver(payload("News", data("news"))));
        SharedPreferenceUtils.setNewsPushNotif(app, false);
        SharedPreferenceUtils.setTVPushNotif(app, true);
        assertFalse(deliver(payload("News", data("news"))));
        assertTrue(deliver(payload("TV", data("tv"))));
    }

    @Test
    public void newsWithTopicOpensNewsAndEverythingElseOpensMain() throws Exception {
        Intent news = open(payload("News", data("News").put("topic", "1").put("newsUrl", "http://news.example/boxoffice/2")));
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("NEWS_TOPIC", -1));
        assertEquals("http://news.example/boxoffice/2", news.getStringExtra("NEWS_URL"));
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK, news.getFlags());

        // Each of these goes to the main screen: news lacking either topic or URL, and other types
        // even when they carry a topic.
        JSONObject[] toMain = {
            data("news").put("newsUrl", "http://news.example/movies/1"),
            data("news").put("topic", "1"),
            data("tv").put("topic", "0"),
            data("movie"),
            data("trailer").put("topic", "0"),
        };
        for (JSONObject additionalData : toMain) {
            Intent main = open(payload("Push", additionalData));
            // The payload's text is the assertion message, so a failing case names itself.
            assertEquals(additionalData.toString(), MovieActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        }
        // A payload without additional data starts no activity.
        assertNull(open(payload("No data", null)));
    }
}
