/*
 * Builds search presenters for Dagger. Each get call constructs a new presenter from the API
 * helper and disposable providers, then hands it to the members injector so any injected fields
 * are filled. The type parameter V only carries through to the presenter type that is returned, so
 * one factory serves any view that extends the search view contract.
 */
package com.app.nmtvs.ui.search.tmdbmovies;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TmdbSearchPresenter_Factory<V extends TmdbSearchMvpView>
    implements Factory<TmdbSearchPresenter<V>> {
  private final MembersInjector<TmdbSearchPresenter<V>> tmdbSearchPresenterMembersInjector;

  private final Provider<AppApiHelper> appApiHelperProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TmdbSearchPresenter_Factory(
      MembersInjector<TmdbSearchPresenter<V>> tmdbSearchPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Asserts only act when Java assertions are enabled; otherwise a null provider or injector is
    // kept and fails on the first get.
    assert tmdbSearchPresenterMembersInjector != null;
    this.tmdbSearchPresenterMembersInjector = tmdbSearchPresenterMembersInjector;
    assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TmdbSearchPresenter<V> get() {
    // The constructor arguments are supplied first, and members injection then runs on the
    // finished object; the same instance is returned.
    return MembersInjectors.injectMembers(
        tmdbSearchPresenterMembersInjector,
        new TmdbSearchPresenter<V>(
            appApiHelperProvider.get(), compositeDisposableProvider.get()));
  }

  /**
   * Static entry point equal to the constructor that keeps the view type parameter.
   */
  public static <V extends TmdbSearchMvpView> Factory<TmdbSearchPresenter<V>> create(
      MembersInjector<TmdbSearchPresenter<V>> tmdbSearchPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TmdbSearchPresenter_Factory<V>(
        tmdbSearchPresenterMembersInjector, appApiHelperProvider, compositeDisposableProvider);
  }
}
