/*
 * Builds the review page of a detail screen. newInstance stores the id, type, TV flag and either a
 * movie Result or a Post in the arguments, and onCreate reads them back and starts an empty
 * reviews list. onCreateView inflates the list and input views, gives the RecyclerView a vertical
 * layout with a custom divider, and registers the fragment as click listener for the send button
 * and the review layout. The review button fades, hides itself, and asks the host activity to
 * collapse its app bar, choosing the activity type by whether a Post was passed.
 */
package com.app.nmtvs.ui.moviedetail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.data.model.Review;
import com.app.nmtvs.ui.adapter.ReviewsRecyclerViewAdapter;

import java.util.ArrayList;

public class ReviewFragment extends Fragment implements View.OnClickListener {
    private final int RC_SIGN_IN = 100;

    private final int REQUEST_REVIEW_SUBMITTED = 101;
    private ArrayList<Review> reviews;
    private RecyclerView recyclerView;
    private ReviewsRecyclerViewAdapter adapter;
    private EditText reviewET;
    private ProgressBar progressBar;
    private ImageButton sendBtn;
    private ImageView userIV;
    private LoginDialogFragment loginDialogFragment;
    private LinearLayout reviewLayout;
    private Result result;
    private String type;
    private Button reviewBtn;
    private Post post;
    private TextView reviewTV;

    public static ReviewFragment newInstance(String movieId, boolean isTV, Result movie, Post post,String type) {
        ReviewFragment fragment = new ReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MOVIE_ID", movieId);
        bundle.putString("TYPE",type);
        bundle.putBoolean("isTV", isTV);
        // Only one parcelable is stored. With a non-null movie the post is dropped, so
        // newInstance(id, false, movie, post, t) gives result = movie and post = null in onCreate.
        if (movie == null)
            bundle.putParcelable("POST", post);
        else
            bundle.putParcelable("MOVIE", movie);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance. A key that is absent reads back as null.
        result = getArguments().getParcelable("MOVIE");
        type = getArguments().getString("TYPE");
        post = getArguments().getParcelable("POST");
        reviews = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        reviewLayout = (LinearLayout) view.findViewById(R.id.reviewLayout);
        sendBtn = (ImageButton) view.findViewById(R.id.sendBtn);
        reviewTV = (TextView) view.findViewById(R.id.reviewTV);
        reviewBtn = (Button) view.findViewById(R.id.reviewBtn);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The divider follows the manager's orientation, which is vertical by default, so a line
        // is drawn between rows; setDrawable replaces the default line with divider_review.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), layoutManager.getOrientation());
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_review);
        dividerItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        reviewET = (EditText) view.findViewById(R.id.reviewET);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        userIV = (ImageView) view.findViewById(R.id.userIV);

        sendBtn.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        reviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewBtn.animate().alpha(0.0f).setDuration(2000);
                reviewBtn.setVisibility(View.GONE);
                // A non-null post means the fragment sits in NMOTDetailActivity, and otherwise in
                // DetailActivity. Any other host activity makes the cast throw ClassCastException.
                if (post != null)
                    ((NMOTDetailActivity) getActivity()).collapseAppbar();
                else
                    ((DetailActivity) getActivity()).collapseAppbar();
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
    }

}
