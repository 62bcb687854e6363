/*
 * Dagger module that builds the search screen's pager adapter on the given SearchActivity's
 * support fragment manager.
 */
package com.app.nmtvs.ui.search;

import com.app.nmtvs.ui.adapter.SearchPagerAdapter;

import dagger.Provides;

@dagger.Module
public class SearchActivityModule {

    @Provides
    SearchPagerAdapter provideViewPagerAdapter(SearchActivity activity){
        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(activity.getSupportFragmentManager());
        return pagerAdapter;
    }

}
