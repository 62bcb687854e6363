/*
 * Fills a search fragment's API helper and disposable container from two providers. injectMembers
 * sets both fields; each of the two static methods sets one. The fragment needs both set before
 * its view is created, because onCreateView passes them to the presenter.
 */
package com.app.nmtvs.ui.search.newmovies;

import com.app.nmtvs.data.network.AppApiHelper;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NewMoviesSearchFragment_MembersInjector implements MembersInjector<NewMoviesSearchFragment> {
  private final Provider<AppApiHelper> appApiHelperProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null provider is stored and
   * fails later on get.
   */
  public NewMoviesSearchFragment_MembersInjector(Provider<AppApiHelper> appApiHelperProvider, Provider<CompositeDisposable> compositeDisposableProvider) {  
      assert appApiHelperProvider != null;
    this.appApiHelperProvider = appApiHelperProvider;  
      assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static MembersInjector<NewMoviesSearchFragment> create(Provider<AppApiHelper> appApiHelperProvider, Provider<CompositeDisposable> compositeDisposableProvider) {  
      return new NewMoviesSearchFragment_MembersInjector(appApiHelperProvider, compositeDisposableProvider);
  }

  @Override
  public void injectMembers(NewMoviesSearchFragment instance) {  
      // A null fragment is rejected before any provider is asked.
      if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether these values are shared depends on the
    // providers' scope.
    instance.appApiHelper = appApiHelperProvider.get();
    instance.compositeDisposable = compositeDisposableProvider.get();
  }

  /**
   * Sets one field from one provider and leaves the other field as it was.
   */
  public static void injectAppApiHelper(NewMoviesSearchFragment instance, Provider<AppApiHelper> appApiHelperProvider) {
    instance.appApiHelper = appApiHelperProvider.get();
  }

  public static void injectCompositeDisposable(NewMoviesSearchFragment instance, Provider<CompositeDisposable> compositeDisposableProvider) {
    instance.compositeDisposable = compositeDisposableProvider.get();
  }
}
