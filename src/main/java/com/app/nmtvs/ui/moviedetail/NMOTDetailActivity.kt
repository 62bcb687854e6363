/*
 * Shows the detail screen for one movie, which comes from the launching intent or from saved
 * state. It fills the header views and a tabbed pager, then tints the header, the tab bar and the
 * status bar with palette colours taken from the poster and backdrop images. The two Glide
 * callbacks build their palettes on background threads and write statusBarColor and
 * tabLayoutColor; the app-bar listener reads those fields when the header expands. Tapping the
 * favourite animation inserts the movie through the movies content provider unless a row for its
 * tmdb id already exists. The share menu item builds a Branch short link, and for deep-link
 * launches up and back lead to MovieActivity.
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
import com.app.nmtvs.network.model.NMOTMovie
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

/**
 * The activity is the click listener for the favourite animation and the IMDb and RT buttons;
 * onClick tells them apart by view id.
 */
class NMOTDetailActivity : AppCompatActivity(), View.OnClickListener {

    var detailV: ImageView? = null
    private var movie: NMOTMovie.Movie? = null
    var posterIV: ImageView? = null
    var backgroundView: View? = null
    var titleTV: TextView? = null
    var genreTV: TextView? = null
    private var imdbButton: ImageButton? = null
    var languageTV: TextView? = null
    var releaseDateTV: TextView? = null
    private var rtButton: ImageButton? = null
    /**
     * Stays zero until the backdrop palette finds a vibrant swatch; while it is zero, expanding
     * the header leaves the status bar unchanged.
     */
    var statusBarColor: Int = 0
    /**
     * Set by the poster palette, or to the title colour when the poster load fails; while it is
     * zero, expanding leaves the tab bar unchanged.
     */
    var tabLayoutColor: Int = 0
    private var viewPager: ViewPager? = null

    private var mShareActionProvider: ShareActionProvider? = null
    /**
     * Decides whether up and back simply finish or start MovieActivity first.
     */
    private var isDeeplink = false

    /**
     * Launch context: "FAVORITE" hides the favourite animation, "MWT" and "Charts" hide both
     * rating buttons, and the pager adapter also receives it.
     */
    private var type: String? = null
    private var mAppBarLayout: AppBarLayout? = null

    /**
     * When true, the favourite animation is hidden and analytics log the TV event instead of the
     * movie event.
     */
    private var isTV = false

    
    private var animationView: LottieAnimationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nmot_activity_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The movie and type are read back from a saved state; isDeeplink is read only from the
        // launching intent.
        if (savedInstanceState == null && intent != null) {
            movie = intent.getParcelableExtra("movie")
            type = intent.getStringExtra("type")
            isDeeplink = intent.getBooleanExtra("isDeepLink", false)
        } else if (savedInstanceState != null) {
            movie = savedInstanceState.getParcelable("movie")
            type = savedInstanceState.getString("type")
            isDeeplink = intent.getBooleanExtra("isDeepLink", false)
        }

        // Every later movie!! relies on this check, so the activity finishes before any view is
        // looked up or any listener is set.
        if (movie == null) {
            finish()
            return
        }

