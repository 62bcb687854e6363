/*
 * View contract for the search screen: receive found movies and show loading.
 */
package com.app.nmtvs.ui.search.tmdbmovies;

import com.app.nmtvs.data.model.Movies;
import com.app.nmtvs.ui.base.MvpView;

public interface TmdbSearchMvpView extends MvpView {
    void updateMovies(Movies movies);

    void showProgressBar();
}
