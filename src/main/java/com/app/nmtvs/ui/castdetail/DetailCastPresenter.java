/*
 * Loads a person's tagged images through AppApiHelper and hands them to the attached
 * CastDetailMvpView. API access and subscription bookkeeping come from BasePresenter.
 */
package com.app.nmtvs.ui.castdetail;

import com.app.nmtvs.data.model.Tagged_images;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class DetailCastPresenter<V extends CastDetailMvpView> extends BasePresenter<V>  implements DetailCastMvpPresenter<V>{
    @Inject
    public DetailCastPresenter(AppApiHelper appApiHelper, CompositeDisposable compositeDisposable) {
        super(appApiHelper, compositeDisposable);
    }

    @Override
    public void fetchTaggedImages(String personId) {
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread, so the view update happens on the UI thread. The subscription is kept in the
        // shared CompositeDisposable so it can be disposed together with the presenter's other
        // work.
        getCompositeDisposable().add(getAppApiHelper().getCastTaggedImages(personId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Tagged_images>() {
                    @Override
                    public void accept(Tagged_images tagged_images) throws Exception {
                        getMvpView().updateTaggedImages(tagged_images);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors go to BasePresenter's handleApiError rather than to the view's
                        // updateTaggedImages.
                        handleApiError(throwable);
                        if (!isViewAttached()){

                        }
                    }
                }));
    }
}
