package com.app.nmtvs.injection.module;

import android.content.Context;

import com.app.nmtvs.data.network.TmdbApi;
import com.app.nmtvs.injection.ApplicationContext;
import com.app.nmtvs.injection.TmdbBaseUrl;
import com.app.nmtvs.injection.TmdbRetrofit;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkModule {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    @Provides
    @Singleton
    GsonConverterFactory provideGsonConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Provides
    @Singleton
    RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    /**
     * HTTP responses are cached in the app's cache directory, up to 10 MB.
     */
    @Provides
    @Singleton
    Cache providesCache(@ApplicationContext Context context) {
        return new Cache(context.getCacheDir(), CACHE_SIZE);
    }

    @Provides
    @Singleton
    StethoInterceptor providesStethoInterceptor() {
        return new StethoInterceptor();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Cache cache, StethoInterceptor stethoInterceptor) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .addNetworkInterceptor(stethoInterceptor)
                .build();
    }

    @Provides
    @Singleton
    @TmdbRetrofit
    Retrofit providesTmdbRetrofit(@TmdbBaseUrl String baseUrl,
                                  GsonConverterFactory gsonConverterFactory,
                                  RxJava2CallAdapterFactory rxJava2CallAdapterFactory,
                                  OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJava2CallAdapterFactory)
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    TmdbApi providesTmdbApi(@TmdbRetrofit Retrofit retrofit) {
        return retrofit.create(TmdbApi.class);
    }
}
