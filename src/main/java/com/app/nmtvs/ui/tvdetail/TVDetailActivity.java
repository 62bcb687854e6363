/*
 * Shows the details of one item passed in as a parcelable Result: header text views, a tabbed
 * pager built from the same item, and poster and backdrop images loaded with Glide. Colors taken
 * from those images with Palette on a background thread are stored in fields and reapplied to the
 * status bar and tab strip when the app bar expands, while collapsing switches both to the primary
 * color. A tap on the animation view stores the item through the movies content provider unless a
 * row with its id already exists. The share menu item builds a short Branch link, and Up and Back
 * either finish or, after a deep-link launch, reopen MovieActivity. The item and its type are
 * saved in the instance state and read back in onCreate.
 */
package com.app.nmtvs.ui.tvdetail;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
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
import com.app.nmtvs.data.database.MoviesContract;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.adapter.TVSwipePagerAdapter;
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
import java.util.Date;

public class TVDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView posterIV,detailV;
    private View backgroundView;
    private TextView titleTV,releaseDateTV,ratingTV,genreTV;
    private Result tv;
    private ViewPager viewPager;
    private LinearLayout container;
    private LottieAnimationView animationView;
    /**
     * Launch type from the intent or saved state; the value "FAVORITE" hides the favorite
     * animation view instead of giving it a click listener.
     */
    private String fragmentType;
    /**
     * Selects how Up and Back leave the screen: finish with the shared-element transition, or open
     * MovieActivity and then finish.
     */
    private boolean isDeeplink;
    /**
     * Vibrant color of the backdrop, stored only on Lollipop and later once the palette is ready;
     * 0 means no color has been stored, so the expanded state leaves the status bar alone.
     */
    private int statusBarColor;
    /**
     * Muted color of the poster, or the title color when there is no muted swatch or the poster
     * fails to load; 0 until one of those callbacks has run.
     */
    private int tabLayoutColor;
    /**
     * Read from the intent on every creation, including recreation; it hides the reminder menu
     * item and is written into the share link metadata.
     */
    private boolean isTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // On first creation the fields come from the launching intent. On recreation "tv" and
        // "type" come from the saved bundle instead; isDeeplink still comes from the intent.
        if (savedInstanceState == null && getIntent() != null) {
            tv = getIntent().getParcelableExtra("tv");
            fragmentType =  getIntent().getStringExtra("type");
            isDeeplink = getIntent().getBooleanExtra("isDeepLink",false);
        }else if(savedInstanceState != null){
            tv = savedInstanceState.getParcelable("tv");
            fragmentType =  savedInstanceState.getString("type");
            isDeeplink = getIntent().getBooleanExtra("isDeepLink",false);

        }
        // Without an item there is nothing to bind and most later steps dereference tv, so the
        // activity closes before any view is looked up.
        if(tv == null){
            finish();
            return;

        }
        isTV = getIntent().getBooleanExtra("isTV",false);
        if(tv.getName() != null){
            getSupportActionBar().setTitle(tv.getName());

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
        // A null type takes the else branch, so only the exact string "FAVORITE" hides the button.
        if(fragmentType != null && fragmentType.equals("FAVORITE")){
            animationView.setVisibility(View.GONE);
        }else {
            animationView.setOnClickListener(this);
        }

        // The adapter gets the same Result, so every tab page shows data for this one item.
        TVSwipePagerAdapter adapter = new TVSwipePagerAdapter(this,getSupportFragmentManager(),tv);
        viewPager.setAdapter(adapter);
        // Keeping up to four pages on each side alive means the tab fragments are not torn down
        // and rebuilt while the user swipes between them.
        viewPager.setOffscreenPageLimit(4);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tab titles and their count come from the adapter through the pager.
        tabLayout.setupWithViewPager(viewPager);

        // Stays empty when the item has no poster path, and that empty string is what Glide is
        // asked to load.
        String url= "";

        if(tv != null && tv.getPosterPath() != null){
            // A relative path such as "/abc.jpg" gets the w342 image base prefixed; a path that
            // already holds a full http or https address is used unchanged.
            if (!tv.getPosterPath().contains("http")  && !tv.getPosterPath().contains("https")) {
                url = "http://image.tmdb.org/t/p/w342"
                        + tv.getPosterPath();
            }else {
                url = tv.getPosterPath();
            }

        }
        Glide.with(this).load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap >() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {
                        posterIV.setImageBitmap(bitmap);
                        // Palette generation runs on a new thread so the bitmap scan does not
                        // block the main thread; the view updates are posted back with
                        // runOnUiThread because views may only be changed on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Palette palette = Utils.generatePalette(bitmap);
                                final Palette.Swatch darkVibrant  = palette.getDarkVibrantSwatch();
                                final Palette.Swatch mutedVibrant  = palette.getMutedSwatch();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dark vibrant swatch colors the header background and
                                        // gives all four text views its body text color so they
                                        // stay readable on it; without that swatch the layout
                                        // defaults remain.
                                        if(darkVibrant!=null) {

                                            backgroundView.setBackgroundColor(
                                                    darkVibrant.getRgb());
                                            titleTV.setTextColor(darkVibrant.getBodyTextColor());
                                            releaseDateTV.setTextColor(darkVibrant.getBodyTextColor());
                                            genreTV.setTextColor(darkVibrant.getBodyTextColor());
                                            ratingTV.setTextColor(darkVibrant.getBodyTextColor());
                                        }
                                        if(mutedVibrant!=null) {
                                            tabLayout.setBackgroundColor(
                                                    mutedVibrant.getRgb()
                                            );
                                            // Storing the color lets the app bar listener restore
                                            // it after a collapse has replaced it with the primary
                                            // color.
                                            tabLayoutColor = mutedVibrant.getRgb();
                                        }else {
                                            tabLayout.setBackgroundColor(
                                                    getResources()
                                                            .getColor(R.color.title)
                                                   );
                                            tabLayoutColor = getResources()
                                                    .getColor(R.color.title);

                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure the tab strip still gets a nonzero stored color, so a later
                        // expand restores the title color instead of keeping the primary one.
                        super.onLoadFailed(e, errorDrawable);
                        tabLayout.setBackgroundColor(
                                getResources()
                                        .getColor(R.color.title)
                                );
                        tabLayoutColor = getResources()
                                .getColor(R.color.title);
                    }
                });
        // The backdrop uses the larger w780 size, is center cropped, and is not written to the
        // disk cache, unlike the poster request above.
        Glide.with(this)
                .load("http://image.tmdb.org/t/p/w780" + tv.getBackdropPath())
                .asBitmap()
                .placeholder(R.color.photo_placeholder)
                .diskCacheStrategy( DiskCacheStrategy.NONE )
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
                                        // Only the status bar is colored from the backdrop, and
                                        // only on Lollipop and later, where the system bar
                                        // background flag and setStatusBarColor exist; on older
                                        // versions statusBarColor stays 0.
                                        if(vibrant != null) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                Window window = getWindow();
                                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                                window.setStatusBarColor(vibrant.getRgb());
                                                statusBarColor = vibrant.getRgb();
                                            }
                                        }
                                    }
                                });

                            }
                        }).start();
                    }
                });
        titleTV.setText(tv.getName());
        animationView.setVisibility(View.GONE);



        // An empty or null release date hides its view rather than showing a blank line.
        if (tv.getReleaseDate() != null && !tv.getReleaseDate().equalsIgnoreCase("")) {
            releaseDateTV.setText(getFormattedDate(tv.getReleaseDate()));
        } else {
            releaseDateTV.setVisibility(View.GONE);
        }
        // The average is appended as a number, so 7.5 is shown as "7.5/10".
        ratingTV.setText(tv.getVoteAverage() +"/10");
        // Genres are taken from the first source present: numeric ids mapped to names by Utils,
        // then a prebuilt genre string, then the plain genre field; with none of them the text
        // view keeps its layout text.
        if(tv.getGenreIds() != null && tv.getGenreIds().size()>0) {
            genreTV.setText(Utils.getGenreString(tv.getGenreIds()));
        }else if(tv.getGenreStringIds() != null){
            genreTV.setText(tv.getGenreStringIds());
        }else if(tv.getGenre()!=null){
            genreTV.setText(tv.getGenre());
        }

        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Collapsing paints the status bar and tab strip with the primary color so they match the
        // collapsed toolbar; expanding puts the palette colors back; any other state changes
        // nothing, and below Lollipop no state changes anything.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (state.equals(State.COLLAPSED)) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.primary));
                        tabLayout.setBackgroundColor(
                                getResources()
                                        .getColor(R.color.primary)
                               );

                    }
                    else if(state.equals(State.EXPANDED))
                    {
                        // Each bar gets its palette color back once that color has been stored.
                        if(statusBarColor!=0) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(statusBarColor);
                        }
                        if(tabLayoutColor!=0)
                            tabLayout.setBackgroundColor(
                                    tabLayoutColor);
                    }
                }
            }
        });
        // Setting this listener replaces the activity listener assigned above; both run the same
        // lookup and insert against the content provider.
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationView.playAnimation();

                // The item id is appended to the content URI, so a row comes back only when that
                // id is already stored.
                Uri uri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath("" + tv.getId()).build();
                Cursor movieCursor = getContentResolver().query(uri,
                        null,
                        null,
                        null,
                        null);
                // An empty cursor means the item is not stored yet; the insert result is parsed
                // for its id and the toast appears only when that id is not -1.
                if (!movieCursor.moveToNext()) {
                    ContentValues contentValues = generateContentValues(tv);
                    Uri returnUri = getContentResolver().insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues);
                    if (ContentUris.parseId(returnUri) != -1) {
                        Toast.makeText(TVDetailActivity.this, "Added to Favorites", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(TVDetailActivity.this, "Already added in favorites", Toast.LENGTH_SHORT).show();
                }
                // The cursor is closed on both paths once the check is done.
                movieCursor.close();


            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs after all views are bound, logging one custom event per screen creation with the
        // item name as an attribute.
        sendAnalytics();
    }
    private void sendAnalytics(){
        Answers.getInstance().logCustom(new CustomEvent("EVENT_TV_DETAIL")
                .putCustomAttribute("Name",tv.getName()));
    }

    /**
     * Reveals a view with a circle growing from the middle of its bottom edge; on a 400 by 300
     * view the center is (200, 300) and the final radius is 200, half the larger side. The work
     * waits for the next layout so the measured size is known, and the listener removes itself so
     * the reveal runs once.
     */
    void enterReveal(final View myView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    // remove the listener so that it is not called again
                    v.removeOnLayoutChangeListener(this);

                    // get the center for the clipping circle
                    int cx = (myView.getMeasuredWidth() / 2);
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
            // Before Lollipop there is no circular reveal, so the view is just made visible.
            myView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        // Same favorite lookup and insert as the listener set in onCreate, reached only when this
        // activity is the click listener of the animation view.
        if (view.getId() == R.id.animation_view) {
            Uri uri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath("" + tv.getId()).build();
            Cursor movieCursor = getContentResolver().query(uri,
                    null,
                    null,
                    null,
                    null);
            if (!movieCursor.moveToNext()) {
                ContentValues contentValues = generateContentValues(tv);
                Uri returnUri = getContentResolver().insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues);
                if (ContentUris.parseId(returnUri) != -1) {
                    Toast.makeText(TVDetailActivity.this, "Added to Favorites", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(TVDetailActivity.this, "Already added in favorites", Toast.LENGTH_SHORT).show();
            }
            movieCursor.close();
        }
    }
    /**
     * Builds the row for the movies table from the item; a null poster or backdrop path is stored
     * as an empty string, and the name column takes the title field rather than the TV name field.
     */
    private ContentValues generateContentValues(Result movie){
        ContentValues contentValues = new ContentValues();
        contentValues.put("MOVIES_ID", movie.getId());
        contentValues.put("MOVIE_NAME", movie.getTitle());
        contentValues.put("RATING", movie.getVoteAverage());
        contentValues.put("RELEASE_DATE", movie.getReleaseDate());
        contentValues.put("IMAGE_URL", movie.getPosterPath() != null? movie.getPosterPath():"");
        // The genre column is derived from the numeric genre ids only, not from the string
        // fallbacks used for the header text.
        contentValues.put("GENRE",Utils.getGenreString(movie.getGenreIds()));
        contentValues.put("OVERVIEW",movie.getOverview());
        if(movie.getBackdropPath() != null) {
            contentValues.put("BACKDROP_URL", movie.getBackdropPath());
        }else{
            contentValues.put("BACKDROP_URL", "");

        }
        return contentValues;
    }
    /**
     * The reminder item is hidden when the launch marked the item as TV; the share item stays
     * visible in both cases.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_detail_fragment, menu);


        menu.findItem(R.id.action_share);
        MenuItem reminderItem = menu.findItem(R.id.action_reminder);
        if(isTV){
            reminderItem.setVisible(false);
        }
        return true;
    }
    /**
     * Converts a date such as "2017-03-05" to "05 Mar 2017" in the default locale; text that
     * cannot be parsed is returned unchanged, so the view still shows the raw date.
     */
    private String getFormattedDate(String dateStr) {
        String newDateStr;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat newFormatter = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        try {
            date = formatter.parse(dateStr);
            newDateStr = newFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            newDateStr = dateStr;
        }
        return newDateStr;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up after a deep-link launch starts MovieActivity with single top, reusing an instance
        // already on top of the task, and then finishes this screen; otherwise the screen finishes
        // with its shared-element transition.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(!isDeeplink) {
                    // Respond to the action bar's Up/Home button
                    supportFinishAfterTransition();
                }else {
                    Intent intent = new Intent(this,MovieActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
                return true;

            // The share case does not return, so after starting the link request it continues to
            // the superclass call and returns that result.
            case R.id.action_share:
                generateDeepLinkAndShare();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A progress dialog stays up until Branch answers; on success a plain-text send intent carries
     * the short link, and on error the dialog is dismissed and nothing is shared.
     */
    private void generateDeepLinkAndShare(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sharing...");
        progressDialog.show();
        // The metadata copies the item fields, the genre text as displayed and the isTV flag, so a
        // receiver of the link can rebuild the item; numbers and booleans are turned into strings
        // by concatenation.
        BranchUniversalObject branchUniversalObject =
                new BranchUniversalObject()
                        .setCanonicalIdentifier("tmdb_detail")
                        .setTitle(tv.getName())
                        .setContentDescription(tv.getOverview())
                        .setContentImageUrl(tv.getPosterPath() != null && tv.getPosterPath().contains("http")
                                ? tv.getPosterPath() : "http://image.tmdb.org/t/p/w342" + tv.getPosterPath())
                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .addContentMetadata("poster_path",tv.getPosterPath() != null ? tv.getPosterPath() : "")
                            .addContentMetadata("adult",""+tv.getAdult())
                            .addContentMetadata("overview",tv.getOverview())
                            .addContentMetadata("release_date",tv.getReleaseDate())
                            .addContentMetadata("genre",genreTV.getText().toString())
                            .addContentMetadata("id",""+tv.getId())
                            .addContentMetadata("original_title",tv.getOriginalTitle())
                            .addContentMetadata("original_language",tv.getOriginalLanguage())
                            .addContentMetadata("title",tv.getTitle())
                            .addContentMetadata("backdrop_path",""+tv.getBackdropPath())
                            .addContentMetadata("popularity",""+tv.getPopularity())
                            .addContentMetadata("vote_count",""+tv.getVoteCount())
                            .addContentMetadata("video",""+tv.getVideo())
                            .addContentMetadata("vote_average",""+tv.getVoteAverage())
                            .addContentMetadata("name",tv.getName())
                            .addContentMetadata("first_air_date",tv.getFirstAirDate())
                            .addContentMetadata("imdb_id",tv.getImdb_id())
                            .addContentMetadata("isTV",""+isTV);

        // Desktop and iOS visitors are sent to the IMDb title page when an IMDb id exists,
        // otherwise to the TMDB page for this id.
        String url = "";
        if(tv.getImdb_id() != null){
            url = "http://www.imdb.com/title/"+tv.getImdb_id();
        }else{
            url = "https://www.themoviedb.org/tv/"+tv.getId();
        }

        LinkProperties linkProperties = new LinkProperties()
                .setChannel("App")
                .setFeature("tmdb_sharing")
                .addControlParameter("$desktop_url", url)
                .addControlParameter("$ios_url", url);

        branchUniversalObject.generateShortUrl(this, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                progressDialog.dismiss();
                if (error == null) {
                    Log.i("MyApp", "got my Branch link to share: " + url);
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, url);
                    startActivity(share);
                }
            }
        });
    }
    /**
     * Stores the item and type under the keys onCreate reads on recreation; when tv is null
     * nothing is saved, and the next creation finishes at once.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(tv!=null){
        outState.putParcelable("tv",tv);
        outState.putString("type",fragmentType);
        }
    }

    /**
     * Applies the same routing as the Up button: finish with the transition, or, after a deep-link
     * launch, open MovieActivity with single top and finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(!isDeeplink) {
            supportFinishAfterTransition();
        }else{
            Intent intent = new Intent(this,MovieActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
