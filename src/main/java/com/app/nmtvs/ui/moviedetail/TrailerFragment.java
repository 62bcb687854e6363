/*
 * Loads the trailers of a movie or TV show in the background and shows them in a vertical list.
 * newInstance puts the id and TV flag into the arguments, onCreate reads them, and onCreateView
 * finds the progress bar and the list. onStart starts a CommonAsyncTask with this fragment as
 * callback while no trailers are held, and onStop cancels it. onTaskCompleted then builds the
 * rows: the first trailer or an empty-text marker, followed by an ad marker for non-pro users. The
 * Trailers result is kept in a field, so a later onStart on the same instance starts no new load.
 */
package com.app.nmtvs.ui.moviedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Trailers;
import com.app.nmtvs.ui.adapter.TrailerRecyclerViewAdapter;
import com.app.nmtvs.ui.interfaces.onTaskCompleted;
import com.app.nmtvs.util.CommonAsyncTask;
import com.app.nmtvs.util.SharedPreferenceUtils;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;

public class TrailerFragment extends Fragment implements onTaskCompleted {
    public static final String TRAILER_URL = "trailer_url";
    /**
     * This flag is static, so every instance shares it, and each newInstance call overwrites it
     * with the latest twoPane value.
     */
    private static boolean isTablet;
    private String movieId;
    private String movieName;
    private boolean isTV;
    private ContentLoadingProgressBar progressBar;

    private String url;
    private String mParam;
    private TrailerRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private Trailers trailers;
    private RelativeLayout rootLayout;
    private CommonAsyncTask asyncTask;
    private String id;

    public static TrailerFragment newInstance(String param, boolean twoPane, boolean isTV) {
        TrailerFragment fragment = new TrailerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MOVIE_ID", param);
        bundle.putBoolean("isTV", isTV);
        fragment.setArguments(bundle);
        isTablet = twoPane;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        movieId = bundle.getString("MOVIE_ID");
        movieName = bundle.getString("MOVIE_NAME");
        isTV = bundle.getBoolean("isTV");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_trailer, container, false);
        progressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.progressBar);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rootLayout);
        // Indeterminate mode shows ongoing activity without a progress amount, because the task
        // reports only completion.
        progressBar.setIndeterminate(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-null trailers field means a load already finished on this instance, so a load is
        // started only while no result is held.
        if (trailers == null) {
            progressBar.setVisibility(View.VISIBLE);
            // task keys: 12 loads TV trailers, 7 loads movie trailers
            if (isTV)
                asyncTask = new CommonAsyncTask(this, 12);
            else
                asyncTask = new CommonAsyncTask(this, 7);
            asyncTask.execute(movieId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A load still running is dropped, so its answer never reaches a stopped or detached
        // fragment; trailers stays null and the next onStart loads again.
        if (asyncTask != null)
            asyncTask.cancel(true);
    }

    @Override
    public void onTaskCompleted(Object object) {
        // This runs for both outcomes. INVISIBLE hides the bar but keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
        // A null object means the task produced no result. Otherwise the cast relies on tasks 7
        // and 12 handing back a Trailers object.
        if (object != null) {
            trailers = (Trailers) object;
            ArrayList<Object> trailersList = new ArrayList<>();
            // Only the first trailer becomes a row. With three results a non-pro user gets
            // [trailer0, "AD"] and a pro user gets [trailer0]; with no results the first row is
            // the "EmptyText" marker string.
            if (trailers.getResults().size() == 0)
                trailersList.add("EmptyText");
            else
                trailersList.add(trailers.getResults().get(0));
            boolean isPro = SharedPreferenceUtils.isProUser(getActivity());
            if (!isPro)
                trailersList.add("AD");
            // A new adapter and layout manager are created on each completion instead of updating
            // existing ones, and the adapter receives movieName as read in onCreate.
            adapter = new TrailerRecyclerViewAdapter(getActivity(), trailersList,movieName);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // The failure path builds the same rows as an empty result, so a non-pro user sees
            // ["EmptyText", "AD"] and a pro user sees ["EmptyText"].
            ArrayList<Object> trailersList = new ArrayList<>();
            trailersList.add("EmptyText");
            boolean isPro = SharedPreferenceUtils.isProUser(getContext());
            if (!isPro)
                trailersList.add("AD");
            adapter = new TrailerRecyclerViewAdapter(getActivity(), trailersList,movieName);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.d("TF", "No Trailers Found");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null watcher skips the leak check; otherwise the destroyed fragment is watched for
        // being garbage collected.
        RefWatcher refWatcher  = NmotApp.getRefWatcher(getActivity());
        if (refWatcher != null)
            refWatcher.watch(this);
    }
}
