/*
 * Wraps the module's presenter binding in a Factory. The constructor or create() captures the
 * module and a provider of the concrete presenter, and get() pulls a presenter from that provider
 * and hands it through the module. The static proxy calls the module method directly, with no
 * provider involved.
 */
package com.app.nmtvs.ui.castdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the presenter under its interface type, passing the provider's presenter through the
 * module method on every get().
 */
public final class DetailCastActivityModule_ProvideDetailCastMvpPresenterFactory
    implements Factory<DetailCastMvpPresenter<CastDetailMvpView>> {
  private final DetailCastActivityModule module;

  private final Provider<DetailCastPresenter<CastDetailMvpView>> presenterProvider;

  public DetailCastActivityModule_ProvideDetailCastMvpPresenterFactory(
      DetailCastActivityModule module,
      Provider<DetailCastPresenter<CastDetailMvpView>> presenterProvider) {
    // Java asserts run only when assertions are enabled; when they are disabled, a null argument
    // is stored here and fails only once get() dereferences it.
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public DetailCastMvpPresenter<CastDetailMvpView> get() {
    // Each call asks the provider again, so whether the same presenter comes back depends on how
    // that provider is scoped; a null from the module fails here with the message below.
    return Preconditions.checkNotNull(
        module.provideDetailCastMvpPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DetailCastMvpPresenter<CastDetailMvpView>> create(
      DetailCastActivityModule module,
      Provider<DetailCastPresenter<CastDetailMvpView>> presenterProvider) {
    return new DetailCastActivityModule_ProvideDetailCastMvpPresenterFactory(
        module, presenterProvider);
  }

  /** Proxies {@link DetailCastActivityModule#provideDetailCastMvpPresenter(DetailCastPresenter)}. */
  public static DetailCastMvpPresenter<CastDetailMvpView> proxyProvideDetailCastMvpPresenter(
      DetailCastActivityModule instance, DetailCastPresenter<CastDetailMvpView> presenter) {
    return instance.provideDetailCastMvpPresenter(presenter);
  }
}
