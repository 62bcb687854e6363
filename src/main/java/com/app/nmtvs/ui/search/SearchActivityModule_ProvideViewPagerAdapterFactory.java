/*
 * Supplies a SearchPagerAdapter each time get() is called. It resolves the SearchActivity from its
 * provider and passes it to the module's provideViewPagerAdapter, which builds a new adapter on
 * every call. create() only stores the module and the provider. The static proxy calls the module
 * method directly, without the null check.
 */
package com.app.nmtvs.ui.search;

import com.app.nmtvs.ui.adapter.SearchPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchActivityModule_ProvideViewPagerAdapterFactory
    implements Factory<SearchPagerAdapter> {
  private final SearchActivityModule module;

  private final Provider<SearchActivity> searchActivityProvider;

  public SearchActivityModule_ProvideViewPagerAdapterFactory(
      SearchActivityModule module, Provider<SearchActivity> searchActivityProvider) {
    assert module != null;
    this.module = module;
    assert searchActivityProvider != null;
    this.searchActivityProvider = searchActivityProvider;
  }

  @Override
  public SearchPagerAdapter get() {
    // A null adapter from the module becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.provideViewPagerAdapter(searchActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchPagerAdapter> create(
      SearchActivityModule module, Provider<SearchActivity> searchActivityProvider) {
    return new SearchActivityModule_ProvideViewPagerAdapterFactory(
        module,
        searchActivityProvider);
  }

  /** Proxies {@link SearchActivityModule#provideViewPagerAdapter(SearchActivity)}. */
  public static SearchPagerAdapter proxyProvideViewPagerAdapter(
      SearchActivityModule instance, SearchActivity searchActivity) {
    return instance.provideViewPagerAdapter(searchActivity);
  }
}
