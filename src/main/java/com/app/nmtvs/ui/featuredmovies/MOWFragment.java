/*
 * Lists either the movies of the week or of the month, chosen by the TYPE argument that
 * newInstance sets. onCreateView builds a fresh adapter over weekMoviesList, starts the matching
 * NetworkCallHelper fetch and logs an Answers event. The fetch callback, showMovies, hides the
 * progress bar and replaces the list contents. weekMoviesList lives as long as the fragment, so
 * each rebuilt view wraps the same data.
 */
package com.app.nmtvs.ui.featuredmovies;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.data.model.WeekMovies;
import com.app.nmtvs.network.NetworkCallHelper;
import com.app.nmtvs.ui.adapter.MOWListAdapter;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MOWFragment extends Fragment{

    /**
     * TYPE values for newInstance; any other value starts no fetch, so showMovies is never called
     * and the list stays empty.
     */
    public static final int WEEK_MOVIES=0;
    public static final int MONTH_MOVIES=1;
    private ListView listView;
    private ContentLoadingProgressBar progressView;
    private MOWListAdapter adapter;
    private List<WeekMovies> weekMoviesList=new ArrayList<WeekMovies>();

    public MOWFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are required: onCreateView reads them without a null check, so a fragment built
     * with the plain constructor throws there.
     */
    public static MOWFragment newInstance(int TYPE) {
        MOWFragment fragment = new MOWFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("TYPE",TYPE);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mow,container,false);
        listView=(ListView)view.findViewById(R.id.listView);
        progressView=(ContentLoadingProgressBar)view.findViewById(R.id.progressBar);
        TextView titleTV=(TextView)view.findViewById(R.id.titleText);
        adapter=new MOWListAdapter(getActivity(),weekMoviesList);
        listView.setAdapter(adapter);

        // The weekly list keeps the title text from the layout; only the monthly list overwrites
        // it.
        if(getArguments().getInt("TYPE")==WEEK_MOVIES){
            fetchMoviesOfWeek();
            sendAnalytics(true);
        }else if(getArguments().getInt("TYPE")==MONTH_MOVIES){
            titleTV.setText("Movies of the month");
            fetchMoviesOfMonth();
            sendAnalytics(false);
        }
        return view;
    }

    private void fetchMoviesOfWeek(){
        // The method reference adapts showMovies to the helper's Kotlin callback, which is why
        // showMovies returns Unit.
        NetworkCallHelper.INSTANCE.getMoviesOfWeek(this::showMovies);
    }

    private void fetchMoviesOfMonth(){
        NetworkCallHelper.INSTANCE.getMoviesOfMonth(this::showMovies);
    }

    /**
     * The pager rebuilds this view when the page comes back, so the list is refilled, not added to.
     */
    private Unit showMovies(List<? extends WeekMovies> movies){
        progressView.hide();
        // A null result leaves the earlier contents showing; the progress bar is hidden either
        // way.
        if(movies!=null){
            weekMoviesList.clear();
            weekMoviesList.addAll(movies);
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }


    private void sendAnalytics(boolean isMOW){
        if(isMOW) {
            Answers.getInstance().logCustom(new CustomEvent("EVENT_MOW"));
        }else{
            Answers.getInstance().logCustom(new CustomEvent("EVENT_MOM"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watch is skipped when getRefWatcher returns null.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

}
