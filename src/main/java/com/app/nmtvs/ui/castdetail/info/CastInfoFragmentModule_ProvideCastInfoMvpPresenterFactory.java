/*
 * Supplies the fragment's presenter interface by taking a CastInfoPresenter from the given
 * provider and passing it through the module's provide method. Each get call asks the provider
 * again, so whether instances are shared depends on how that provider is bound.
 */
package com.app.nmtvs.ui.castdetail.info;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastInfoFragmentModule_ProvideCastInfoMvpPresenterFactory
    implements Factory<CastInfoMvpPresenter<CastInfoMvpView>> {
  private final CastInfoFragmentModule module;

  private final Provider<CastInfoPresenter<CastInfoMvpView>> presenterProvider;

  public CastInfoFragmentModule_ProvideCastInfoMvpPresenterFactory(
      CastInfoFragmentModule module,
      Provider<CastInfoPresenter<CastInfoMvpView>> presenterProvider) {
    // Java assertions run only when enabled, so without them a null argument is accepted here and
    // fails later, at get.
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CastInfoMvpPresenter<CastInfoMvpView> get() {
    // A null from the module method is rejected with a NullPointerException carrying this message,
    // because the method is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideCastInfoMvpPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CastInfoMvpPresenter<CastInfoMvpView>>
      create(
          CastInfoFragmentModule module,
          Provider<CastInfoPresenter<CastInfoMvpView>> presenterProvider) {
    return new CastInfoFragmentModule_ProvideCastInfoMvpPresenterFactory(
        module, presenterProvider);
  }

  /** Proxies {@link CastInfoFragmentModule#provideCastInfoMvpPresenter(CastInfoPresenter)}. */
  public static CastInfoMvpPresenter<CastInfoMvpView>
      proxyProvideCastInfoMvpPresenter(
          CastInfoFragmentModule instance, CastInfoPresenter<CastInfoMvpView> presenter) {
    // Calls the module method directly, without a provider, for callers that already hold a
    // presenter.
    return instance.provideCastInfoMvpPresenter(presenter);
  }
}
