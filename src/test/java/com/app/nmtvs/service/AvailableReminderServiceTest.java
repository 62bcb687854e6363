/*
 * Drives AvailableReminderService by calling onHandleWork directly, with the stub server supplying
 * the new-movie pages. The first test checks that the application schedules the service as a job,
 * that a reminder for a newly available movie reaches the open detail screen as a snackbar, and
 * that ACTION_NOTIFY posts a notification naming the reminded movies. The second test checks that
 * the search broadcast fires only when a reminded movie turns up as new. Reminders are seeded by
 * inserting rows straight into the REMINDERS table through DBHelper.
 */
package com.app.nmtvs.service;

import static com.app.nmtvs.ui.moviealerts.RemindersTest.movie;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.support.v4.content.LocalBroadcastManager;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.data.database.DBHelper;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AvailableReminderServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private AvailableReminderService service;

    @Before
    public void setUp() throws Exception {
        // Each test starts the stub server if needed, marks the intro as shown so the main screen
        // opens directly, and builds a fresh service.
        TestSupport.startStubServer();
        SharedPreferenceUtils.setIntroShown(app);
        service = Robolectric.setupService(AvailableReminderService.class);
    }

    @Test
    public void newMovieInRemindersShowsSnackbarOnDetailAndNotificationOpensReminders() {
        // The scheduler is taken after JobIntentService's static cache is cleared; the onCreate
        // call that follows then schedules into this test's application, and the first pending job
        // must name the service.
        JobScheduler scheduler = jobScheduler(app);
        app.onCreate();
        assertEquals(AvailableReminderService.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());

        Result zephyr = movie(71015, "Zephyr Line", "2020-01-31", 6.8);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("movie", zephyr).putExtra("type", "tmdb")).setup().get();
        // Sets a reminder from the detail screen's menu, then has the service check the same movie
        // with ACTION_REMINDER_IF_AVAILABLE.
        shadowOf(detail).clickMenuItem(R.id.action_reminder);
        service.onHandleWork(new Intent(app, AvailableReminderService.class)
                .setAction("ACTION_REMINDER_IF_AVAILABLE").putExtra("MOVIE", zephyr));
        // Idles the main looper so the snackbar posted in response is on screen before its action
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        detail.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The snackbar action starts an activity whose SHOW_REMINDER extra is true.
        assertTrue(shadowOf(detail).getNextStartedActivity().getBooleanExtra("SHOW_REMINDER", false));

        // On the second page of new movies; not a new movie (and without rating).
        addReminder(71001, "The Lantern Keeper's Daughter", 8.7);
        addReminder(71004, "Copper Meridian", null);
        // Expects the reminded titles joined by ", " with Zephyr Line first; Copper Meridian is
        // left out.
        service.onHandleWork(new Intent("ACTION_NOTIFY"));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Zephyr Line, The Lantern Keeper's Daughter",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent exposes the intent inside the notification's PendingIntent; it opens
        // MovieActivity with SHOW_REMINDER set.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MovieActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("SHOW_REMINDER", false));
    }

    @Test
    public void searchTellsTheScreensOnlyWhenARemindedMovieIsNew() {
        // Collects every MOVIE_AVAILABLE local broadcast so the test can count them.
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("MOVIE_AVAILABLE"));

        // Runs the search first with no reminders, then with only Copper Meridian, which is not
        // new; neither run broadcasts, and ACTION_NOTIFY posts nothing.
        service.onHandleWork(new Intent("com.app.newmovies.service.action.serach"));
        addReminder(71004, "Copper Meridian", null);
        service.onHandleWork(new Intent("com.app.newmovies.service.action.serach"));
        service.onHandleWork(new Intent("ACTION_NOTIFY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, received.size());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // Quiet Engines is new, so the next search sends exactly one broadcast whose RESULT_CODE
        // is -1, the value of Activity.RESULT_OK.
        addReminder(71002, "Quiet Engines", 8.1);
        service.onHandleWork(new Intent("com.app.newmovies.service.action.serach"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(-1, received.get(0).getIntExtra("RESULT_CODE", 0));
    }

    /** JobIntentService keeps the job scheduler of the test JVM's first application: drop it. */
    public static JobScheduler jobScheduler(Application app) {
        // The map is static and so outlives each Robolectric application; it must be cleared
        // before app.onCreate() enqueues, so that the job lands in the scheduler returned here.
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        return app.getSystemService(JobScheduler.class);
    }

    /**
     * Inserts one row with a fixed release date; a null rating is stored as SQL NULL.
     */
    private void addReminder(int id, String title, Double rating) {
        ContentValues values = new ContentValues();
        values.put("MOVIES_ID", id);
        values.put("MOVIE_NAME", title);
        values.put("RATING", rating);
        values.put("RELEASE_DATE", "2024-05-17");
        DBHelper.getInstance(app).getWritableDatabase().insert("REMINDERS", null, values);
    }
}
