/*
 * Supplies the presenter binding from ActorSearchFragmentModule: each get() fetches a presenter
 * from the given provider and passes it through the module method, while the static proxy makes
 * the same module call without any null check.
 */
package com.app.nmtvs.ui.search.actorsearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActorSearchFragmentModule_ProvideActorSearchMvpPresenterFactory
    implements Factory<ActorSearchPresenter<ActorSearchMvpView>> {
  private final ActorSearchFragmentModule module;

  private final Provider<ActorSearchPresenter<ActorSearchMvpView>> presenterProvider;

  public ActorSearchFragmentModule_ProvideActorSearchMvpPresenterFactory(
      ActorSearchFragmentModule module,
      Provider<ActorSearchPresenter<ActorSearchMvpView>> presenterProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null arguments are
    // stored and fail later in get().
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ActorSearchPresenter<ActorSearchMvpView> get() {
    // A null return from the module method throws NullPointerException with this message rather
    // than reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideActorSearchMvpPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActorSearchPresenter<ActorSearchMvpView>>
      create(
          ActorSearchFragmentModule module,
          Provider<ActorSearchPresenter<ActorSearchMvpView>> presenterProvider) {
    return new ActorSearchFragmentModule_ProvideActorSearchMvpPresenterFactory(
        module, presenterProvider);
  }

  /** Proxies {@link ActorSearchFragmentModule#provideActorSearchMvpPresenter(ActorSearchPresenter)}. */
  public static ActorSearchPresenter<ActorSearchMvpView>
      proxyProvideActorSearchMvpPresenter(
          ActorSearchFragmentModule instance,
          ActorSearchPresenter<ActorSearchMvpView> presenter) {
    return instance.provideActorSearchMvpPresenter(presenter);
  }
}
