/*
 * Assigns DetailCastActivity's four injected fields, each from its own Provider: the fragment
 * dispatching injector, the presenter, the images pager adapter and the cast pager adapter. The
 * providers are fixed at construction. Each call to injectMembers asks every provider for a value
 * through get(), so whether the activity gets a shared or a fresh object depends on how each
 * binding is scoped. The static inject methods set one field at a time from a given provider.
 */
package com.app.nmtvs.ui.castdetail;

import android.support.v4.app.Fragment;

import com.app.nmtvs.ui.adapter.CastPagerAdapter;
import com.app.nmtvs.ui.adapter.PersonImagesPagerAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DetailCastActivity_MembersInjector implements MembersInjector<DetailCastActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  private final Provider<DetailCastMvpPresenter<CastDetailMvpView>> presenterProvider;

  private final Provider<PersonImagesPagerAdapter> adapterProvider;

  private final Provider<CastPagerAdapter> pagerAdapterProvider;

  public DetailCastActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<DetailCastMvpPresenter<CastDetailMvpView>> presenterProvider,
      Provider<PersonImagesPagerAdapter> adapterProvider,
      Provider<CastPagerAdapter> pagerAdapterProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is stored
    // as-is and only fails with a NullPointerException at the first injectMembers call.
    assert fragmentDispatchingAndroidInjectorProvider != null;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert pagerAdapterProvider != null;
    this.pagerAdapterProvider = pagerAdapterProvider;
  }

  public static MembersInjector<DetailCastActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<DetailCastMvpPresenter<CastDetailMvpView>> presenterProvider,
      Provider<PersonImagesPagerAdapter> adapterProvider,
      Provider<CastPagerAdapter> pagerAdapterProvider) {
    return new DetailCastActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider,
        presenterProvider,
        adapterProvider,
        pagerAdapterProvider);
  }

  @Override
  public void injectMembers(DetailCastActivity instance) {
    // A null activity is rejected before any provider is touched, so no provider's get() runs for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so DetailCastActivity must keep them non-private. The four
    // assignments follow the constructor's provider order.
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.pagerAdapter = pagerAdapterProvider.get();
  }

  /**
   * Sets just this one field and has no null check on the activity, so a null instance fails on
   * the assignment itself.
   */
  public static void injectFragmentDispatchingAndroidInjector(
      DetailCastActivity instance,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }

  public static void injectPresenter(
      DetailCastActivity instance,
      Provider<DetailCastMvpPresenter<CastDetailMvpView>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(
      DetailCastActivity instance, Provider<PersonImagesPagerAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPagerAdapter(
      DetailCastActivity instance, Provider<CastPagerAdapter> pagerAdapterProvider) {
    instance.pagerAdapter = pagerAdapterProvider.get();
  }
}
