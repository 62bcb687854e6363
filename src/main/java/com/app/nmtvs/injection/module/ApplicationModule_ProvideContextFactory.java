/*
 * Dagger factory for the @ApplicationContext Context: get() takes the NmotApp from its provider,
 * calls ApplicationModule.provideContext and rejects a null result.
 */
package com.app.nmtvs.injection.module;

import android.content.Context;

import com.app.nmtvs.NmotApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private final Provider<NmotApp> nmotAppProvider;

  public ApplicationModule_ProvideContextFactory(
      ApplicationModule module, Provider<NmotApp> nmotAppProvider) {
    // Both asserts run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert nmotAppProvider != null;
    this.nmotAppProvider = nmotAppProvider;
  }

  @Override
  public Context get() {
    // Throws NullPointerException with this message if provideContext returns null, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(
        module.provideContext(nmotAppProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(
      ApplicationModule module, Provider<NmotApp> nmotAppProvider) {
    return new ApplicationModule_ProvideContextFactory(module, nmotAppProvider);
  }

  /** Proxies {@link ApplicationModule#provideContext(NmotApp)}. */
  public static Context proxyProvideContext(ApplicationModule instance, NmotApp nmotApp) {
    // Calls the module directly, without providers or the null check.
    return instance.provideContext(nmotApp);
  }
}