        movie?.let {
            if (it.name != null)
                supportActionBar!!.title = it.name
            posterIV = findViewById<ImageView>(R.id.imageIV)
            detailV = findViewById<ImageView>(R.id.detailV)
            backgroundView = findViewById<View>(R.id.backgroundView)
            titleTV = findViewById<TextView>(R.id.titleTV)
            languageTV = findViewById<TextView>(R.id.languageTV)
            releaseDateTV = findViewById<TextView>(R.id.relaseDateTV)
            imdbButton = findViewById<ImageButton>(R.id.imdbButton)
            rtButton = findViewById<ImageButton>(R.id.rtButton)
            genreTV = findViewById<TextView>(R.id.genreTV)
            viewPager = findViewById<ViewPager>(R.id.pager)
            animationView = findViewById(R.id.animation_view)

            // Any other type makes the favorite animation clickable.
            if ("FAVORITE" == type){
                animationView!!.visibility = View.GONE
            }else{
                animationView!!.setOnClickListener(this@NMOTDetailActivity)
            }

            imdbButton!!.setOnClickListener(this@NMOTDetailActivity)
            rtButton!!.setOnClickListener(this@NMOTDetailActivity)
            if ("MWT" == type || "Charts" == type) {
                imdbButton!!.visibility = View.GONE
                rtButton!!.visibility = View.GONE
            }

            // The adapter gets the movie and the type. An offscreen limit of 3 keeps up to three
            // pages on each side alive, so switching tabs does not rebuild their fragments.
            val adapter = SwipePagerAdapter(this, supportFragmentManager, it, false, type)
            viewPager!!.adapter = adapter
            viewPager!!.offscreenPageLimit = 3

            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            tabLayout.setupWithViewPager(viewPager)

            // Stays as it is when the movie has no small poster path.
            var url = ""

            if (movie != null) {
                val smallPosterUrl = it.smallPosterUrl
                if (smallPosterUrl != null) {
                    // A value containing "http" is used unchanged. Any other value is treated as a
                    // path and prefixed with the w342 image base, so "/abc.jpg" becomes the base
                    // followed by "/abc.jpg".
                    if (smallPosterUrl.contains("http")) {
                        url = smallPosterUrl
                    } else {
                        url = "http://image.tmdb.org/t/p/w342$smallPosterUrl"
                    }
                }
            }

            // The poster is cached on disk and shown as soon as it arrives. Palette generation
            // scans the bitmap, so it runs on a plain thread, and only the view updates are posted
            // back with runOnUiThread.
            Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                    posterIV!!.setImageBitmap(bitmap)
                    Thread(Runnable {
                        if (bitmap != null) {
                                val p = Utils.generatePalette(bitmap)
                                val darkVibrant = p.darkVibrantSwatch
                                val mutedSwatch = p.mutedSwatch
                                runOnUiThread(Runnable {
                                    // The dark vibrant swatch colours the header background, and
                                    // its body text colour keeps the four text views readable on
                                    // it. Without that swatch, these views keep their layout
                                    // colours.
                                    if (darkVibrant != null) {
                                        backgroundView!!.setBackgroundColor(darkVibrant.rgb)
                                        titleTV!!.setTextColor(darkVibrant.bodyTextColor)
                                        releaseDateTV!!.setTextColor(darkVibrant.bodyTextColor)
                                        genreTV!!.setTextColor(darkVibrant.bodyTextColor)
                                        languageTV!!.setTextColor(darkVibrant.bodyTextColor)
                                    }
                                    // The colour is also stored in tabLayoutColor so the app-bar
                                    // listener can restore it after a collapse.
                                    if (mutedSwatch != null) {
                                        tabLayout.setBackgroundColor(mutedSwatch.rgb)
                                        tabLayoutColor = mutedSwatch.rgb
                                    } else {
                                        tabLayout.setBackgroundColor(resources.getColor(R.color.title))
                                        tabLayoutColor = resources.getColor(R.color.title)
                                    }
                                })
                        }
                    }).start()
                }

