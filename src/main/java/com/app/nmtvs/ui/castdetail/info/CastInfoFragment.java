/*
 * Shows a person's biography, birthday, place of birth and a horizontal strip of profile images,
 * loading the data through an injected presenter. Dependencies are injected in onAttach.
 * onCreateView then inflates the layout, attaches the presenter, binds the views, shows the
 * progress bar and asks the presenter to fetch the person whose id came in through newInstance's
 * arguments. The presenter calls back updateCastDetail, which fills the views and stores the
 * person. The biography click handler and image taps both read that stored person, and the
 * presenter is detached in onDestroy.
 */
package com.app.nmtvs.ui.castdetail.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Person;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.ui.adapter.CastImagesRVAdapter;
import com.app.nmtvs.ui.base.BaseFragment;
import com.app.nmtvs.ui.castdetail.images.CastImageActivity;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.app.nmtvs.util.Utils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class CastInfoFragment extends BaseFragment implements CastInfoMvpView, OnListFragmentInteractionListener {


    @BindView(R.id.info_layout)
    View info_layout;

    @Inject
    CompositeDisposable compositeDisposable;

    @Inject
    AppApiHelper appApiHelper;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Inject
    CastInfoMvpPresenter<CastInfoMvpView> presenter;

    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.birthdayTV)
    TextView birthdayTV;

    @BindView(R.id.pobTV)
    TextView pobTV;

    @BindView(R.id.biographyTV)
    TextView biographyTV;

    @BindView(R.id.imagesHolderView)
    View imagesHolderView;

    /**
     * Set only in updateCastDetail, so it stays null until the fetch result arrives.
     */
    private Person person;

    private ImageView watchIV;

    /**
     * Stores the id under the "PERSON_ID" key that onCreateView reads back, so the fragment must
     * be created here for that read to find an id.
     */
    public static CastInfoFragment newInstance(String personId) {
        CastInfoFragment fragment = new CastInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PERSON_ID", personId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Fills the @Inject fields here, before onCreateView uses the presenter.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cast_info, container, false);

        presenter.onAttach(this);
        // Views must be bound before updateCastDetail writes to them. The result is observed on
        // the main thread, so it cannot be delivered before this method returns.
        ButterKnife.bind(this, view);
        progressBar.setVisibility(View.VISIBLE);
        String personId = getArguments().getString("PERSON_ID");
        presenter.fetchCastInfo(personId);
        setUp(view);
        return view;
    }

    @Override
    protected void setUp(View view) {
        // Tapping the biography shows its full text, reading the person stored by
        // updateCastDetail. An empty or null biography falls back to the placeholder text.
        biographyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(person.getBiography())) {
                    // Integer.MAX_VALUE lifts any line cap set in the layout, so the whole
                    // biography is shown.
                    biographyTV.setMaxLines(Integer.MAX_VALUE);
                    biographyTV.setText(person.getBiography());
                } else {
                    biographyTV.setText("No Information Available");
                }
            }
        });
    }

    private void sendAnalytics() {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_WATCH_NOW_CLICK"));
    }

    @Override
    public void updateCastDetail(Person person) {
        // Empty or null fields fall back to placeholders. The biography shows "No Information
        // Available", and the birthday and place of birth show "NA". A present birthday is passed
        // through Utils.getFormattedDate before display.
        progressBar.setVisibility(View.GONE);
        info_layout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(person.getBiography())) {
            biographyTV.setText(person.getBiography());
        } else {
            biographyTV.setText("No Information Available");
        }
        if (!TextUtils.isEmpty(person.getBirthday())) {
            birthdayTV.setText(Utils.getFormattedDate(person.getBirthday()));
        } else {
            birthdayTV.setText("NA");
        }
        if (!TextUtils.isEmpty(person.getPlaceOfBirth())) {
            pobTV.setText(person.getPlaceOfBirth());
        } else {
            pobTV.setText("NA");
        }
        // Kept so the biography click handler and image taps can read it later.
        this.person = person;
        // The image strip is shown only for a non-empty profile list; otherwise the whole holder
        // is hidden. The fragment is passed as the listener, so taps come back to
        // onListFragmentInteraction.
        if(person.getImages().getProfiles() != null && person.getImages().getProfiles().size() > 0) {
            CastImagesRVAdapter castImagesRVAdapter = new CastImagesRVAdapter(getActivity(),
                    person.getImages().getProfiles(), this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(castImagesRVAdapter);
        } else {
            imagesHolderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListFragmentInteraction(final View view, Object object, int position) {
        // Hands the image viewer the full profile list and the tapped position, so it opens on
        // that image. The tapped view is the shared element named "castImage" for the transition.
        Intent intent = new Intent(getActivity(), CastImageActivity.class);
        intent.putParcelableArrayListExtra("PROFILES", person.getImages().getProfiles());
        intent.putExtra("PERSON_NAME", person.getName());
        intent.putExtra("CURRENT_POSITION", position);
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(getActivity(), view, "castImage");
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with presenter.onAttach in onCreateView.
        presenter.onDetach();
    }
}
