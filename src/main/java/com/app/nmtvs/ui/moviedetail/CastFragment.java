/*
 * Shows the cast of one movie or TV title as a vertical list and opens a person's detail screen
 * when a row is tapped. newInstance stores the title id and TV flag in the arguments, onCreate
 * reads them back, and onStart starts a CommonAsyncTask, passing this fragment as its callback,
 * only while no cast has been loaded. onTaskCompleted fills the RecyclerView from the result, and
 * the casts field it sets is what stops later onStart calls from fetching again. onDestroy cancels
 * any task still pending and hands the fragment to the leak watcher.
 */
package com.app.nmtvs.ui.moviedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Cast;
import com.app.nmtvs.data.model.Casts;
import com.app.nmtvs.ui.adapter.CastRecyclerViewAdapter;
import com.app.nmtvs.ui.castdetail.DetailCastActivity;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.app.nmtvs.ui.interfaces.onTaskCompleted;
import com.app.nmtvs.util.CommonAsyncTask;
import com.app.nmtvs.util.SimpleDividerItemDecoration;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CastFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CastFragment extends Fragment implements onTaskCompleted, OnListFragmentInteractionListener {

    private static final String CastFragment_TAG = "CFTAG";
    private String movieId;
    private Casts casts;
    private CastRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private boolean itemClicked;
    private ContentLoadingProgressBar progressBar;
    private CommonAsyncTask asyncTask;
    private boolean isTV;
    public CastFragment() {
        // Required empty public constructor
    }

    /**
     * Values go into the arguments Bundle rather than fields, so they survive when the framework
     * recreates the fragment through the empty constructor; the keys must match those read in
     * onCreate.
     */
    public static CastFragment newInstance(String movieId, boolean isTV) {
        CastFragment fragment = new CastFragment();
        Bundle args = new Bundle();
        args.putString("MOVIE_ID", movieId);
        args.putBoolean("isTV", isTV);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; created with the empty constructor
        // alone, getArguments() returns null and this line throws.
        movieId = getArguments().getString("MOVIE_ID");
        isTV = getArguments().getBoolean("isTV");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cast, container, false);
        progressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt work already running; the isCancelled check skips a task that
        // was cancelled before.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
        // getRefWatcher may return null, so the fragment is watched only when a watcher exists,
        // letting the leak detector report it if it stays reachable after destroy.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // casts stays null until a non-null result arrives, so a restart after a successful load
        // reuses the list, while after a null result every onStart fetches again.
        if (casts == null) {
            progressBar.setVisibility(View.VISIBLE);
            // task mode 13 fetches TV cast, 6 fetches movie cast
            if (isTV) {
                asyncTask = new CommonAsyncTask(this, 13);
            } else {
                asyncTask = new CommonAsyncTask(this, 6);
            }
            asyncTask.execute(movieId);
        }
    }

    @Override
    public void onTaskCompleted(Object results) {
        progressBar.setVisibility(View.INVISIBLE);
        if (results != null) {
            casts = (Casts) results;
            // The list is typed Object so it can hold either Cast items or the single "EmptyText"
            // marker string; a result with zero cast members becomes the one-element list
            // ["EmptyText"].
            ArrayList<Object> castList = new ArrayList<>();
            if (casts.getCast().size() == 0) {
                castList.add("EmptyText");
            } else {
                castList.addAll(casts.getCast());
            }
            // Each result builds a new adapter and layout manager instead of updating an existing
            // adapter.
            adapter = new CastRecyclerViewAdapter(getActivity(), castList, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // Dividers are added only on this branch; the null-result branch below shows the
            // marker without them.
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // A null result is shown the same way as an empty cast list, with only the marker row.
            ArrayList<Object> emptyCastList = new ArrayList<>();
            emptyCastList.add("EmptyText");
            adapter = new CastRecyclerViewAdapter(getActivity(), emptyCastList, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.d("CF", "No Casts Found");
        }
    }

    @Override
    public void onListFragmentInteraction(View view, Object item, int position) {
        // Assumes the tapped item is a Cast taken from the adapter's list.
        Cast cast = (Cast) item;
        Intent intent = new Intent(getActivity(), DetailCastActivity.class);
        intent.putExtra("profile_path", cast.getProfilePath());
        // The id is sent as a String by joining it to an empty string.
        intent.putExtra("person_id", "" + cast.getId());
        intent.putExtra("person_name", cast.getName());
        // The castIV view inside the tapped row is the shared element, named "castPhoto"; the
        // detail screen needs a view with the same transition name for the animation to link them.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.castIV), "castPhoto");
        startActivity(intent, options.toBundle());
    }
}
