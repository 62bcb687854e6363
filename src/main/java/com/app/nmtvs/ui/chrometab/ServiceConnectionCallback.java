package com.app.nmtvs.ui.chrometab;

import android.support.customtabs.CustomTabsClient;

/**
 * Lets a caller react when the custom tabs service connects or disconnects.
 */
public interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     * @param client a CustomTabsClient
     */
    void onServiceConnected(CustomTabsClient client);
    /**
     * Called when the service is disconnected.
     */
    void onServiceDisconnected();
}
