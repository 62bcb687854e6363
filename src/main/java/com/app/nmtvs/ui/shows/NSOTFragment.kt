/*
 * Shows a paged grid of TV shows fetched through NetworkCallHelper, with three columns when the
 * layout has the tablet_seven view and two otherwise. Page 1 is requested when the view is built,
 * and an EndlessScrollListener requests later pages while the page number stays within totalPages,
 * which each response updates. Tapping a show with a TMDB id opens TVDetailActivity with the show
 * converted to a Result. Any other show opens its IMDb URL in a Custom Tab, falling back to a
 * Chrome view intent and then to any app that can view it.
 */
package com.app.nmtvs.ui.shows

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.v4.app.ActivityOptionsCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ProgressBar

import com.app.nmtvs.NmotApp
import com.app.nmtvs.R
import com.app.nmtvs.data.model.Post
import com.app.nmtvs.data.model.Result
import com.app.nmtvs.network.NetworkCallHelper
import com.app.nmtvs.network.model.NMOTShow
import com.app.nmtvs.ui.adapter.TVShowAdapter
import com.app.nmtvs.ui.tvdetail.TVDetailActivity
import com.app.nmtvs.util.EndlessScrollListener
import com.app.nmtvs.util.Utils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.squareup.leakcanary.RefWatcher

import java.util.ArrayList
import java.util.HashMap

class NSOTFragment : android.support.v4.app.Fragment(), AdapterView.OnItemClickListener {

    private var progressBar: ProgressBar? = null
    private var adapter: TVShowAdapter? = null
    private var gridView: android.widget.GridView? = null
    /**
     * Page count from the latest response, 0 until the first one arrives, so onLoadMore refuses
     * every page number above zero before then.
     */
    private var totalPages: Int = 0

    private val postList = ArrayList<Post>()
    private var blockbusterList: List<Post>? = null

    companion object {
        fun newInstance(): NSOTFragment {
            return NSOTFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs one Answers event each time the fragment is created.
        Answers.getInstance().logCustom(CustomEvent("EVENT_TV_SHOWS"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_main, container, false)

        progressBar = rootView.findViewById(R.id.progressBar) as ProgressBar
        progressBar!!.isIndeterminate = true
        progressBar!!.visibility = ProgressBar.VISIBLE
        gridView = rootView.findViewById(R.id.gridView) as GridView
        // A non-null tablet_seven view sets the shared Utils.isSevenInchTablet flag and three
        // columns; without it the flag is cleared and two columns are used.
        val tvSevenInch = rootView.findViewById<View>(R.id.tablet_seven)
        if (tvSevenInch != null) {
            Utils.isSevenInchTablet = true
            gridView!!.numColumns = 3
        } else {
            Utils.isSevenInchTablet = false
            gridView!!.numColumns = 2
        }
        gridView!!.onItemClickListener = this
        adapter = TVShowAdapter()
        gridView!!.adapter = adapter

        gridView!!.setOnScrollListener(object : EndlessScrollListener() {
            override fun onLoadMore(page: Int, totalItemsCount: Int): Boolean {
                var shouldLoadMore = false
                // Returns whether a fetch was started; with totalPages 5, page 5 is requested
                // while page 6 returns false and makes no call.
                if (page <= totalPages) {
                    shouldLoadMore = true
                    getNewShows(page.toString())
                }
                return shouldLoadMore
            }
        })
        // Page 1 is fetched once per view, so a return from a detail screen keeps the grid as is.
        getNewShows("1")
        return rootView
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)
        // The search action stays hidden while this fragment builds the menu.
        val searchItem = menu!!.findItem(R.id.action_search)
        if (searchItem != null) {
            searchItem.isVisible = false
        }
    }

    private fun getNewShows(page: String) {
        NetworkCallHelper.getNewShows(page) { newShows: NMOTShow? ->
            if (newShows != null && newShows.shows != null) {
                totalPages = newShows.totalPages
                progressBar?.visibility = (ProgressBar.GONE)
                adapter?.setItem(newShows.shows)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast matches the show objects getNewShows passed to setItem, and a null name throws
        // at the !! below.
        val item: NMOTShow.Show = adapter!!.getItem(position) as NMOTShow.Show
        sendAnalytics(item.name!!)
        // A null or empty tmdbId leaves no detail screen to build; convertShowToResultObj needs
        // this check because it parses tmdbId as an Int.
        if (!TextUtils.isEmpty(item.tmdbId)) {
            val intent = Intent(this.activity, TVDetailActivity::class.java)
            intent.putExtra("tv", convertShowToResultObj(item))
            intent.putExtra("isTV", true)
            // Pairs the tapped poster_iv with the shared name photo so the detail screen can
            // animate the poster in.
            val options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity!!,
                            view.findViewById(R.id.poster_iv), "photo")
            startActivity(intent, options.toBundle())
        } else
            openInBrowser(item)
    }

    private fun openInBrowser(show: NMOTShow.Show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val intentBuilder = CustomTabsIntent.Builder()
            intentBuilder.setToolbarColor(resources.getColor(R.color.primary))
            intentBuilder.setStartAnimations(activity!!, R.anim.slide_in_right, R.anim.slide_out_left)
            intentBuilder.setExitAnimations(activity!!, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            val customTabIntent = intentBuilder.build()
            val imdbUri = Uri.parse(show.imdbUrl)
            // If nothing can handle the tab, the catch falls back to openInChrome.
            try {
                customTabIntent.launchUrl(activity!!, imdbUri)
            } catch (e: ActivityNotFoundException) {
                openInChrome(show)
            }
        } else
            openInChrome(show)
    }

    private fun openInChrome(show: NMOTShow.Show) {
        var openURL = Intent(Intent.ACTION_VIEW, Uri.parse(show.imdbUrl))
        // A new task is needed because the browser runs outside this app's task.
        openURL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        openURL.`package` = "com.android.chrome"
        try {
            startActivity(openURL)
        } catch (ex: ActivityNotFoundException) {
            // Chrome browser presumably not installed so allow user to choose instead
            openURL.`package` = null
            startActivity(openURL)
        }
    }

    private fun convertShowToResultObj(show: NMOTShow.Show): Result {
        val result = Result()
        result.backdropPath = show.backdropPath
        // Genre ids keep their order and become one string through Utils.getGenreStringByInteger;
        // a null genre list gives an empty one.
        var genre = ArrayList<Int>()
        if (show.tvGenres != null)
            for (g in show.tvGenres!!) genre.add(g!!.id!!)
        result.setGenre(Utils.getGenreStringByInteger(genre))
        // tmdbId is non-empty here, but text that isn't an integer makes toInt throw
        // NumberFormatException.
        result.id = show.tmdbId!!.toInt()
        result.overview = show.summary
        result.posterPath = show.smallPosterUrl
        result.title = show.name
        result.name = show.name
        // Drops the "/10" after the rating before parsing it; a missing or non-numeric rating
        // leaves voteAverage null
        result.voteAverage = show.rating?.removeSuffix("/10")?.toDoubleOrNull()
        return result
    }

    private fun sendAnalytics(showName: String) {
        val params = HashMap<String, String>()
        params.put("Name", showName)
        // Sends the show name to Answers under the Name attribute.
        Answers.getInstance().logCustom(CustomEvent("EVENT_TV_DETAIL_IMDB").putCustomAttribute("Name", showName))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the destroyed fragment to the app's RefWatcher, when there is one, so LeakCanary
        // reports it if it stays reachable.
        val refWatcher: RefWatcher? = NmotApp.getRefWatcher(activity!!)
        refWatcher?.watch(this)
    }
}
