/*
 * Builds DetailCastPresenter instances for Dagger. Each get() constructs a new presenter from the
 * current AppApiHelper and CompositeDisposable providers, then runs the presenter's members
 * injector on it before returning it. The type parameter V only narrows the view type the caller
 * asks for, and the same construction is used for any V.
 */
package com.app.nmtvs.ui.castdetail;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DetailCastPresenter_Factory<V extends CastDetailMvpView> implements Factory<DetailCastPresenter<V>> {
  private final MembersInjector<DetailCastPresenter<V>> detailCastPresenterMembersInjector;

  private final Provider<AppApiHelper> appApiHelperProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public DetailCastPresenter_Factory(
      MembersInjector<DetailCastPresenter<V>> detailCastPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // These asserts take effect only with assertions enabled. Otherwise null arguments are stored
    // and surface as a NullPointerException inside get().
    assert detailCastPresenterMembersInjector != null;
    this.detailCastPresenterMembersInjector = detailCastPresenterMembersInjector;
    assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public DetailCastPresenter<V> get() {
    // Constructor injection comes first, then field or method injection through the members
    // injector, which returns the same instance it was given.
    return MembersInjectors.injectMembers(
        detailCastPresenterMembersInjector,
        new DetailCastPresenter<V>(
            appApiHelperProvider.get(), compositeDisposableProvider.get()));
  }

  public static <V extends CastDetailMvpView> Factory<DetailCastPresenter<V>> create(
      MembersInjector<DetailCastPresenter<V>> detailCastPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new DetailCastPresenter_Factory<V>(
        detailCastPresenterMembersInjector, appApiHelperProvider, compositeDisposableProvider);
  }
}
