/*
 * Builds ActorSearchPresenter instances for injection: get() reads a fresh AppApiHelper and
 * CompositeDisposable from their providers, calls the constructor, then runs the members injector
 * over the new object before returning it. Each get() yields a separate presenter, and because the
 * constructor subscribes to the bus, each one holds its own bus subscription.
 */
package com.app.nmtvs.ui.search.actorsearch;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ActorSearchPresenter_Factory<V extends ActorSearchMvpView>
    implements Factory<ActorSearchPresenter<V>> {
  private final MembersInjector<ActorSearchPresenter<V>> actorSearchPresenterMembersInjector;

  private final Provider<AppApiHelper> appApiHelperProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ActorSearchPresenter_Factory(
      MembersInjector<ActorSearchPresenter<V>> actorSearchPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Assertions guard the arguments only when enabled at run time.
    assert actorSearchPresenterMembersInjector != null;
    this.actorSearchPresenterMembersInjector = actorSearchPresenterMembersInjector;
    assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public ActorSearchPresenter<V> get() {
    return MembersInjectors.injectMembers(
        actorSearchPresenterMembersInjector,
        new ActorSearchPresenter<V>(
            appApiHelperProvider.get(), compositeDisposableProvider.get()));
  }

  /**
   * Only wraps the three arguments; no presenter is built until get() is called.
   */
  public static <V extends ActorSearchMvpView> Factory<ActorSearchPresenter<V>> create(
      MembersInjector<ActorSearchPresenter<V>> actorSearchPresenterMembersInjector,
      Provider<AppApiHelper> appApiHelperProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ActorSearchPresenter_Factory<V>(
        actorSearchPresenterMembersInjector, appApiHelperProvider, compositeDisposableProvider);
  }
}
