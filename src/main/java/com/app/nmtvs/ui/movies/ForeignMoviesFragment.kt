/*
 * Shows a paged grid of foreign movies and opens a selected one. onCreateView builds the grid,
 * picks its column count from the layout and requests page 1, while an endless-scroll listener
 * requests later pages through getForeignMovies. Each network callback stores the reported page
 * total, which limits further scroll loads, then hides the spinner and passes the movies to the
 * adapter. A tap opens a detail screen when the movie has a tmdbId, and otherwise shows its
 * imdbUrl in a Custom Tab or a browser. The adapter, totalPages and the progress bar are all set
 * in onCreateView before any callback reads them.
 */
package com.app.nmtvs.ui.movies

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.Toast

import com.app.nmtvs.NmotApp
import com.app.nmtvs.R
import com.app.nmtvs.data.model.Post
import com.app.nmtvs.network.NetworkCallHelper
import com.app.nmtvs.network.model.ForeignMovie
import com.app.nmtvs.ui.adapter.ForeignMoviesAdapter
import com.app.nmtvs.ui.moviedetail.ForeignMovieDetailActivity
import com.app.nmtvs.util.EndlessScrollListener
import com.app.nmtvs.util.Utils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

import java.util.List

class ForeignMoviesFragment : Fragment(), AdapterView.OnItemClickListener {
    private var gridView: GridView? = null
    private var rootView: View? = null
    private var adapter: ForeignMoviesAdapter? = null
    private val postList: List<Post>? = null
    /**
     * Page count from the latest response. It stays 0 until the first response arrives, so scroll
     * loads asked for before then are refused.
     */
    private var totalPages: Int = 0
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_main, container, false)

        progressBar = rootView!!.findViewById(R.id.progressBar)!!
        progressBar!!.isIndeterminate = true
        // The spinner stays visible until a response with a non-null movies list arrives.
        progressBar!!.visibility = View.VISIBLE


        //Tablets

        gridView = rootView!!.findViewById(R.id.gridView)
        val linTabletSeven = rootView!!.findViewById<View>(R.id.tablet_seven)
        // The inflated layout decides the columns. If tablet_seven is found, the grid gets 3
        // columns and Utils.isSevenInchTablet is set. If it is missing, the grid gets 2 columns
        // and the flag is cleared.
        if (linTabletSeven != null) {
            Utils.isSevenInchTablet = true
            gridView!!.numColumns = 3
        } else {
            Utils.isSevenInchTablet = false
            gridView!!.numColumns = 2
        }
        gridView!!.onItemClickListener = this

        //------------------Foreign Adapter-------------
        adapter = ForeignMoviesAdapter()
        gridView?.adapter = adapter
        gridView!!.setOnScrollListener(object : EndlessScrollListener() {
            override fun onLoadMore(page: Int, totalItemsCount: Int): Boolean {
                var loadMore = false
                // Fetches only while the page is within totalPages. For example, with totalPages
                // 4, page 4 is requested, while page 5 returns false and nothing is fetched.
                if (page <= totalPages) {
                    getForeignMovies(page.toString())
                    loadMore = true
                }
                return loadMore
            }
        })
        // Page 1 is fetched once per view, so a return from a detail screen keeps the grid as is.
        getForeignMovies("1")

        return rootView

    }


    fun getForeignMovies(page: String) {
        NetworkCallHelper.getForiegnMovies(page) { success ->

            if (success == null || success.movies == null) {
                // A null response or a null movies list leaves the grid, the spinner and
                // totalPages unchanged.
                return@getForiegnMovies
            }
          // A missing total becomes 0, which makes every later onLoadMore refuse to fetch.
          totalPages = success.total?:0
            progressBar?.visibility = View.GONE

            // Each response is appended to the adapter's list, so the grid grows page by page.
            adapter?.setItem(success.movies)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)
        // Hides the search action for this screen when the menu contains it.
        if (menu!!.findItem(R.id.action_search) != null) {
            val item = menu.findItem(R.id.action_search)
            item.isVisible = false
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

        // The cast expects every adapter item to be a ForeignMovie.Movie and throws
        // ClassCastException for any other item.
        val post = adapter!!.getItem(position) as ForeignMovie.Movie
        if (post.tmdbId != null) {
            val intent = Intent(activity, ForeignMovieDetailActivity::class.java)
            intent.putExtra("movie", post)
            intent.putExtra("type", "Foreign")
            // Pairs the tapped cell's image with the transition name "photo" for the
            // shared-element animation. It requires the fragment to be attached, because activity
            // is asserted non-null.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!,
                    view.findViewById<View>(R.id.image), "photo")
            startActivity(intent, options.toBundle())
        } else {
            // The Custom Tab path runs only on JELLY_BEAN and up. Older devices go straight to
            // openInBrowser and log no analytics event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                try {
                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(resources.getColor(R.color.primary))
                    builder.setStartAnimations(activity!!, R.anim.slide_in_right, R.anim.slide_out_left)
                    builder.setExitAnimations(activity!!, android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    val shareIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_action_share)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    val shareText = post.name + ", Rating - " + post.rating + " IMDB - " + post.imdbUrl + ". \n Also download NMOT Movies app from https://play.google.com/store/apps/details?id=com.app.nmot&hl=en"
                    intent.putExtra(Intent.EXTRA_TEXT, shareText)
                    // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                    // taps, and each tap replaces its extras with the latest share text.
                    val pendingIntent = PendingIntent.getActivity(context, 100,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    builder.setActionButton(shareIcon, "Share Link", pendingIntent, true)
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(activity, Uri.parse(post.imdbUrl))
                } catch (e: ActivityNotFoundException) {
                    // If launching the tab throws ActivityNotFoundException, the link opens
                    // through the browser fallback instead.
                    openInBrowser(post)
                }

                // This runs after the fallback too.
                sendAnalytics(post.name)
            } else {
                openInBrowser(post)
            }

        }


    }



    private fun openInBrowser(post:ForeignMovie.Movie )
    {
        val webpage = Uri.parse(post.imdbUrl)

        val webIntent = Intent(Intent.ACTION_VIEW,webpage)
        // NEW_TASK starts the browser in its own task rather than stacking it on this app's task.
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        webIntent.setPackage("com.android.chrome")

        // Prefer Chrome, fall back to any browser
        try {
            startActivity(webIntent)
        }catch (e:ActivityNotFoundException)
        {
            try {
                // Clearing the package lets any app that handles ACTION_VIEW on the link take the
                // retry.
                webIntent.setPackage(null)
                startActivity(webIntent)
            }catch (e:ActivityNotFoundException)
            {
                // Shown only when neither Chrome nor any other handler accepts the link.
                Toast.makeText(activity,"No browser found to open the movie information",Toast.LENGTH_SHORT).show()
            }



        }

    }

    private fun sendAnalytics(name:String?)
    {
        // Logs one custom event per Custom Tab tap, with the movie name as its only attribute.
        Answers.getInstance().logCustom(CustomEvent("EVENT_FOREIGN_MOVIE_DETAIL")
                .putCustomAttribute("Name", name))

    }


    override fun onDestroy() {
        super.onDestroy()
        //Squareup Leak Canary
        val refWatcher = NmotApp.getRefWatcher(activity)
        refWatcher?.watch(this)

    }

    companion object {

        /**
         * Returns a new fragment with no arguments bundle, so everything it shows comes from its
         * own network calls.
         */
        fun newInstance(): ForeignMoviesFragment {

            return ForeignMoviesFragment()
        }


    }



}
