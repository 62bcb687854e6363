/*
 * Shows post search results in a grid and opens whichever post the user taps. onCreateView builds
 * a presenter from the injected fields, attaches itself as its view and binds the layout. The
 * presenter then calls showProgressBar while a search runs and updateNewMovies with the hits. A
 * tapped post with a tmdb id opens the detail screen; any other post opens its getImdb_url link in
 * a custom tab or a browser. onDestroy detaches the presenter, which stops it receiving search
 * events.
 */
package com.app.nmtvs.ui.search.newmovies;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.ui.adapter.FirebasePostAdapter;
import com.app.nmtvs.ui.base.BaseFragment;
import com.app.nmtvs.ui.moviedetail.NMOTDetailActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

/**
 * Serves both as the presenter's view and as the grid's click listener.
 */
public class NewMoviesSearchFragment extends BaseFragment implements NewMoviesSearchMvpView, AdapterView.OnItemClickListener{

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.searchImage)
    ImageView searchIV;

    @BindView(R.id.empty_view)
    View empty_view;


    /**
     * Both injected fields must be set before onCreateView runs, since the presenter is built from
     * them there.
     */
    @Inject
    AppApiHelper appApiHelper;

    @Inject
    CompositeDisposable compositeDisposable;

    /**
     * Replaced each time onCreateView runs.
     */
    NewMoviesSearchPresenter presenter;

    /**
     * Holds the latest non-empty result; onItemClick reads the tapped post from it by position.
     */
    FirebasePostAdapter adapter;

    public NewMoviesSearchFragment() {
    }

    public static NewMoviesSearchFragment newInstance() {
        NewMoviesSearchFragment fragment = new NewMoviesSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_new_movies, container, false);
        // Its constructor starts listening for search events straight away.
        presenter = new NewMoviesSearchPresenter<>(appApiHelper, compositeDisposable);
        presenter.onAttach(this);
        ButterKnife.bind(this,view);
        // Hidden until a search starts; showProgressBar shows it and updateNewMovies hides it
        // again.
        progressBar.setVisibility(View.GONE);
        setUp(view);
        return view;
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's bus subscription, so later search events no longer reach this
        // fragment's views.
        presenter.onDetach();
    }

    @Override
    public void updateNewMovies(List<Post> posts) {
        progressBar.setVisibility(View.GONE);
        // A null or empty list, which the presenter sends when a request fails, takes the else
        // branch and shows the empty view instead of the grid.
        if(posts != null && posts.size()>0) {
            searchIV.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // The listener is set only here, so taps are handled only after a non-empty result; a
            // new adapter is built each time so positions match the new list.
            gridView.setOnItemClickListener(this);
            adapter = new FirebasePostAdapter(posts);
            gridView.setAdapter(adapter);
        } else {
            gridView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            if(!SharedPreferenceUtils.isProUser(getActivity())) {
            }
        }

    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        // Position i indexes the adapter from updateNewMovies, so for i = 3 the fourth post of the
        // latest result is used.
        final Post movie = (Post) adapter.getItem(i);
        if(movie.getTmdb_id()!=null)
        {
            Intent intent = new Intent(getActivity(), NMOTDetailActivity.class);
            intent.putExtra("movie",movie.toMovie());
            intent.putExtra("type", "tmdb");
            // The tapped cell's poster view is shared with the detail screen under the name
            // "photo" for the transition.
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(),
                            view.findViewById(R.id.movie_image),
                            "photo");
            startActivity(intent,options.toBundle());
        } else {
            // Custom tabs are tried only on Jelly Bean and later; older versions go straight to
            // openInBrowser and send no analytics event.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(getResources().getColor(R.color.primary));
                    builder.setStartAnimations(getActivity(), R.anim.slide_in_right, R.anim.slide_out_left);
                    builder.setExitAnimations(getActivity(), android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
                    Bitmap shareIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_share);
                    Intent shareIntent;
                    shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareText = movie.getName() + ", Rating - " + movie.getRating() + " IMDB - " + movie.getImdb_url() + ". \n Also download NMOT Movies app from https://play.google.com/store/apps/details?id=com.app.nmot&hl=en";
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    // Request code 100 with FLAG_UPDATE_CURRENT reuses one pending intent and
                    // replaces its extras, so the share button carries the text of the post tapped
                    // last.
                    PendingIntent shareIntentPending = PendingIntent.getActivity(getContext(), 100, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setActionButton(shareIcon, "Share Link", shareIntentPending, true);
                    CustomTabsIntent customTabsIntent = builder.build();
                    Uri uri = Uri.parse(movie.getImdb_url());
                    customTabsIntent.launchUrl(getActivity(), uri);
                }catch (ActivityNotFoundException e )
                {
                    // No app could show the custom tab, so the plain browser path is tried.
                    openInBrowser(movie);
                }
                sendAnalytics(movie.getName());
            } else {
                openInBrowser(movie);
            }
        }
    }

    /**
     * Tries the package set below first; if it is missing, the package is cleared so any app that
     * handles ACTION_VIEW for the URL can open it; if none can, a toast is shown.
     */
    private void openInBrowser(Post movie) {
        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(movie.getImdb_url()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            try {
                intent.setPackage(null);
                startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(getActivity(), "No browser found to open the movie information", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Records the opened post's name as an attribute of a custom Answers event.
     */
    private void sendAnalytics(String name) {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_MOVIE_DETAIL_IMDB")
                .putCustomAttribute("Name", name));
    }

}
