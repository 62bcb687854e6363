/*
 * Dagger module that returns the container-built search presenter as-is under the view-typed
 * presenter type.
 */
package com.app.nmtvs.ui.search.tmdbmovies;

import dagger.Module;
import dagger.Provides;

@Module
public class TmdbFragmentModule {
    @Provides
    TmdbSearchPresenter<TmdbSearchMvpView> provideCastInfoMvpPresenter(
            TmdbSearchPresenter<TmdbSearchMvpView> presenter) {
        return presenter;
    }
}
