/*
 * Shows an animated image loaded with Glide and a tappable area that opens the store listing named
 * by a market: URI. An Answers event is logged only when that activity starts. If no installed
 * activity handles the URI, a toast is shown instead and no event is logged. onDestroy hands the
 * fragment to LeakCanary when a watcher is available.
 */
package com.app.nmtvs.ui.featuredmovies;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.leakcanary.RefWatcher;

public class FragmenRate extends Fragment {

    public FragmenRate() {
        // Required empty public constructor
    }

    public static FragmenRate newInstance(){
        FragmenRate fragment=new FragmenRate();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_rate,container,false);
        ImageView gifIV=(ImageView)view.findViewById(R.id.gifIV);
        LinearLayout ratelayout=(LinearLayout)view.findViewById(R.id.rateLayout);
        // SOURCE stores the original drawable data in the disk cache, and crossFade fades the
        // image in once it loads.
        Glide.with(getActivity()).load(R.drawable.batman).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(gifIV);

        // The listener is an anonymous inner class, so it holds this fragment for as long as the
        // view keeps it.
        ratelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.app.nmot"));
                    startActivity(intent);
                    // Runs only after startActivity returns; a missing store throws first and
                    // skips the event.
                    sendAnalytics();
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getActivity(),"Play Store not found",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private void sendAnalytics(){
        Answers.getInstance().logCustom(new CustomEvent("EVENT_RATE_CLICK"));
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
