/*
 * Routes a tap on a OneSignal push notification to a screen, using string keys from the
 * notification's additional data. When pushType is news, newsUrl is present and topic parses as an
 * integer, it opens NewsActivity with those values as extras. Every other case that has data falls
 * back to MovieActivity through openMovieActivity, including a missing or non-numeric topic. Both
 * launches use the Context given at construction.
 */
package com.app.nmtvs.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.news.NewsActivity;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class PushNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    /**
     * Builds and starts every Intent here; each launch adds FLAG_ACTIVITY_NEW_TASK, which Android
     * requires when starting an activity from a non-Activity context.
     */
    Context context;

    public PushNotificationOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        // Without additional data, the tap opens nothing.
        if (data != null) {
            String newsUrl = data.optString("newsUrl", null);
            String pushType = data.optString("pushType", null);
            String topic = data.optString("topic", null);

            try
            {
                // Parsed before the type check, so a topic of null (parseInt throws
                // NumberFormatException) or "abc" sends even a news push to MovieActivity through
                // the catch.
                int topicInt = Integer.parseInt(topic);
                //Let's see if the pushtype is of news one
                if(newsUrl!=null && pushType!=null && topic!=null && pushType.equalsIgnoreCase("news"))
                {
                    Log.i("OneSignalExample", "customkey set with value: " + newsUrl);
                    // Check for news push type
                    Intent intent = new Intent(context, NewsActivity.class);
                    // Example: topic "7", pushType "NEWS" and a newsUrl give NEWS_TOPIC 7 as an
                    // int extra, since the type match ignores case.
                    intent.putExtra("NEWS_TOPIC", topicInt);
                    intent.putExtra("NEWS_URL", newsUrl);
                    // REORDER_TO_FRONT brings an existing instance of the activity forward rather
                    // than stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                else if(pushType!=null && (pushType.equalsIgnoreCase("movie") || pushType.equalsIgnoreCase("tv")))
                {
                    Log.i("OneSignalExample", "customkey set with value: " + pushType);
                    // For movie push type or tv pushtype
                    // Todo we need to open movie detail page
                    openMovieActivity();
                }
                else // We do not know what it is take them to home page'
                    openMovieActivity();
            }
            catch(NumberFormatException ex)
            {
                ex.printStackTrace();
                openMovieActivity();
            }



        }
    }


    private void openMovieActivity()
    {
        Intent intent = new Intent(context, MovieActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
