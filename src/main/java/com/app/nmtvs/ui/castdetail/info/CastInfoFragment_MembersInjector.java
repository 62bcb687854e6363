/*
 * Fills the fragment's three @Inject fields (presenter, API helper and disposable container) from
 * providers given at construction. injectMembers sets all three in one call, while the static
 * inject methods each set a single field. Direct field writes work because the fragment's fields
 * are package-private and this class shares their package.
 */
package com.app.nmtvs.ui.castdetail.info;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CastInfoFragment_MembersInjector implements MembersInjector<CastInfoFragment> {
  private final Provider<CastInfoMvpPresenter<CastInfoMvpView>> presenterProvider;

  private final Provider<AppApiHelper> appApiHelperProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public CastInfoFragment_MembersInjector(
      Provider<CastInfoMvpPresenter<CastInfoMvpView>> presenterProvider,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // These assertions run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails at its first get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static MembersInjector<CastInfoFragment> create(
      Provider<CastInfoMvpPresenter<CastInfoMvpView>> presenterProvider,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CastInfoFragment_MembersInjector(
        presenterProvider, appApiHelperProvider, compositeDisposableProvider);
  }

  @Override
  public void injectMembers(CastInfoFragment instance) {
    // Rejects a null fragment up front with a clear message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get asks its provider again, so an instance is shared between fragments only if its
    // binding is scoped.
    instance.presenter = presenterProvider.get();
    instance.appApiHelper = appApiHelperProvider.get();
    instance.compositeDisposable = compositeDisposableProvider.get();
  }

  /**
   * Sets the presenter alone, leaving the other fields untouched.
   */
  public static void injectPresenter(
      CastInfoFragment instance,
      Provider<CastInfoMvpPresenter<CastInfoMvpView>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAppApiHelper(
      CastInfoFragment instance, Provider<AppApiHelper> appApiHelperProvider) {
    instance.appApiHelper = appApiHelperProvider.get();
  }

  public static void injectCompositeDisposable(
      CastInfoFragment instance, Provider<CompositeDisposable> compositeDisposableProvider) {
    instance.compositeDisposable = compositeDisposableProvider.get();
  }
}
