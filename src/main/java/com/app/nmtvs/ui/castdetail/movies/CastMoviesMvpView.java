/*
 * Receives a person's loaded movie list from the presenter to display.
 */
package com.app.nmtvs.ui.castdetail.movies;

import com.app.nmtvs.data.model.CastMovies;
import com.app.nmtvs.ui.base.MvpView;

public interface CastMoviesMvpView extends MvpView {

    void updateCastMovies(CastMovies castMovies);
}
