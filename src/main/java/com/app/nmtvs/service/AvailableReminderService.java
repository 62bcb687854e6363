package com.app.nmtvs.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.app.nmtvs.data.database.DBHelper;
import com.app.nmtvs.data.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles three actions: ACTION_SEARCH and ACTION_NOTIFY read every saved reminder, and
 * ACTION_REMINDER_IF_AVAILABLE wraps the one movie passed in the intent.
 */
public class AvailableReminderService extends JobIntentService {

    private static final String ACTION_REMINDER_IF_AVAILABLE = "ACTION_REMINDER_IF_AVAILABLE";
    private static final String ACTION_SEARCH = "com.app.newmovies.service.action.serach";
    private boolean moviesAvailable = false;

    private void showNotification(List<Result> modelList)
    {
    }

    public static void startReminderSearch(Context context)
    {
        Intent i = new Intent(context, AvailableReminderService.class);
        i.setAction(ACTION_SEARCH);
        context.startService (i);
    }

    public static void remindIfAvailable(Context context,Result movie)
    {
        Intent i = new Intent(context, AvailableReminderService.class);
        i.setAction(ACTION_REMINDER_IF_AVAILABLE);
        // The extra key "MOVIE" must match the key read back in onHandleWork.
        i.putExtra("MOVIE",movie);
        context.startService (i);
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
                List<Result> resultList = new ArrayList<>();
                Result movie = intent.getParcelableExtra("MOVIE");
                resultList.add(movie);
                sendReminder(resultList);
            }
            else if ("ACTION_NOTIFY".equals(action))
            {
                // No starter in this class sends ACTION_NOTIFY, so the caller must set that action
                // string itself.
                List<Result> resultList = search();
                showNotification(resultList);
            }
        }
    }
    /**
     * Returns an empty list when the REMINDERS table has no rows.
     */
    private List<Result> search()
    {
        List<Result> resultlist = new ArrayList<Result>();
        SQLiteDatabase db = DBHelper.getInstance(this).getReadableDatabase();

        String whererClause = null;
        String[] whereArgs = null;

        String primaryKey = null;
        boolean distinct = false;

        // With no selection, arguments or ordering, all REMINDERS rows come back in no guaranteed
        // order.
        Cursor cursor = db.query(distinct, "REMINDERS", null, whererClause, whereArgs, null, null, primaryKey, null);

        while (cursor.moveToNext()) {
            Result  modal = new Result();
            modal.setTitle(cursor.getString(cursor.getColumnIndex("MOVIE_NAME")));
            // MOVIES_ID is read as text and parsed, so a non-numeric value throws
            // NumberFormatException.
            modal.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("MOVIES_ID"))));
            String rating = cursor.getString(cursor.getColumnIndex("RATING"));
            // A rating like "7.5/10" loses its last three characters, "/10", leaving "7.5" for
            // parseDouble.
            if (rating.contains("/"))
                rating = rating.substring(0, rating.length() - 3);
            modal.setVoteAverage(Double.parseDouble(rating));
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
        cursor.close();

        return resultlist;
    }
    private void sendReminder(List<Result> resultlist)
    {
    }
}
