/*
 * Shows the movies of one person in a grid and opens a detail screen for a tapped movie.
 * newInstance stores the person id in the arguments, onAttach injects the API helper and
 * disposable, and onCreateView builds a CastMoviesPresenter, attaches this view and asks it to
 * fetch, with the progress bar shown until the presenter calls updateCastMovies. That callback
 * keeps the list and installs the adapter and click listener. A click turns the chosen CastMovie
 * into a Result for DetailActivity and logs an analytics event, and onDestroyView detaches the
 * presenter.
 */
package com.app.nmtvs.ui.castdetail.movies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.CastMovie;
import com.app.nmtvs.data.model.CastMovies;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.ui.adapter.CastMoviesGridAdapter;
import com.app.nmtvs.ui.base.BaseFragment;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

public class CastMovieFragment extends BaseFragment implements CastMoviesMvpView,AdapterView.OnItemClickListener{

    private static final String TAG = "CastMovieFragment";

    @Inject
    AppApiHelper appApiHelper;

    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.EmptyTextView)
    TextView EmptyTextView;


    private CastMoviesGridAdapter adapter;
    /**
     * Kept so that onItemClick can map a grid position back to the same list the adapter was
     * given.
     */
    private CastMovies castMovies;

    @Inject
    CompositeDisposable compositeDisposable;

    /**
     * Built fresh in each onCreateView rather than injected, so each view gets its own presenter.
     */
    CastMoviesPresenter presenter;


    /**
     * The id is stored under "PERSON_ID", which onCreateView reads back, so the fragment must be
     * created here for the fetch to get an id.
     */
    public static CastMovieFragment newInstance(String personId) {
        CastMovieFragment fragment = new CastMovieFragment();
        Bundle args = new Bundle();
        args.putString("PERSON_ID", personId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Runs before super.onAttach so the injected fields are set before any later lifecycle
        // step, such as onCreateView, uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cast_movies, container, false);
        // The presenter needs both injected fields, so this relies on onAttach having run first.
        presenter = new CastMoviesPresenter(appApiHelper,compositeDisposable);
        // Attaching before the fetch lets the result reach this view through updateCastMovies.
        presenter.onAttach(this);
        // Binding must come before the progress bar and grid are touched below, or those fields
        // would still be null.
        ButterKnife.bind(this,view);
        progressBar.setVisibility(View.VISIBLE);
        String personId = getArguments().getString("PERSON_ID");
        presenter.fetchCastMovies(personId);
        ViewCompat.setNestedScrollingEnabled(gridView,true);
        return view;
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the request of the presenter that onCreateView built for this view.
        presenter.onDetach();
    }

    private void sendAnalytics(String name){
        Answers.getInstance().logCustom(new CustomEvent("EVENT_CAST_MOVIES_CLICK")
                .putCustomAttribute("Name", name));
    }

    /**
     * Called by the presenter on the main thread when the request succeeds; it hides the spinner
     * and fills the grid.
     */
    @Override
    public void updateCastMovies(CastMovies castMovies) {
        this.castMovies = castMovies;
        progressBar.setVisibility(View.GONE);
        // The listener is set only once data exists, so a tap before then does nothing and never
        // reads a null castMovies.
        gridView.setOnItemClickListener(this);
        adapter = new CastMoviesGridAdapter(getActivity(),castMovies.getCastMovie());
        gridView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent i = new Intent(getActivity(), DetailActivity.class);
        // The position indexes the same list the adapter shows, so it picks the tapped movie.
        Result movieObj = convertCastMovieToResultObj(castMovies.getCastMovie().get(position));
        i.putExtra("movie",movieObj);
        // Tells DetailActivity what kind of object the "movie" extra holds.
        i.putExtra("type","tmdb");
        // Links the tapped cell's image view to the detail screen's view named "photo" for a
        // shared element transition.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(getActivity(), v.findViewById(R.id.imageList), "photo");
        startActivity(i, options.toBundle());
        sendAnalytics(castMovies.getCastMovie().get(position).getOriginalTitle());

    }

    /**
     * Copies each field that CastMovie and Result share into a new Result so the detail screen can
     * take it.
     */
    private Result convertCastMovieToResultObj(CastMovie castMovie){
        Result result = new Result();
        result.setAdult(castMovie.getAdult());
        result.setBackdropPath(castMovie.getBackdropPath());
        // Each genre id becomes a decimal string, for example 28 becomes "28.0". With no scheduler
        // the chain runs at once on this thread, so the genre ids are set before the method
        // returns.
        Observable.fromIterable(castMovie.getGenreIds())
                .map(new Function<Integer, Object>() {
                    @Override
                    public Object apply(@NonNull Integer integer) throws Exception {
                        return Double.toString(integer);
                    }
                }).toList()
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> objects) throws Exception {
                        result.setGenreIds(objects);
                    }
                });


        result.setId(castMovie.getId());
        result.setOverview(castMovie.getOverview());
        result.setOriginalLanguage(castMovie.getOriginalLanguage());
        result.setOriginalTitle(castMovie.getOriginalTitle());
        result.setPopularity(castMovie.getPopularity());
        result.setPosterPath(castMovie.getPosterPath());
        result.setTitle(castMovie.getTitle());
        result.setVideo(castMovie.getVideo());
        result.setReleaseDate(castMovie.getReleaseDate());
        result.setVoteAverage(castMovie.getVoteAverage());
        result.setVoteCount(castMovie.getVoteCount());

        return result;
    }
}
