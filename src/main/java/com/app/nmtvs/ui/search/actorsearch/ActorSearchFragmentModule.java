/*
 * Dagger module that hands an already-built ActorSearchPresenter on as the presenter binding for
 * ActorSearchMvpView.
 */
package com.app.nmtvs.ui.search.actorsearch;

import dagger.Module;
import dagger.Provides;

@Module
public class ActorSearchFragmentModule {

    @Provides
    ActorSearchPresenter<ActorSearchMvpView> provideActorSearchMvpPresenter(
            ActorSearchPresenter<ActorSearchMvpView> presenter) {
        return presenter;
    }
}
