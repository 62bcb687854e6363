/*
 * Dagger factory for the Retrofit instance behind TmdbApi. Each get() takes the base URL string,
 * the Gson converter factory, the RxJava2 call adapter factory and the OkHttpClient from their
 * providers, then passes them in that order to NetworkModule.providesTmdbRetrofit and throws if
 * that returns null. The adapter and converter types are the standard Retrofit pieces for
 * returning RxJava2 Observables and for parsing JSON bodies with Gson.
 */
package com.app.nmtvs.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvidesTmdbRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Supplies the base URL string; this provider type carries no qualifier, so the component
   * decides which String binding fills it when it wires this factory.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidesTmdbRetrofitFactory(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Each assert runs only when Java assertions are enabled, so a null provider otherwise shows
    // up at get().
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert gsonConverterFactoryProvider != null;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    assert rxJava2CallAdapterFactoryProvider != null;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // All four providers are called on every get(), so an unscoped dependency is rebuilt for each
    // Retrofit created.
    return Preconditions.checkNotNull(
        module.providesTmdbRetrofit(
            baseUrlProvider.get(),
            gsonConverterFactoryProvider.get(),
            rxJava2CallAdapterFactoryProvider.get(),
            okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidesTmdbRetrofitFactory(
        module,
        baseUrlProvider,
        gsonConverterFactoryProvider,
        rxJava2CallAdapterFactoryProvider,
        okHttpClientProvider);
  }

  /**
   * Proxies {@link NetworkModule#providesTmdbRetrofit(String, GsonConverterFactory,
   * RxJava2CallAdapterFactory, OkHttpClient)}.
   */
  public static Retrofit proxyProvidesTmdbRetrofit(
      NetworkModule instance,
      String baseUrl,
      GsonConverterFactory gsonConverterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory,
      OkHttpClient okHttpClient) {
    // Skips the providers and the null check; callers supply each argument directly.
    return instance.providesTmdbRetrofit(
        baseUrl, gsonConverterFactory, rxJava2CallAdapterFactory, okHttpClient);
  }
}
