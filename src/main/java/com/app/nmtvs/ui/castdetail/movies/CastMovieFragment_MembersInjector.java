/*
 * Fills the two injected fields of a CastMovieFragment from Dagger providers. create or the
 * constructor stores the providers, and injectMembers calls each provider's get() once per
 * fragment it injects. The static methods set a single field each.
 */
package com.app.nmtvs.ui.castdetail.movies;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CastMovieFragment_MembersInjector
    implements MembersInjector<CastMovieFragment> {
  private final Provider<AppApiHelper> appApiHelperProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public CastMovieFragment_MembersInjector(
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // The asserts check only when assertions are enabled, and a null provider would otherwise fail
    // at injection time.
    assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static MembersInjector<CastMovieFragment> create(
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CastMovieFragment_MembersInjector(
        appApiHelperProvider, compositeDisposableProvider);
  }

  @Override
  public void injectMembers(CastMovieFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appApiHelper = appApiHelperProvider.get();
    instance.compositeDisposable = compositeDisposableProvider.get();
  }

  public static void injectAppApiHelper(
      CastMovieFragment instance, Provider<AppApiHelper> appApiHelperProvider) {
    instance.appApiHelper = appApiHelperProvider.get();
  }

  public static void injectCompositeDisposable(
      CastMovieFragment instance, Provider<CompositeDisposable> compositeDisposableProvider) {
    instance.compositeDisposable = compositeDisposableProvider.get();
  }
}
