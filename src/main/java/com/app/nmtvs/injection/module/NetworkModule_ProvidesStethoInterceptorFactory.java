/*
 * Dagger factory for the StethoInterceptor: get() asks NetworkModule for it and throws if the
 * module returns null.
 */
package com.app.nmtvs.injection.module;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesStethoInterceptorFactory
    implements Factory<StethoInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesStethoInterceptorFactory(NetworkModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public StethoInterceptor get() {
    // Each call runs the module method again.
    return Preconditions.checkNotNull(
        module.providesStethoInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StethoInterceptor> create(NetworkModule module) {
    return new NetworkModule_ProvidesStethoInterceptorFactory(module);
  }

  /** Proxies {@link NetworkModule#providesStethoInterceptor()}. */
  public static StethoInterceptor proxyProvidesStethoInterceptor(NetworkModule instance) {
    // A direct call without the null check.
    return instance.providesStethoInterceptor();
  }
}
