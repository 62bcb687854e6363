/*
 * Dagger module declaring that CastInfoFragment and CastMovieFragment can be injected through
 * AndroidInjector. Each abstract method yields a fragment subcomponent, and both subcomponents
 * install the same CastInfoFragmentModule.
 */
package com.app.nmtvs.ui.castdetail;

import com.app.nmtvs.ui.castdetail.info.CastInfoFragment;
import com.app.nmtvs.ui.castdetail.info.CastInfoFragmentModule;
import com.app.nmtvs.ui.castdetail.movies.CastMovieFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FragmentDependencyProvider {
    @ContributesAndroidInjector(modules = CastInfoFragmentModule.class)
    abstract CastInfoFragment provideCastInfoFragmentFactory();

    @ContributesAndroidInjector(modules = CastInfoFragmentModule.class)
    abstract CastMovieFragment provideCastMovieFragmentFactory();

}
