/*
 * Lets a presenter start loading the movies of a given cast id.
 */
package com.app.nmtvs.ui.castdetail.movies;

import com.app.nmtvs.ui.base.MvpPresenter;

public interface CastMoviesMvpPresenter<V extends CastMoviesMvpView> extends MvpPresenter<V> {
    void fetchCastMovies(String castId);

}
