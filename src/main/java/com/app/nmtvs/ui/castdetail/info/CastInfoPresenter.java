/*
 * Loads a person by id through the API helper and hands the result to the attached view. The
 * request runs on the IO scheduler and its result is delivered on the Android main thread, so the
 * view's update code touches widgets on the UI thread. The subscription is added to the
 * CompositeDisposable held by BasePresenter.
 */
package com.app.nmtvs.ui.castdetail.info;

import com.app.nmtvs.data.model.Person;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class CastInfoPresenter<V extends CastInfoMvpView> extends BasePresenter<V> implements
        CastInfoMvpPresenter<V> {

    @Inject
    public CastInfoPresenter(AppApiHelper appApiHelper, CompositeDisposable compositeDisposable) {
        super(appApiHelper, compositeDisposable);
    }

    @Override
    public void fetchCastInfo(String personId) {
        // Adding the subscription to the shared composite lets it be cancelled together with the
        // others when that composite is disposed.
        getCompositeDisposable().add(getAppApiHelper().getCastDetail(personId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Person>() {
                               @Override
                               public void accept(Person detail) throws Exception {
                                   getMvpView().updateCastDetail(detail);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors go to handleApiError in BasePresenter; updateCastDetail
                                // is not called on failure.
                                handleApiError(throwable);
                                if (!isViewAttached()) {
                                    return;
                                }
                            }
                        }));
    }

}
