/*
 * Binds the cast-detail screen's dependencies: the presenter interface is satisfied by the
 * concrete presenter it is given, and both pager adapters are built here, the cast pager on the
 * activity's own fragment manager.
 */
package com.app.nmtvs.ui.castdetail;

import android.content.Context;

import com.app.nmtvs.injection.ApplicationContext;
import com.app.nmtvs.ui.adapter.CastPagerAdapter;
import com.app.nmtvs.ui.adapter.PersonImagesPagerAdapter;

import dagger.Provides;

@dagger.Module
public class DetailCastActivityModule {

    @Provides
    DetailCastMvpPresenter<CastDetailMvpView> provideDetailCastMvpPresenter(
            DetailCastPresenter<CastDetailMvpView> presenter) {
        return presenter;
    }

    @Provides
    PersonImagesPagerAdapter provideTaggedImagesAdapter(@ApplicationContext Context context,
                                                        DetailCastActivity activity) {
        return new PersonImagesPagerAdapter(context);
    }

    @Provides
    CastPagerAdapter provideViewPagerAdapter(DetailCastActivity activity) {
        // The activity's support fragment manager ties the pager's fragments to this activity's
        // lifecycle.
        return new CastPagerAdapter(activity.getSupportFragmentManager());
    }
}
