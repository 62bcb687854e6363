/*
 * Registers injectors for the search and cast-detail activities, each with its own module set, so
 * the Android injection framework can build a subcomponent for that activity when it is injected.
 */
package com.app.nmtvs.injection.module;

import com.app.nmtvs.ui.castdetail.DetailCastActivity;
import com.app.nmtvs.ui.castdetail.DetailCastActivityModule;
import com.app.nmtvs.ui.castdetail.FragmentDependencyProvider;
import com.app.nmtvs.ui.search.SearchActivity;
import com.app.nmtvs.ui.search.SearchActivityModule;
import com.app.nmtvs.ui.search.SearchDependencyProvider;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityBuilder {

    /**
     * The search screen's bindings come from SearchActivityModule together with
     * SearchDependencyProvider.
     */
    @ContributesAndroidInjector(modules = {
            SearchActivityModule.class,
            SearchDependencyProvider.class
    }
    )
    abstract SearchActivity bindSearchActivity();

    @ContributesAndroidInjector(modules = {
            DetailCastActivityModule.class,
            FragmentDependencyProvider.class
    }
    )
    abstract DetailCastActivity bindDetailCastActivity();

}
