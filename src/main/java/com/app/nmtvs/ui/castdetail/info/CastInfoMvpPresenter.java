/*
 * Presenter contract for the cast info screen: load one person by id.
 */
package com.app.nmtvs.ui.castdetail.info;

import com.app.nmtvs.ui.base.MvpPresenter;

public interface CastInfoMvpPresenter<V extends CastInfoMvpView> extends MvpPresenter<V> {
    void fetchCastInfo(String personId);
}
