/*
 * Shows a search box in the toolbar over a tabbed pager whose pages come from the injected
 * SearchPagerAdapter. A non-blank query is not passed to the pages directly: it is published as a
 * SearchEvent on RxBus. Dagger fills the fields before anything else runs, and
 * supportFragmentInjector hands the fragment injector to the pages when they are attached.
 */
package com.app.nmtvs.ui.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.rxBus.RxBus;
import com.app.nmtvs.rxBus.events.SearchEvent;
import com.app.nmtvs.ui.adapter.SearchPagerAdapter;
import com.app.nmtvs.ui.base.BaseActivity;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

/**
 * Search screen: a query box in the toolbar and three result tabs. Each submitted query goes out
 * on the bus, and every tab's presenter runs its own search.
 */
public class SearchActivity extends BaseActivity implements HasSupportFragmentInjector {

    @Inject
    SearchPagerAdapter adapter;

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;

    private EditText searchET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate, because restoring fragments there can already
        // ask supportFragmentInjector for fragmentDispatchingAndroidInjector, which would still be
        // null.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        searchET = (EditText) findViewById(R.id.searchET);

        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        viewpager.setAdapter(adapter);
        // All three pages are kept alive, so every tab's presenter is subscribed when a query is
        // published.
        viewpager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewpager);

        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // For the keyboard's search button, event is null and actionId is
                // IME_ACTION_SEARCH, so enter is false and search runs once. A hardware Enter key
                // gives a non-null event and is checked by key code.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    // An Enter key comes as a down and an up event; only the down one searches.
                    if (!enter || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                    // Both Enter events are consumed, including the up one that does not search,
                    // so neither goes on to default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The query is trimmed first, so input of only spaces becomes "" and nothing is published.
     */
    private void search() {
        String query = searchET.getText().toString().trim();
        if (!TextUtils.isEmpty(query)) {
            RxBus.publish(new SearchEvent(query));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentDispatchingAndroidInjector;
    }
}
