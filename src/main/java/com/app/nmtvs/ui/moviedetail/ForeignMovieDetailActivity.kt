/*
 * Shows the detail screen for one ForeignMovie.Movie, taken from the launching intent or restored
 * from saved state, and finishes at once when there is none. onCreate binds the views and builds
 * the tab pager. It loads the poster and backdrop with Glide, then takes Palette swatches on
 * background threads and posts their colours back to the UI thread, keeping them in statusBarColor
 * and tabLayoutColor so the app-bar listener can restore them. Favourite taps query the movies
 * content provider by TMDB id and insert a row only when none exists, and the rating buttons open
 * Custom Tabs. The share item builds a Branch short link, and up or back either finishes or, for
 * deep-link launches, reopens MovieActivity.
 */
package com.app.nmtvs.ui.moviedetail

import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.ShareActionProvider
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.app.nmtvs.R
import com.app.nmtvs.data.database.MoviesContract
import com.app.nmtvs.network.model.ForeignMovie
import com.app.nmtvs.ui.adapter.SwipePagerAdapter
import com.app.nmtvs.ui.interfaces.AppBarStateChangeListener
import com.app.nmtvs.ui.movies.MovieActivity
import com.app.nmtvs.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

class ForeignMovieDetailActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * Read by onCreate and sendAnalytics: when true, the favourite animation is hidden and the TV
     * analytics event is logged instead of the movie one.
     */
    private var isTV: Boolean = false
    private var rtButton: ImageButton? = null
    internal var posterIV: ImageView? = null
    internal var languageTV: TextView? = null
    private var imdbButton: ImageButton? = null
    /**
     * The movie on screen, set once in onCreate from the intent or saved state; later methods
     * dereference it with !! and rely on onCreate having finished early when it is null.
     */
    private var movie: ForeignMovie.Movie? = null
    internal var titleTV: TextView? = null
    internal var backgroundView: View? = null

    internal var genreTV: TextView? = null
    internal var releaseDateTV: TextView? = null
    private var viewPager: ViewPager? = null
    private var animationView: LottieAnimationView? = null
    internal var detailV: ImageView? = null
    /**
     * Palette colours captured once the images load; 0 means not captured yet, which lets the
     * app-bar listener skip restoring that colour when the bar expands.
     */
    internal var statusBarColor: Int = 0
    internal var tabLayoutColor: Int = 0
    /**
     * Launch mode from the "type" extra: "FAVORITE" hides the favourite animation, while "MWT" and
     * "Charts" hide both rating buttons; it is also passed to SwipePagerAdapter and saved across
     * recreation.
     */
    private var type: String? = null

    /**
     * setShareIntent acts only when this is non-null.
     */
    private var mShareActionProvider: ShareActionProvider? = null

    private var mAppBarLayout: AppBarLayout? = null

    /**
     * True when launched from a deep link; decides whether up and back reopen MovieActivity rather
     * than just finishing.
     */
    private var isDeeplink: Boolean = false


    /**
     * Order matters here: movie must be resolved and checked before any view work, because the
     * pager adapter, both image loads and every text field dereference it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.nmot_activity_detail)

        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // On first creation all three extras are read. On recreation the movie and type come back
        // from the saved state; isDeeplink is read from the intent again.
        if (savedInstanceState == null && intent != null) {
            movie = intent.getParcelableExtra("movie")
            type = intent.getStringExtra("type")
            isDeeplink = intent.getBooleanExtra("isDeepLink", false)
        } else if (savedInstanceState != null) {
            movie = savedInstanceState.getParcelable("movie")
            type = savedInstanceState.getString("type")
            isDeeplink = intent.getBooleanExtra("isDeepLink", false)
        }

        // With no movie there is nothing to show, and returning here keeps every later movie!!
        // from throwing.
        if (movie == null) {
            finish()
            return
        }

        // A null name leaves the action bar's default title in place.
        if (movie!!.name != null)
            supportActionBar!!.title = movie!!.name

        posterIV = findViewById(R.id.imageIV) as ImageView
        detailV = findViewById(R.id.detailV) as ImageView
        backgroundView = findViewById(R.id.backgroundView)
        titleTV = findViewById(R.id.titleTV) as TextView
        languageTV = findViewById(R.id.languageTV) as TextView
        releaseDateTV = findViewById(R.id.relaseDateTV) as TextView
        imdbButton = findViewById(R.id.imdbButton) as ImageButton
        rtButton = findViewById(R.id.rtButton) as ImageButton
        genreTV = findViewById(R.id.genreTV) as TextView
        viewPager = findViewById(R.id.pager) as ViewPager
        animationView = findViewById(R.id.animation_view) as LottieAnimationView
        // Favourite screens hide the add-to-favourites animation, and any other or missing type
        // makes it clickable; the listener set later in onCreate replaces this one.
        if (type != null) {
            if (type == "FAVORITE") {
                animationView!!.visibility = View.GONE
            } else {
                animationView!!.setOnClickListener(this)
            }
        } else {
            animationView!!.setOnClickListener(this)
        }
        imdbButton!!.setOnClickListener(this)
        rtButton!!.setOnClickListener(this)
        // These launch types hide both external rating buttons, but their click listeners stay
        // attached.
        if (type != null) {
            if (type == "MWT" || type == "Charts") {
                imdbButton!!.visibility = View.GONE
                rtButton!!.visibility = View.GONE
            }
        }

        val adapter = SwipePagerAdapter(this, supportFragmentManager, movie!!, false, type)
        viewPager!!.adapter = adapter
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        viewPager!!.offscreenPageLimit = 3
        val tabLayout = findViewById(R.id.tabLayout) as TabLayout
        tabLayout.setupWithViewPager(viewPager)

        var url: String = ""

        if (movie != null) {
            if (movie!!.smallPosterUrl != null) {
                val smallPosterUrl = movie!!.smallPosterUrl
                // Any path containing "http" is treated as a full URL; otherwise the path is
                // appended to the w342 TMDB base, so "/abc.jpg" becomes that base followed by
                // "/abc.jpg".
                if (smallPosterUrl!!.contains("http")) {
                    url = smallPosterUrl
                } else {
                    url = "http://image.tmdb.org/t/p/w342" + smallPosterUrl
                }
            }
        }
        // The poster is cached on disk in every form; its palette sets the header background, the
        // header text colours and the tab colour.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : SimpleTarget<Bitmap>() {
                    // On failure the tabs take the title colour, and tabLayoutColor records that
                    // colour so expanding the app bar brings back the same one.
                    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                        super.onLoadFailed(e, errorDrawable)
                        tabLayout.setBackgroundColor(resources.getColor(R.color.title))
                        tabLayoutColor = resources.getColor(R.color.title)
                    }

                    // Palette generation runs on a new thread because it scans the whole bitmap;
                    // the view changes are posted back with runOnUiThread, since views may only be
                    // touched on the UI thread.
                    override fun onResourceReady(bitmap: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                        posterIV!!.setImageBitmap(bitmap)
                        Thread(object : Runnable {
                            override fun run() {
                                if (bitmap != null) {
                                    val p = Utils.generatePalette(bitmap)
                                    val darkVibrant = p.darkVibrantSwatch
                                    val mutedSwatch = p.mutedSwatch

                                    this@ForeignMovieDetailActivity.runOnUiThread(object : Runnable {

                                        override fun run() {

                                            // Without a dark vibrant swatch, the header keeps the
                                            // colours from its layout.
                                            if (darkVibrant != null) {
                                                backgroundView!!.setBackgroundColor(darkVibrant.rgb)
                                                titleTV!!.setTextColor(darkVibrant.bodyTextColor)
                                                releaseDateTV!!.setTextColor(darkVibrant.bodyTextColor)
                                                genreTV!!.setTextColor(darkVibrant.bodyTextColor)
                                                languageTV!!.setTextColor(darkVibrant.bodyTextColor)
                                            }

                                            // Storing the chosen colour in tabLayoutColor lets the
                                            // app-bar listener put it back after the bar is
                                            // expanded again.
                                            if (mutedSwatch != null) {
                                                tabLayout.setBackgroundColor(mutedSwatch.rgb)
                                                tabLayoutColor = mutedSwatch.rgb
                                            } else {
                                                tabLayout.setBackgroundColor(resources.getColor(R.color.title))
                                                tabLayoutColor = resources.getColor(R.color.title)
                                            }

                                        }
                                    })
                                }
                            }
                        }).start()
                    }
                })


        // backdropPath always gets the w780 TMDB base, with no absolute-URL check as the poster
        // has. A null path makes the load fail, leaving the placeholder.
        Glide.with(this).load("http://image.tmdb.org/t/p/w780" + movie!!.backdropPath)
                .asBitmap().placeholder(R.color.photo_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .placeholder(R.color.photo_placeholder)
                .into(object : SimpleTarget<Bitmap>() {
                    // The backdrop's vibrant swatch tints the status bar only on API 21 and later,
                    // where Window.statusBarColor exists; the colour is also kept for restoring on
                    // expand.
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {

                        detailV!!.setImageBitmap(resource)

                        Thread(object : Runnable {
                            override fun run() {
                                if (resource != null) {
                                    val p = Utils.generatePalette(resource)
                                    val swatch = p.vibrantSwatch

                                    this@ForeignMovieDetailActivity.runOnUiThread(object : Runnable {

                                        override fun run() {

                                            if (swatch != null) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    val window = this@ForeignMovieDetailActivity.window

                                                    // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                                                    // finally change the color
                                                    window.statusBarColor = swatch.rgb
                                                    // When no swatch is found, statusBarColor stays 0,
                                                    // so expanding the bar never overrides the status
                                                    // bar colour.
                                                    this@ForeignMovieDetailActivity.statusBarColor = swatch.rgb

                                                }
                                            }
                                        }
                                    })
                                }
                            }
                        }).start()
                    }
                })

        // Both branches set the title; the TV branch also hides the favourite animation.
        if (!isTV)
            titleTV!!.setText(movie!!.name)
        else {
            titleTV!!.setText(movie!!.name)
            animationView!!.visibility = View.GONE
        }

        // A null release date leaves the view's layout text in place.
        movie!!.releasedDate?.let {
            releaseDateTV!!.text = it
        }

        genreTV!!.text = getGenreString(movie!!.genres)

        // Only movieType 1 shows the language label; any other value, including unknown codes,
        // hides it.
        when (movie!!.movieType) {
            1 -> {
                languageTV!!.visibility = View.VISIBLE
            }
            else -> languageTV!!.visibility = View.GONE
        }


        mAppBarLayout = findViewById(R.id.app_bar) as AppBarLayout

        // When the bar is collapsed, the status bar and tabs switch to the primary colour. When it
        // is expanded, each gets its palette colour back once that colour was captured.
        mAppBarLayout!!.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                Log.d("STATE", state.name)
                // Below API 21, the status bar and tab colours are left unchanged in both states.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (state == AppBarStateChangeListener.State.COLLAPSED) {
                        val window = this@ForeignMovieDetailActivity.window

                        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                        // finally change the color
                        window.statusBarColor = resources.getColor(R.color.primary)
                        tabLayout.setBackgroundColor(resources.getColor(R.color.primary))

                    } else if (state == AppBarStateChangeListener.State.EXPANDED) {

                        if (statusBarColor != 0) {
                            val window = this@ForeignMovieDetailActivity.window

                            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                            // finally change the color
                            window.statusBarColor = statusBarColor
                        }
                        if (tabLayoutColor != 0)
                            tabLayout.setBackgroundColor(tabLayoutColor)
                    }
                }
            }
        })

        // Replaces the activity-wide listener set earlier, so a tap on the animation runs this
        // body. It plays the Lottie animation, then queries the content provider at
        // CONTENT_URI/<tmdbId>. An empty cursor means the movie is not a favourite yet and a row
        // is inserted; otherwise a toast says it is already there.
        animationView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                animationView!!.playAnimation()

                val movieCursor = contentResolver.query(
                        MoviesContract.MovieEntry.CONTENT_URI.buildUpon()
                                .appendPath("${movie!!.tmdbId}").build(),
                        null,
                        null,
                        null,
                        null)
                // moveToNext on a fresh cursor returns false when there are zero rows, which is
                // the "not saved yet" test.
                if (!movieCursor.moveToNext()) {
                    val contentValues = generateContentValues(movie!!)
                    val insertUri: Uri = contentResolver.insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues)
                    // parseId reads the last path segment of the returned URI as the new row id;
                    // -1 means no row was created, so no success toast is shown.
                    val rowId = ContentUris.parseId(insertUri)
                    if (rowId != -1L) {
                        Toast.makeText(this@ForeignMovieDetailActivity, "Added to Favorites", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@ForeignMovieDetailActivity, "Already added in favorites", Toast.LENGTH_SHORT).show()
                }
                // Closed after both branches so the cursor is released.
                movieCursor.close()
            }
        })
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        sendAnalytics()
    }

    /**
     * Logs one Answers custom event each time the screen opens, with the movie name as the Name
     * attribute; isTV chooses between the TV and movie event names.
     */
    private fun sendAnalytics() {
        if (isTV) {
            Answers.getInstance()
                    .logCustom(CustomEvent("EVENT_TV_DETAIL")
                            .putCustomAttribute("Name", movie!!.name)
                    )
        } else {
            Answers.getInstance()
                    .logCustom(CustomEvent("EVENT_MOVIE_DETAIL")
                            .putCustomAttribute("Name", movie!!.name)
                    )

        }
    }

    /**
     * Joins the non-null genre names with commas and no spaces, so [Drama, a genre with a null
     * name, Comedy] builds "Drama,Comedy," and then "Drama,Comedy" once the trailing comma is
     * removed. A null or empty list gives an empty string. The result feeds both the on-screen
     * label and the stored GENRE column.
     */
    private fun getGenreString(genres: List<ForeignMovie.Movie.Genre>?): String {
        var genreString: String = ""

        // isNullOrEmpty smart-casts genres to non-null for the forEach below.
        if (genres.isNullOrEmpty())
            return genreString

        genres.forEach {
            it.name?.let {
                genreString += "${it},"
            }
        }

        return genreString.removeSuffix(",")
    }


    /**
     * Handles the IMDb and Rotten Tomatoes buttons, each opening its own URL in a Custom Tab. The
     * favourite branch repeats the query-then-insert steps of the anonymous listener on the
     * animation view, without playing the animation.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.animation_view) {  //Favourite Click
            val movieCursor = contentResolver.query(
                    MoviesContract.MovieEntry.CONTENT_URI.buildUpon()
                            .appendPath("${movie!!.tmdbId}").build(),
                    null,
                    null,
                    null,
                    null)

            if (!movieCursor.moveToNext()) {
                //INSERT
                val contentValues = generateContentValues(movie!!)
                val insertUri: Uri = contentResolver.insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues)
                val rowId = ContentUris.parseId(insertUri)
                if (rowId != -1L) {
                    Toast.makeText(this@ForeignMovieDetailActivity, "Added to Favorites", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this@ForeignMovieDetailActivity, "Already added in favorites", Toast.LENGTH_SHORT).show()
            }
            movieCursor.close()
        } else if (view.id == R.id.imdbButton) {
            openInChromeTab(movie!!.imdbUrl)
        } else if (view.id == R.id.rtButton) {
            openInChromeTab(movie!!.rottenTomatoUrl)
        }
    }

    /**
     * Builds a Custom Tab with the primary toolbar colour, slide animations and a share button
     * whose PendingIntent sends a plain-text summary of the movie. The tab opens only for a
     * non-null, non-empty url. Any exception is logged to Crashlytics and falls back to
     * openInBrowser, which opens the movie's imdbUrl whatever url was given; below API 16 it goes
     * straight to that fallback.
     */
    private fun openInChromeTab(url: String?) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(resources.getColor(R.color.primary))

                builder.setStartAnimations(this@ForeignMovieDetailActivity,
                        R.anim.slide_in_right, R.anim.slide_out_left)
                builder.setExitAnimations(this@ForeignMovieDetailActivity,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)

                val actionIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_action_share
                )

                val shareIntent = Intent(android.content.Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareBody = movie!!.name + ", Rating - " + movie!!.rating + " IMDB - " + movie!!.imdbUrl + ". \n Also download NMOT Movies app from https://play.google.com/store/apps/details?id=com.app.nmot&hl=en"

                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody)


                // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, and
                // each call replaces its extras with this movie's share text.
                val pendingIntent = PendingIntent.getActivity(this@ForeignMovieDetailActivity,
                        100, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                builder.setActionButton(actionIcon, "Share Link", pendingIntent, true)

                val customTabsIntent = builder.build()

                if (url != null && url.isNotEmpty())
                    customTabsIntent.launchUrl(this@ForeignMovieDetailActivity, Uri.parse(url))


            } catch (exception: Exception) {
                Crashlytics.logException(exception)
                openInBrowser(movie!!)
            }

        } else {
            openInBrowser(movie!!)
        }
    }

    /**
     * Does nothing when imdbUrl is null or empty. It first targets one fixed browser package; if
     * no activity handles that, it clears the package so the system can pick any handler. A toast
     * appears only when that also fails.
     */
    private fun openInBrowser(post: ForeignMovie.Movie) {
        if (post.imdbUrl != null && post.imdbUrl.isNotEmpty()) {

            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(post.imdbUrl))
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            browserIntent.`package` = "com.android.chrome"

            try {
                startActivity(browserIntent)
            } catch (ex: ActivityNotFoundException) {
                try {
                    browserIntent.`package` = null
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    Toast.makeText(this@ForeignMovieDetailActivity,
                            "No browser found to open the movie information",
                            Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                Toast.makeText(this@ForeignMovieDetailActivity,
                        "No browser found to open the movie information",
                        Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Maps the movie to the favourites table columns. Poster and backdrop paths are stored as
     * empty strings when null, while name, rating, release date and overview go in as they are,
     * nulls included. GENRE holds the comma-joined string from getGenreString.
     */
    private fun generateContentValues(movie: ForeignMovie.Movie): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("MOVIES_ID", movie.tmdbId)
        contentValues.put("MOVIE_NAME", movie.name)
        contentValues.put("RATING", movie.rating)
        contentValues.put("RELEASE_DATE", movie.releasedDate)
        contentValues.put("IMAGE_URL", movie.smallPosterUrl ?: "")
        contentValues.put("GENRE", getGenreString(movie.genres))
        contentValues.put("OVERVIEW", movie.summary)
        if (movie.backdropPath != null)
            contentValues.put("BACKDROP_URL", movie.backdropPath)
        else
            contentValues.put("BACKDROP_URL", "")
        return contentValues
    }

    /**
     * Inflates the detail menu and hides the reminder item, leaving share visible; returning true
     * makes the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_detail_fragment, menu)
        menu.findItem(R.id.action_share)

        val reminderItem = menu.findItem(R.id.action_reminder)
        reminderItem.isVisible = false
        return true
    }

    /**
     * Public, so other code can set the share text; it acts only once mShareActionProvider is
     * non-null, wrapping the text in a plain-text ACTION_SEND intent.
     */
    fun setShareIntent(text: String) {
        if (mShareActionProvider != null) {
            val shareIntent = Intent(android.content.Intent.ACTION_SEND)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text)
            mShareActionProvider!!.setShareIntent(shareIntent)
        }
    }

    /**
     * Up navigation is consumed here; the share item is not marked handled, so super still
     * receives it after the link request has started.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            android.R.id.home -> {
                if (!isDeeplink) {
                    supportFinishAfterTransition()
                } else {
                    // SINGLE_TOP reuses MovieActivity if it is already on top instead of stacking
                    // another copy, and this activity then finishes.
                    val intent = Intent(this, MovieActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                    finish()
                }
                handled = true
            }
            R.id.action_share -> {
                generateDeepLinkAndShare()
            }
        }
        return handled || super.onOptionsItemSelected(item)
    }

    /**
     * Shows a progress dialog, describes the movie as a Branch universal object with its fields as
     * metadata, and asks Branch for a short link asynchronously. The callback dismisses the dialog
     * in every case and starts a plain-text share intent with the link only when no error came
     * back.
     */
    private fun generateDeepLinkAndShare() {

        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Sharing...")
        progressDialog.show()

        // A movie without a name gets no title. The poster URL is sent under both
        // "small_poster_url" and "poster_path".
        val branchUniversalObject = BranchUniversalObject()
                .setCanonicalIdentifier("nmot_detail")
                .setTitle(movie!!.name)
                .setContentDescription(movie!!.summary)
                .setContentImageUrl(movie?.smallPosterUrl ?: "")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("backdrop_path", movie!!.backdropPath)
                .addContentMetadata("duration", movie!!.duration)
                .addContentMetadata("genre", getGenreString(movie!!.genres))
                .addContentMetadata("imdb_url", movie!!.imdbUrl)
                .addContentMetadata("name", movie!!.name)
                .addContentMetadata("rating", movie!!.rating)
                .addContentMetadata("small_poster_url", movie!!.smallPosterUrl)
                .addContentMetadata("poster_path", movie!!.smallPosterUrl)
                .addContentMetadata("released_date", movie!!.releasedDate)
                .addContentMetadata("tmdb_id", movie!!.tmdbId)
                .addContentMetadata("overview", movie!!.summary)
                .addContentMetadata("rt_rating", movie!!.rottenTomatoRating)
                .addContentMetadata("rt_url", movie!!.rottenTomatoUrl)

        // Desktop and iOS visitors are sent to the movie's IMDb page through Branch's $desktop_url
        // and $ios_url control parameters.
        val linkProperties = LinkProperties()
                .setChannel("App")
                .setFeature("nmot_sharing")
                .addControlParameter("\$desktop_url", movie!!.imdbUrl)
                .addControlParameter("\$ios_url", movie!!.imdbUrl)
        branchUniversalObject.generateShortUrl(this, linkProperties, object : Branch.BranchLinkCreateListener {
            override fun onLinkCreate(url: String?, error: BranchError?) {
                progressDialog.dismiss()
                if (error == null) {
                    Log.i("MyApp", "got my Branch link to share: " + url)
                    val shareIntent = Intent(android.content.Intent.ACTION_SEND)
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url)
                    startActivity(shareIntent)
                }
            }
        })
    }


    /**
     * Public, so other code can collapse the header; collapsing fires the app-bar listener, which
     * switches to the primary colours.
     */
    fun collapseAppbar() {
        mAppBarLayout!!.setExpanded(false)
    }

    /**
     * Saves only when a movie exists, under the same keys onCreate reads back; isDeeplink is not
     * saved because onCreate reads it from the intent again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (movie != null) {
            outState.putParcelable("movie", movie)
            outState.putString("type", type)
        }
    }

    /**
     * Runs the default back handling first, then either finishes with the shared-element
     * transition or, for deep-link launches, reopens MovieActivity and finishes, matching the up
     * button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isDeeplink) {
            supportFinishAfterTransition()
        } else {
            val intent = Intent(this, MovieActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        }
    }
}
