/*
 * Fills the two injected fields of ActorSearchFragment from providers. injectMembers sets both at
 * once, reading each provider on every call, while the two static methods set one field each for
 * callers that inject the fields separately.
 */
package com.app.nmtvs.ui.search.actorsearch;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ActorSearchFragment_MembersInjector implements MembersInjector<ActorSearchFragment> {
  private final Provider<AppApiHelper> appApiHelperProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ActorSearchFragment_MembersInjector(
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // These null checks depend on assertions being enabled at run time.
    assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static MembersInjector<ActorSearchFragment> create(
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ActorSearchFragment_MembersInjector(
        appApiHelperProvider, compositeDisposableProvider);
  }

  @Override
  public void injectMembers(ActorSearchFragment instance) {
    // A null fragment fails fast with a clear message instead of a NullPointerException on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appApiHelper = appApiHelperProvider.get();
    instance.compositeDisposable = compositeDisposableProvider.get();
  }

  public static void injectAppApiHelper(
      ActorSearchFragment instance, Provider<AppApiHelper> appApiHelperProvider) {
    // No null check on instance here, unlike injectMembers.
    instance.appApiHelper = appApiHelperProvider.get();
  }

  public static void injectCompositeDisposable(
      ActorSearchFragment instance, Provider<CompositeDisposable> compositeDisposableProvider) {
    instance.compositeDisposable = compositeDisposableProvider.get();
  }
}
