/*
 * Builds CastInfoPresenter instances. Each get constructs one from fresh calls to the API helper
 * and disposable providers, then runs the members injector over it to fill any inherited injected
 * members. The view type V is only carried through, and create is a static shorthand for the
 * constructor.
 */
package com.app.nmtvs.ui.castdetail.info;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CastInfoPresenter_Factory<V extends CastInfoMvpView>
    implements Factory<CastInfoPresenter<V>> {
  private final MembersInjector<CastInfoPresenter<V>> castInfoPresenterMembersInjector;

  private final Provider<AppApiHelper> appApiHelperProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public CastInfoPresenter_Factory(
      MembersInjector<CastInfoPresenter<V>> castInfoPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Active only with Java assertions enabled; otherwise a null argument surfaces at the first
    // get.
    assert castInfoPresenterMembersInjector != null;
    this.castInfoPresenterMembersInjector = castInfoPresenterMembersInjector;
    assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public CastInfoPresenter<V> get() {
    // Runs the constructor first and member injection second, so injected fields are set after the
    // constructor returns and are not yet set while it runs.
    return MembersInjectors.injectMembers(
        castInfoPresenterMembersInjector,
        new CastInfoPresenter<V>(
            appApiHelperProvider.get(), compositeDisposableProvider.get()));
  }

  public static <V extends CastInfoMvpView> Factory<CastInfoPresenter<V>> create(
      MembersInjector<CastInfoPresenter<V>> castInfoPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CastInfoPresenter_Factory<V>(
        castInfoPresenterMembersInjector, appApiHelperProvider, compositeDisposableProvider);
  }
}
