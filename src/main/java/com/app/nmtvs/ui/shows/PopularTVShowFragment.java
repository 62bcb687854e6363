/*
 * Lists TV shows in a grid, fetching pages through CommonAsyncTask and adding each page to the
 * end. The first request starts in onCreateView. The scroll listener keeps requesting pages while
 * the next page is within totalPages, which each response updates. onTaskCompleted merges results
 * into resultList, the list the adapter shows and onItemClick reads, and onDestroy cancels the
 * task started last.
 */
package com.app.nmtvs.ui.shows;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.data.model.TVShows;
import com.app.nmtvs.ui.adapter.PopularMovieGridAdapter;
import com.app.nmtvs.ui.interfaces.onTaskCompleted;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.ui.tvdetail.TVDetailActivity;
import com.app.nmtvs.util.CommonAsyncTask;
import com.app.nmtvs.util.EndlessScrollListener;
import com.app.nmtvs.util.Utils;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

public class PopularTVShowFragment extends Fragment implements onTaskCompleted, AdapterView.OnItemClickListener {
    private GridView gridView;
    private PopularMovieGridAdapter adapter;
    private ProgressBar progressBar;

    /**
     * The adapter holds this same list, so the position of a tapped cell is an index into it.
     */
    private List<Result> resultList = new ArrayList<>();
    private int page = 1;
    private CommonAsyncTask asyncTask;

    private boolean isSorted;
    /**
     * Until a response sets it, this stays 0 and no scroll load can pass the page check in
     * onLoadMore.
     */
    private int totalPages;

    private List<Post> blockbusterList;
    private List<Post> postList = new ArrayList<>();

    public static PopularTVShowFragment newInstance() {

        PopularTVShowFragment fragment = new PopularTVShowFragment();

        return fragment;
    }

    public PopularTVShowFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);

        gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        // A view made again (the pager drops the views of far tabs) starts over from page 1, as
        // its new scroll listener does.
        resultList.clear();
        page = 1;
        adapter = new PopularMovieGridAdapter(resultList);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // This page parameter hides the field. If the server reports 3 pages, pages 2 and
                // 3 are requested and page 4 gives false with no task started.
                if (page <= totalPages) {
                    // This uses the same 11 as the first request, keeping every page on one kind
                    // of query.
                    asyncTask = new CommonAsyncTask(PopularTVShowFragment.this, 11);
                    asyncTask.execute(page + "");
                    return true;
                } else {
                    return false;
                }
            }
        });

        if (Utils.isSevenInchTablet()) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(2);
        }

        // The bar is shown for the first page only; later loads run without it.
        progressBar.setVisibility(View.VISIBLE);
        asyncTask = new CommonAsyncTask(this, 11);
        // The page is sent as text, so the first call gets "1" before the field moves to 2.
        asyncTask.execute(page + "");
        page++;

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // asyncTask holds only the latest load, so earlier tasks are not cancelled by this check.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }

        // This lets LeakCanary track the fragment after destroy. Nothing is watched when the
        // lookup returns null.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TVDetailActivity.class);
        // The whole Result object goes to the detail screen as the "tv" extra, beside the "isTV"
        // flag.
        intent.putExtra("tv", resultList.get(position));
        intent.putExtra("isTV", true);
        // The image view inside the tapped cell is the shared element, matched by the name "photo"
        // in the started activity.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.imageView), "photo");
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after onCreateView and overrides the column count set there. The host must be a
        // MovieActivity or the cast throws.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation && !((MovieActivity) getActivity()).mTwoPane) {
            gridView.setNumColumns(3);
        } else if (((MovieActivity) getActivity()).mTwoPane) {
            gridView.setNumColumns(6);
        }
    }

    @Override
    public void onTaskCompleted(Object result) {
        progressBar.setVisibility(View.INVISIBLE);
        // A null result means the request failed, so the list stays unchanged and a toast appears.
        if (result != null) {
            TVShows tvShows = (TVShows) result;
            totalPages = tvShows.getTotalPages();
            // Pages pile up in arrival order; two pages of 20 give 40 cells.
            resultList.addAll(tvShows.getResults());
            adapter.setItems(resultList);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "Sorry, some error occured", Toast.LENGTH_SHORT).show();
        }
    }

}
