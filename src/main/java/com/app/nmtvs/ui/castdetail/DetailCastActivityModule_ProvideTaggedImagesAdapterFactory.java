/*
 * Builds the images pager adapter for the cast-detail screen through the module, on demand. The
 * constructor or create() stores the module and the providers for the application context and the
 * activity. get() fetches one of each, passes both to the module and rejects a null result. The
 * proxy takes the two values directly instead of providers.
 */
package com.app.nmtvs.ui.castdetail;

import android.content.Context;

import com.app.nmtvs.ui.adapter.PersonImagesPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailCastActivityModule_ProvideTaggedImagesAdapterFactory
    implements Factory<PersonImagesPagerAdapter> {
  private final DetailCastActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DetailCastActivity> activityProvider;

  public DetailCastActivityModule_ProvideTaggedImagesAdapterFactory(
      DetailCastActivityModule module,
      Provider<Context> contextProvider,
      Provider<DetailCastActivity> activityProvider) {
    // When assertions are disabled, a null argument passes here and only fails when get() calls
    // into it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public PersonImagesPagerAdapter get() {
    // Both providers are queried on every call, in argument order: context first, then activity,
    // and a new adapter is returned each time.
    return Preconditions.checkNotNull(
        module.provideTaggedImagesAdapter(contextProvider.get(), activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonImagesPagerAdapter> create(
      DetailCastActivityModule module,
      Provider<Context> contextProvider,
      Provider<DetailCastActivity> activityProvider) {
    return new DetailCastActivityModule_ProvideTaggedImagesAdapterFactory(
        module, contextProvider, activityProvider);
  }

  /**
   * Proxies {@link DetailCastActivityModule#provideTaggedImagesAdapter(Context,
   * DetailCastActivity)}.
   */
  public static PersonImagesPagerAdapter proxyProvideTaggedImagesAdapter(
      DetailCastActivityModule instance, Context context, DetailCastActivity activity) {
    return instance.provideTaggedImagesAdapter(context, activity);
  }
}
