/*
 * Wires the app's object graph with Dagger. A root component is built once from the application
 * object, and the cast-detail and search screens get activity-level and fragment-level
 * subcomponents created on demand. The root's initialize() builds a provider chain that runs from
 * the application context through an HTTP cache and client to a Retrofit instance, the TmdbApi and
 * AppApiHelper, caching the network steps so one helper is shared by every presenter and fragment
 * below. Injecting the application hands it a dispatching injector keyed by activity class, and
 * each lookup yields a new activity subcomponent builder that must be given its activity before
 * build(). Each activity subcomponent in turn gives its activity a fragment-level dispatching
 * injector, and the fragment subcomponents reach back to the root's shared AppApiHelper and
 * CompositeDisposable providers.
 */
package com.app.nmtvs.injection.component;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.NmotApp_MembersInjector;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.data.network.AppApiHelper_Factory;
import com.app.nmtvs.data.network.TmdbApi;
import com.app.nmtvs.injection.module.ActivityBuilder_BindDetailCastActivity;
import com.app.nmtvs.injection.module.ActivityBuilder_BindSearchActivity;
import com.app.nmtvs.injection.module.ApplicationModule;
import com.app.nmtvs.injection.module.ApplicationModule_ProvideCompositeDisposableFactory;
import com.app.nmtvs.injection.module.ApplicationModule_ProvideContextFactory;
import com.app.nmtvs.injection.module.ApplicationModule_ProvideTmdbBaseUrlFactory;
import com.app.nmtvs.injection.module.NetworkModule;
import com.app.nmtvs.injection.module.NetworkModule_ProvideGsonConverterFactoryFactory;
import com.app.nmtvs.injection.module.NetworkModule_ProvideOkHttpClientFactory;
import com.app.nmtvs.injection.module.NetworkModule_ProvideRxJava2CallAdapterFactoryFactory;
import com.app.nmtvs.injection.module.NetworkModule_ProvidesCacheFactory;
import com.app.nmtvs.injection.module.NetworkModule_ProvidesStethoInterceptorFactory;
import com.app.nmtvs.injection.module.NetworkModule_ProvidesTmdbApiFactory;
import com.app.nmtvs.injection.module.NetworkModule_ProvidesTmdbRetrofitFactory;
import com.app.nmtvs.ui.adapter.CastPagerAdapter;
import com.app.nmtvs.ui.adapter.PersonImagesPagerAdapter;
import com.app.nmtvs.ui.adapter.SearchPagerAdapter;
import com.app.nmtvs.ui.castdetail.CastDetailMvpView;
import com.app.nmtvs.ui.castdetail.DetailCastActivity;
import com.app.nmtvs.ui.castdetail.DetailCastActivityModule;
import com.app.nmtvs.ui.castdetail.DetailCastActivityModule_ProvideDetailCastMvpPresenterFactory;
import com.app.nmtvs.ui.castdetail.DetailCastActivityModule_ProvideTaggedImagesAdapterFactory;
import com.app.nmtvs.ui.castdetail.DetailCastActivityModule_ProvideViewPagerAdapterFactory;
import com.app.nmtvs.ui.castdetail.DetailCastActivity_MembersInjector;
import com.app.nmtvs.ui.castdetail.DetailCastMvpPresenter;
import com.app.nmtvs.ui.castdetail.DetailCastPresenter;
import com.app.nmtvs.ui.castdetail.DetailCastPresenter_Factory;
import com.app.nmtvs.ui.castdetail.FragmentDependencyProvider_ProvideCastInfoFragmentFactory;
import com.app.nmtvs.ui.castdetail.FragmentDependencyProvider_ProvideCastMovieFragmentFactory;
import com.app.nmtvs.ui.castdetail.info.CastInfoFragment;
import com.app.nmtvs.ui.castdetail.info.CastInfoFragmentModule;
import com.app.nmtvs.ui.castdetail.info.CastInfoFragmentModule_ProvideCastInfoMvpPresenterFactory;
import com.app.nmtvs.ui.castdetail.info.CastInfoFragment_MembersInjector;
import com.app.nmtvs.ui.castdetail.info.CastInfoMvpPresenter;
import com.app.nmtvs.ui.castdetail.info.CastInfoMvpView;
import com.app.nmtvs.ui.castdetail.info.CastInfoPresenter;
import com.app.nmtvs.ui.castdetail.info.CastInfoPresenter_Factory;
import com.app.nmtvs.ui.castdetail.movies.CastMovieFragment;
import com.app.nmtvs.ui.castdetail.movies.CastMovieFragment_MembersInjector;
import com.app.nmtvs.ui.search.SearchActivity;
import com.app.nmtvs.ui.search.SearchActivityModule;
import com.app.nmtvs.ui.search.SearchActivityModule_ProvideViewPagerAdapterFactory;
import com.app.nmtvs.ui.search.SearchActivity_MembersInjector;
import com.app.nmtvs.ui.search.SearchDependencyProvider_ProvideActorSearchFragmentFactory;
import com.app.nmtvs.ui.search.SearchDependencyProvider_ProvideTmdbSearchFragmentFactory;
import com.app.nmtvs.ui.search.actorsearch.ActorSearchFragment;
import com.app.nmtvs.ui.search.actorsearch.ActorSearchFragment_MembersInjector;
import com.app.nmtvs.ui.search.tmdbmovies.TmdbSearchFragment;
import com.app.nmtvs.ui.search.tmdbmovies.TmdbSearchFragment_MembersInjector;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Root component. Its state is the set of providers below, each assigned once in initialize() and
 * afterwards only read, including by the inner subcomponent classes through
 * DaggerApplicationComponent.this.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Not wrapped in DoubleCheck, so each get() calls the module method again; whether that yields
     * a new CompositeDisposable is decided by ApplicationModule. Presenters and fragments in every
     * subcomponent read this one provider.
     */
    private Provider<CompositeDisposable> provideCompositeDisposableProvider;
    private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;
    private Provider<TmdbApi> providesTmdbApiProvider;
    private Provider<String> provideTmdbBaseUrlProvider;
    private Provider<RxJava2CallAdapterFactory> provideRxJava2CallAdapterFactoryProvider;
    private Provider<Retrofit> providesTmdbRetrofitProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<Cache> providesCacheProvider;
    private Provider<Context> provideContextProvider;
    private Provider<NmotApp> applicationProvider;
    private Provider<StethoInterceptor> providesStethoInterceptorProvider;
    private Provider<AppApiHelper> appApiHelperProvider;
    private Provider<ActivityBuilder_BindDetailCastActivity.DetailCastActivitySubcomponent.Builder> detailCastActivitySubcomponentBuilderProvider;
    private Provider<ActivityBuilder_BindSearchActivity.SearchActivitySubcomponent.Builder> searchActivitySubcomponentBuilderProvider;
    /**
     * Keys are activity classes and values are providers of subcomponent builders. It has exactly
     * two entries, DetailCastActivity and SearchActivity; an activity of any other class has no
     * entry to dispatch to.
     */
    private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>> mapOfClassOfAndProviderOfFactoryOfProvider;
    /**
     * Holds the same object as detailCastActivitySubcomponentBuilderProvider, seen through a raw
     * cast as a provider of AndroidInjector.Factory so it fits the map's value type.
     */
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider2;
    private Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;
    /**
     * Sets the dispatching activity injector on the application; only inject(NmotApp) uses it.
     */
    private MembersInjector<NmotApp> nmotAppMembersInjector;

    /**
     * Private, so the only way in is Builder.build(), which has already checked the application
     * and filled in default modules.
     */
    private DaggerApplicationComponent(DaggerApplicationComponent.Builder builder) {
        // The assert runs only when assertions are enabled; the real null guard is in
        // Builder.build().
        assert builder != null;
        this.initialize(builder);
    }

    /**
     * Returns an empty builder. application(...) must be called before build(), or build() throws
     * IllegalStateException.
     */
    public static ApplicationComponent.Builder builder() {
        return new DaggerApplicationComponent.Builder();
    }

    /**
     * Order matters: each create(...) or DoubleCheck.provider(...) call stores the provider
     * references it receives at that moment, so every provider must be assigned before any later
     * one that takes it. For example, applicationProvider is set before provideContextProvider,
     * which is set before providesCacheProvider.
     */
    private void initialize(final DaggerApplicationComponent.Builder builder) {
        // Each get() makes a fresh builder, so every DetailCastActivity that is injected gets its
        // own subcomponent with its own unscoped presenter and adapters.
        this.detailCastActivitySubcomponentBuilderProvider = new dagger.internal.Factory<ActivityBuilder_BindDetailCastActivity.DetailCastActivitySubcomponent.Builder>() {
            public ActivityBuilder_BindDetailCastActivity.DetailCastActivitySubcomponent.Builder get() {
                // The qualified new binds the builder to this component instance, which is how the
                // subcomponent it builds reaches the root's providers.
                return DaggerApplicationComponent.this.new DetailCastActivitySubcomponentBuilder();
            }
        };
        this.bindAndroidInjectorFactoryProvider = (Provider) this.detailCastActivitySubcomponentBuilderProvider;
        // The same pattern for SearchActivity: a new builder on every get().
        this.searchActivitySubcomponentBuilderProvider = new dagger.internal.Factory<ActivityBuilder_BindSearchActivity.SearchActivitySubcomponent.Builder>() {
            public ActivityBuilder_BindSearchActivity.SearchActivitySubcomponent.Builder get() {
                return DaggerApplicationComponent.this.new SearchActivitySubcomponentBuilder();
            }
        };
        this.bindAndroidInjectorFactoryProvider2 = (Provider) this.searchActivitySubcomponentBuilderProvider;
        // A two-entry map from activity class to builder provider. The dispatching injector
        // created next looks up the runtime class of the activity being injected in it.
        this.mapOfClassOfAndProviderOfFactoryOfProvider = MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(2).put(DetailCastActivity.class, this.bindAndroidInjectorFactoryProvider).put(SearchActivity.class, this.bindAndroidInjectorFactoryProvider2).build();
        // Not cached, so each get() builds a new DispatchingAndroidInjector over the same map.
        this.dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(this.mapOfClassOfAndProviderOfFactoryOfProvider);
        this.nmotAppMembersInjector = NmotApp_MembersInjector.create(this.dispatchingAndroidInjectorProvider);
        // The base URL is unscoped, but in this class only the DoubleCheck-wrapped Retrofit
        // provider reads it, so it is asked for once per root component.
        this.provideTmdbBaseUrlProvider = ApplicationModule_ProvideTmdbBaseUrlFactory.create(builder.applicationModule);
        // DoubleCheck keeps the first result, so the converter factory, call adapter factory,
        // cache, interceptor, client, Retrofit, TmdbApi and AppApiHelper each exist once per root
        // component.
        this.provideGsonConverterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideGsonConverterFactoryFactory.create(builder.networkModule));
        this.provideRxJava2CallAdapterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideRxJava2CallAdapterFactoryFactory.create(builder.networkModule));
        // Wraps the application object given to Builder.application(); it stays the same for the
        // life of this component.
        this.applicationProvider = InstanceFactory.create(builder.application);
        // ApplicationModule derives the Context from the application on every get(). It feeds the
        // HTTP cache here and the tagged-images adapter in the cast-detail subcomponent.
        this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule, this.applicationProvider);
        this.providesCacheProvider = DoubleCheck.provider(NetworkModule_ProvidesCacheFactory.create(builder.networkModule, this.provideContextProvider));
        this.providesStethoInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvidesStethoInterceptorFactory.create(builder.networkModule));
        // The client depends on both the cache provider and the interceptor provider, which is why
        // those two are assigned just before it.
        this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, this.providesCacheProvider, this.providesStethoInterceptorProvider));
        // Retrofit combines four inputs: base URL, Gson converter, RxJava2 call adapter and
        // client. All four providers must already be assigned.
        this.providesTmdbRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvidesTmdbRetrofitFactory.create(builder.networkModule, this.provideTmdbBaseUrlProvider, this.provideGsonConverterFactoryProvider, this.provideRxJava2CallAdapterFactoryProvider, this.provideOkHttpClientProvider));
        this.providesTmdbApiProvider = DoubleCheck.provider(NetworkModule_ProvidesTmdbApiFactory.create(builder.networkModule, this.providesTmdbRetrofitProvider));
        // AppApiHelper wraps the single TmdbApi. This cached provider is the one every presenter
        // and fragment injector below receives.
        this.appApiHelperProvider = DoubleCheck.provider(AppApiHelper_Factory.create(this.providesTmdbApiProvider));
        // Assigned last because no other root provider takes it. The subcomponents read it only
        // after construction has finished.
        this.provideCompositeDisposableProvider = ApplicationModule_ProvideCompositeDisposableFactory.create(builder.applicationModule);
    }

    /**
     * Must be called with the running application for activity injection to work, since this is
     * how the app receives its dispatching injector.
     */
    public void inject(NmotApp nmotApp) {
        this.nmotAppMembersInjector.injectMembers(nmotApp);
    }

    /**
     * Collects the SearchActivity and its module for one search subcomponent; the map's provider
     * makes a new instance for each lookup.
     */
    private final class SearchActivitySubcomponentBuilder extends ActivityBuilder_BindSearchActivity.SearchActivitySubcomponent.Builder {
        /**
         * Null until build() supplies a default instance.
         */
        private SearchActivityModule searchActivityModule;
        private SearchActivity seedInstance;

        private SearchActivitySubcomponentBuilder() {

        }

        /**
         * Defaults the module when it is missing, then refuses to build without the activity,
         * because the pager adapter provider is created from it.
         */
        public ActivityBuilder_BindSearchActivity.SearchActivitySubcomponent build() {
            if (this.searchActivityModule == null) {
                this.searchActivityModule = new SearchActivityModule();
            }

            if (this.seedInstance == null) {
                throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
            } else {
                return DaggerApplicationComponent.this.new SearchActivitySubcomponentImpl(this);
            }
        }

        /**
         * checkNotNull rejects null here, so build() sees a null seed only when this method was
         * never called.
         */
        public void seedInstance(SearchActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Per-DetailCastActivity graph. It supplies the activity with a fragment dispatching injector,
     * a presenter and two pager adapters, and it hosts the builders for the CastInfoFragment and
     * CastMovieFragment subcomponents.
     */
    private final class DetailCastActivitySubcomponentImpl implements ActivityBuilder_BindDetailCastActivity.DetailCastActivitySubcomponent {
        /**
         * Concrete presenter provider. The next field exposes the same value as the interface type
         * through the module.
         */
        private Provider<DetailCastPresenter<CastDetailMvpView>> detailCastPresenterProvider;
        private Provider<DetailCastMvpPresenter<CastDetailMvpView>> provideDetailCastMvpPresenterProvider;
        private Provider<DetailCastActivity> seedInstanceProvider;
        private Provider<FragmentDependencyProvider_ProvideCastInfoFragmentFactory.CastInfoFragmentSubcomponent.Builder> castInfoFragmentSubcomponentBuilderProvider;
        private Provider<FragmentDependencyProvider_ProvideCastMovieFragmentFactory.CastMovieFragmentSubcomponent.Builder> castMovieFragmentSubcomponentBuilderProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>> mapOfClassOfAndProviderOfFactoryOfProvider;
        private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider;
        private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider2;
        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;
        private Provider<PersonImagesPagerAdapter> provideTaggedImagesAdapterProvider;
        private Provider<CastPagerAdapter> provideViewPagerAdapterProvider;
        private MembersInjector<DetailCastActivity> detailCastActivityMembersInjector;

        private DetailCastActivitySubcomponentImpl(DetailCastActivitySubcomponentBuilder builder) {
            assert builder != null;
            this.initialize(builder);
        }

        /**
         * The fragment builder providers and their map come first because the activity's members
         * injector, created last, takes the dispatching injector built from them.
         */
        private void initialize(final DetailCastActivitySubcomponentBuilder builder) {
            this.castInfoFragmentSubcomponentBuilderProvider = new dagger.internal.Factory<FragmentDependencyProvider_ProvideCastInfoFragmentFactory.CastInfoFragmentSubcomponent.Builder>() {
                public FragmentDependencyProvider_ProvideCastInfoFragmentFactory.CastInfoFragmentSubcomponent.Builder get() {
                    return DetailCastActivitySubcomponentImpl.this.new CastInfoFragmentSubcomponentBuilder();
                }
            };
            // The raw cast lets the CastInfoFragment builder provider sit in the map as a provider
            // of AndroidInjector.Factory.
            this.bindAndroidInjectorFactoryProvider = (Provider) this.castInfoFragmentSubcomponentBuilderProvider;
            this.castMovieFragmentSubcomponentBuilderProvider = new dagger.internal.Factory<FragmentDependencyProvider_ProvideCastMovieFragmentFactory.CastMovieFragmentSubcomponent.Builder>() {
                public FragmentDependencyProvider_ProvideCastMovieFragmentFactory.CastMovieFragmentSubcomponent.Builder get() {
                    return DetailCastActivitySubcomponentImpl.this.new CastMovieFragmentSubcomponentBuilder();
                }
            };
            this.bindAndroidInjectorFactoryProvider2 = (Provider) this.castMovieFragmentSubcomponentBuilderProvider;
            // Maps CastInfoFragment and CastMovieFragment to their builder providers; fragments of
            // any other class find no entry in this activity's injector.
            this.mapOfClassOfAndProviderOfFactoryOfProvider = MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(2).put(CastInfoFragment.class, this.bindAndroidInjectorFactoryProvider).put(CastMovieFragment.class, this.bindAndroidInjectorFactoryProvider2).build();
            this.dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(this.mapOfClassOfAndProviderOfFactoryOfProvider);
            // The presenter has no member injection after construction; it is constructed with the
            // shared AppApiHelper and the root CompositeDisposable provider. It is unscoped, so
            // each get() makes a new presenter.
            this.detailCastPresenterProvider = DetailCastPresenter_Factory.create(MembersInjectors.noOp(), DaggerApplicationComponent.this.appApiHelperProvider, DaggerApplicationComponent.this.provideCompositeDisposableProvider);
            // The module turns the concrete presenter into its MvpPresenter interface type, and
            // this interface-typed provider is the one handed to the activity injector.
            this.provideDetailCastMvpPresenterProvider = DetailCastActivityModule_ProvideDetailCastMvpPresenterFactory.create(builder.detailCastActivityModule, this.detailCastPresenterProvider);
            // Wraps the activity passed to seedInstance(); both pager adapters are built against
            // this same activity.
            this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
            // The tagged-images adapter takes the application-wide context from the root plus this
            // activity.
            this.provideTaggedImagesAdapterProvider = DetailCastActivityModule_ProvideTaggedImagesAdapterFactory.create(builder.detailCastActivityModule, DaggerApplicationComponent.this.provideContextProvider, this.seedInstanceProvider);
            this.provideViewPagerAdapterProvider = DetailCastActivityModule_ProvideViewPagerAdapterFactory.create(builder.detailCastActivityModule, this.seedInstanceProvider);
            // Four inputs in this order: fragment dispatching injector, presenter, tagged-images
            // adapter and cast pager adapter. The order must match the parameters of
            // DetailCastActivity_MembersInjector.create.
            this.detailCastActivityMembersInjector = DetailCastActivity_MembersInjector.create(this.dispatchingAndroidInjectorProvider, this.provideDetailCastMvpPresenterProvider, this.provideTaggedImagesAdapterProvider, this.provideViewPagerAdapterProvider);
        }

        /**
         * Fills the activity's injected members. Every injectMembers call asks the providers
         * again, so unscoped values are new on each call.
         */
        public void inject(DetailCastActivity instance) {
            this.detailCastActivityMembersInjector.injectMembers(instance);
        }

        /**
         * CastMovieFragment needs no per-fragment objects; its injector takes only the root's
         * shared helper and disposable providers.
         */
        private final class CastMovieFragmentSubcomponentImpl implements FragmentDependencyProvider_ProvideCastMovieFragmentFactory.CastMovieFragmentSubcomponent {
            private MembersInjector<CastMovieFragment> castMovieFragmentMembersInjector;

            private CastMovieFragmentSubcomponentImpl(CastMovieFragmentSubcomponentBuilder builder) {
                assert builder != null;
                this.initialize(builder);
            }

            private void initialize(final CastMovieFragmentSubcomponentBuilder builder) {
                this.castMovieFragmentMembersInjector = CastMovieFragment_MembersInjector.create(DaggerApplicationComponent.this.appApiHelperProvider, DaggerApplicationComponent.this.provideCompositeDisposableProvider);
            }

            public void inject(CastMovieFragment instance) {
                this.castMovieFragmentMembersInjector.injectMembers(instance);
            }
        }

        private final class CastMovieFragmentSubcomponentBuilder
                extends FragmentDependencyProvider_ProvideCastMovieFragmentFactory.CastMovieFragmentSubcomponent.Builder {
            /**
             * Set only through seedInstance(); build() throws while it is null.
             */
            private CastMovieFragment seedInstance;

            private CastMovieFragmentSubcomponentBuilder() {

            }

            /**
             * There is no module to default; only the fragment instance is required before the
             * subcomponent is created.
             */
            public FragmentDependencyProvider_ProvideCastMovieFragmentFactory.CastMovieFragmentSubcomponent build() {
                if (this.seedInstance == null) {
                    throw new IllegalStateException(CastMovieFragment.class.getCanonicalName() + " must be set");
                } else {
                    return DetailCastActivitySubcomponentImpl.this.new CastMovieFragmentSubcomponentImpl(this);
                }
            }

            /**
             * Rejects null at once, so a missing fragment is reported by build() only if this was
             * never called.
             */
            public void seedInstance(CastMovieFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Per-CastInfoFragment graph: a fresh presenter plus the shared helper and disposable
         * providers.
         */
        private final class CastInfoFragmentSubcomponentImpl implements FragmentDependencyProvider_ProvideCastInfoFragmentFactory.CastInfoFragmentSubcomponent {
            private Provider<CastInfoMvpPresenter<CastInfoMvpView>> provideCastInfoMvpPresenterProvider;
            private Provider<CastInfoPresenter<CastInfoMvpView>> castInfoPresenterProvider;
            private MembersInjector<CastInfoFragment> castInfoFragmentMembersInjector;

            private CastInfoFragmentSubcomponentImpl(CastInfoFragmentSubcomponentBuilder builder) {
                assert builder != null;
                this.initialize(builder);
            }

            private void initialize(final CastInfoFragmentSubcomponentBuilder builder) {
                // Same presenter shape as in the activity: no member injection, the shared
                // AppApiHelper and the root CompositeDisposable provider.
                this.castInfoPresenterProvider = CastInfoPresenter_Factory.create(MembersInjectors.noOp(), DaggerApplicationComponent.this.appApiHelperProvider, DaggerApplicationComponent.this.provideCompositeDisposableProvider);
                this.provideCastInfoMvpPresenterProvider = CastInfoFragmentModule_ProvideCastInfoMvpPresenterFactory.create(builder.castInfoFragmentModule, this.castInfoPresenterProvider);
                // The fragment receives the interface-typed presenter and also the helper and
                // disposable providers directly.
                this.castInfoFragmentMembersInjector = CastInfoFragment_MembersInjector.create(this.provideCastInfoMvpPresenterProvider, DaggerApplicationComponent.this.appApiHelperProvider, DaggerApplicationComponent.this.provideCompositeDisposableProvider);
            }

            public void inject(CastInfoFragment instance) {
                this.castInfoFragmentMembersInjector.injectMembers(instance);
            }
        }

        private final class CastInfoFragmentSubcomponentBuilder
                extends FragmentDependencyProvider_ProvideCastInfoFragmentFactory.CastInfoFragmentSubcomponent.Builder {
            /**
             * Left null unless build() fills it with a default instance.
             */
            private CastInfoFragmentModule castInfoFragmentModule;
            private CastInfoFragment seedInstance;

            private CastInfoFragmentSubcomponentBuilder() {

            }

            /**
             * Defaults CastInfoFragmentModule, which supplies the presenter binding, then requires
             * the fragment instance.
             */
            public FragmentDependencyProvider_ProvideCastInfoFragmentFactory.CastInfoFragmentSubcomponent build() {
                if (this.castInfoFragmentModule == null) {
                    this.castInfoFragmentModule = new CastInfoFragmentModule();
                }

                if (this.seedInstance == null) {
                    throw new IllegalStateException(CastInfoFragment.class.getCanonicalName() + " must be set");
                } else {
                    return DetailCastActivitySubcomponentImpl.this.new CastInfoFragmentSubcomponentImpl(this);
                }
            }

            public void seedInstance(CastInfoFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }
        }
    }

    /**
     * Builder that the root map hands out for DetailCastActivity, one instance per lookup.
     */
    private final class DetailCastActivitySubcomponentBuilder
            extends ActivityBuilder_BindDetailCastActivity.DetailCastActivitySubcomponent.Builder {
        private DetailCastActivityModule detailCastActivityModule;
        private DetailCastActivity seedInstance;

        private DetailCastActivitySubcomponentBuilder() {

        }

        /**
         * Same rule as the search builder: the module defaults to a new instance, and a missing
         * activity throws IllegalStateException naming DetailCastActivity.
         */
        public ActivityBuilder_BindDetailCastActivity.DetailCastActivitySubcomponent build() {
            if (this.detailCastActivityModule == null) {
                this.detailCastActivityModule = new DetailCastActivityModule();
            }

            if (this.seedInstance == null) {
                throw new IllegalStateException(DetailCastActivity.class.getCanonicalName() + " must be set");
            } else {
                return DaggerApplicationComponent.this.new DetailCastActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(DetailCastActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Per-SearchActivity graph: a pager adapter built from the activity, plus a fragment
     * dispatching injector for TmdbSearchFragment and ActorSearchFragment.
     */
    private final class SearchActivitySubcomponentImpl implements ActivityBuilder_BindSearchActivity.SearchActivitySubcomponent {
        private Provider<SearchActivity> seedInstanceProvider;
        private Provider<SearchPagerAdapter> provideViewPagerAdapterProvider;
        private Provider<SearchDependencyProvider_ProvideTmdbSearchFragmentFactory.TmdbSearchFragmentSubcomponent.Builder> tmdbSearchFragmentSubcomponentBuilderProvider;
        private Provider<SearchDependencyProvider_ProvideActorSearchFragmentFactory.ActorSearchFragmentSubcomponent.Builder> actorSearchFragmentSubcomponentBuilderProvider;
        private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>> mapOfClassOfAndProviderOfFactoryOfProvider;
        private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider;
        private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider2;
        private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;
        private MembersInjector<SearchActivity> searchActivityMembersInjector;

        private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {
            assert builder != null;
            this.initialize(builder);
        }

        /**
         * The seed instance provider is set first because the pager adapter provider is created
         * from it.
         */
        private void initialize(final SearchActivitySubcomponentBuilder builder) {
            this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
            this.provideViewPagerAdapterProvider = SearchActivityModule_ProvideViewPagerAdapterFactory.create(builder.searchActivityModule, this.seedInstanceProvider);
            // A fresh TmdbSearchFragment builder per lookup, bound through the qualified new to
            // this activity subcomponent.
            this.tmdbSearchFragmentSubcomponentBuilderProvider = new dagger.internal.Factory<SearchDependencyProvider_ProvideTmdbSearchFragmentFactory.TmdbSearchFragmentSubcomponent.Builder>() {
                public SearchDependencyProvider_ProvideTmdbSearchFragmentFactory.TmdbSearchFragmentSubcomponent.Builder get() {
                    return SearchActivitySubcomponentImpl.this.new TmdbSearchFragmentSubcomponentBuilder();
                }
            };
            this.bindAndroidInjectorFactoryProvider = (Provider) this.tmdbSearchFragmentSubcomponentBuilderProvider;
            this.actorSearchFragmentSubcomponentBuilderProvider = new dagger.internal.Factory<SearchDependencyProvider_ProvideActorSearchFragmentFactory.ActorSearchFragmentSubcomponent.Builder>() {
                public SearchDependencyProvider_ProvideActorSearchFragmentFactory.ActorSearchFragmentSubcomponent.Builder get() {
                    return SearchActivitySubcomponentImpl.this.new ActorSearchFragmentSubcomponentBuilder();
                }
            };
            this.bindAndroidInjectorFactoryProvider2 = (Provider) this.actorSearchFragmentSubcomponentBuilderProvider;
            // Two entries; the injector built below matches the fragment's runtime class against
            // them.
            this.mapOfClassOfAndProviderOfFactoryOfProvider = MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(2).put(TmdbSearchFragment.class, this.bindAndroidInjectorFactoryProvider).put(ActorSearchFragment.class, this.bindAndroidInjectorFactoryProvider2).build();
            this.dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(this.mapOfClassOfAndProviderOfFactoryOfProvider);
            // Unlike the cast-detail injector, this argument list puts the adapter before the
            // dispatching injector.
            this.searchActivityMembersInjector = SearchActivity_MembersInjector.create(this.provideViewPagerAdapterProvider, this.dispatchingAndroidInjectorProvider);
        }

        public void inject(SearchActivity instance) {
            this.searchActivityMembersInjector.injectMembers(instance);
        }

        /**
         * Like CastMovieFragment, actor search uses only the root's shared helper and disposable
         * providers.
         */
        private final class ActorSearchFragmentSubcomponentImpl implements SearchDependencyProvider_ProvideActorSearchFragmentFactory.ActorSearchFragmentSubcomponent {
            private MembersInjector<ActorSearchFragment> actorSearchFragmentMembersInjector;

            private ActorSearchFragmentSubcomponentImpl(ActorSearchFragmentSubcomponentBuilder builder) {
                assert builder != null;
                this.initialize(builder);
            }

            private void initialize(final ActorSearchFragmentSubcomponentBuilder builder) {
                this.actorSearchFragmentMembersInjector = ActorSearchFragment_MembersInjector.create(DaggerApplicationComponent.this.appApiHelperProvider, DaggerApplicationComponent.this.provideCompositeDisposableProvider);
            }

            public void inject(ActorSearchFragment instance) {
                this.actorSearchFragmentMembersInjector.injectMembers(instance);
            }
        }

        private final class ActorSearchFragmentSubcomponentBuilder
                extends SearchDependencyProvider_ProvideActorSearchFragmentFactory.ActorSearchFragmentSubcomponent.Builder {
            private ActorSearchFragment seedInstance;

            private ActorSearchFragmentSubcomponentBuilder() {

            }

            /**
             * Only the fragment is required; this subcomponent has no module.
             */
            public SearchDependencyProvider_ProvideActorSearchFragmentFactory.ActorSearchFragmentSubcomponent build() {
                if (this.seedInstance == null) {
                    throw new IllegalStateException(ActorSearchFragment.class.getCanonicalName() + " must be set");
                } else {
                    return SearchActivitySubcomponentImpl.this.new ActorSearchFragmentSubcomponentImpl(this);
                }
            }

            public void seedInstance(ActorSearchFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Movie search fragment graph, wired the same way as the actor search one.
         */
        private final class TmdbSearchFragmentSubcomponentImpl implements SearchDependencyProvider_ProvideTmdbSearchFragmentFactory.TmdbSearchFragmentSubcomponent {
            private MembersInjector<TmdbSearchFragment> tmdbSearchFragmentMembersInjector;

            private TmdbSearchFragmentSubcomponentImpl(TmdbSearchFragmentSubcomponentBuilder builder) {
                assert builder != null;
                this.initialize(builder);
            }

            private void initialize(final TmdbSearchFragmentSubcomponentBuilder builder) {
                this.tmdbSearchFragmentMembersInjector = TmdbSearchFragment_MembersInjector.create(DaggerApplicationComponent.this.appApiHelperProvider, DaggerApplicationComponent.this.provideCompositeDisposableProvider);
            }

            public void inject(TmdbSearchFragment instance) {
                this.tmdbSearchFragmentMembersInjector.injectMembers(instance);
            }
        }

        private final class TmdbSearchFragmentSubcomponentBuilder
                extends SearchDependencyProvider_ProvideTmdbSearchFragmentFactory.TmdbSearchFragmentSubcomponent.Builder {
            private TmdbSearchFragment seedInstance;

            private TmdbSearchFragmentSubcomponentBuilder() {

            }

            /**
             * Throws IllegalStateException naming TmdbSearchFragment when seedInstance() was never
             * called.
             */
            public SearchDependencyProvider_ProvideTmdbSearchFragmentFactory.TmdbSearchFragmentSubcomponent build() {
                if (this.seedInstance == null) {
                    throw new IllegalStateException(TmdbSearchFragment.class.getCanonicalName() + " must be set");
                } else {
                    return SearchActivitySubcomponentImpl.this.new TmdbSearchFragmentSubcomponentImpl(this);
                }
            }

            public void seedInstance(TmdbSearchFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }
        }
    }

    /**
     * Holds what the root component needs before initialize() runs: two modules and the
     * application.
     */
    private static final class Builder implements ApplicationComponent.Builder {
        private ApplicationModule applicationModule;
        private NetworkModule networkModule;
        private NmotApp application;

        private Builder() {

        }

        /**
         * The modules fall back to new default instances, while the application has no default and
         * its absence throws. Calling build() twice gives two independent components, each with
         * its own cached network stack.
         */
        public ApplicationComponent build() {
            if (this.applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }

            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }

            if (this.application == null) {
                throw new IllegalStateException(NmotApp.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent(this);
            }
        }

        /**
         * Rejects null at once and returns this, so the call can chain straight into build().
         */
        public DaggerApplicationComponent.Builder application(NmotApp application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }
}
