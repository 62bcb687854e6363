/*
 * Declares the subcomponent that injects SearchActivity and puts its builder into the injector map
 * keyed by activity class. On injection, the framework looks up the key and uses the builder to
 * create the subcomponent with the search modules.
 */
package com.app.nmtvs.injection.module;

import android.app.Activity;

import com.app.nmtvs.ui.search.SearchActivity;
import com.app.nmtvs.ui.search.SearchActivityModule;
import com.app.nmtvs.ui.search.SearchDependencyProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindSearchActivity.SearchActivitySubcomponent.class)
public abstract class ActivityBuilder_BindSearchActivity {
  /**
   * The private constructor keeps this module from being created; it holds only abstract bindings.
   */
  private ActivityBuilder_BindSearchActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(SearchActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SearchActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {SearchActivityModule.class, SearchDependencyProvider.class})
  public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchActivity> {}
  }
}
