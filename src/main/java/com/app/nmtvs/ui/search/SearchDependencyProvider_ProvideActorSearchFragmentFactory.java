/*
 * Registers an injector for ActorSearchFragment. It is a subcomponent built from
 * ActorSearchFragmentModule, and its builder is bound into the map of fragment injector factories
 * under the ActorSearchFragment class key. A dispatching fragment injector uses that key to find
 * the factory for an ActorSearchFragment.
 */
package com.app.nmtvs.ui.search;

import android.support.v4.app.Fragment;

import com.app.nmtvs.ui.search.actorsearch.ActorSearchFragment;
import com.app.nmtvs.ui.search.actorsearch.ActorSearchFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      SearchDependencyProvider_ProvideActorSearchFragmentFactory.ActorSearchFragmentSubcomponent
          .class
)
public abstract class SearchDependencyProvider_ProvideActorSearchFragmentFactory {
  /**
   * Private constructor; the class only carries module declarations and cannot be instantiated
   * from outside.
   */
  private SearchDependencyProvider_ProvideActorSearchFragmentFactory() {}

  @Binds
  @IntoMap
  @FragmentKey(ActorSearchFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ActorSearchFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ActorSearchFragmentModule.class)
  public interface ActorSearchFragmentSubcomponent
      extends AndroidInjector<ActorSearchFragment> {
    @Subcomponent.Builder
    abstract class Builder
        extends AndroidInjector.Builder<ActorSearchFragment> {}
  }
}
