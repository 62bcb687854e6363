/*
 * Checks the movies the user set reminders for against the backend's new-movie list, as background
 * work queued through JobIntentService. Each of the three static starters enqueues an intent under
 * one job id, and onHandleWork dispatches on the intent's action. The saved reminders come from
 * the REMINDERS table through search, and getAvailable pages through the new movies and keeps the
 * matching ones. The result then goes out either as a local broadcast through sendReminder or as a
 * status-bar notification through showNotification.
 */
package com.app.nmtvs.service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.app.nmtvs.R;
import com.app.nmtvs.data.database.DBHelper;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.network.NetworkCallHelper;
import com.app.nmtvs.network.model.NMOTMovie;
import com.app.nmtvs.ui.movies.MovieActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles three actions: ACTION_SEARCH and ACTION_NOTIFY read every saved reminder, and
 * ACTION_REMINDER_IF_AVAILABLE wraps the one movie passed in the intent. A reminded movie is
 * available when the movies backend lists it among its new movies.
 */
public class AvailableReminderService extends JobIntentService {

    /**
     * One job id serves all three enqueue calls and is also the notification id, so a newer
     * reminder notification replaces the one already shown.
     */
    private static final int JOB_ID = 1000;
    private static final String CHANNEL_ID = "reminders";
    /**
     * Actions are matched with equals in onHandleWork, so each string must stay identical to the
     * one its starter method sets.
     */
    private static final String ACTION_REMINDER_IF_AVAILABLE = "ACTION_REMINDER_IF_AVAILABLE";
    private static final String ACTION_SEARCH = "com.app.newmovies.service.action.serach";
    private boolean moviesAvailable = false;

