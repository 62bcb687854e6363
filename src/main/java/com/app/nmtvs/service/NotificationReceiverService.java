package com.app.nmtvs.service;

import com.app.nmtvs.util.SharedPreferenceUtils;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;

/**
 * Class NotificationReceiverService: 
 * It is a Extender service which handles the received notification payload from Onesignal client.
 * It receives all the required informations from the payload, here pushType is extracted to add custom logic.
 * If the pushType is news and if the news toggle setting set to Ok(user can set in preferences), then display notification.
 * Similarly Movie and TV.
 */

public class NotificationReceiverService extends NotificationExtenderService {

    public NotificationReceiverService() {
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OSNotificationPayload payload = receivedResult.payload;
        OverrideSettings overrideSettings = new OverrideSettings();
        JSONObject data = payload.additionalData;
        if (data != null) {
            System.out.println(" ================= Notification Received ============== ");
            // A missing pushType yields null, which matches none of the branches below, so nothing
            // is displayed.
            String pushType = data.optString("pushType", null);
            System.out.println("pushType = " + pushType);
            if ("news".equalsIgnoreCase(pushType) && SharedPreferenceUtils.isNewsPushNotifOn(getApplicationContext())) {
                displayNotification(overrideSettings);
            }else if ("movie".equalsIgnoreCase(pushType) && SharedPreferenceUtils.isMoviesPushNotifOn(getApplicationContext())){
                displayNotification(overrideSettings);
            }else if ("tv".equalsIgnoreCase(pushType) && SharedPreferenceUtils.isTVPushNotifOn(getApplicationContext())){
                displayNotification(overrideSettings);
            }
        }
        // Returning true tells OneSignal not to show its own notification. Only the
        // displayNotification calls above show anything, and payloads without additionalData are
        // dropped.
        return true;
    }

}
