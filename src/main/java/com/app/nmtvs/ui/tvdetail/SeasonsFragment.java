/*
 * Shows a TV show's seasons in one RecyclerView and, after a tap, that season's episodes in the
 * same view. onCreate reads the show id and builds its own Retrofit TmdbApi. onCreateView fires
 * the seasons request, whose callback passes the detail to showSeasons, which also keeps the
 * show's backdrop path. A tap fires the season detail request, whose callback hands the episodes
 * and that backdrop to a new EpisodeRVAdapter. Each result replaces the adapter, and a failed
 * request takes the same path as an empty one.
 */
package com.app.nmtvs.ui.tvdetail;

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

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Season;
import com.app.nmtvs.data.model.TVShowDetail;
import com.app.nmtvs.data.model.TVShowEpisodes;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.data.network.TmdbApi;
import com.app.nmtvs.injection.module.ApplicationModule;
import com.app.nmtvs.ui.adapter.EpisodeRVAdapter;
import com.app.nmtvs.ui.adapter.SeasonRVAdapter;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.app.nmtvs.util.SharedPreferenceUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the seasons of a TV show; a tapped season is replaced by the list of its episodes.
 */
public class SeasonsFragment extends Fragment implements OnListFragmentInteractionListener {

    private static final String TAG = "SeasonsFragment";

    private String tvId;
    private String backdropPath;
    private RecyclerView recyclerView;
    private ContentLoadingProgressBar progressBar;
    private TmdbApi tmdbApi;

    public static SeasonsFragment newInstance(String tvId, String tvName) {
        SeasonsFragment fragment = new SeasonsFragment();
        Bundle bundle = new Bundle();
        // Only the id is stored, under the key that onCreate reads back.
        bundle.putString("TV_ID", tvId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance; otherwise
        // getArguments() is null here.
        tvId = getArguments().getString("TV_ID");
        // Each fragment builds its own Retrofit with the Gson converter, on the base URL that
        // ApplicationModule supplies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new ApplicationModule().provideTmdbBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        tmdbApi = retrofit.create(TmdbApi.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seasons, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        // The bar stays visible until showSeasons hides it, whether the request succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        // Retrofit runs the call on a background thread and delivers both callbacks on the main
        // thread, so the callbacks may touch views.
        tmdbApi.getTVShowSeasons(tvId, AppApiHelper.API_KEY).enqueue(new Callback<TVShowDetail>() {
            @Override
            public void onResponse(Call<TVShowDetail> call, Response<TVShowDetail> response) {
                // body() is null for a non-2xx response, so an HTTP error ends in the empty row
                // just as a network failure does.
                showSeasons(response.body());
            }

            @Override
            public void onFailure(Call<TVShowDetail> call, Throwable t) {
                Log.e(TAG, "seasons failed", t);
                showSeasons(null);
            }
        });
        return rootView;
    }

    /**
     * A null detail (failed request) shows the empty row, as does a show without seasons.
     */
    private void showSeasons(TVShowDetail detail) {
        // The request may finish after the fragment has left its activity. In that case
        // getActivity() is null and the result is dropped.
        if (!isAdded())
            return;
        progressBar.setVisibility(View.INVISIBLE);
        ArrayList<Object> seasons = new ArrayList<>();
        if (detail != null)
            backdropPath = detail.getBackdropPath();
        if (detail != null && detail.getSeasons() != null && detail.getSeasons().size() > 0)
            seasons.addAll(detail.getSeasons());
        else
            seasons.add("EmptyText");
        recyclerView.setAdapter(new SeasonRVAdapter(getActivity(), seasons, this));
    }

    @Override
    public void onListFragmentInteraction(View view, Object item, int position) {
        // The cast expects the tapped row to hold a Season from the list built in showSeasons.
        Season season = (Season) item;
        progressBar.setVisibility(View.VISIBLE);
        // The season number is sent as its decimal string; for example, season 3 becomes "3".
        tmdbApi.getSeasonDetail(tvId, "" + season.getSeasonNumber(), AppApiHelper.API_KEY)
                .enqueue(new Callback<TVShowEpisodes>() {
                    @Override
                    public void onResponse(Call<TVShowEpisodes> call, Response<TVShowEpisodes> response) {
                        showEpisodes(response.body());
                    }

                    @Override
                    public void onFailure(Call<TVShowEpisodes> call, Throwable t) {
                        Log.e(TAG, "episodes failed", t);
                        showEpisodes(null);
                    }
                });
    }

    /**
     * The show backdrop stands in for episodes without a still. Non-pro users get an ad row last.
     */
    private void showEpisodes(TVShowEpisodes episodes) {
        if (!isAdded())
            return;
        progressBar.setVisibility(View.INVISIBLE);
        ArrayList<Object> items = new ArrayList<>();
        if (episodes != null && episodes.getEpisodes() != null && episodes.getEpisodes().size() > 0)
            items.addAll(episodes.getEpisodes());
        else
            items.add("EmptyText");
        // The ad row is added even after the empty row, so a failed request for a non-pro user
        // gives ["EmptyText", "AD"].
        if (!SharedPreferenceUtils.isProUser(getActivity()))
            items.add("AD");
        recyclerView.setAdapter(new EpisodeRVAdapter(getActivity(), items, backdropPath));
    }
}
