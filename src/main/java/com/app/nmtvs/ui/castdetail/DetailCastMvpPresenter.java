/*
 * Presenter contract for the cast detail screen, adding one call that loads a person's tagged
 * images by id.
 */
package com.app.nmtvs.ui.castdetail;

import com.app.nmtvs.ui.base.MvpPresenter;
import com.app.nmtvs.ui.base.MvpView;

public interface DetailCastMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    void fetchTaggedImages(String personId);
}
