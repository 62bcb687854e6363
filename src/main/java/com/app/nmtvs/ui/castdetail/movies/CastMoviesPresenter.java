/*
 * Loads a person's movies through the shared API helper and hands them to the attached view. The
 * request runs on the io scheduler and delivers on the Android main thread. Its subscription goes
 * into the shared CompositeDisposable, which onDetach is expected to end.
 */
package com.app.nmtvs.ui.castdetail.movies;

import com.app.nmtvs.data.model.CastMovies;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class CastMoviesPresenter<V extends CastMoviesMvpView>
        extends BasePresenter<V>
        implements CastMoviesMvpPresenter<V> {

    @Inject
    public CastMoviesPresenter(AppApiHelper appApiHelper, CompositeDisposable compositeDisposable) {
        super(appApiHelper, compositeDisposable);
    }

    @Override
    public void fetchCastMovies(String castId) {
        // Adding the subscription to the composite lets it be disposed together with the others
        // when the presenter detaches.
        getCompositeDisposable().add(getAppApiHelper()
                .getCastMovies(castId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CastMovies>() {
                    @Override
                    public void accept(CastMovies castMovies) throws Exception {
                            // Runs on the main thread because of observeOn, so the view may touch
                            // its widgets directly.
                            getMvpView().updateCastMovies(castMovies);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures go to the base class handler, and the view gets no update, so
                        // its spinner stays visible.
                        handleApiError(throwable);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                }));
    }
}
