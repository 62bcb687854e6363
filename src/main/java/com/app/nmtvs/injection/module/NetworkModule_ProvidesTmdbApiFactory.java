/*
 * Dagger factory for the TmdbApi service: get() takes a Retrofit from its provider, has
 * NetworkModule.providesTmdbApi build the service from it and rejects a null result. This service
 * type is what AppApiHelper receives through its constructor.
 */
package com.app.nmtvs.injection.module;

import com.app.nmtvs.data.network.TmdbApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesTmdbApiFactory implements Factory<TmdbApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesTmdbApiFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // Active only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmdbApi get() {
    // The Retrofit is requested on every call, so whether it is the same instance or a new one
    // depends on the provider behind retrofitProvider.
    return Preconditions.checkNotNull(
        module.providesTmdbApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmdbApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesTmdbApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetworkModule#providesTmdbApi(Retrofit)}. */
  public static TmdbApi proxyProvidesTmdbApi(NetworkModule instance, Retrofit retrofit) {
    // A direct call without the null check.
    return instance.providesTmdbApi(retrofit);
  }
}
