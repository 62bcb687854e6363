/*
 * Builds one intro slide whose picture depends on an integer type. newInstance stores the type in
 * the argument bundle, onCreate reads it back into introType, and onCreateView then picks the
 * drawable for that type. After destruction the fragment is handed to LeakCanary's RefWatcher when
 * the application supplies one.
 */
package com.app.nmtvs.ui.introscreen;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.squareup.leakcanary.RefWatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IntroFragment extends Fragment{
    public static final int NEW_MOVIES = 0;
    public static final int UPCOMING_MOVIES = 1;
    public static final int POPULAR_MOVIES = 2;
    public static final int TOPRATED_MOVIES = 3;
    public static final int MOM_MOVIES = 4;
    public static final int SEARCH_MOVIES = 5;
    public static final int SORT_MOVIES = 6;
    public static final int PUSH_NOTIF = 7;

    /**
     * Lint-checked set of allowed values for newInstance's parameter. It is kept only in source,
     * so at run time the parameter is a plain int.
     */
    @IntDef({NEW_MOVIES, UPCOMING_MOVIES, POPULAR_MOVIES, TOPRATED_MOVIES, MOM_MOVIES,
            SEARCH_MOVIES, SORT_MOVIES, PUSH_NOTIF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface INTRO_TYPE{}

    private int introType=0;

    public static IntroFragment newInstance(@INTRO_TYPE int introType){
        IntroFragment introFragment = new IntroFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("IntroType", introType);
        introFragment.setArguments(bundle);
        return introFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been made by newInstance, because getArguments() otherwise
        // returns null and this call throws.
        introType=getArguments().getInt("IntroType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_intro, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        switch (introType){
            case NEW_MOVIES:
                imageView.setImageResource(R.drawable.sc0);
                break;
            case UPCOMING_MOVIES:
                imageView.setImageResource(R.drawable.sc1);
                break;
            case POPULAR_MOVIES:
                imageView.setImageResource(R.drawable.sc2);
                break;
            case TOPRATED_MOVIES:
                imageView.setImageResource(R.drawable.sc3);
                break;
            // MOM, SEARCH and SORT set no image, so the ImageView keeps whatever the layout gives
            // it.
            case MOM_MOVIES:
                break;
            case SEARCH_MOVIES:
                break;
            case SORT_MOVIES:
                break;
            case PUSH_NOTIF:
                imageView.setImageResource(R.drawable.sc7);
                break;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing the destroyed fragment to the watcher lets LeakCanary report it if it is still
        // referenced later.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
