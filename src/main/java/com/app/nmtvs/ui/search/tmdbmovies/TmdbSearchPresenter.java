/*
 * Runs TMDB movie searches for a TmdbSearchMvpView and feeds the results back to it. A search
 * starts in one of two ways: a SearchEvent posted on the RxBus, caught by the subscription made in
 * the constructor, or a direct searchMovies call. Each search runs on the io scheduler.
 * updateMovies is then called on the main thread with either the Movies or null. Both kinds of
 * subscription are kept in the CompositeDisposable passed to BasePresenter.
 */
package com.app.nmtvs.ui.search.tmdbmovies;

import android.util.Log;

import com.app.nmtvs.data.model.Movies;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.rxBus.RxBus;
import com.app.nmtvs.rxBus.events.SearchEvent;
import com.app.nmtvs.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class TmdbSearchPresenter<V extends TmdbSearchMvpView> extends BasePresenter<V> implements TmdbSearchMvpPresenter<V> {

    private static final String TAG = "TmdbSearchPresenter";

    @Inject
    public TmdbSearchPresenter(AppApiHelper appApiHelper, CompositeDisposable compositeDisposable) {
        super(appApiHelper, compositeDisposable);

        // Every SearchEvent on the bus shows the progress bar and searches for its string. The
        // subscription is in the composite, so onDetach ends it.
        getCompositeDisposable().add(RxBus.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Any other object on the bus is ignored.
                if (o instanceof SearchEvent) {
                    getMvpView().showProgressBar();
                    // A new search does not cancel one that is still running, so two quick
                    // searches each reach updateMovies in the order they finish.
                    searchMovies(((SearchEvent) o).getSearchString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    @Override
    public void searchMovies(String query) {
        // Only page "1" is requested.
        getCompositeDisposable().add(getAppApiHelper().searchMovies(query, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Movies>() {
                    @Override
                    public void accept(Movies movies) throws Exception {
                        // The Movies object goes to the view unchanged, and an empty result set is
                        // not turned into null here.
                        getMvpView().updateMovies(movies);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The view takes null as "no results", which hides the progress bar.
                        Log.i(TAG, "Error : ", throwable);
                        getMvpView().updateMovies(null);
                    }
                }));
    }
}
