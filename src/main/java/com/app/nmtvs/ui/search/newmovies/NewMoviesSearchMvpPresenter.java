/*
 * Contract for a presenter that runs a post search for a given string.
 */
package com.app.nmtvs.ui.search.newmovies;

import com.app.nmtvs.ui.base.MvpPresenter;

public interface NewMoviesSearchMvpPresenter <V extends NewMoviesSearchMvpView> extends MvpPresenter<V>{

    void searchNewMovies(String search);

}
