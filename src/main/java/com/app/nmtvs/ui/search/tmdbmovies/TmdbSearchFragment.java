/*
 * Shows movie search results in a grid and opens a detail screen when a cell is tapped. Dagger
 * fills the API helper and disposable container in onAttach, and onCreateView then builds a
 * presenter by hand from them and attaches this fragment as its view, so injection must finish
 * before the view is created. updateMovies and showProgressBar are the view callbacks that switch
 * between the grid, the empty view and the progress bar. The presenter is detached in onDestroy.
 */
package com.app.nmtvs.ui.search.tmdbmovies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Movies;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.ui.adapter.PopularMovieGridAdapter;
import com.app.nmtvs.ui.base.BaseFragment;
import com.app.nmtvs.ui.moviedetail.DetailActivity;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class TmdbSearchFragment extends BaseFragment implements TmdbSearchMvpView, AdapterView.OnItemClickListener {


    @BindView(R.id.gridView)
    GridView gridView;

    /**
     * Not injected: it stays null until onCreateView creates it, and a new one is made each time
     * the view is built.
     */
    TmdbSearchPresenter presenter;

    /**
     * Replaced on every non-empty result; onItemClick reads tapped items from it by grid position.
     */
    PopularMovieGridAdapter adapter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.searchImage)
    ImageView searchIV;

    @Inject
    AppApiHelper appApiHelper;

    @Inject
    CompositeDisposable compositeDisposable;

    public static TmdbSearchFragment newInstance() {
        TmdbSearchFragment fragment = new TmdbSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so both injected fields are set before onCreateView
        // uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_new_movies, container, false);
        presenter = new TmdbSearchPresenter(appApiHelper, compositeDisposable);
        presenter.onAttach(this);

        ButterKnife.bind(this, view);

        // The progress bar starts hidden and only appears once showProgressBar is called.
        progressBar.setVisibility(View.GONE);
        setUp(view);

        return view;
    }

    @Override
    protected void setUp(View view) {
        searchIV.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    @Override
    public void updateMovies(Movies movies) {
        progressBar.setVisibility(View.GONE);
        // A null result or an empty list shows the empty view and returns early, so the previous
        // adapter stays set on the now hidden grid; for example, zero results hides the grid
        // without creating an adapter.
        if (movies == null || movies.getResults().size() <= 0) {
            gridView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            return;
        } else {
            empty_view.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        // The click listener and a new adapter are set on each non-empty update, replacing the
        // earlier results.
        gridView.setOnItemClickListener(this);
        adapter = new PopularMovieGridAdapter(movies.getResults());
        gridView.setAdapter(adapter);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // The grid is hidden while loading; updateMovies later shows either the grid or the empty
        // view.
        gridView.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the current adapter, whose items are cast to Result and passed to
        // the detail screen with the type tmdb.
        Result movie = (Result) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("movie", movie);
        intent.putExtra("type", "tmdb");
        // The tapped cell's movieIV image is shared with the detail screen under the transition
        // name photo.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.movieIV), "photo");
        startActivity(intent, options.toBundle());
    }
}
