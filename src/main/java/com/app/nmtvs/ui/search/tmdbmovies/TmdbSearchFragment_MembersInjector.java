/*
 * Fills the search fragment's two injected fields from their providers. injectMembers sets both
 * fields at once and rejects a null fragment, while the two static helpers each set one field.
 * Each call takes a value from the provider again, so whether the API helper or disposable
 * container is shared depends on how those providers are scoped.
 */
package com.app.nmtvs.ui.search.tmdbmovies;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TmdbSearchFragment_MembersInjector
    implements MembersInjector<TmdbSearchFragment> {
  private final Provider<AppApiHelper> appApiHelperProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * These asserts only run when Java assertions are enabled; otherwise a null provider is stored
   * and fails later at get.
   */
  public TmdbSearchFragment_MembersInjector(
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static MembersInjector<TmdbSearchFragment> create(
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TmdbSearchFragment_MembersInjector(
        appApiHelperProvider, compositeDisposableProvider);
  }

  @Override
  public void injectMembers(TmdbSearchFragment instance) {
    // A null fragment fails right away with this message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appApiHelper = appApiHelperProvider.get();
    instance.compositeDisposable = compositeDisposableProvider.get();
  }

  /**
   * The static helpers set a single field and skip the null check that injectMembers performs.
   */
  public static void injectAppApiHelper(
      TmdbSearchFragment instance, Provider<AppApiHelper> appApiHelperProvider) {
    instance.appApiHelper = appApiHelperProvider.get();
  }

  public static void injectCompositeDisposable(
      TmdbSearchFragment instance, Provider<CompositeDisposable> compositeDisposableProvider) {
    instance.compositeDisposable = compositeDisposableProvider.get();
  }
}
