/*
 * Shows the detail screen for one movie or TV show, passed in as a Parcelable Result, with poster,
 * backdrop, title, date, rating, genre and a tabbed ViewPager of pages built by
 * MoviesSwipePagerAdapter. onCreate loads both images with Glide and computes Palette swatches on
 * short-lived background threads. It posts the colors back to the UI thread and stores them in
 * statusBarColor and tabLayoutColor, so the app bar listener can restore them when the bar expands
 * again. The Lottie button adds the item to the favorites content provider, the reminder menu item
 * writes a REMINDERS row and calls AvailableReminderService, and the share item builds a Branch
 * short link. A local receiver, registered in onCreate and unregistered in onDestroy, offers a
 * snackbar when a MOVIE_AVAILABLE broadcast carries RESULT_OK.
 */
package com.app.nmtvs.ui.moviedetail;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.app.nmtvs.R;
import com.app.nmtvs.data.database.DBHelper;
import com.app.nmtvs.data.database.MoviesContract;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.service.AvailableReminderService;
import com.app.nmtvs.ui.adapter.MoviesSwipePagerAdapter;
import com.app.nmtvs.ui.interfaces.AppBarStateChangeListener;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One key serves both the launching intent extra and the saved-state bundle, so onCreate can
     * read the item from either source the same way.
     */
    private static final String KEY = "movie";
    private AppBarLayout mAppBarLayout;
    private ShareActionProvider mShareActionProvider;
    /**
     * Holds the wide backdrop image; its palette drives the status bar color.
     */
    private ImageView detailV;
    /**
     * The item shown. When it is null after reading the intent or saved state, onCreate finishes
     * the activity and skips all view setup.
     */
    private Result movie;
    private ViewPager viewPager;
    private TextView titleTV;
    private TextView releaseDateTV;
    private TextView ratingTV;
    private TextView genreTV;
    private ImageView posterIV;
    /**
     * Root layout used as the anchor view for the reminder snackbar.
     */
    private LinearLayout container;
    private LottieAnimationView animationView;

    /**
     * Read from the intent on every creation. When true, the screen uses getName instead of
     * getTitle, hides the favorite button and hides the reminder menu item.
     */
    private boolean isTV;
    /**
     * When true, leaving the screen through Up or Back starts MovieActivity instead of only
     * finishing this activity.
     */
    private boolean isDeeplink;
    /**
     * Forwarded to the pager adapter and kept across recreation. The value FAVORITE hides the
     * favorite button.
     */
    private String fragmentType;
    private View backgroundView;
    /**
     * Vibrant backdrop color, kept for the app bar listener. Zero means no color has been stored
     * yet.
     */
    private int statusBarColor;
    /**
     * Tab background color chosen from the poster palette or the fallback resource. Zero means
     * none has been stored yet.
     */
    private int tabLayoutColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The movie and type come from the intent on first creation and from the saved state after
        // recreation. The deep-link flag is always read from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        if (savedInstanceState == null && getIntent() != null) {
            movie = getIntent().getParcelableExtra(KEY);
            fragmentType = getIntent().getStringExtra("type");
            isDeeplink = getIntent().getBooleanExtra("isDeepLink", false);
        } else if (savedInstanceState != null) {
            movie = savedInstanceState.getParcelable(KEY);
            fragmentType = savedInstanceState.getString("type");
            isDeeplink = getIntent().getBooleanExtra("isDeepLink", false);
        }

        // finish() does not return early from onCreate, so the else branch is what keeps the view
        // setup from running without a movie.
        if (movie == null)
            finish();
        else {
            // Unlike the movie and type, this flag is never saved in the bundle. It is re-read
            // from the intent, which the platform hands back again after recreation.
            isTV = getIntent().getBooleanExtra("isTV", false);

            if (!isTV) {
                if (movie.getTitle() != null)
                    getSupportActionBar().setTitle(movie.getTitle());
            } else {
                if (movie.getName() != null)
                    getSupportActionBar().setTitle(movie.getName());
            }
            posterIV = (ImageView) findViewById(R.id.imageIV);
            detailV = (ImageView) findViewById(R.id.detailV);
            backgroundView = findViewById(R.id.backgroundView);

            titleTV = (TextView) findViewById(R.id.titleTV);
            releaseDateTV = (TextView) findViewById(R.id.relaseDateTV);
            ratingTV = (TextView) findViewById(R.id.ratingTV);
            genreTV = (TextView) findViewById(R.id.genreTV);

            viewPager = (ViewPager) findViewById(R.id.pager);
            container = (LinearLayout) findViewById(R.id.container);

            animationView = (LottieAnimationView) findViewById(R.id.animation_view);
            // Opening with type FAVORITE hides the button, so no add action is offered. Any other
            // type, including null, wires the click listener.
            if (fragmentType != null && fragmentType.equals("FAVORITE")) {
                animationView.setVisibility(View.GONE);
            } else {
                animationView.setOnClickListener(this);
            }


            if (!isTV) {
                MoviesSwipePagerAdapter adapter = new MoviesSwipePagerAdapter(DetailActivity.this, getSupportFragmentManager(), movie, isTV, fragmentType);
                viewPager.setAdapter(adapter);
            } else {
                MoviesSwipePagerAdapter adapter = new MoviesSwipePagerAdapter(DetailActivity.this, getSupportFragmentManager(), movie, isTV, fragmentType);
                viewPager.setAdapter(adapter);
            }


            final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

            // Builds one tab per adapter page, using the adapter's page titles, and keeps the tab
            // selection and pager position in step.
            tabLayout.setupWithViewPager(viewPager);

            // A poster path that already contains http is used as a full URL. Otherwise the TMDb
            // image base with the w342 size segment is prefixed, so "/x.jpg" becomes that base
            // plus "/x.jpg". With no poster the URL stays empty.
            String url = "";
            if (movie != null && movie.getPosterPath() != null) {
                if (movie.getPosterPath().contains("http")) {
                    url = movie.getPosterPath();
                } else {
                    url = "http://image.tmdb.org/t/p/w342" + movie.getPosterPath();
                }
            }

            // Loads the poster as a raw Bitmap so the same pixels can be shown and fed to Palette,
            // with disk caching of all variants.
            Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {

                    posterIV.setImageBitmap(bitmap);

                    // Palette generation runs on a new thread so the bitmap scan does not block
                    // the UI. View updates are then posted back through runOnUiThread, because
                    // views may only be touched on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Palette palette = Utils.generatePalette(bitmap);

                            // The dark vibrant swatch colors the info background and all four text
                            // views. The muted swatch colors the tabs. Either swatch can be null
                            // when the image lacks such a color, and each case is checked
                            // separately.
                            final Palette.Swatch darkVibrant = palette.getDarkVibrantSwatch();
                            final Palette.Swatch mutedVibrant = palette.getMutedSwatch();


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (darkVibrant != null) {
                                        backgroundView.setBackgroundColor(darkVibrant.getRgb());
                                        titleTV.setTextColor(darkVibrant.getBodyTextColor());
                                        releaseDateTV.setTextColor(darkVibrant.getBodyTextColor());
                                        genreTV.setTextColor(darkVibrant.getBodyTextColor());
                                        ratingTV.setTextColor(darkVibrant.getBodyTextColor());
                                    }
                                    // The tab color is stored as well as applied, so the EXPANDED
                                    // branch of the app bar listener can put it back after a
                                    // collapse has painted the tabs with the primary color.
                                    if (mutedVibrant != null) {
                                        tabLayout.setBackgroundColor(mutedVibrant.getRgb());
                                        tabLayoutColor = mutedVibrant.getRgb();
                                    } else {
                                        tabLayout.setBackgroundColor(getResources().getColor(R.color.title));
                                        tabLayoutColor = getResources().getColor(R.color.title);
                                    }
                                }
                            });
                        }
                    }).start();


                }

                // When the poster cannot be loaded, the tabs still get the title color, and it is
                // stored for later restores.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.title));
                    tabLayoutColor = getResources().getColor(R.color.title);

                }
            });


            // The backdrop uses the larger w780 size segment, center-crops into the image view,
            // skips the disk cache and shows the placeholder color until the bitmap arrives.
            Glide.with(this)
                    .load("http://image.tmdb.org/t/p/w780" + movie.getBackdropPath())
                    .asBitmap()
                    .placeholder(R.color.photo_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .placeholder(R.color.photo_placeholder)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                            detailV.setImageBitmap(resource);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Palette palette = Utils.generatePalette(resource);
                                    final Palette.Swatch vibrant = palette.getVibrantSwatch();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The status bar color is set only on Lollipop and
                                            // newer, where setStatusBarColor exists. The window
                                            // also needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the
                                            // color to show.
                                            if (vibrant != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                Window window = getWindow();
                                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                                window.setStatusBarColor(vibrant.getRgb());
                                                statusBarColor = vibrant.getRgb();

                                            }
                                        }
                                    });

                                }
                            }).start();
                        }
                    });


            // TV items show their name, and the favorite button is hidden for them whatever the
            // type value is.
            if (!isTV) {
                titleTV.setText(movie.getTitle());
            } else {
                titleTV.setText(movie.getName());
                animationView.setVisibility(View.GONE);
            }
            // An empty or null release date leaves the date view untouched rather than formatting
            // it.
            if (movie.getReleaseDate() != null && !movie.getReleaseDate().equalsIgnoreCase("")) {
                releaseDateTV.setText(getFormattedDate(movie.getReleaseDate()));
            }
            // The average is appended to a fixed scale, so 7.5 is shown as "7.5/10".
            ratingTV.setText(movie.getVoteAverage() + "/10");
            // Genre text is taken from the first source available: numeric ids mapped through
            // Utils, then a preformatted id string, then a plain genre field. The favorites and
            // reminder rows later copy whatever text ends up in this view.
            if (movie.getGenreIds() != null && movie.getGenreIds().size() > 0) {
                genreTV.setText(Utils.getGenreString(movie.getGenreIds()));
            } else if (movie.getGenreStringIds() != null) {
                genreTV.setText(movie.getGenreStringIds());
            } else if (movie.getGenre() != null) {
                genreTV.setText(movie.getGenre());
            }


            mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
            mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    Log.d("STATE", state.name());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // When collapsed, both bars switch to the primary color. When expanded,
                        // each returns to its palette color once that color has been stored.
                        if (state.equals(State.COLLAPSED)) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(getResources().getColor(R.color.primary));
                            tabLayout.setBackgroundColor(getResources().getColor(R.color.primary));

                        } else if (state.equals(State.EXPANDED)) {


                            // Zero means the backdrop palette has not produced a vibrant color
                            // yet. In that case the collapsed primary color stays on the status
                            // bar.
                            if (statusBarColor != 0) {
                                Window window = getWindow();
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.setStatusBarColor(statusBarColor);
                            }
                            if (tabLayoutColor != 0)
                                tabLayout.setBackgroundColor(tabLayoutColor);
                        }
                    }
                }
            });

            // Plays the Lottie animation and then checks the provider for a row at CONTENT_URI
            // plus the item id, for example id 550 gives the path segment "550". An empty cursor
            // leads to an insert, and a toast when the returned URI's id is not -1. An existing
            // row only triggers the already-added toast. The cursor is closed on both paths.
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animationView.playAnimation();


                    Uri uri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath(movie.getId() + "").build();
                    Cursor movieCursor = getContentResolver().query(uri, null, null, null, null);
                    if (!movieCursor.moveToNext()) {
                        ContentValues contentValues = generateContentValues(movie);
                        Uri insertedUri = getContentResolver().insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues);
                        if (ContentUris.parseId(insertedUri) != -1) {
                            Toast.makeText(DetailActivity.this, "Added to Favorites", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DetailActivity.this, "Already added in favorites", Toast.LENGTH_SHORT).show();
                    }
                    movieCursor.close();
                }
            });

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            sendAnalytics();

            // Listens for MOVIE_AVAILABLE broadcasts sent through LocalBroadcastManager within
            // this app process. Registration only happens when a movie was found.
            IntentFilter filter = new IntentFilter("MOVIE_AVAILABLE");

            LocalBroadcastManager.getInstance(this).registerReceiver(MovieReceiver, filter);


        }
    }

    /**
     * Logs an Answers custom event, using the TV event name with getName for shows and the movie
     * event name with getTitle otherwise.
     */
    private void sendAnalytics() {
        if (isTV) {
            Answers.getInstance().logCustom(new CustomEvent("EVENT_TV_DETAIL").putCustomAttribute("Name", movie.getName()));
        } else {
            Answers.getInstance().logCustom(new CustomEvent("EVENT_MOVIE_DETAIL").putCustomAttribute("Name", movie.getTitle()));
        }
    }


    /**
     * On Lollipop and newer, waits for the view's next layout pass, because the measured size is
     * only known then. The listener removes itself first so the reveal plays only once. The circle
     * is centered horizontally on the bottom edge, and its radius is half the larger side: a 400
     * by 300 view reveals from (200, 300) out to radius 200. Older versions simply make the view
     * visible.
     */
    void enterReveal(final View myView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // previously invisible view

            // get the center for the clipping circle
            myView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    int cx = (myView.getMeasuredWidth()) / 2;
                    int cy = myView.getMeasuredHeight();

                    // get the final radius for the clipping circle
                    int finalRadius = Math.max(myView.getWidth(), myView.getHeight()) / 2;

                    // create the animator for this view (the start radius is zero)
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);


                    // make the view visible and start the animation
                    myView.setVisibility(View.VISIBLE);
                    anim.start();
                }

            });
        } else {
            myView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Acts only on the favorite button's id. It runs the same lookup-then-insert favorites logic
     * as the button's own listener, without playing the animation.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.animation_view) {

            Uri uri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath(movie.getId() + "").build();
            Cursor movieCursor = getContentResolver().query(uri, null, null, null, null);
            if (!movieCursor.moveToNext()) {
                ContentValues contentValues = generateContentValues(movie);
                Uri insertedUri = getContentResolver().insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues);
                if (ContentUris.parseId(insertedUri) != -1) {
                    Toast.makeText(DetailActivity.this, "Added to Favorites", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DetailActivity.this, "Already added in favorites", Toast.LENGTH_SHORT).show();
            }
            movieCursor.close();
        }
    }

    /**
     * Builds the row used for both the favorites provider and the REMINDERS table. Null poster and
     * backdrop paths are stored as empty strings. The name column always takes the title, not the
     * TV name, and the genre column the genre the screen shows (a Result rebuilt from a list has no
     * genre ids).
     */
    private ContentValues generateContentValues(Result movie) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("MOVIES_ID", movie.getId());
        contentValues.put("MOVIE_NAME", movie.getTitle());
        contentValues.put("RATING", movie.getVoteAverage());
        contentValues.put("RELEASE_DATE", movie.getReleaseDate());
        contentValues.put("IMAGE_URL", movie.getPosterPath() != null ? movie.getPosterPath() : "");
        contentValues.put("GENRE", genreTV.getText().toString());
        contentValues.put("OVERVIEW", movie.getOverview());

        if (movie.getBackdropPath() != null)
            contentValues.put("BACKDROP_URL", movie.getBackdropPath());
        else contentValues.put("BACKDROP_URL", "");
        return contentValues;
    }

    /**
     * Collapses the app bar. Once the collapsed state is reached, the offset listener switches
     * both bars to the primary color. mAppBarLayout is only assigned in onCreate when a movie
     * exists.
     */
    public void collapseAppbar() {
        mAppBarLayout.setExpanded(false);
    }

    /**
     * Inflates the detail menu and hides the reminder item for TV items, so reminders can only be
     * created for movies. Returning true makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_detail_fragment, menu);


        menu.findItem(R.id.action_share);
        MenuItem reminderItem = menu.findItem(R.id.action_reminder);
        if (isTV) {
            reminderItem.setVisible(false);
        }

        return true;
    }

    /**
     * Wraps the text in a plain-text ACTION_SEND intent for the share action provider. It does
     * nothing while no provider has been set.
     */
    public void setShareIntent(String text) {
        if (mShareActionProvider != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            mShareActionProvider.setShareIntent(shareIntent);
        }

    }

    /**
     * Turns a yyyy-MM-dd string into day, short month name and year in the default locale. Input
     * that cannot be parsed is returned unchanged, so the view still shows the raw value.
     */
    private String getFormattedDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat newFormatter = new SimpleDateFormat("dd MMM yyyy");
        String newDate;
        try {
            Date dateObj = formatter.parse(date);
            newDate = newFormatter.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
            newDate = date;
        }
        return newDate;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rs = true;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Plain launches finish with any shared-element transition. Deep-link launches
                // have no list screen beneath them, so MovieActivity is started as single-top
                // before this activity finishes.
                if (!isDeeplink) {
                    supportFinishAfterTransition();
                } else {
                    Intent intent = new Intent(this, MovieActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
            // Reminders need a parseable yyyy-MM-dd release date. A null date asks the user for
            // one, and a ParseException is only printed, with no toast.
            case R.id.action_reminder:
                try {
                    if (movie.getReleaseDate() != null) {

                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(movie.getReleaseDate());
                        Date matchingdate = new GregorianCalendar(2017, Calendar.JANUARY, 1).getTime();
                        // Only release dates on or after the fixed cutoff can get a reminder.
                        // Earlier ones get a message instead.
                        if (!date.before(matchingdate)) {
                            // The row goes straight into the REMINDERS table through the DBHelper
                            // singleton, using the same columns as a favorites row. The success
                            // toast appears only when insert does not return -1.
                            DBHelper dbHelper = DBHelper.getInstance(this);
                            SQLiteDatabase database = dbHelper.getWritableDatabase();
                            if (database.insert("REMINDERS", null, generateContentValues(movie)) != -1) {
                                Toast.makeText(this, "Added to reminders", Toast.LENGTH_SHORT).show();
                            }
                            // The service call and the analytics event run after the insert
                            // whatever its result.
                            AvailableReminderService.remindIfAvailable(this, movie);
                            sendReminderAnalytics();
                        } else {
                            Toast.makeText(this, "Please select movie with a release date in and after Jan 2017 ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please add a movie with release date", Toast.LENGTH_SHORT).show();

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                break;
            case R.id.action_share:

                generateDeepLinkAndShare();

            default:
                rs = super.onOptionsItemSelected(item);
        }
        return rs;
    }

    /**
     * Logs the reminder event with the movie title. Reminders are only reachable for non-TV items.
     */
    private void sendReminderAnalytics() {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_MOVIE_REMINDER").putCustomAttribute("Name", movie.getTitle()));
    }

    /**
     * A progress dialog stays up until Branch's asynchronous callback returns. The universal
     * object carries the item's fields as string metadata, with numbers and booleans turned into
     * text by concatenation, plus the on-screen genre text and the isTV flag. Its image URL
     * follows the same full-URL-or-prefix rule as the poster load.
     */
    private void generateDeepLinkAndShare() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sharing...");

        progressDialog.show();


        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("tmdb_detail")
                .setTitle(isTV ? movie.getName() : movie.getTitle())
                .setContentDescription(movie.getOverview())
                .setContentImageUrl(movie.getPosterPath() != null && movie.getPosterPath().contains("http")
                        ? movie.getPosterPath() : "http://image.tmdb.org/t/p/w342" + movie.getPosterPath())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("adult", movie.getAdult() + "")
                .addContentMetadata("overview", movie.getOverview())
                .addContentMetadata("release_date", movie.getReleaseDate())

                .addContentMetadata("genre", genreTV.getText().toString())
                .addContentMetadata("id", movie.getId() + "")
                .addContentMetadata("original_title", movie.getOriginalTitle())
                .addContentMetadata("original_language", movie.getOriginalLanguage())
                .addContentMetadata("title", movie.getTitle())
                .addContentMetadata("backdrop_path", movie.getBackdropPath() + "")
                .addContentMetadata("popularity", movie.getPopularity() + "")
                .addContentMetadata("vote_count", movie.getVoteCount() + "")
                .addContentMetadata("video", movie.getVideo() + "")
                .addContentMetadata("vote_average", movie.getVoteAverage() + "")
                .addContentMetadata("name", movie.getName())
                .addContentMetadata("first_air_date", movie.getFirstAirDate())
                .addContentMetadata("imdb_id", movie.getImdb_id())
                .addContentMetadata("isTV", isTV + "");

        // A null poster path is stored as an empty string, matching how generateContentValues
        // stores it.
        if (movie.getPosterPath() != null) {
            branchUniversalObject.addContentMetadata("poster_path", movie.getPosterPath());
        } else {
            branchUniversalObject.addContentMetadata("poster_path", "");
        }

        String url;
        // Desktop and iOS fall back to the IMDb page when an IMDb id exists, and to the TMDb movie
        // or TV page by id otherwise.
        if (movie.getImdb_id() != null) {
            url = "http://www.imdb.com/title/" + movie.getImdb_id();
        } else {
            url = "https://www.themoviedb.org/" + (isTV ? "tv/" : "movie/") + movie.getId();
        }
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("App")
                .setFeature("tmdb_sharing")
                .addControlParameter("$desktop_url", url)
                .addControlParameter("$ios_url", url);

        // The callback dismisses the dialog in both outcomes. Only a successful link opens an
        // ACTION_SEND intent carrying the short URL; on error the dialog closes and nothing is
        // shared.
        branchUniversalObject.generateShortUrl(this, linkProperties,
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        progressDialog.dismiss();
                        if (error == null) {
                            Log.i("MyApp", "got my Branch link to share: " + url);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                            startActivity(shareIntent);
                        }
                    }
                });
    }

    /**
     * Built as a field initializer, so it exists before onCreate registers it. The snackbar stays
     * until dismissed, and its action opens MovieActivity with SHOW_REMINDER set to true.
     */
    private BroadcastReceiver MovieReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as RESULT_CANCELED, so only an explicit RESULT_OK shows the
            // snackbar.
            int resultCode = intent.getIntExtra("RESULT_CODE", Activity.RESULT_CANCELED);
            if (resultCode == Activity.RESULT_OK) {

                Snackbar snackbar = Snackbar.make(container, R.string.snackbar_reminder, Snackbar.LENGTH_INDEFINITE).setAction(R.string.snackbar_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DetailActivity.this, MovieActivity.class);
                        intent.putExtra("SHOW_REMINDER", true);
                        startActivity(intent);
                    }
                });
                snackbar.show();


            }
        }
    };

    /**
     * Saves the movie and fragment type only when a movie exists. isTV and the deep-link flag are
     * not saved because onCreate reads them from the intent again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (movie != null) {
            outState.putParcelable(KEY, movie);
            outState.putString("type", fragmentType);
        }
    }

    /**
     * After the default back handling, leaving follows the same two paths as the Up button, so
     * deep-link launches still land on MovieActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (!isDeeplink) {
            supportFinishAfterTransition();
        } else {
            Intent intent = new Intent(this, MovieActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Removes the local receiver registered in onCreate, so broadcasts no longer reach this
     * destroyed activity or its views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MovieReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(MovieReceiver);
    }


}
