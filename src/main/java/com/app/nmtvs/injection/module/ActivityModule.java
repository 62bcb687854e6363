package com.app.nmtvs.injection.module;

import android.app.Activity;
import android.content.Context;

import com.app.nmtvs.injection.ActivityContext;

import dagger.Provides;

@dagger.Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }

    @Provides
    @ActivityContext
    Context providesContext() {
        return activity;
    }
}
