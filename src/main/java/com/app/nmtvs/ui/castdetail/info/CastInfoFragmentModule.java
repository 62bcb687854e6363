/*
 * Maps the CastInfoMvpPresenter the fragment asks for to the injectable concrete
 * CastInfoPresenter.
 */
package com.app.nmtvs.ui.castdetail.info;

import dagger.Module;
import dagger.Provides;

@Module
public class CastInfoFragmentModule {

    @Provides
    CastInfoMvpPresenter<CastInfoMvpView> provideCastInfoMvpPresenter(
            CastInfoPresenter<CastInfoMvpView> presenter) {
        return presenter;
    }
}
