/*
 * Supplies new search presenters to the dependency graph. get builds a presenter from the current
 * API helper and disposable container, then runs the supplied members injector on it. Every get
 * returns a new instance whose constructor subscribes to the event bus, so each presenter obtained
 * here needs its own onDetach.
 */
package com.app.nmtvs.ui.search.newmovies;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NewMoviesSearchPresenter_Factory<V extends NewMoviesSearchMvpView> implements Factory<NewMoviesSearchPresenter<V>> {
  private final MembersInjector<NewMoviesSearchPresenter<V>> newMoviesSearchPresenterMembersInjector;

  private final Provider<AppApiHelper> appApiHelperProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public NewMoviesSearchPresenter_Factory(MembersInjector<NewMoviesSearchPresenter<V>> newMoviesSearchPresenterMembersInjector, Provider<AppApiHelper> appApiHelperProvider, Provider<CompositeDisposable> compositeDisposableProvider) {  
      assert newMoviesSearchPresenterMembersInjector != null;
    this.newMoviesSearchPresenterMembersInjector = newMoviesSearchPresenterMembersInjector;  
      assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;  
      assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NewMoviesSearchPresenter<V> get() {  
    // Each provider is asked once per call, and MembersInjectors.injectMembers applies field
    // injection to the new presenter before returning it.
    return MembersInjectors.injectMembers(newMoviesSearchPresenterMembersInjector, new NewMoviesSearchPresenter<V>(appApiHelperProvider.get(), compositeDisposableProvider.get()));
  }

  /**
   * Only forwards its arguments to the constructor, where each is asserted non-null.
   */
  public static <V extends NewMoviesSearchMvpView> Factory<NewMoviesSearchPresenter<V>> create(MembersInjector<NewMoviesSearchPresenter<V>> newMoviesSearchPresenterMembersInjector, Provider<AppApiHelper> appApiHelperProvider, Provider<CompositeDisposable> compositeDisposableProvider) {  
      return new NewMoviesSearchPresenter_Factory<V>(newMoviesSearchPresenterMembersInjector, appApiHelperProvider, compositeDisposableProvider);
  }
}
