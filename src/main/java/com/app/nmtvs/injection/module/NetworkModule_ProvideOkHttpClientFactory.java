/*
 * Dagger factory for the OkHttpClient: on each get() it takes a Cache and a StethoInterceptor from
 * their providers, passes them to NetworkModule.provideOkHttpClient and rejects a null client. The
 * Retrofit factory takes an OkHttpClient provider, which is how such a client can reach Retrofit.
 */
package com.app.nmtvs.injection.module;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<StethoInterceptor> stethoInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider) {
    // These null checks run only with assertions enabled; otherwise a null provider fails later,
    // at get().
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert stethoInterceptorProvider != null;
    this.stethoInterceptorProvider = stethoInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both dependencies are fetched from their providers on every call, in argument order with the
    // cache first and then the interceptor; a null client throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(cacheProvider.get(), stethoInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(
        module, cacheProvider, stethoInterceptorProvider);
  }

  /** Proxies {@link NetworkModule#provideOkHttpClient(Cache, StethoInterceptor)}. */
  public static OkHttpClient proxyProvideOkHttpClient(
      NetworkModule instance, Cache cache, StethoInterceptor stethoInterceptor) {
    // Skips the null check and returns whatever the module gives.
    return instance.provideOkHttpClient(cache, stethoInterceptor);
  }
}
