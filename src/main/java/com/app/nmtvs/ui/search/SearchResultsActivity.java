/*
 * Shows results for the query in the SEARCH_STRING intent extra. The query becomes the toolbar
 * title and is passed as an argument to a SearchFragment placed in R.id.container. The up arrow
 * finishes the activity.
 */
package com.app.nmtvs.ui.search;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.app.nmtvs.R;
import com.app.nmtvs.ui.base.BaseActivity;

/**
 * Hosts SearchFragment for the query passed in the SEARCH_STRING extra.
 */
public class SearchResultsActivity extends BaseActivity {

    public boolean mTwoPane = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        // This is null when the extra is absent, and then the title and the fragment's argument
        // are both null.
        String query = getIntent().getStringExtra("SEARCH_STRING");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(query);

        // On recreation the fragment manager restores the earlier SearchFragment with its
        // arguments, so adding one here again would put a second fragment in the container.
        if (savedInstanceState == null) {
            // SearchFragment reads the query from its arguments, not from this intent.
            SearchFragment fragment = SearchFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("SEARCH_STRING", query);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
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
}
