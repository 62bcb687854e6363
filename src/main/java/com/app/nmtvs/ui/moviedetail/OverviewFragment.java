/*
 * Shows a title's overview text on a detail pager page, together with a "watch now" image that
 * opens an external link for that title. newInstance packs the overview and title into the
 * arguments, and onCreate copies them into fields that onCreateView and onClick read. Tapping the
 * image builds a URL from the URL-encoded title, passes it to whichever app handles ACTION_VIEW,
 * and then logs an analytics event; a failure shows a toast instead. Pro users have the watch-now
 * layout hidden, and on destroy the fragment is handed to LeakCanary's watcher when one exists.
 */
package com.app.nmtvs.ui.moviedetail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.util.SharedPreferenceUtils;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.leakcanary.RefWatcher;

public class OverviewFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "OverviewFragment";

    /**
     * The ARG_OVERVIEW key carries the overview text, read back into mOverview. The TITLE key
     * carries the title used in the watch-now link.
     */
    private static final String ARG_OVERVIEW = "param";
    private static final String TITLE = "title";
    private String mOverview;
    private String mTitle;
    private float density;
    private ImageView watchIV;
    private LinearLayout linearLayout;
    private LinearLayout watchNowAdLayout;
    private final String SHOW_WATCHNOW_AD = "show_watchnow_ad";

    public OverviewFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory instead of the constructor, because the arguments bundle survives system
     * re-creation of the fragment while fields set directly would not. Either value may be null:
     * the view falls back to a placeholder, and the link gets an empty query.
     */
    public static OverviewFragment newInstance(String overview,String title) {
        OverviewFragment fragment = new OverviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OVERVIEW, overview);
        args.putString(TITLE,title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null only when the fragment was built without newInstance; the fields
        // then stay null and the view shows the placeholder text.
        if (getArguments() != null) {
            mOverview = getArguments().getString(ARG_OVERVIEW);
            mTitle = getArguments().getString(TITLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_item_layout, container, false);
        TextView overViewTV = (TextView) view.findViewById(R.id.overviewTV);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        watchNowAdLayout = (LinearLayout) view.findViewById(R.id.watchNowAdLayout);
        watchIV = (ImageView) view.findViewById(R.id.watchIV);

        // Null and empty text both take the placeholder branch: the text view is shrunk to wrap
        // its content and its text is centered, so "" shows "No Summary Found".
        if (mOverview != null && !mOverview.equals("")) {
            overViewTV.setText(mOverview);
        } else {
            overViewTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            overViewTV.setGravity(Gravity.CENTER);
            overViewTV.setText("No Summary Found");
        }

        // The fragment is its own listener, and onClick tells the views apart by id.
        watchIV.setOnClickListener(this);

        // This must run after the views are looked up, because setUpProVersion reads
        // watchNowAdLayout.
        fetchRemoteConfig();
        setUpProVersion();

        return view;
    }

    private void setUpProVersion() {
        // For non-pro users nothing is changed, so the layout keeps the visibility it was inflated
        // with.
        boolean isPro = SharedPreferenceUtils.isProUser(getActivity());
        if (isPro)
            watchNowAdLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.watchIV) {
            try {
                String adURL;
                // Uri.encode keeps spaces and symbols inside the q value, so "Up & Away" becomes
                // "Up%20%26%20Away". A null title gives an empty q.
                adURL = String.format("https://tracker.example/CAMPAIGN_ID?q=%s", mTitle != null ? Uri.encode(mTitle) : "");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adURL));
                // startActivity throws ActivityNotFoundException when no app handles the link, and
                // sendAnalytics is then skipped, so only opened links are counted.
                startActivity(intent);
                sendAnalytics();
            } catch (ActivityNotFoundException exception) {
                Log.e(TAG, "onClick: Watch Now", exception);
                Toast.makeText(getActivity(), "Not able to open this movie", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(getActivity(), "Not able to open this movie", Toast.LENGTH_SHORT).show();
                Crashlytics.logException(ex);
            }
        }
    }

    private void sendAnalytics() {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_WATCH_NOW_CLICK"));
    }

    private void fetchRemoteConfig() {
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
