/*
 * Runs a discovery search with the filter array passed in its arguments and shows the matching
 * titles in a grid that grows as the user scrolls. onCreateView starts the first CommonAsyncTask
 * request with operation code 14, and the endless-scroll listener starts further ones with the
 * next page number placed in slot 0 of the same array. Each response arrives in onTaskCompleted,
 * which appends to resultList, the list backing the grid's adapter, and records the total page
 * count that caps later requests. Tapping a cell opens DetailActivity for that result, and
 * onDestroy cancels the most recent request.
 */
package com.app.nmtvs.ui.discover;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Movies;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.adapter.DiscoveryMovieGridAdapter;
import com.app.nmtvs.ui.interfaces.onTaskCompleted;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.CommonAsyncTask;
import com.app.nmtvs.util.EndlessScrollListener;
import com.app.nmtvs.util.Utils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySearchFragment extends Fragment implements onTaskCompleted,
        AdapterView.OnItemClickListener {
    private ProgressBar progressBar;
    private GridView gridView;
    private DiscoveryMovieGridAdapter adapter;
    private List<Result> resultList = new ArrayList<>();
    /**
     * Seven-slot filter array from DiscoveryFragment.search(); slot 0 carries the page number and
     * slot 1 the type label.
     */
    private String[] searchParams;
    private int page = 1;
    /**
     * Zero until the first non-empty response, so onLoadMore refuses any page number of 1 or more
     * before then.
     */
    private int totalPages;
    private CommonAsyncTask asyncTask;
    public static DiscoverySearchFragment newInstance(String[] values) {
        DiscoverySearchFragment f = new DiscoverySearchFragment();
        Bundle args = new Bundle();
        args.putStringArray("search_params", values);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_main, container, false);
        progressBar =  (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        gridView =  (GridView) rootView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        // Read before the first request and before the scroll listener can fire, since both send
        // this array.
        searchParams = getArguments().getStringArray("search_params");
        adapter = new DiscoveryMovieGridAdapter(getActivity(), resultList);
        gridView.setAdapter(adapter);
        // Two columns on a seven-inch tablet and one elsewhere; onStart may override this for
        // landscape or two-pane layouts.
        if (Utils.isSevenInchTablet()) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(1);
        }
        gridView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                boolean flag = false;
                // Pages are requested only while the listener's page number is within the total
                // reported by the last non-empty response; the returned flag says whether a
                // request was started.
                if (page <=  totalPages) {
                    asyncTask = new CommonAsyncTask(DiscoverySearchFragment.this, 14);
                    // The same array is reused, so only the page slot changes between requests and
                    // the chosen filters stay as they were.
                    searchParams[0] = page + "";
                    asyncTask.execute(searchParams);
                    page++;
                    flag = true;
                }
                return flag;
            }
        });
        // Shown until the first response arrives; onTaskCompleted hides it whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
        asyncTask = new CommonAsyncTask(this, 14);
        asyncTask.execute(searchParams);
        page++;
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);
        sendAnalytics();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host must be a MovieActivity, or the cast throws. Landscape on a single-pane layout
        // uses one column, a two-pane layout uses three, and otherwise the count set in
        // onCreateView stays.
        if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation && !((MovieActivity) getActivity()).mTwoPane)
            gridView.setNumColumns(1);
        else if(((MovieActivity) getActivity()).mTwoPane)
            gridView.setNumColumns(3);
    }

    @Override
    public void onTaskCompleted(Object responseObject) {
        progressBar.setVisibility(View.INVISIBLE);
        // A null response means no usable page; with nothing shown yet the screen closes,
        // otherwise it is ignored and the current results remain.
        if (responseObject != null) {
            Movies movies = (Movies) responseObject;
            if (movies.getResults() != null) {
                resultList.addAll(movies.getResults());
            }
            if (movies.getResults() != null && movies.getResults().size() > 0) {
                // totalPages is refreshed from each non-empty page, so a later response can raise
                // or lower the cap that onLoadMore checks.
                totalPages = movies.getTotalPages();
                // resultList already holds the appended page, so passing it again and notifying
                // redraws the grid with old and new items together.
                adapter.setItems(resultList);
                adapter.notifyDataSetChanged();
            } else if (resultList.isEmpty()) {
                Toast.makeText(getActivity(), "No results found", Toast.LENGTH_SHORT).show();
                // An empty or missing first page leaves this screen and goes back; a later one
                // keeps the results shown.
                getActivity().onBackPressed();
            }
        } else if (resultList.isEmpty()) {
            Toast.makeText(getActivity(), "No results found", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // position indexes resultList directly, since that list backs the adapter in the same
        // order.
        intent.putExtra("movie", resultList.get(position));
        intent.putExtra("type", "tmdb");
        // Slot 1 holds the type spinner's label; a value of TV in any letter case adds the isTV
        // flag for the detail screen.
        if(searchParams[1].equalsIgnoreCase("TV")) {
            intent.putExtra("isTV", true);
        }
        // The cell's photo view becomes the shared element under the name photo, so the transition
        // animates it into the detail screen.
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(getActivity(),
                        view.findViewById(R.id.photo), "photo");
        startActivity(intent,options.toBundle());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the same three items as DiscoveryFragment so they stay hidden while results are
        // shown.
        menu.findItem(R.id.action_sort).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_mow).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_search).setVisible(false).setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // asyncTask is replaced for each page, so this reaches the most recent request; the
        // isCancelled check skips cancelling it twice.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    private void sendAnalytics() {
        // Logs only for a full seven-slot array; the page in slot 0 is left out and slots 1 to 6
        // become named attributes.
        if(searchParams != null && searchParams.length == 7) {
            Answers.getInstance().logCustom(new CustomEvent("EVENT_DISCOVER")
                    .putCustomAttribute("Type", searchParams[1])
                    .putCustomAttribute("Start Year", searchParams[2])
                    .putCustomAttribute("End Year", searchParams[3])
                    .putCustomAttribute("Genre", searchParams[4])
                    .putCustomAttribute("Rating", searchParams[5])
                    .putCustomAttribute("Sort By", searchParams[6]));
        }
    }
}
