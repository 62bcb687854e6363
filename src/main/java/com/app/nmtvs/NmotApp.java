/*
 * Sets up application-wide services when the process starts and hands activities their injector.
 * onCreate first fills the injector field through the Dagger component, then installs leak
 * watching, then configures push notifications with an open handler bound to this application, and
 * last makes the two reminder service calls. getRefWatcher gives the stored watcher to any
 * component holding a context.
 */
package com.app.nmtvs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.app.nmtvs.injection.component.DaggerApplicationComponent;
import com.app.nmtvs.service.AvailableReminderService;
import com.app.nmtvs.util.PushNotificationOpenedHandler;
import com.onesignal.OneSignal;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

/**
 * Builds the application graph, starts leak watching, registers the push-open handler and checks
 * once whether reminded movies have become available.
 */
public class NmotApp extends Application implements HasActivityInjector {

    /**
     * Filled by the component during onCreate, and activityInjector returns it, so an activity
     * that asks before that step gets null.
     */
    @Inject
    DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector;

    /**
     * Holds the watcher returned by install for getRefWatcher, and is null until onCreate runs.
     */
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerApplicationComponent.builder().application(this).build().inject(this);
        refWatcher = LeakCanary.install(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new PushNotificationOpenedHandler(this))
                .init();
        AvailableReminderService.startReminderSearch(this);
        AvailableReminderService.startReminderNotification(this);
    }

    /**
     * Null when the context is null or does not belong to this application.
     */
    public static RefWatcher getRefWatcher(Context context) {
        // Going through getApplicationContext lets an activity or service context resolve to this
        // application; an application of any other type gives null.
        if (context == null || !(context.getApplicationContext() instanceof NmotApp)) {
            return null;
        }
        return ((NmotApp) context.getApplicationContext()).refWatcher;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityDispatchingAndroidInjector;
    }
}
