/*
 * Registers a CastInfoFragment subcomponent with Dagger and puts its builder into the fragment
 * injector map under the CastInfoFragment class key. A DispatchingAndroidInjector<Fragment> built
 * from that map can then inject CastInfoFragment instances with CastInfoFragmentModule's bindings.
 */
package com.app.nmtvs.ui.castdetail;

import android.support.v4.app.Fragment;

import com.app.nmtvs.ui.castdetail.info.CastInfoFragment;
import com.app.nmtvs.ui.castdetail.info.CastInfoFragmentModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentDependencyProvider_ProvideCastInfoFragmentFactory.CastInfoFragmentSubcomponent.class)
public abstract class FragmentDependencyProvider_ProvideCastInfoFragmentFactory {
  /**
   * The private constructor keeps the module from being subclassed; Dagger only reads its abstract
   * bindings.
   */
  private FragmentDependencyProvider_ProvideCastInfoFragmentFactory() {}

  @Binds
  @IntoMap
  @FragmentKey(CastInfoFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      CastInfoFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = CastInfoFragmentModule.class)
  public interface CastInfoFragmentSubcomponent extends AndroidInjector<CastInfoFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CastInfoFragment> {}
  }
}