    /**
     * Posts one notification naming the available movies; it opens the reminders list.
     */
    private void showNotification(List<Result> modelList)
    {
        List<String> titles = new ArrayList<>();
        for (Result movie : getAvailable(modelList))
            titles.add(movie.getTitle());
        // When no movie is available, no channel is created and nothing is posted.
        if (titles.isEmpty())
            return;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating one again with the same id keeps the
        // existing channel, so doing this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.snackbar_action), NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(this, MovieActivity.class);
        intent.putExtra(MovieActivity.SHOW_REMINDER, true);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later notification reuses this pending
        // intent and refreshes its extras instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(JOB_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(getString(R.string.snackbar_reminder))
                .setContentText(TextUtils.join(", ", titles))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    public static void startReminderSearch(Context context)
    {
        Intent i = new Intent(context, AvailableReminderService.class);
        i.setAction(ACTION_SEARCH);
        enqueueWork(context, AvailableReminderService.class, JOB_ID, i);
    }

    public static void startReminderNotification(Context context)
    {
        Intent i = new Intent(context, AvailableReminderService.class);
        // This literal must match the one compared in onHandleWork; unlike the other two actions,
        // it has no constant.
        i.setAction("ACTION_NOTIFY");
        enqueueWork(context, AvailableReminderService.class, JOB_ID, i);
    }

    public static void remindIfAvailable(Context context,Result movie)
    {
        Intent i = new Intent(context, AvailableReminderService.class);
        i.setAction(ACTION_REMINDER_IF_AVAILABLE);
        // The movie travels as a Parcelable extra and is read back under the same "MOVIE" key in
        // onHandleWork.
        i.putExtra("MOVIE",movie);
        enqueueWork(context, AvailableReminderService.class, JOB_ID, i);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEARCH.equals(action)) {
                List<Result> resultList = search();
                sendReminder(resultList);
            }
            else if (ACTION_REMINDER_IF_AVAILABLE.equals(action)) {
                // The single movie is wrapped in a list so it goes through the same check as saved
                // reminders. A missing extra adds null, which getAvailable skips.
                List<Result> resultList = new ArrayList<>();
                Result movie = intent.getParcelableExtra("MOVIE");
                resultList.add(movie);
                sendReminder(resultList);
            }
            else if ("ACTION_NOTIFY".equals(action))
            {
                // Checks the same saved reminders as ACTION_SEARCH, but the outcome is shown as a
                // notification instead of a broadcast.
                List<Result> resultList = search();
                showNotification(resultList);
            }
        }
    }
    private List<Result> search()
    {
        List<Result> resultlist = new ArrayList<Result>();
        SQLiteDatabase db = DBHelper.getInstance(this).getReadableDatabase();

        String whereClause = null;
        String[] whereArgs = null;

        String orderBy = null;
        boolean distinct = false;

        // Reads every row of REMINDERS, with no filter, no ordering and no duplicate removal.
        Cursor cursor = db.query(distinct, "REMINDERS", null, whereClause, whereArgs, null, null, orderBy, null);

        while (cursor.moveToNext()) {
            Result  modal = new Result();
            modal.setTitle(cursor.getString(cursor.getColumnIndex("MOVIE_NAME")));
            // The id is stored as text and parsed to int; a non-numeric value throws
            // NumberFormatException out of the work.
            modal.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("MOVIES_ID"))));
            String rating = cursor.getString(cursor.getColumnIndex("RATING"));
            // A rating stored with a scale loses its last three characters before parsing, e.g.
            // "7.5/10" becomes "7.5", which relies on a three-character suffix such as "/10". A
            // null rating leaves the vote average null.
            if (rating != null && rating.contains("/"))
                rating = rating.substring(0, rating.length() - 3);
            modal.setVoteAverage(rating != null ? Double.parseDouble(rating) : null);
            String getDate = cursor.getString(cursor.getColumnIndex("RELEASE_DATE"));
            modal.setReleaseDate(getDate);
            String getPosterPath = cursor.getString(cursor.getColumnIndex("IMAGE_URL"));
            modal.setPosterPath(getPosterPath);
            String getGenre = cursor.getString(cursor.getColumnIndex("GENRE"));
            modal.setGenre(getGenre);
            String getOverview = cursor.getString(cursor.getColumnIndex("OVERVIEW"));
            modal.setOverview(getOverview);
            String getBackdropPath = cursor.getString(cursor.getColumnIndex("BACKDROP_URL"));
            modal.setBackdropPath(getBackdropPath);
            resultlist.add(modal);
        }
        // Closed only after every row has been copied into Result objects, since the objects hold
        // no reference to the cursor.
        cursor.close();

        return resultlist;
    }

    /**
     * Tells the open detail screens, through the local broadcast "MOVIE_AVAILABLE", when any of the
     * movies is available.
     */
    private void sendReminder(List<Result> resultlist)
    {
        // Receivers learn only that something is available, not which movie; RESULT_CODE is always
        // RESULT_OK.
        if (!getAvailable(resultlist).isEmpty()) {
            Intent intent = new Intent("MOVIE_AVAILABLE");
            intent.putExtra("RESULT_CODE", Activity.RESULT_OK);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * The movies whose id is the tmdbId of a movie on any page of the backend's new movies. The
     * backend is not asked when there are no movies; a failed page ends the reading.
     */
    private List<Result> getAvailable(List<Result> resultlist)
    {
        List<String> newMovieIds = new ArrayList<>();
        int page = 1;
        // totalPages starts at 1 so that the first page is always requested, and each response
        // then sets the real count. For example, a reply with 3 pages leads to requests for pages
        // 1, 2 and 3, after which page 4 ends the loop. A missing page count becomes 0 and stops
        // the loop after the current page.
        int totalPages = 1;
        while (!resultlist.isEmpty() && page <= totalPages) {
            NMOTMovie newMovies = NetworkCallHelper.INSTANCE.getNewMoviesNow("" + page);
            if (newMovies == null || newMovies.getMovies() == null)
                break;
            for (NMOTMovie.Movie movie : newMovies.getMovies())
                newMovieIds.add(movie.getTmdbId());
            totalPages = newMovies.getTotalPages() != null ? newMovies.getTotalPages() : 0;
            page++;
        }
        List<Result> available = new ArrayList<>();
        for (Result movie : resultlist)
            if (movie != null && newMovieIds.contains("" + movie.getId()))
                available.add(movie);
        return available;
    }
}
