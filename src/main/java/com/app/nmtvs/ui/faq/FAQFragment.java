/*
 * Shows six question headings that expand or collapse their answers when tapped, plus a feedback
 * form that posts a message and an optional email through NetworkCallHelper. onCreate turns on
 * options-menu callbacks and logs an Answers event. onCreateView binds the views, sends every tap
 * to onClick and hides the host activity's tab bar and pager. onClick either toggles an answer or
 * starts sendFeedback. The network callback from sendFeedback closes the progress dialog and shows
 * a toast with the result.
 */
package com.app.nmtvs.ui.faq;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Feedback;
import com.app.nmtvs.network.NetworkCallHelper;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.leakcanary.RefWatcher;

import kotlin.Unit;

public class FAQFragment extends Fragment implements View.OnClickListener{

    private Button btn1;
    /**
     * Question headings faq1 to faq6 and answer views faqa1 to faqa6; a heading turns black while
     * its answer is shown and dark gray while it is hidden.
     */
    private TextView faq1,faq2,faq3,faq4,faq5,faq6,faq7,faqa1,faqa2,faqa3,faqa4,faqa5,faqa6;
    private EditText emailET,messageET;
    private TextView versionTV;
    /**
     * Panel that the fifth heading opens and closes, in place of an answer view.
     */
    private LinearLayout vpnLayout;

    public FAQFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the framework can recreate the fragment with the empty constructor
     * and lose nothing.
     */
    public static FAQFragment newInstance(){
        FAQFragment fragment=new FAQFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onPrepareOptionsMenu below is not invoked for this fragment.
        setHasOptionsMenu(true);
        // Logged once each time the fragment is created, not each time its view is rebuilt.
        sendAnalytics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_faq, container, false);
        vpnLayout=(LinearLayout)view.findViewById(R.id.vpnLayout);
        faq1=(TextView)view.findViewById(R.id.faq1);
        faq2=(TextView)view.findViewById(R.id.faq2);
        faq3=(TextView)view.findViewById(R.id.faq3);
        faq4=(TextView)view.findViewById(R.id.faq4);
        faq5=(TextView)view.findViewById(R.id.faq5);
        faq6=(TextView)view.findViewById(R.id.faq6);
        faqa1=(TextView)view.findViewById(R.id.faqa1);
        faqa2=(TextView)view.findViewById(R.id.faqa2);
        faqa3=(TextView)view.findViewById(R.id.faqa3);
        faqa4=(TextView)view.findViewById(R.id.faqa4);
        faqa5=(TextView)view.findViewById(R.id.faqa5);
        faqa6=(TextView)view.findViewById(R.id.faqa6);
        emailET=(EditText)view.findViewById(R.id.email);
        messageET=(EditText)view.findViewById(R.id.message);
        versionTV=(TextView)view.findViewById(R.id.versionTV);
        btn1=(Button)view.findViewById(R.id.btn1);
        // The button and all six headings share this fragment as their listener; onClick tells
        // them apart by view id.
        btn1.setOnClickListener(this);
        faq1.setOnClickListener(this);
        faq2.setOnClickListener(this);
        faq3.setOnClickListener(this);
        faq4.setOnClickListener(this);
        faq5.setOnClickListener(this);
        faq6.setOnClickListener(this);

        // Reaches into the host activity's layout, so the host must contain tabLayout and
        // viewpager views; otherwise findViewById returns null and the next line throws.
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        ViewPager viewPager=(ViewPager)getActivity().findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);

        versionTV.setText("Build Version No : 11");
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each item must exist in the menu the host inflates, because findItem returns null
        // otherwise; hiding and disabling the items keeps sort, search and the mow action off this
        // screen.
        menu.findItem(R.id.action_sort).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_search).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_mow).setVisible(false).setEnabled(false);
    }

    private void sendAnalytics(){
        Answers.getInstance().logCustom(new CustomEvent("EVENT_FAQ"));
    }

    @Override
    public void onClick(View v) {
        // Each heading toggles on its answer's current visibility: GONE becomes VISIBLE with black
        // text, and any other state, including INVISIBLE, becomes GONE with dark gray text.
        switch (v.getId()){
            case R.id.faq1:
                if(faqa1.getVisibility()==View.GONE){
                    faq1.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                    faqa1.setVisibility(View.VISIBLE);
                }else {
                    faq1.setTextColor(ContextCompat.getColor(getActivity(),R.color.darkgray));
                    faqa1.setVisibility(View.GONE);
                }
                break;

            case R.id.faq2:
                if(faqa2.getVisibility()==View.GONE){
                    faq2.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                    faqa2.setVisibility(View.VISIBLE);
                }else {
                    faq2.setTextColor(ContextCompat.getColor(getActivity(),R.color.darkgray));
                    faqa2.setVisibility(View.GONE);
                }
                break;

            case R.id.faq3:
                if(faqa3.getVisibility()==View.GONE){
                    faq3.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                    faqa3.setVisibility(View.VISIBLE);
                }else {
                    faq3.setTextColor(ContextCompat.getColor(getActivity(),R.color.darkgray));
                    faqa3.setVisibility(View.GONE);
                }
                break;

            case R.id.faq4:
                if(faqa4.getVisibility()==View.GONE){
                    faq4.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                    faqa4.setVisibility(View.VISIBLE);
                }else {
                    faq4.setTextColor(ContextCompat.getColor(getActivity(),R.color.darkgray));
                    faqa4.setVisibility(View.GONE);
                }
                break;

            case R.id.faq5:
                // The fifth heading checks and toggles the whole vpnLayout panel rather than a
                // single answer view.
                if(vpnLayout.getVisibility()==View.GONE){
                    faq5.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                    vpnLayout.setVisibility(View.VISIBLE);
                }else {
                    faq5.setTextColor(ContextCompat.getColor(getActivity(),R.color.darkgray));
                    vpnLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.faq6:
                if(faqa6.getVisibility()==View.GONE){
                    faq6.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                    faqa6.setVisibility(View.VISIBLE);
                }else {
                    faq6.setTextColor(ContextCompat.getColor(getActivity(),R.color.darkgray));
                    faqa6.setVisibility(View.GONE);
                }
                break;

            case R.id.btn1:
                sendFeedback();
                break;

            default:
                break;

        }
    }

    public void sendFeedback() {
        // The dialog is shown before the input is checked, so every early return must dismiss it.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Submitting...");
        pd.show();

        // An empty message stops here; a message of only spaces passes, because isEmpty checks
        // only the length.
        if(TextUtils.isEmpty(messageET.getText().toString())){
            pd.dismiss();
            Toast.makeText(getActivity(),"Please enter message",Toast.LENGTH_SHORT).show();
            return;
        }

        Feedback feedback=new Feedback();
        feedback.setMessage(messageET.getText().toString());

        // Email is optional, and an empty field is sent as the fixed text Not entered, so the
        // email is never blank.
        if(!TextUtils.isEmpty(emailET.getText().toString()))
            feedback.setEmail(emailET.getText().toString());
        else
            feedback.setEmail("Not entered");

        // Captured now so the callback still has this activity if the fragment has detached by the
        // time the network call finishes.
        final Context context = getActivity();
        // The callback receives true on success and false on failure, and returns Unit because the
        // helper takes a Kotlin function.
        NetworkCallHelper.INSTANCE.sendFeedback(feedback, sent -> {
            pd.dismiss();
            Toast.makeText(context, sent ? "Thanks for your feedback" : "Could not send feedback, please try again",
                    Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to LeakCanary so it can report if the fragment is still
        // referenced; the watch is skipped when no watcher is returned.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
