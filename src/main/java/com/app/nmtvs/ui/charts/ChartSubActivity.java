/*
 * Reads the chart type and id from the launching intent, asks NetworkCallHelper for the matching
 * posts and shows them in a grid that opens each post's movie on tap. The posts list is shared by
 * the adapter and the click listener and grows only in the result callback, so a tapped position
 * indexes the list the grid shows.
 */
package com.app.nmtvs.ui.charts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.network.NetworkCallHelper;
import com.app.nmtvs.ui.adapter.ChartSubGridAdapter;
import com.app.nmtvs.ui.moviedetail.NMOTDetailActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The titles of one chart entry, from the movies backend; a tap opens the new-movie detail screen.
 */
public class ChartSubActivity extends AppCompatActivity {

    private final List<Post> posts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_sub);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("name"));

        GridView gridView = (GridView) findViewById(R.id.gridView);
        final ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        final TextView emptyTextView = (TextView) findViewById(R.id.EmptyTextView);
        final ChartSubGridAdapter adapter = new ChartSubGridAdapter(this, posts);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChartSubActivity.this, NMOTDetailActivity.class);
                // The Post is converted with toMovie() for the detail screen, and a tapped
                // position is only valid because the grid's order matches this list's order.
                intent.putExtra("movie", posts.get(position).toMovie());
                intent.putExtra("type", "Charts");
                startActivity(intent);
            }
        });

        // The type extra defaults to 1 when absent, while the id extra may be null; the callback
        // returns Unit.INSTANCE because the helper takes a Kotlin function returning Unit.
        NetworkCallHelper.INSTANCE.getChartPosts(getIntent().getIntExtra("type", 1),
                getIntent().getStringExtra("id"), result -> {
                    // The spinner hides for every outcome; a null or empty result shows the empty
                    // text instead of touching the list.
                    progressBar.hide();
                    if (result == null || result.isEmpty()) {
                        emptyTextView.setText("No movies found");
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        posts.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                    return Unit.INSTANCE;
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
