/*
 * Registers a CastMovieFragment subcomponent and binds its builder into the fragment injector map
 * under the CastMovieFragment class key. This lets a DispatchingAndroidInjector<Fragment> built
 * from that map inject CastMovieFragment instances.
 */
package com.app.nmtvs.ui.castdetail;

import android.support.v4.app.Fragment;

import com.app.nmtvs.ui.castdetail.info.CastInfoFragmentModule;
import com.app.nmtvs.ui.castdetail.movies.CastMovieFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentDependencyProvider_ProvideCastMovieFragmentFactory.CastMovieFragmentSubcomponent.class)
public abstract class FragmentDependencyProvider_ProvideCastMovieFragmentFactory {
  private FragmentDependencyProvider_ProvideCastMovieFragmentFactory() {}

  @Binds
  @IntoMap
  @FragmentKey(CastMovieFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      CastMovieFragmentSubcomponent.Builder builder);

  /**
   * Uses the same module list as the CastInfoFragment subcomponent, so both fragments receive the
   * same bindings.
   */
  @Subcomponent(modules = CastInfoFragmentModule.class)
  public interface CastMovieFragmentSubcomponent extends AndroidInjector<CastMovieFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CastMovieFragment> {}
  }
}
