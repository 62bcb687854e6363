/*
 * Lists chart entries of one kind in a RecyclerView and opens a sub-screen for the entry that is
 * tapped. The kind comes from the arguments as an int that defaults to 1, and it picks both the
 * data fetched and the analytics label. onCreateView wires the adapter to timeChartList, then
 * fetchCharts fills that list in a callback and notifies the adapter. The sort, mow and search
 * menu items are hidden both when the menu is prepared and again on resume.
 */
package com.app.nmtvs.ui.charts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.data.model.TimeChart;
import com.app.nmtvs.network.NetworkCallHelper;
import com.app.nmtvs.ui.adapter.ChartRVAdapter;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.app.nmtvs.util.SimpleDividerItemDecoration;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ChartFragment extends Fragment implements OnListFragmentInteractionListener {


    /**
     * Key under which newInstance stores the chart kind and onCreate reads it back.
     */
    private static final String ARG_TYPE = "chart-type";

    /**
     * With no arguments the fragment keeps 1, which sendAnalytics reports as "Time Chart".
     */
    private int type = 1;
    private RecyclerView recyclerView;
    private ContentLoadingProgressBar progressBar;
    private ChartRVAdapter adapter;

    /**
     * The adapter holds this same list, so adding to it and calling notifyDataSetChanged is how
     * new data reaches the screen.
     */
    private List<TimeChart> timeChartList = new ArrayList<>();
    /**
     * Kept from onPrepareOptionsMenu so that onResume can hide the items again; it stays null
     * until the menu is first prepared.
     */
    private Menu menu;


    public ChartFragment() {
    }

    @SuppressWarnings("unused")
    public static ChartFragment newInstance(int type) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        setHasOptionsMenu(true);
        // Runs after the arguments are read, so the event carries the right chart kind.
        sendAnalytics();//sending view time chart analytics
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this fragment as its click listener, so taps come back to
        // onListFragmentInteraction.
        adapter = new ChartRVAdapter(getActivity(), timeChartList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        fetchCharts();
        requestNewInterstitial();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.menu = menu;
        menu.findItem(R.id.action_sort).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_mow).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_search).setVisible(false).setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Charts");
        if (menu != null) {
            menu.findItem(R.id.action_sort).setVisible(false).setEnabled(false);
            menu.findItem(R.id.action_mow).setVisible(false).setEnabled(false);
            menu.findItem(R.id.action_search).setVisible(false).setEnabled(false);
        }
    }

    private void fetchCharts() {
        // The lambda returns Unit.INSTANCE because the callback is a Kotlin function type, which
        // Java must satisfy with an explicit value.
        NetworkCallHelper.INSTANCE.getCharts(type, charts -> {
            // The spinner is hidden on every reply, including a null one, and the list is left as
            // it was when charts is null.
            progressBar.hide();
            if (charts != null) {
                timeChartList.addAll(charts);
                adapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        });
    }

    private void requestNewInterstitial() {
    }

    @Override
    public void onListFragmentInteraction(View view, Object item, int position) {
        TimeChart itemModel = (TimeChart) item;
        Intent i = new Intent(getActivity(), ChartSubActivity.class);
        // The id goes out as a string, for example 42 becomes "42", while the type stays an int.
        i.putExtra("id", Integer.toString(itemModel.getId()));
        i.putExtra("name", itemModel.getName());
        i.putExtra("type", type);
        startActivity(i);
        // Called right after startActivity so the slide animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void sendAnalytics(){
        Answers.getInstance().logCustom(new CustomEvent("EVENT_CHARTS")
                .putCustomAttribute("Type",(type == 1) ? "Time Chart":"Genre Chart"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destruction the fragment is handed to LeakCanary, if the app provides a watcher,
        // to report it if it stays reachable.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if (null != refWatcher) {
            refWatcher.watch(this);
        }
    }
}