                // Failure still sets both the tab bar and the field, so the expanded state has a
                // colour to return to.
                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    super.onLoadFailed(e, errorDrawable)
                    tabLayout.setBackgroundColor(resources.getColor(R.color.title))
                    tabLayoutColor = resources.getColor(R.color.title)
                }
            })
            // The backdrop uses the w780 size, skips the disk cache and is centre-cropped. Its
            // vibrant swatch becomes the status bar colour, and only on Lollipop or later, where
            // Window.statusBarColor exists.
            Glide.with(this)
                    .load("http://image.tmdb.org/t/p/w780" + movie!!.backdropPath)
                    .asBitmap()
                    .placeholder(R.color.photo_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .placeholder(R.color.photo_placeholder)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {

                            detailV!!.setImageBitmap(resource)

                            Thread(Runnable {
                                if (resource != null) {
                                    val p = Utils.generatePalette(resource)
                                    val vibrantSwatch = p.vibrantSwatch
                                    runOnUiThread(Runnable {
                                        if (vibrantSwatch != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            val window = window

                                            // This flag is needed for the window to paint the
                                            // status bar background itself, so the colour set next
                                            // can show.
                                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                                            window.statusBarColor = vibrantSwatch.rgb
                                            statusBarColor = vibrantSwatch.rgb
                                        }
                                    })
                                }
                            }).start()
                        }
                    })

            // Both branches set the title; the TV branch also hides the favourite animation.
            if (!isTV) {
                titleTV!!.text = it.name
            } else {
                titleTV!!.text = it.name
                animationView!!.visibility = View.GONE
            }


            // A null release date leaves the text view with its layout text.
            it.releasedDate?.let {
                    releaseDateTV!!.text = it
            }
            // Shows only the first genre's name; see getGenreString.
            genreTV!!.text = getGenreString(it.genres)

            val movieType = it.movieType
            // The language view is shown only when movieType is exactly 1; null or any other value
            // hides it.
            if (movieType == null || movieType != 1) {
                languageTV!!.visibility = View.GONE
            } else {
                languageTV!!.visibility = View.VISIBLE
            }
            mAppBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
            mAppBarLayout!!.addOnOffsetChangedListener(object : AppBarStateChangeListener() {

                // Collapsed, the status bar and tab bar use the primary colour. Expanded, each
                // returns to its palette colour once that colour is non-zero, that is after its
                // palette has run.
                override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                    Log.d("STATE", state.name)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (state === AppBarStateChangeListener.State.COLLAPSED) {
                            val window = window

                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            window.statusBarColor = resources.getColor(R.color.primary)
                            tabLayout.setBackgroundColor(resources.getColor(R.color.primary))
                        } else if (state === AppBarStateChangeListener.State.EXPANDED) {
                            if (statusBarColor != 0) {
                                val window = window

                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                                window.statusBarColor = statusBarColor
                            }
                            if (tabLayoutColor != 0)
                                tabLayout.setBackgroundColor(tabLayoutColor)
                        }
                    }

                }
            })

            // This listener replaces the activity listener set above, so a tap on the animation
            // plays it and then runs the same favourite check that onClick has.
            animationView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {

                    animationView!!.playAnimation()

                    // Appending the tmdb id addresses a single movie row; a cursor with no first
                    // row means the movie is not saved yet.
                    val uri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath("${movie!!.tmdbId}").build()

                    val movieCursor = contentResolver.query(uri, null, null, null, null)

                    if (!movieCursor!!.moveToNext()) {
                        val values = generateContentValues(movie!!)
                        val returnUri = contentResolver.insert(MoviesContract.MovieEntry.CONTENT_URI, values)
                        // The toast shows only when the returned URI ends in an id other than -1.
                        if (ContentUris.parseId(returnUri) != -1L) {
                            Toast.makeText(this@NMOTDetailActivity, "Added to Favorites", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this@NMOTDetailActivity, "Already added in favorites", Toast.LENGTH_SHORT).show()
                    }
                    // The cursor is closed on both the insert path and the already-saved path.
                    movieCursor.close()


                }
            })

            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

            sendAnalytics()
        }
    }

    /**
     * Logs one custom Answers event with the movie name as its attribute; isTV picks the event
     * name.
     */
    private fun sendAnalytics() {
        if (isTV) {
            Answers.getInstance().logCustom(CustomEvent("EVENT_TV_DETAIL").putCustomAttribute("Name", movie!!.name))
        } else {
            Answers.getInstance().logCustom(CustomEvent("EVENT_MOVIE_DETAIL").putCustomAttribute("Name", movie!!.name))
        }
    }

    // Only the first genre of the list is used
    private fun getGenreString(genres: List<NMOTMovie.Movie.Genre?>?): String {
        var genreString = ""

        if (genres != null && !genres.isEmpty()) {
            for (genre in genres) {

                if (genre?.name != null) {
                    genreString += genre.name + ","
                }
                break
            }
            genreString = genreString.removeSuffix(",")
        }
        return genreString
    }

    /**
     * The favourite branch repeats the query-then-insert logic of the animation listener. The IMDb
     * and RT buttons pass their own movie URLs to openInChromeTab.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.animation_view) {

            var uri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath("${movie!!.tmdbId}").build()

            var movieCursor = contentResolver.query(uri, null, null, null, null)

            if (!movieCursor!!.moveToNext()) {
                var values = generateContentValues(movie!!)
                var returnUri = contentResolver.insert(MoviesContract.MovieEntry.CONTENT_URI, values)
                if (ContentUris.parseId(returnUri) != -1L) {
                    Toast.makeText(this@NMOTDetailActivity, "Added to Favorites", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this@NMOTDetailActivity, "Already added in favorites", Toast.LENGTH_SHORT).show()
            }
            movieCursor.close()
        } else if (view.id == R.id.imdbButton) {
            openInChromeTab(movie!!.imdbUrl)
        }else if(view.id == R.id.rtButton){
            openInChromeTab(movie!!.rottenTomatoUrl)
        }
    }

    /**
     * On Jelly Bean or later this builds a custom tab with the primary toolbar colour, slide
     * animations and a share action button. A null or empty url launches nothing. Any exception is
     * logged to Crashlytics and falls back to openInBrowser, which always opens the IMDb URL,
     * whatever url was passed in.
     */
    private fun openInChromeTab(url: String?) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(resources.getColor(R.color.primary))

                builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left)
                builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right)

                val icon = BitmapFactory.decodeResource(resources, R.drawable.ic_action_share)

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareContent = (movie!!.name + ", Rating - "
                        + movie!!.rating + " IMDB - " + movie!!.imdbUrl + ". \n Also download NMOT Movies app from https://play.google.com/store/apps/details?id=com.app.nmot&hl=en")
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
                // Request code 100 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent but
                // replaces its extras, so the share text is always for the current movie.
                val pi = PendingIntent.getActivity(this, 100, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                builder.setActionButton(icon, "Share Link", pi, true)

                val customTabsIntent = builder.build()

                if (!url.isNullOrEmpty()) {
                    val uri = Uri.parse(url)
                    customTabsIntent.launchUrl(this, uri)
                }
            } catch (e: Exception) {
                Crashlytics.logException(e)
                openInBrowser(movie!!)
            }

        } else {
            openInBrowser(movie!!)
        }
    }

    /**
     * Tries Chrome first. If Chrome is missing, the ActivityNotFoundException clears the package
     * so the system can pick any handler, and a second failure shows a toast. Any other exception
     * from the first start also shows the toast. A null or empty IMDb URL does nothing.
     */
    private fun openInBrowser(post: NMOTMovie.Movie) {
        val url = post.imdbUrl
        if (!url.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets the browser start in its own task instead of this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.android.chrome")
            try {
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) { // Chrome browser presumably not installed so allow user to choose instead
                try {
                    intent.setPackage(null)
                    startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(this, "No browser found to open the movie information", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this, "No browser found to open the movie information", Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * Maps the movie to the favourites columns. The poster and backdrop columns get "" in place of
     * null, and the genre column holds only the first genre, as returned by getGenreString.
     */
    private fun generateContentValues(movie: NMOTMovie.Movie): ContentValues {
        val values = ContentValues()
        values.put("MOVIES_ID", movie.tmdbId)
        values.put("MOVIE_NAME", movie.name)
        values.put("RATING", movie.rating)
        values.put("RELEASE_DATE", movie.releasedDate)
        values.put("IMAGE_URL", movie.smallPosterUrl ?: "")
        values.put("GENRE", getGenreString(movie.genres))
        values.put("OVERVIEW", movie.summary)
        if (movie.backdropPath != null) {
            values.put("BACKDROP_URL", movie.backdropPath)
        } else {
            values.put("BACKDROP_URL", "")
        }
        return values
    }

    // Inflate the menu; this adds items to the action bar if it is present.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_detail_fragment, menu)

        menu.findItem(R.id.action_share)

        val reminderItem = menu.findItem(R.id.action_reminder)
        reminderItem.isVisible = false

        return true
    }

    /**
     * Does nothing while mShareActionProvider is null; otherwise it gives the provider a
     * plain-text send intent with the given text.
     */
    fun setShareIntent(text: String) {
        if (mShareActionProvider != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)

            mShareActionProvider!!.setShareIntent(shareIntent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {

            // Up acts like back: deep-link launches go to MovieActivity, and other launches finish
            // with the shared-element transition.
            android.R.id.home -> {
                if (!isDeeplink) {
                    supportFinishAfterTransition()
                } else {
                    val intent = Intent(this, MovieActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                    finish()
                }
                true
            }

            // Link creation is asynchronous, so the share sheet appears later from the Branch
            // callback, not here.
            R.id.action_share -> {
                generateDeepLinkAndShare()
                super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The progress dialog stays up until Branch's callback. The callback dismisses it whether or
     * not an error occurred, and only on success opens a send intent with the short URL; on error
     * the user sees nothing further.
     */
    private fun generateDeepLinkAndShare() {
        val pd = ProgressDialog(this)
        pd.setMessage("Sharing...")
        pd.show()


        // Every field the detail screen uses goes into the link metadata, so an opened link can
        // rebuild the movie. A movie without a name gets no title.
        val buo = BranchUniversalObject()
                .setCanonicalIdentifier("nmot_detail")
                .setTitle(movie!!.name)
                .setContentDescription(movie!!.summary)
                .setContentImageUrl(movie?.smallPosterUrl ?: "")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("backdrop_path", movie?.backdropPath)
                .addContentMetadata("duration", movie?.duration)
                .addContentMetadata("genre", getGenreString(movie!!.genres))
                .addContentMetadata("imdb_url", movie?.imdbUrl)
                .addContentMetadata("name", movie?.name)
                .addContentMetadata("rating", movie?.rating)
                .addContentMetadata("small_poster_url", movie?.smallPosterUrl)
                .addContentMetadata("is_Blockbuster", movie?.blockbuster.toString())
                .addContentMetadata("isHC", movie?.hc.toString())
                .addContentMetadata("poster_path", movie?.smallPosterUrl)
                .addContentMetadata("released_date", movie?.releasedDate)
                .addContentMetadata("tmdb_id", movie?.tmdbId)
                .addContentMetadata("overview", movie?.summary)
                .addContentMetadata("rt_rating", movie?.rottenTomatoRating)
                .addContentMetadata("rt_url", movie?.rottenTomatoUrl)


        // Desktop and iOS visitors of the link are sent to the movie's IMDb URL.
        val lp = LinkProperties()
                .setChannel("App")
                .setFeature("nmot_sharing")
                .addControlParameter("\$desktop_url", movie?.imdbUrl)
                .addControlParameter("\$ios_url", movie?.imdbUrl)

        // The listener runs when Branch returns the short URL or an error; it is the only place
        // the dialog is dismissed.
        buo.generateShortUrl(this, lp, object:Branch.BranchLinkCreateListener{
            override fun onLinkCreate(url: String?, error: BranchError?) {
                pd.dismiss()
                if (error == null) {
                    Log.i("MyApp", "got my Branch link to share: " + url)
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url)
                    startActivity(sendIntent)
                }
            }
        })
    }

    /**
     * Needs onCreate to have found the app bar; before that, or after an early finish, the !!
     * throws.
     */
    fun collapseAppbar() {
        mAppBarLayout!!.setExpanded(false)
    }

    /**
     * The movie and type saved here are read back by onCreate when it gets a saved state.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is stored when movie is null; a restore then finds no movie, and onCreate
        // finishes.
        if (movie != null) {
            outState.putParcelable("movie", movie)
            outState.putString("type", type)
        }
    }

    /**
     * A deep-link launch opens MovieActivity with SINGLE_TOP, which reuses it if it is already on
     * top, and then finishes this screen.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        if (!isDeeplink) {
            supportFinishAfterTransition()
        } else {
            val intent = Intent(this@NMOTDetailActivity, MovieActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        }
    }
}
