/*
 * Runs an intro as an AppIntro screen of five IntroFragment slides with the skip button hidden.
 * Leaving it opens MovieActivity and closes the intro.
 */
package com.app.nmtvs.ui.introscreen;

import android.content.Intent;
import android.os.Bundle;

import com.app.nmtvs.R;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.paolorotolo.appintro.AppIntro;

public class NMOTIntro extends AppIntro {
    @Override
    public void init(Bundle savedInstanceState) {
        // Slides show in the order they are added. The MOM, SEARCH and SORT types are not used
        // here.
        addSlide(IntroFragment.newInstance(IntroFragment.NEW_MOVIES));
        addSlide(IntroFragment.newInstance(IntroFragment.UPCOMING_MOVIES));
        addSlide(IntroFragment.newInstance(IntroFragment.POPULAR_MOVIES));
        addSlide(IntroFragment.newInstance(IntroFragment.TOPRATED_MOVIES));
        addSlide(IntroFragment.newInstance(IntroFragment.PUSH_NOTIF));
        setBarColor(getResources().getColor(R.color.intro));
        setSeparatorColor(getResources().getColor(R.color.intro));

        showStatusBar(true);
        showSkipButton(false);
        setProgressButtonEnabled(true);

        setDepthAnimation();
    }

    @Override
    public void onSkipPressed() {
        // Only the skip path logs an analytics event; done, below, leaves without one.
        sendSkipAnalytics();
        Intent intent = new Intent(this, MovieActivity.class);
        startActivity(intent);
        // finish() closes the intro, so Back from MovieActivity does not return here.
        finish();
    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public void onDonePressed() {
        Intent intent = new Intent(this, MovieActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSlideChanged() {

    }

    private void sendSkipAnalytics(){
        Answers.getInstance().logCustom(new CustomEvent("EVENT_INTRO_SKIP"));
    }
}
