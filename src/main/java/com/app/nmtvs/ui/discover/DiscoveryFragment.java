/*
 * Collects discovery filters from six spinners and hands them to DiscoverySearchFragment, which
 * runs the search. onCreateView fills each spinner from a string-array resource or a generated
 * list of years, hides the host activity's tab strip and pager, and sets this fragment as the
 * suggest button's listener. A click runs search(), which reads the current selections into a
 * seven-slot array and swaps the results fragment into the container. The sort, mow and search
 * menu items are hidden both when the menu is prepared and on each resume, and onDestroy cancels
 * any pending task and hands the fragment to LeakCanary.
 */
package com.app.nmtvs.ui.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.ui.adapter.DiscoverSpinnerAdapter;
import com.app.nmtvs.util.CommonAsyncTask;
import com.app.nmtvs.util.SharedPreferenceUtils;
import com.squareup.leakcanary.RefWatcher;

import java.util.Calendar;

public class DiscoveryFragment extends Fragment implements View.OnClickListener {
    /**
     * Saved by onPrepareOptionsMenu so onResume can hide the items again; it stays null until the
     * menu has been prepared once, which is why onResume checks it.
     */
    private Menu menu;
    private Button suggestBtn;
    private Spinner typeSpinner, yearSpinner1, yearSpinner2, genreSpinner, sortSpinner, ratingSpinner;
    private CommonAsyncTask asyncTask;
    public static Fragment newInstance() {
        DiscoveryFragment f = new DiscoveryFragment();
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu is not called for this fragment and the host's sort,
        // mow and search items would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discovery_layout, container, false);
        suggestBtn = (Button) view.findViewById(R.id.suggestBtn);
        typeSpinner = (Spinner) view.findViewById(R.id.typeSpinner);
        yearSpinner1 = (Spinner) view.findViewById(R.id.yearSpinner1);
        yearSpinner2 = (Spinner) view.findViewById(R.id.yearSpinner2);
        genreSpinner = (Spinner) view.findViewById(R.id.genreSpinner);
        ratingSpinner = (Spinner) view.findViewById(R.id.ratingSpinner);
        sortSpinner = (Spinner) view.findViewById(R.id.voteSpinner);
        ArrayAdapter<String> typeAdapter = new DiscoverSpinnerAdapter(getActivity(), R.layout.spinner_layout, getResources().getStringArray(R.array.type));
        typeSpinner.setAdapter(typeAdapter);
        // Index i holds the current year minus i, so index 0 is this year and index 6 is six years
        // back; both year spinners share this one adapter.
        String[] yearArray = generateYearArray();
        ArrayAdapter<String> yearAdapter = new DiscoverSpinnerAdapter(getActivity(),R.layout.spinner_layout, yearArray);
        yearSpinner1.setAdapter(yearAdapter);
        // The start year defaults to six years before the current one, while the end spinner keeps
        // index 0, the current year, giving a default span of seven years.
        yearSpinner1.setSelection(6);
        yearSpinner2.setAdapter(yearAdapter);
        ArrayAdapter<String> genreAdapter = new DiscoverSpinnerAdapter(getActivity(), R.layout.spinner_layout,
                getResources().getStringArray(R.array.genre_movie));
        genreSpinner.setAdapter(genreAdapter);
        ArrayAdapter<String> ratingAdapter = new DiscoverSpinnerAdapter(getActivity(), R.layout.spinner_layout, getResources().getStringArray(R.array.rating));
        ratingSpinner.setAdapter(ratingAdapter);
        ArrayAdapter<String> sortAdapter = new DiscoverSpinnerAdapter(getActivity(), R.layout.spinner_layout, getResources().getStringArray(R.array.sort_by));
        sortSpinner.setAdapter(sortAdapter);
        // The host activity must contain tabLayout and viewpager views, or these calls throw; both
        // are hidden while the discovery screens are shown.
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);
        suggestBtn.setOnClickListener(this);
        if (!SharedPreferenceUtils.isProUser(getContext())) {
        }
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
        if (menu != null) {
            menu.findItem(R.id.action_sort).setVisible(false).setEnabled(false);
            menu.findItem(R.id.action_mow).setVisible(false).setEnabled(false);
            menu.findItem(R.id.action_search).setVisible(false).setEnabled(false);
        }
        getActivity().setTitle("Discover");
    }

    private String[] generateYearArray() {
        // 128 entries, from the current year down to the current year minus 127.
        String[] yearArray = new String[128];
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 128; i++) {
            yearArray[i] = year + "";
            year--;
        }
        return yearArray;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.suggestBtn) {
            search();
        }
    }

    private void search() {
        String[] searchParamArray = new String[7];
        // Slot 0 is the page number; the results fragment starts at page 1 and overwrites this
        // slot for later pages. Slots 1 to 6 keep a fixed order (type, start year, end year,
        // genre, rating, sort) that the results fragment reads by index.
        searchParamArray[0] = "1";
        searchParamArray[1] = typeSpinner.getSelectedItem().toString();
        searchParamArray[2] = yearSpinner1.getSelectedItem().toString();
        searchParamArray[3] = yearSpinner2.getSelectedItem().toString();
        searchParamArray[4] = genreSpinner.getSelectedItem().toString();
        searchParamArray[5] = ratingSpinner.getSelectedItem().toString();
        searchParamArray[6] = sortSpinner.getSelectedItem().toString();
        DiscoverySearchFragment discoverySearchFragment = DiscoverySearchFragment.newInstance(searchParamArray);
        // addToBackStack lets Back return to these filters, and commitAllowingStateLoss lets the
        // swap go through even after the activity's state was saved, in which case the transaction
        // is not kept if that state is later restored.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, discoverySearchFragment, null)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        // The destroyed fragment is handed to the RefWatcher, when the app supplies one, so
        // LeakCanary can report it if it is not garbage collected.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
