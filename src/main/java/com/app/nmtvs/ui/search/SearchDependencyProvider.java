/*
 * Declares that ActorSearchFragment and TmdbSearchFragment can each be injected through the
 * Android injector. Each gets its own subcomponent, which takes its bindings from
 * ActorSearchFragmentModule or TmdbFragmentModule respectively.
 */
package com.app.nmtvs.ui.search;

import com.app.nmtvs.ui.search.actorsearch.ActorSearchFragment;
import com.app.nmtvs.ui.search.actorsearch.ActorSearchFragmentModule;
import com.app.nmtvs.ui.search.tmdbmovies.TmdbFragmentModule;
import com.app.nmtvs.ui.search.tmdbmovies.TmdbSearchFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class SearchDependencyProvider {

    @ContributesAndroidInjector(modules = ActorSearchFragmentModule.class)
    abstract ActorSearchFragment provideActorSearchFragmentFactory();

    @ContributesAndroidInjector(modules = TmdbFragmentModule.class)
    abstract TmdbSearchFragment provideTmdbSearchFragmentFactory();
}
