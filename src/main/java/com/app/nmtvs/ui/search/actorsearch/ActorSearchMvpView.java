/*
 * Callbacks a presenter uses to show loading and deliver search results.
 */
package com.app.nmtvs.ui.search.actorsearch;

import com.app.nmtvs.data.model.Actors;
import com.app.nmtvs.ui.base.MvpView;

/**
 * View for {@link ActorSearchFragment}
 */
public interface ActorSearchMvpView extends MvpView {
    void updateActors(Actors actors);

    void showProgressBar();
}
