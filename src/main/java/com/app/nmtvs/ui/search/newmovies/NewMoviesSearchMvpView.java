/*
 * Callbacks a presenter uses to show a running search and then its resulting posts.
 */
package com.app.nmtvs.ui.search.newmovies;

import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.ui.base.MvpView;

import java.util.List;

public interface NewMoviesSearchMvpView extends  MvpView {
    void updateNewMovies(List<Post> posts);
    void showProgressBar();
}
