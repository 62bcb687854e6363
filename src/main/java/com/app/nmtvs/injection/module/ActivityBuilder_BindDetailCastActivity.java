/*
 * Declares the subcomponent that injects DetailCastActivity and puts its builder into the injector
 * map keyed by activity class. When that activity asks to be injected, the framework finds its
 * key, uses the builder to create the subcomponent with the cast-detail modules, and injects the
 * activity.
 */
package com.app.nmtvs.injection.module;

import android.app.Activity;

import com.app.nmtvs.ui.castdetail.DetailCastActivity;
import com.app.nmtvs.ui.castdetail.DetailCastActivityModule;
import com.app.nmtvs.ui.castdetail.FragmentDependencyProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindDetailCastActivity.DetailCastActivitySubcomponent.class)
public abstract class ActivityBuilder_BindDetailCastActivity {
  /**
   * The private constructor keeps this module from being created; it holds only abstract bindings.
   */
  private ActivityBuilder_BindDetailCastActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(DetailCastActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DetailCastActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {DetailCastActivityModule.class, FragmentDependencyProvider.class})
  public interface DetailCastActivitySubcomponent extends AndroidInjector<DetailCastActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DetailCastActivity> {}
  }
}
