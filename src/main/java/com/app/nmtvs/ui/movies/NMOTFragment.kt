/*
 * Shows a paged grid of movies from NetworkCallHelper.getNewMovies, loading page 1 when the view
 * is created and later pages as the endless scroll listener asks, until the page count from the
 * last response is passed. A "sort" local broadcast is handled only between onResume and onPause,
 * and it flips the blockbuster-first ordering kept in the adapter. Tapping a movie opens the
 * detail screen when it has a tmdbId. Otherwise its imdbUrl opens in a Custom Tab with a share
 * action, falling back to Chrome, then any browser, then a toast.
 */
package com.app.nmtvs.ui.movies

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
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
import com.app.nmtvs.network.model.NMOTMovie
import com.app.nmtvs.ui.adapter.NewMoviesAdapter
import com.app.nmtvs.ui.moviedetail.NMOTDetailActivity
import com.app.nmtvs.util.EndlessScrollListener
import com.app.nmtvs.util.Utils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

class NMOTFragment : Fragment(), AdapterView.OnItemClickListener {
    private var gridView: GridView? = null
    private var progressBar: ProgressBar? = null
    private val postList = ArrayList<Post>()
    private var blockbusterList: List<Post>? = null
    private var adapter: NewMoviesAdapter? = null
    /**
     * Kept on the fragment, not the view, so a rebuilt adapter in onCreateView is given the
     * current ordering straight away.
     */
    private var isSorted: Boolean = false
    private var sortReceiver: SortReceiver? = null
    /**
     * Upper bound for endless scrolling. It stays 0 until the first response arrives, so no later
     * page is requested before then.
     */
    private var totalPages: Int = 0
    private var isSevenInchTab: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_main, container, false)
        progressBar = rootView.findViewById<View>(R.id.progressBar) as ProgressBar
        progressBar!!.isIndeterminate = true
        progressBar!!.visibility = View.VISIBLE

        gridView = rootView.findViewById<View>(R.id.gridView) as GridView

        // Only the seven-inch layout variant contains this view, so finding it tells which layout
        // was inflated. The result is also stored in the shared Utils flag for other code to read.
        val tabSeven = rootView.findViewById<View>(R.id.tablet_seven)

        // A seven-inch tablet layout gets three columns instead of two
        if (tabSeven != null) {
            Utils.isSevenInchTablet = true
            gridView!!.setNumColumns(3)
        } else {
            Utils.isSevenInchTablet = false
            gridView!!.setNumColumns(2)
        }

        gridView!!.onItemClickListener = this
        adapter = NewMoviesAdapter()
        adapter?.sortBlockbustersFirst(isSorted)
        gridView?.setAdapter(adapter)
        gridView!!.setOnScrollListener(object : EndlessScrollListener() {
            override fun onLoadMore(page: Int, totalItemsCount: Int): Boolean {
                // For example, with totalPages 5, page 5 is fetched and returns true, while page 6
                // returns false and paging stops.
                if (page <= totalPages) {
                    getNewMovies(page.toString())
                    return true
                } else {
                    return false
                }
            }
        })
        // Page 1 is fetched once per view, so a return from a detail screen keeps the grid as is.
        getNewMovies("1")
        return rootView
    }


    companion object {

        fun newInstance(): NMOTFragment {
            return NMOTFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        sortReceiver = SortReceiver()
        // A fresh receiver is registered on every resume and dropped in onPause, so sort
        // broadcasts sent while paused are not seen.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(sortReceiver!!, IntentFilter("sort"))
    }

    fun getNewMovies(page: String) {

        // The callback runs only on a response carrying a movie list. A null response or list
        // leaves the progress bar showing and totalPages unchanged.
        NetworkCallHelper.getNewMovies(page) { movie ->
            if (movie?.movies != null) {
                // A missing page count becomes 0, which stops any further page loads.
                totalPages = movie.totalPages ?: 0
                progressBar?.visibility = View.GONE
                adapter?.setItem(movie.movies)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (sortReceiver != null) {
            LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(sortReceiver!!)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)
        // The search action stays hidden while this screen is shown.
        if (menu!!.findItem(R.id.action_search) != null) {
            val item = menu.findItem(R.id.action_search)
            item.isVisible = false
        }
    }
    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast assumes the adapter holds NMOTMovie.Movie items.
        val post = adapter!!.getItem(position) as NMOTMovie.Movie
        if (post.tmdbId != null) {
            val intent = Intent(activity, NMOTDetailActivity::class.java)
            intent.putExtra("movie", post)
            intent.putExtra("type", "Nmot")
            // Pairs the tapped cover image with the "photo" transition name, so the detail screen
            // can animate it in.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, view.findViewById(R.id.coverImage), "photo")
            startActivity(intent, options.toBundle())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(resources.getColor(R.color.primary))
                builder.setStartAnimations(activity!!, R.anim.slide_in_right, R.anim.slide_out_left)
                builder.setExitAnimations(activity!!, android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right)
                val shareIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_action_share)
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                val message = post.name + ", Rating - " + post.rating + " IMDB - " + post.imdbUrl + ". \n Also download NMOT Movies app from https://play.google.com/store/apps/details?id=com.app.nmot&hl=en"
                share.putExtra(Intent.EXTRA_TEXT, message)
                // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so its
                // share text is replaced by the latest tapped movie's message.
                val pi = PendingIntent.getActivity(context, 100, share, PendingIntent.FLAG_UPDATE_CURRENT)
                builder.setActionButton(shareIcon, "Share Link", pi, true)
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(activity, Uri.parse(post.imdbUrl))
            } catch (e: ActivityNotFoundException) {
                openInBrowser(post)
            }

            // Logged after the Custom Tab attempt, including when it fell back to openInBrowser.
            // The pre-Jelly Bean branch logs nothing.
            sendAnalytics(post.name!!)

        } else {
            openInBrowser(post)
        }
    }

    /**
     * Tries Chrome first. If Chrome is missing, the package is cleared so any app that views URLs
     * can take the link. If neither works, a toast is shown instead of crashing.
     */
    private fun openInBrowser(post: NMOTMovie.Movie) {
        val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(post.imdbUrl))
        // The flag lets the browser open in its own task rather than on top of this activity's
        // task.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        myIntent.setPackage("com.android.chrome")
        try {
            startActivity(myIntent)
        } catch (e: ActivityNotFoundException) {
            try {
                myIntent.setPackage(null)
                startActivity(myIntent)
            } catch (f: ActivityNotFoundException) {
                Toast.makeText(activity,
                        "No browser found to open the movie information",
                        Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class SortReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each matching broadcast toggles the ordering, so two sends in a row restore it. The
            // adapter is refreshed so the grid redraws at once.
            if (intent.action == "sort") {
                isSorted = !isSorted
                adapter?.sortBlockbustersFirst(isSorted)
                adapter?.notifyDataSetChanged()
                sendSortAnalytics()
            }
        }
    }

    private fun sendAnalytics(name: String) {
        Answers.getInstance().logCustom(CustomEvent("EVENT_MOVIE_DETAIL_IMDB")
                .putCustomAttribute("Name", name));
    }

    private fun sendSortAnalytics() {
        Answers.getInstance().logCustom(CustomEvent("EVENT_SORT"));
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the destroyed fragment to the watcher from NmotApp.getRefWatcher, if one is
        // returned, so the instance can be tracked after destruction.
        val refWatcher = NmotApp.getRefWatcher(activity)
        refWatcher?.watch(this)
    }
}
