/*
 * Builds an AppApiHelper for the Dagger graph, taking a TmdbApi from the provider on each get().
 */
package com.app.nmtvs.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppApiHelper_Factory implements Factory<AppApiHelper> {
  private final Provider<TmdbApi> tmdbApiProvider;

  public AppApiHelper_Factory(Provider<TmdbApi> tmdbApiProvider) {
    // This null check runs only when Java assertions are enabled.
    assert tmdbApiProvider != null;
    this.tmdbApiProvider = tmdbApiProvider;
  }

  @Override
  public AppApiHelper get() {
    // Creates a new helper on each call, with whatever TmdbApi the provider returns.
    return new AppApiHelper(tmdbApiProvider.get());
  }

  public static Factory<AppApiHelper> create(Provider<TmdbApi> tmdbApiProvider) {
    return new AppApiHelper_Factory(tmdbApiProvider);
  }
}
