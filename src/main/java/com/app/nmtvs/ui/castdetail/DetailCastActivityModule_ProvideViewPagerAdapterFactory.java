/*
 * Supplies the cast pager adapter. get() fetches the activity from its provider and lets the
 * module build an adapter on that activity's fragment manager, rejecting a null result. create()
 * and the constructor only store the module and provider, and the proxy skips providers entirely.
 */
package com.app.nmtvs.ui.castdetail;

import com.app.nmtvs.ui.adapter.CastPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailCastActivityModule_ProvideViewPagerAdapterFactory
    implements Factory<CastPagerAdapter> {
  private final DetailCastActivityModule module;

  private final Provider<DetailCastActivity> activityProvider;

  public DetailCastActivityModule_ProvideViewPagerAdapterFactory(
      DetailCastActivityModule module, Provider<DetailCastActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public CastPagerAdapter get() {
    // A fresh adapter comes from each call; the provider must supply a live activity, since the
    // module dereferences it for its fragment manager.
    return Preconditions.checkNotNull(
        module.provideViewPagerAdapter(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CastPagerAdapter> create(
      DetailCastActivityModule module, Provider<DetailCastActivity> activityProvider) {
    return new DetailCastActivityModule_ProvideViewPagerAdapterFactory(module, activityProvider);
  }

  /** Proxies {@link DetailCastActivityModule#provideViewPagerAdapter(DetailCastActivity)}. */
  public static CastPagerAdapter proxyProvideViewPagerAdapter(
      DetailCastActivityModule instance, DetailCastActivity activity) {
    return instance.provideViewPagerAdapter(activity);
  }
}
