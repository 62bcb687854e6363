/*
 * Supplies app-wide bindings: the application context, shared preferences, a composite disposable,
 * the TMDb base URL and the ApiHelper implementation.
 */
package com.app.nmtvs.injection.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.data.network.ApiHelper;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.injection.ApplicationContext;
import com.app.nmtvs.injection.TmdbBaseUrl;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {

    @ApplicationContext
    @Provides
    Context provideContext(NmotApp nmotApp) {
        return nmotApp.getApplicationContext();
    }

    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences(Application context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    @TmdbBaseUrl
    @Provides
    public String provideTmdbBaseUrl() {
        // Reads the nmtvs.tmdb.url system property and falls back to the public TMDb host when it
        // is unset.
        return System.getProperty("nmtvs.tmdb.url", "https://api.themoviedb.org");
    }

    @Singleton
    @Provides
    ApiHelper provideApiHelper(AppApiHelper appApiHelper) {
        return appApiHelper;
    }
}
