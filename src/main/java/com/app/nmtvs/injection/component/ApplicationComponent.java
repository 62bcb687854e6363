/*
 * Root singleton component that combines the Android injection, network, application and
 * activity-builder modules and injects the NmotApp instance. Its builder must get the NmotApp
 * through application() before build(), which makes that object available as a binding to modules
 * such as ApplicationModule.
 */
package com.app.nmtvs.injection.component;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.injection.module.ActivityBuilder;
import com.app.nmtvs.injection.module.ApplicationModule;
import com.app.nmtvs.injection.module.NetworkModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        NetworkModule.class,
        ApplicationModule.class,
        ActivityBuilder.class
})
public interface ApplicationComponent {

    void inject(NmotApp nmotApp);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder application(NmotApp application);

        ApplicationComponent build();
    }
}
