/*
 * Shows a list of news articles read from an RSS feed picked by an integer topic, and opens a
 * tapped article in a Custom Tab or a browser. onCreate takes the topic, title and link either
 * from the saved bundle or from the intent. A link in the intent is opened at once. initViews then
 * builds the list, and getNews fetches the feed with a Parser and appends only articles not
 * already shown. The articles list is shared with NewsRVAdapter, so getNews changes it in place
 * and notifies the inserted range. newsUrl, taken from the intent or the bundle, also decides what
 * going back does.
 */
package com.app.nmtvs.ui.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SimpleDividerItemDecoration;
import com.app.nmtvs.util.rss.Article;
import com.app.nmtvs.util.rss.Parser;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends AppCompatActivity implements OnListFragmentInteractionListener {
    /**
     * Values 0, 1 and 2 pick a title and a feed. Any other value keeps the title "Movies", and
     * getUrl falls back to the topic 0 feed.
     */
    private int topic;
    private TextView errorText;
    private RecyclerView newsRV;
    private NewsRVAdapter adapter;
    private ContentLoadingProgressBar progressBar;
    /**
     * The adapter holds this same instance, so it is only ever added to and never replaced.
     */
    private List<Article> articles = new ArrayList<>();
    private SwipeRefreshLayout swipeContainer;
    private String title = "Movies";
    /**
     * onCreate overwrites this with the intent extra or the saved value, so it is null when
     * neither held a link; onBackPressed checks that null.
     */
    private String newsUrl = "NewsUrl";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_movie_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // On recreation the topic, URL and title come from the saved bundle and the intent is not
        // read again. So a linked article is not reopened and the section event is not logged a
        // second time.
        if (savedInstanceState != null) {
            topic = savedInstanceState.getInt("NEWS_TOPIC", 0);
            newsUrl = savedInstanceState.getString("NEWS_URL");
            // A missing key keeps the field's current value, "Movies".
            title = savedInstanceState.getString("NEWS_TITLE", title);
            setTitle(title);
        } else {
            getIntentValues();
        }

        // initViews must run before getNews, because getNews's callbacks use progressBar,
        // errorText, adapter and swipeContainer.
        initViews();
        getNews();
    }


    private void getIntentValues() {
        topic = getIntent().getIntExtra("NEWS_TOPIC", 0);

        if (topic == 0)
            title = "Movies";
        else if (topic == 1)
            title = "Box Office";
        else if (topic == 2)
            title = "Awards";

        setTitle(title);
        // The section event is logged only here, so only on a fresh start and not on recreation.
        sendAnalytics(title);

        newsUrl = getIntent().getStringExtra("NEWS_URL");

        // The tab opens over this activity, and onCreate still goes on to build and fetch the list
        // after this returns.
        if (newsUrl != null) {
            openLink(newsUrl);
        }
    }

    private void initViews() {
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        newsRV = (RecyclerView) findViewById(R.id.newsRV);
        errorText = (TextView) findViewById(R.id.errorText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new NewsRVAdapter(articles, this);
        newsRV.setLayoutManager(layoutManager);
        newsRV.addItemDecoration(new SimpleDividerItemDecoration(this));
        newsRV.setAdapter(adapter);


        // The spinner stays visible until the first fetch either succeeds or fails.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);

        //adding listener on swipe refresh

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull fetches the whole feed again, and getNews appends only the articles
                // that are new.
                getNews();
            }
        });
    }

    private void getNews() {
        String urlString = getUrl(topic);

        Parser parser = new Parser();

        parser.execute(urlString);
        parser.onFinish(new Parser.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(ArrayList<Article> list) {
                progressBar.setVisibility(View.INVISIBLE);
                errorText.setVisibility(View.GONE);

                //this is done so that on refresh only unique articles are loaded
                list.removeAll(articles);

                // removeAll drops any item equal to one already shown. For example, with 10 shown
                // and a refresh returning those 10 plus 2 new ones, 2 remain, so they are appended
                // and positions 10 to 11 are notified. An empty remainder changes nothing.
                if(list.size() > 0) {
                    int insertStart = articles.size();
                    articles.addAll(list);
                    adapter.notifyItemRangeInserted(insertStart, list.size());
                }
                // The refresh indicator is stopped whether or not anything was added.
                swipeContainer.setRefreshing(false);


            }

            @Override
            public void onError() {
                // The view changes are posted to the UI thread. Articles already loaded stay in
                // the list under the error text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        errorText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        swipeContainer.setRefreshing(false);
                    }
                });
            }
        });
    }


    private String getUrl(int topic) {
        String url;
        switch (topic) {
            case 0:
                url = "http://feeds.feedburner.com/feedburner/bDpM";
                break;
            case 1:
                url = "http://feeds.feedburner.com/feedburner/KCtt";
                break;
            case 2:
                url = "http://feeds.feedburner.com/feedburner/aEST";
                break;
            default:
                url = "http://feeds.feedburner.com/feedburner/bDpM";
                break;
        }
        // The system property "nmtvs.feeds.url" can replace the host part of the feed URL. When
        // that property is unset, the URL is returned unchanged.
        return url.replace("http://feeds.feedburner.com", System.getProperty("nmtvs.feeds.url", "http://feeds.feedburner.com"));
    }

    @Override
    public void onListFragmentInteraction(View view, Object object, int position) {
        // Below Jelly Bean a tap does nothing, and no event is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(getResources().getColor(R.color.primary));
            builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            CustomTabsIntent customTabsIntent = builder.build();

            // The adapter passes the Article bound to the tapped row as object.
            String link = ((Article) object).getLink();

            if (link != null) {
                Uri uri = Uri.parse(link);
                try {
                    customTabsIntent.launchUrl(this, uri);
                } catch (ActivityNotFoundException anfe) {
                    openInChrome(link);
                }
            } else {
                // A null link reaches openInChrome, which returns without opening anything, but
                // the event below is still logged.
                openInChrome(link);
            }
            sendNewArticleAnalytics(((Article) object).getTitle(), title);
        }
    }

    /**
     * Targets the Chrome package first. If Chrome is missing, clearing the package lets any
     * ACTION_VIEW handler open the link. A null link has nothing to open.
     */
    private void openInChrome(String link) {
        if (link == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException activityNotFound) {
            intent.setPackage(null);
            startActivity(intent);
        }
    }

    /**
     * Opens a link the same way as a list tap, but it is called for the link passed in the intent.
     */
    public void openLink(String link){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(getResources().getColor(R.color.primary));
            builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            CustomTabsIntent customTabsIntent = builder.build();


            if (link != null) {
                Uri uri = Uri.parse(link);
                try {
                    customTabsIntent.launchUrl(this, uri);
                } catch (ActivityNotFoundException anfe) {
                    openInChrome(link);
                }
            } else {
                openInChrome(link);
            }
            // Logs a separate event, with the link itself as its "Title" attribute, since no
            // Article is at hand here.
            sendNewArticleNotifAnalytics(link, title);
        }

    }

    //Analytics methods

    private void sendAnalytics(String section) {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_NEWS_SECTION_OPENED")
                .putCustomAttribute("Section", section));
    }

    private void sendNewArticleAnalytics(String title, String section) {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_NEWS_ARTICLE_OPENED")
                .putCustomAttribute("Title", title)
                .putCustomAttribute("Section", section)
        );
    }

    private void sendNewArticleNotifAnalytics(String title, String section) {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_NEWS_ARTICLE_OPENED_FROM_NOTIF")
                .putCustomAttribute("Title", title)
                .putCustomAttribute("Section", section)
        );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are what onCreate reads back instead of the intent.
        outState.putString("NEWS_URL", newsUrl);
        outState.putInt("NEWS_TOPIC", topic);
        outState.putString("NEWS_TITLE", title);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnItem;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button acts the same as back.
                onBackPressed();
                returnItem = true;
                break;
            default:
                returnItem = super.onOptionsItemSelected(item);
                break;
        }

        return returnItem;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first in both branches. When the activity was started with a
        // link, back then also starts MovieActivity.
        if(newsUrl != null){
            startActivity(new Intent(NewsActivity.this, MovieActivity.class));
        }else{
            finish();
        }
    }
}
