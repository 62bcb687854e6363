/*
 * Presenter contract for the search screen: run a search for a query string.
 */
package com.app.nmtvs.ui.search.tmdbmovies;

import com.app.nmtvs.ui.base.MvpPresenter;

public interface TmdbSearchMvpPresenter<V extends TmdbSearchMvpView> extends MvpPresenter<V> {
    void searchMovies(String query);
}
