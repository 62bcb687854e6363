/*
 * Registers an injector for TmdbSearchFragment. It is a subcomponent built from
 * TmdbFragmentModule, and its builder is bound into the map of fragment injector factories under
 * the TmdbSearchFragment class key. A dispatching fragment injector uses that key to find the
 * factory for a TmdbSearchFragment.
 */
package com.app.nmtvs.ui.search;

import android.support.v4.app.Fragment;

import com.app.nmtvs.ui.search.tmdbmovies.TmdbFragmentModule;
import com.app.nmtvs.ui.search.tmdbmovies.TmdbSearchFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      SearchDependencyProvider_ProvideTmdbSearchFragmentFactory.TmdbSearchFragmentSubcomponent
          .class
)
public abstract class SearchDependencyProvider_ProvideTmdbSearchFragmentFactory {
  /**
   * Private constructor; the class only holds module declarations and cannot be instantiated from
   * outside.
   */
  private SearchDependencyProvider_ProvideTmdbSearchFragmentFactory() {}

  @Binds
  @IntoMap
  @FragmentKey(TmdbSearchFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      TmdbSearchFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = TmdbFragmentModule.class)
  public interface TmdbSearchFragmentSubcomponent
      extends AndroidInjector<TmdbSearchFragment> {
    @Subcomponent.Builder
    abstract class Builder
        extends AndroidInjector.Builder<TmdbSearchFragment> {}
  }
}
