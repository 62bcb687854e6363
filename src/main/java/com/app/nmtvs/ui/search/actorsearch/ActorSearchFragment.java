/*
 * Shows actor search results in a list and opens a cast detail screen when a row is tapped. Dagger
 * fills the API helper and disposable container in onAttach, and onCreateView builds the presenter
 * from them and attaches this view. The presenter then drives showProgressBar and updateActors as
 * searches run, and the last Actors received maps a tapped position back to a result.
 */
package com.app.nmtvs.ui.search.actorsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Actors;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.ui.adapter.ActorSearchRVAdapter;
import com.app.nmtvs.ui.base.BaseFragment;
import com.app.nmtvs.ui.castdetail.DetailCastActivity;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class ActorSearchFragment extends BaseFragment implements ActorSearchMvpView, OnListFragmentInteractionListener{

    @Inject
    AppApiHelper appApiHelper;

    @Inject
    CompositeDisposable compositeDisposable;

    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    ActorSearchRVAdapter adapter;

    ActorSearchPresenter presenter;

    /**
     * Last value passed to updateActors; onListFragmentInteraction indexes into it, so it must
     * hold the same list the adapter was built from.
     */
    private Actors actors;
    public ActorSearchFragment() {
    }

    public static ActorSearchFragment newInstance() {
        ActorSearchFragment fragment = new ActorSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and before onCreateView, which reads appApiHelper
        // and compositeDisposable to build the presenter.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_actors, container, false);
        // A new presenter is built for each created view and attached so its callbacks reach this
        // fragment.
        presenter = new ActorSearchPresenter<>(appApiHelper, compositeDisposable);
        presenter.onAttach(this);
        ButterKnife.bind(this, rootView);
        progressBar.setVisibility(View.GONE);
        setUp(rootView);
        return rootView;
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    @Override
    public void updateActors(Actors actors) {
        // Stored before any check, so a null or empty result also replaces the previous one.
        this.actors = actors;
        progressBar.setVisibility(View.GONE);
        // Null (the presenter's error path) or an empty list shows the empty view with its
        // message; otherwise adapter and layout manager are rebuilt. For example, 3 results give
        // an adapter over 3 items in the same order, so row position 2 maps to
        // actors.getResults().get(2).
        if(actors != null && actors.getResults().size() > 0) {
            empty_view.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ArrayList<Object> results = new ArrayList<>();
            if (actors.getResults().size() == 0)
                results.add("EmptyText");
            else
                results.addAll(actors.getResults());
            adapter = new ActorSearchRVAdapter(getActivity(), results,this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }
        else{
            recyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            ((TextView)empty_view.findViewById(R.id.emptyText)).setText("No Actors Found");
        }
    }

    @Override
    public void showProgressBar() {
        // Hides the list while loading; updateActors hides the bar again and shows either the list
        // or the empty view.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onListFragmentInteraction(View view, Object value, int position) {
        Intent intent = new Intent(getActivity(), DetailCastActivity.class);
        // The profile path is only added when present, so DetailCastActivity must allow that extra
        // to be absent; id and name are always sent.
        if(actors.getResults().get(position).getProfilePath() != null)
            intent.putExtra("profile_path", actors.getResults().get(position).getProfilePath());
        intent.putExtra("person_id", actors.getResults().get(position).getId());
        intent.putExtra("person_name", actors.getResults().get(position).getName());

        // The tapped row's castIV view is the shared element; the detail screen needs a view with
        // transition name castPhoto for the animation to match.
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        view.findViewById(R.id.castIV),   // The view which starts the transition
                        "castPhoto"    // The transitionName of the view we’re transitioning to
                );
        startActivity(intent, options.toBundle());
    }
}
