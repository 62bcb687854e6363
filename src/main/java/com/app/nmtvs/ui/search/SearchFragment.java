/*
 * Shows movie search results in a grid. The query comes from the fragment arguments, and a
 * CommonAsyncTask fetches it. onTaskCompleted appends the returned results to resultList, and the
 * grid adapter displays them. Tapping a cell opens DetailActivity for that result with a shared
 * image transition. The host must be a SearchResultsActivity with tabLayout and viewpager views,
 * which are hidden while results show. search() reuses the same list and task field and starts a
 * new fetch only after the previous one has finished; onDestroy cancels any task still running.
 */
package com.app.nmtvs.ui.search;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Movies;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.adapter.PopularMovieGridAdapter;
import com.app.nmtvs.ui.interfaces.onTaskCompleted;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.app.nmtvs.util.CommonAsyncTask;
import com.app.nmtvs.util.Utils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends Fragment implements onTaskCompleted, AdapterView.OnItemClickListener {

    private TextView emptyTextView;
    private ProgressBar progressBar;
    private CommonAsyncTask asyncTask;
    private PopularMovieGridAdapter adapter;
    /**
     * Holds the results for the grid. It is passed to the adapter in onCreateView and handed back
     * through setItems after each load; clicks index into it by grid position.
     */
    private List<Result> resultList = new ArrayList<>();
    private boolean itemClicked = false;
    private String searchString;
    private GridView gridView;
    private static final String SEARCHFRAGMENTTAG = "SFTAG";

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments Bundle. The query read here drives both the analytics event and
        // the first fetch in onCreateView.
        searchString = getArguments().getString("SEARCH_STRING");
        sendAnalytics();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        emptyTextView = (TextView) rootView.findViewById(R.id.EmptyTextView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        adapter = new PopularMovieGridAdapter(resultList);
        gridView.setAdapter(adapter);
        // Default column count: 3 on seven-inch tablets, otherwise 2. onStart may override it
        // based on orientation and pane mode.
        if(Utils.isSevenInchTablet())gridView.setNumColumns(3);
        else gridView.setNumColumns(2);

        progressBar.setVisibility(View.VISIBLE);
        // The first fetch starts as soon as the view is created; onTaskCompleted later hides the
        // progress bar.
        asyncTask = new CommonAsyncTask(this, 4);
        asyncTask.execute(searchString);
        // The hosting activity's tabs are hidden while search results are shown
        TabLayout tabLayout = (TabLayout)getActivity().findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager)getActivity().findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: single-pane landscape gives 3 columns, and two-pane gives 6 in any orientation.
        // Single-pane portrait keeps the count set in onCreateView.
        if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation && !((SearchResultsActivity)getActivity()).mTwoPane){
            gridView.setNumColumns(3);
        }else if(((SearchResultsActivity)getActivity()).mTwoPane){
            gridView.setNumColumns(6);
        }
    }

    @Override
    public void onTaskCompleted(Object o) {
        progressBar.setVisibility(View.INVISIBLE);
        // A null result means the fetch failed. New results are appended to the list rather than
        // replacing it, which is why search() clears it first.
        if(o != null) {
            Movies movies = (Movies)o;
            resultList.addAll(movies.getResults());
            adapter.setItems(resultList);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "Sorry, some error occured", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // Assumes grid positions match resultList order, so the tapped cell's Result is sent to
        // DetailActivity.
        intent.putExtra("movie", resultList.get(position));
        intent.putExtra("type", "tmdb");
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.movie_grid_image), "photo");
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so no results are delivered after the
        // fragment is destroyed.
        if(!(asyncTask == null) && !(asyncTask.isCancelled()))asyncTask.cancel(true);
        // Hands the destroyed fragment to the leak watcher, when one exists, so it can check that
        // the fragment is garbage collected.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if(refWatcher != null)refWatcher.watch(this);
    }

    public void search(String query) {
        // Clears the old results before the new fetch so they are not mixed with the appended new
        // ones.
        resultList.clear();
        adapter.notifyDataSetChanged();
        // A new fetch starts only after the previous task has finished. If a task is still pending
        // or running, or none exists, the query is dropped and a toast is shown.
        if(!(asyncTask == null) && asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            asyncTask = new CommonAsyncTask(this, 4);
            asyncTask.execute(query);
        }else{
            Toast.makeText(getActivity(), "Search is on progress...", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendAnalytics(){
        Map<String,String> articleParams = new HashMap<>();
        articleParams.put("Search String", searchString);
        // Logs the query as a search event with Answers, once each time the fragment is created.
        Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(searchString)
        );
    }


}
