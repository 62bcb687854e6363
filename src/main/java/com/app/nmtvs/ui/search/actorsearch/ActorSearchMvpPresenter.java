/*
 * Contract for presenters that run an actor search from a query string.
 */
package com.app.nmtvs.ui.search.actorsearch;

import com.app.nmtvs.ui.base.MvpPresenter;

/**
 * Presenter for {@link ActorSearchFragment}
 */
public interface ActorSearchMvpPresenter<V extends ActorSearchMvpView> extends MvpPresenter<V> {

    void searchActors(String search);

}
