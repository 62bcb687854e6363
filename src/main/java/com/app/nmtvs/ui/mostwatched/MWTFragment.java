/*
 * Shows the most watched posts in a grid, fetched from onCreateView. onCreateView wires postList
 * into MWTGridAdapter, hides the host activity's tabs and pager, and starts the fetch; the
 * callback appends the results to that same list and refreshes the adapter. onStart then adjusts
 * the column count for orientation and the two-pane layout. A tapped item opens NMOTDetailActivity
 * with a shared poster transition. The host must be a MovieActivity whose layout holds tabLayout
 * and viewpager and whose menu holds action_sort, action_mow and action_search.
 */
package com.app.nmtvs.ui.mostwatched;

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

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.network.NetworkCallHelper;
import com.app.nmtvs.ui.adapter.MWTGridAdapter;
import com.app.nmtvs.ui.moviedetail.NMOTDetailActivity;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.Utils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MWTFragment extends Fragment implements
        AdapterView.OnItemClickListener{
    /**
     * Shared with the adapter, so grid positions are indices into it. The fetch callback writes it
     * and onItemClick reads and changes its elements.
     */
    private List<Post> postList = new ArrayList<>();
    private boolean showAd;
    private ProgressBar progressBar;
    private MWTGridAdapter adapter;
    private GridView gridView;

    private final String SHOW_INTERSTITIAL_AD="show_interstitial_ad";
    public MWTFragment() {
    }

    public static MWTFragment newInstance() {
        MWTFragment mwtFragment = new MWTFragment();
        return mwtFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Most Watched Today");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        adapter = new MWTGridAdapter(getActivity(), postList);
        gridView.setAdapter(adapter);
        // Base column count is 2 on a seven-inch tablet, else 1. onStart, which runs after this,
        // may override it.
        if(Utils.isSevenInchTablet())
            gridView.setNumColumns(2);
        else
            gridView.setNumColumns(1);
        fetchRemoteConfig();
        progressBar.setVisibility(View.VISIBLE);
        fetchMostWatched();
        TabLayout tabLayout=(TabLayout)getActivity().findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        ViewPager viewPager=(ViewPager)getActivity().findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);
        sendAnalytics();
        return rootView;
    }

    private void fetchMostWatched() {
        // The lambda returns Unit.INSTANCE because the callback is typed to return Kotlin's Unit.
        // The spinner is hidden whether or not posts arrive, and a null result leaves the list
        // unchanged.
        NetworkCallHelper.INSTANCE.getMostWatched(posts -> {
            progressBar.setVisibility(View.GONE);
            if (posts != null) {
                postList.addAll(posts);
                adapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        });
    }

    private void requestNewInterstitial() {
    }

    private void fetchRemoteConfig(){
    }

    private void showInterstitialAds(){
    }

    @Override
    public void onStart() {
        super.onStart();
        // Landscape on a single pane forces 1 column and two-pane forces 3, while portrait
        // single-pane keeps the count set in onCreateView. The cast assumes the host is a
        // MovieActivity.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration()
                .orientation && !((MovieActivity) getActivity()).mTwoPane)
        {
            gridView.setNumColumns(1);
        } else if(((MovieActivity) getActivity()).mTwoPane) {
            gridView.setNumColumns(3);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), NMOTDetailActivity.class);
        Post post = postList.get(position);
        // Copies the poster path into small_poster_url on the stored post itself, before it is
        // converted with toMovie.
        post.setSmall_poster_url(post.getPoster_path());
        intent.putExtra("movie", postList.get(position).toMovie());
        intent.putExtra("type", "MWT");
        sendClickAnalytics(postList.get(position).getName());
        // The tapped cell's posterIV becomes a shared element named photo for the transition into
        // the detail screen.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.posterIV), "photo");
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an id the menu lacks, so these items must exist in the host's
        // menu.
        menu.findItem(R.id.action_sort).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_mow).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_search).setVisible(false).setEnabled(false);
    }

    private void sendClickAnalytics(String name){
        Answers.getInstance().logCustom(new CustomEvent("EVENT_MWT_CLICK")
        .putCustomAttribute("Movie Name", name));
    }

    private void sendAnalytics(){
        Answers.getInstance().logCustom(new CustomEvent("EVENT_MOST_WATCHED_TODAY"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to LeakCanary so it is reported if it is still referenced.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
