/*
 * Produces CastMoviesPresenter instances for Dagger. get() builds a presenter with fresh values
 * from the API helper and disposable providers, then runs the members injector on it and returns
 * it. create only wraps the constructor so the type parameter is inferred.
 */
package com.app.nmtvs.ui.castdetail.movies;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CastMoviesPresenter_Factory<V extends CastMoviesMvpView>
    implements Factory<CastMoviesPresenter<V>> {
  /**
   * Applied after construction to set any injected fields of the presenter or its base classes.
   */
  private final MembersInjector<CastMoviesPresenter<V>> castMoviesPresenterMembersInjector;
  private final Provider<AppApiHelper> appApiHelperProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public CastMoviesPresenter_Factory(
      MembersInjector<CastMoviesPresenter<V>> castMoviesPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // These checks run only with assertions enabled, and a null value would otherwise fail later
    // when get() is called.
    assert castMoviesPresenterMembersInjector != null;
    this.castMoviesPresenterMembersInjector = castMoviesPresenterMembersInjector;
    assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public CastMoviesPresenter<V> get() {
    // Each call makes a new presenter and asks both providers again, so scoping depends on how
    // those providers were bound.
    return MembersInjectors.injectMembers(
        castMoviesPresenterMembersInjector,
        new CastMoviesPresenter<V>(
            appApiHelperProvider.get(), compositeDisposableProvider.get()));
  }

  public static <V extends CastMoviesMvpView> Factory<CastMoviesPresenter<V>> create(
      MembersInjector<CastMoviesPresenter<V>> castMoviesPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CastMoviesPresenter_Factory<V>(
        castMoviesPresenterMembersInjector, appApiHelperProvider, compositeDisposableProvider);
  }
}
