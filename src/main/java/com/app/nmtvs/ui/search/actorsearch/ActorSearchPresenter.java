/*
 * Runs actor searches against the API and reports results to an attached ActorSearchMvpView.
 * Searches start either from SearchEvent objects on the app bus or from direct searchActors calls.
 * Every request is added to the composite disposable held by the base presenter, and replies come
 * back on the main thread to updateActors, with null on error.
 */
package com.app.nmtvs.ui.search.actorsearch;

import android.util.Log;

import com.app.nmtvs.data.model.Actors;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.rxBus.RxBus;
import com.app.nmtvs.rxBus.events.SearchEvent;
import com.app.nmtvs.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ActorSearchPresenter<V extends ActorSearchMvpView> extends BasePresenter<V> implements ActorSearchMvpPresenter<V> {

    /**
     * Log tag for search errors.
     */
    private static final String TAG = "ActorSearchPresenter";


    @Inject
    public ActorSearchPresenter(AppApiHelper appApiHelper, CompositeDisposable compositeDisposable) {
        super(appApiHelper, compositeDisposable);

        // Each presenter subscribes to the bus in its constructor, in the composite, so onDetach
        // ends the subscription. Only SearchEvent triggers a search, and other event types are
        // ignored.
        getCompositeDisposable().add(RxBus.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof SearchEvent) {
                    getMvpView().showProgressBar();
                    searchActors(((SearchEvent) o).getSearchString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    @Override
    public void searchActors(String search) {
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread, since updateActors changes views. The second argument is always "1". Earlier
        // requests are not cancelled, so with two searches in flight the one that answers last
        // sets the list.
        getCompositeDisposable().add(getAppApiHelper().searchActors(search, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Actors>() {
                    @Override
                    public void accept(Actors actors) throws Exception {
                        System.out.println("actors = [" + actors + "]");
                        getMvpView().updateActors(actors);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The view takes null as "no results", which hides the progress bar.
                        Log.i(TAG, "Error : ", throwable);
                        getMvpView().updateActors(null);
                    }
                }));
    }
}
