package com.app.nmtvs.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideTmdbBaseUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTmdbBaseUrlFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideTmdbBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApplicationModule module) {
    return new ApplicationModule_ProvideTmdbBaseUrlFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideTmdbBaseUrl()}. */
  public static String proxyProvideTmdbBaseUrl(ApplicationModule instance) {
    return instance.provideTmdbBaseUrl();
  }
}
