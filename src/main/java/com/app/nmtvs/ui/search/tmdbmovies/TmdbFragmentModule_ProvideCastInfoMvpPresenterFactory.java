/*
 * Supplies the search presenter to Dagger by taking one from the presenter provider and passing it
 * through the module's provide method. Each get call asks that provider anew, so whether
 * presenters are shared depends on how that provider is scoped.
 */
package com.app.nmtvs.ui.search.tmdbmovies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmdbFragmentModule_ProvideCastInfoMvpPresenterFactory
    implements Factory<TmdbSearchPresenter<TmdbSearchMvpView>> {
  private final TmdbFragmentModule module;

  private final Provider<TmdbSearchPresenter<TmdbSearchMvpView>> presenterProvider;

  public TmdbFragmentModule_ProvideCastInfoMvpPresenterFactory(
      TmdbFragmentModule module,
      Provider<TmdbSearchPresenter<TmdbSearchMvpView>> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TmdbSearchPresenter<TmdbSearchMvpView> get() {
    // A null from the module method becomes a NullPointerException with this message, because the
    // provide method is not marked nullable.
    return
        Preconditions.checkNotNull(
            module.provideCastInfoMvpPresenter(presenterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmdbSearchPresenter<TmdbSearchMvpView>> create(
      TmdbFragmentModule module,
      Provider<TmdbSearchPresenter<TmdbSearchMvpView>> presenterProvider) {
    return new TmdbFragmentModule_ProvideCastInfoMvpPresenterFactory(module, presenterProvider);
  }

  /**
   * Static path that calls the module method with a ready presenter and skips the provider and the
   * null check.
   */
  public static TmdbSearchPresenter<TmdbSearchMvpView> proxyProvideCastInfoMvpPresenter(
      TmdbFragmentModule instance,
      TmdbSearchPresenter<TmdbSearchMvpView> presenter) {
    return instance.provideCastInfoMvpPresenter(presenter);
  }
}
