package com.app.nmtvs.injection.component;

import com.app.nmtvs.injection.PerActivity;
import com.app.nmtvs.injection.module.ActivityModule;
import com.app.nmtvs.ui.base.BaseActivity;

import dagger.Subcomponent;

/**
 * Subcomponent instances are scoped to the lifecycle of an Activity.
 * Inject fields to BaseActivity instead of specific Activities.
 */
@PerActivity
@Subcomponent(modules = {
        ActivityModule.class
})
public interface ActivityComponent {

    // Members injection here fills only fields declared on BaseActivity and its superclasses, not
    // fields added in subclasses.
    void inject(BaseActivity baseActivity);

}
