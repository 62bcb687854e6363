/*
 * Settings screen with three switches that store the movie, TV and news push-notification choices
 * in shared preferences, plus a logout item. onCreateView loads the saved values into the switches
 * before it attaches listeners, and onCheckedChanged writes each change back, chosen by switch id.
 * While it is shown it hides the host activity's tab bar, view pager and search menu item and sets
 * the title. On destroy it passes itself to the leak watcher if one is returned.
 */
package com.app.nmtvs.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.util.SharedPreferenceUtils;
import com.squareup.leakcanary.RefWatcher;

public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    private SwitchCompat movieSwitch, tvSwitch, newsSwitch;

    private TextView logoutTV;

    private View accountLayout;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called, which hides the search action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        movieSwitch = (SwitchCompat) rootView.findViewById(R.id.movieSwitch);
        tvSwitch = (SwitchCompat) rootView.findViewById(R.id.tvSwitch);
        newsSwitch = (SwitchCompat) rootView.findViewById(R.id.newsSwitch);
        logoutTV = (TextView) rootView.findViewById(R.id.logoutTV);
        accountLayout = rootView.findViewById(R.id.accountLayout);

        // The saved values are set before the listeners are attached, so loading them does not
        // trigger onCheckedChanged and write the same preferences back.
        movieSwitch.setChecked(SharedPreferenceUtils.isMoviesPushNotifOn(getActivity()));
        tvSwitch.setChecked(SharedPreferenceUtils.isTVPushNotifOn(getActivity()));
        newsSwitch.setChecked(SharedPreferenceUtils.isNewsPushNotifOn(getActivity()));
        movieSwitch.setOnCheckedChangeListener(this);
        tvSwitch.setOnCheckedChangeListener(this);
        newsSwitch.setOnCheckedChangeListener(this);

        logoutTV.setOnClickListener(this);

        // These views are looked up in the host activity, so its layout must contain tabLayout and
        // viewpager; otherwise findViewById returns null and setVisibility throws.
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu may lack the search item, so it is looked up and checked before it is hidden.
        if (menu.findItem(R.id.action_search) != null)
            menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume so that returning to this screen shows it again.
        getActivity().setTitle("Settings");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves all three switches, so the change is routed by view id; any other id
        // is ignored.
        if (buttonView.getId() == R.id.movieSwitch) {
            SharedPreferenceUtils.setMoviesPushNotif(getActivity(), isChecked);
        } else if (buttonView.getId() == R.id.tvSwitch) {
            SharedPreferenceUtils.setTVPushNotif(getActivity(), isChecked);
        } else if (buttonView.getId() == R.id.newsSwitch) {
            SharedPreferenceUtils.setNewsPushNotif(getActivity(), isChecked);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //watch leaks
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        // When no watcher is returned, leak watching is skipped.
        if (refWatcher != null)
            refWatcher.watch(this);
    }

    @Override
    public void onClick(View v) {
        // Logout here only hides the account section and shows a toast; this method changes no
        // stored preference.
        if (v.getId() == R.id.logoutTV) {
            accountLayout.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Logged out successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
