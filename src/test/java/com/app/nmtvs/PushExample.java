package com.app.nmtvs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import com.app.nmtvs.service.NotificationReceiverService;
import com.app.nmtvs.util.SharedPreferenceUtils;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import java.lang.reflect.Method;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push example (README): OneSignal cannot deliver here, so this does its part. It builds the
 * payloads as OneSignal builds them from a push, hands each to the app's NotificationReceiverService
 * as OneSignal's extender job does, then taps it: OneSignal's open callback calls the handler that
 * NmotApp registered. It prints what the app did. The static methods are shared with PushTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {

    /** The push as OneSignal keeps it: title, alert, and "custom" with the id "i" and the data "a". */
    public static JSONObject payload(String title, JSONObject additionalData) throws Exception {
        JSONObject custom = new JSONObject().put("i", UUID.randomUUID().toString());
        if (additionalData != null) {
            custom.put("a", additionalData);
        }
        return new JSONObject().put("title", title).put("alert", title + " now").put("custom", custom.toString());
    }

    /** Runs the extender job on the payload; true when a notification was put up. */
    public static boolean deliver(JSONObject payload) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        int before = shadowOf(manager).size();
        NotificationReceiverService service = Robolectric.buildService(NotificationReceiverService.class).create().get();
        Intent work = new Intent().putExtra("json_payload", payload.toString())
                .putExtra("timestamp", System.currentTimeMillis() / 1000L);
        Method onHandleWork = NotificationExtenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, work);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).size() > before;
    }

    /** The open result OneSignal gives its handler when the notification is tapped. */
    public static OSNotificationOpenResult openResult(JSONObject payload) throws Exception {
        Method generate = OneSignal.class.getDeclaredMethod("generateOsNotificationOpenResult", JSONArray.class,
                boolean.class, boolean.class);
        generate.setAccessible(true);
        return (OSNotificationOpenResult) generate.invoke(null, new JSONArray().put(payload), true, false);
    }

    /** Taps the notification: OneSignal runs the open callback of the handler the app registered. */
    public static Intent tap(JSONObject payload) throws Exception {
        Method callback = OneSignal.class.getDeclaredMethod("runNotificationOpenedCallback", JSONArray.class,
                boolean.class, boolean.class);
        callback.setAccessible(true);
        callback.invoke(null, new JSONArray().put(payload), true, false);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void example() throws Exception {
        JSONObject[] pushes = {
            payload("Box office news", new JSONObject().put("pushType", "news").put("topic", "1")
                    .put("newsUrl", "http://news.example/boxoffice/1")),
            payload("New movie", new JSONObject().put("pushType", "movie")),
            payload("New TV show", new JSONObject().put("pushType", "tv")),
            payload("Other", new JSONObject().put("pushType", "trailer")),
        };
        for (JSONObject push : pushes) {
            System.out.println(push.getString("title") + ": " + (deliver(push) ? "shown" : "not shown"));
            Intent opened = tap(push);
            System.out.println("  tapped, opens " + opened.getComponent().getShortClassName() + " " + opened.getExtras());
        }
        SharedPreferenceUtils.setTVPushNotif(RuntimeEnvironment.getApplication(), false);
        JSONObject tv = payload("New TV show", new JSONObject().put("pushType", "tv"));
        System.out.println("TV switch off, " + tv.getString("title") + ": " + (deliver(tv) ? "shown" : "not shown"));
    }
}
