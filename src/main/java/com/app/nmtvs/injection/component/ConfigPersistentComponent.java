package com.app.nmtvs.injection.component;

import com.app.nmtvs.injection.ConfigPersistent;
import com.app.nmtvs.injection.module.ActivityModule;
import com.app.nmtvs.injection.module.FragmentModule;

import dagger.Component;

/**
 * Holds the Activity and Fragment subcomponent instances under the
 * {@link ConfigPersistent} scope.
 */
@ConfigPersistent
@Component(dependencies = ApplicationComponent.class)
public interface ConfigPersistentComponent {

    /**
     * As a dependent component, this sees only what ApplicationComponent exposes through provision
     * methods, not its module bindings.
     */
    ActivityComponent activityComponent(ActivityModule activityModule);

    FragmentComponent fragmentComponent(FragmentModule fragmentModule);

}
