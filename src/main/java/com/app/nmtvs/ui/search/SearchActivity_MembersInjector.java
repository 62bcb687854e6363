/*
 * Fills SearchActivity's adapter and fragmentDispatchingAndroidInjector fields from two providers.
 * The providers are resolved when injection runs, not when the injector is built. injectMembers
 * sets both fields in one call, and each static method sets a single field for callers that inject
 * one field at a time. The fields are written directly, so they must be visible within this
 * package.
 */
package com.app.nmtvs.ui.search;

import android.support.v4.app.Fragment;

import com.app.nmtvs.ui.adapter.SearchPagerAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchPagerAdapter> adapterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public SearchActivity_MembersInjector(
      Provider<SearchPagerAdapter> adapterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when get() is called during injection.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert fragmentDispatchingAndroidInjectorProvider != null;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchPagerAdapter> adapterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new SearchActivity_MembersInjector(
        adapterProvider, fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Rejects a null activity up front, so the error names the cause instead of surfacing from a
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adapter = adapterProvider.get();
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }

  public static void injectAdapter(
      SearchActivity instance, Provider<SearchPagerAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectFragmentDispatchingAndroidInjector(
      SearchActivity instance,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }
}
