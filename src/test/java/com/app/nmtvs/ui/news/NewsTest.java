/*
 * Tests the news screens under Robolectric, against a stub server started before each test. The
 * tests cover the topic tiles on the main screen, the feed list in NewsActivity, the RSS Parser on
 * its own, error and pull-to-refresh handling, a launch straight into an article, recreation, and
 * row recycling in NewsRVAdapter. NewsActivity is opened with an int NEWS_TOPIC extra and an
 * optional NEWS_URL string. Feeds are reached through the nmtvs.feeds.url system property.
 * Asynchronous loading is awaited with TestSupport.waitUntil rather than fixed delays.
 */
package com.app.nmtvs.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import com.app.nmtvs.util.rss.Article;
import com.app.nmtvs.util.rss.Parser;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        TestSupport.startStubServer();
    }

    /**
     * Lets 100 ms of looper time pass so posted work runs. It then measures and lays out the list
     * at a fixed 1080 by 1920 so the layout manager creates row views. Without a layout pass the
     * RecyclerView has no children, and findViewByPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * NEWS_URL is added only when url is non-null, so passing null gives a launch that carries a
     * topic alone.
     */
    private NewsActivity openNews(int topic, String url) {
        Intent intent = new Intent(app, NewsActivity.class).putExtra("NEWS_TOPIC", topic);
        if (url != null) {
            intent.putExtra("NEWS_URL", url);
        }
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    @Test
    public void newsSectionListsTheTopicsAndATileOpensItsTopic() throws Exception {
        SharedPreferenceUtils.setIntroShown(app);
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_news);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("News", main.getTitle());
        RecyclerView topics = main.findViewById(R.id.topicsRV);
        // Tile order differs from topic number. The tiles at positions 0, 1 and 2 carry topics 1,
        // 2 and 0, so tile 0, "Box Office", must open NEWS_TOPIC 1.
        String[] labels = {"Box Office", "Awards", "Movies"};
        int[] topicOfTile = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            View tile = row(topics, i);
            assertEquals(labels[i], text(tile, R.id.topicTV));
            tile.performClick();
            // The intent is popped right after each click, so every pass of the loop reads the
            // intent started by its own tile.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(topicOfTile[i], opened.getIntExtra("NEWS_TOPIC", -1));
        }
    }

    @Test
    public void newsListShowsTheFeedAndATapOpensTheArticle() throws Exception {
        NewsActivity news = openNews(1, null);
        assertEquals("Box Office", news.getTitle());
        RecyclerView list = news.findViewById(R.id.newsRV);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View first = row(list, 0);
        assertEquals("Under the Tin Moon tops the weekend", text(first, R.id.titleTV));
        assertEquals("The romance took first place in its second week.", text(first, R.id.detailTV));
        // The expected date is built with the same pattern in the JVM's default time zone instead
        // of being hard-coded. A fixed string would depend on the zone the test runs in.
        assertEquals(new SimpleDateFormat("EEE, d MMM yyyy").format(Date.from(Instant.parse("2025-06-20T08:00:00Z"))),
                text(first, R.id.dateTV));

        // Tapping row 1 must start a view intent carrying the Custom Tabs session extra for the
        // second article's link. It must also log an Answers custom event whose Title is that
        // article's and whose Section is the topic title. The last event in the list is read
        // because earlier ones may precede it.
        row(list, 1).performClick();
        Intent tab = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://news.example/boxoffice/2", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        List<Object> events = Answers.getInstance().events;
        CustomEvent event = (CustomEvent) events.get(events.size() - 1);
        assertEquals("EVENT_NEWS_ARTICLE_OPENED", event.name);
        assertEquals("Vesper Bay opens strong abroad", event.attributes.get("Title"));
        assertEquals("Box Office", event.attributes.get("Section"));

        // Opened with a topic only, back just finishes the activity and starts nothing. Compare
        // the NEWS_URL launch below, which returns to MovieActivity.
        news.onBackPressed();
        assertTrue(news.isFinishing());
        assertNull(shadowOf(news).getNextStartedActivity());
    }

    @Test
    public void parserReadsEachItemWithTheImageOfItsDescription() throws Exception {
        List<ArrayList<Article>> results = new ArrayList<>();
        // The listener is attached after execute is called, so the test relies on completion
        // arriving later than this call. A completed list is collected, and an error fails the
        // test at once.
        Parser parser = new Parser();
        parser.execute(System.getProperty("nmtvs.feeds.url") + "/feedburner/aEST");
        parser.onFinish(new Parser.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(ArrayList<Article> list) {
                results.add(list);
            }

            @Override
            public void onError() {
                fail("feed failed");
            }
        });
        TestSupport.waitUntil(() -> !results.isEmpty());
        assertEquals(3, results.get(0).size());
        // The second item checks three things: the image is taken out of the item's description,
        // the description keeps its HTML markup, and pubDate is parsed to the exact instant.
        Article article = results.get(0).get(1);
        assertEquals("Best ensemble goes to Thistle Avenue Heist", article.getTitle());
        assertEquals("http://news.example/awards/2", article.getLink());
        assertEquals("http://image.tmdb.org/t/p/w342/WXkKWkFYWXfiNBOB.jpg", article.getDescImage());
        assertTrue(article.getDescription().contains("<br/>The cast accepted the prize together on stage.<p>"));
        assertEquals(Date.from(Instant.parse("2025-06-17T09:07:00Z")), article.getPubDate());
    }

    @Test
    public void feedErrorShowsTheErrorAndRefreshAddsOnlyNewArticles() throws Exception {
        String feeds = System.getProperty("nmtvs.feeds.url");
        // The feed URL points at a missing path only while the activity is built. The finally
        // restores it before the refreshes below run, so each refresh reads the property again and
        // reaches the real feed.
        System.setProperty("nmtvs.feeds.url", feeds + "/missing");
        final NewsActivity news;
        try {
            news = openNews(0, null);
        } finally {
            System.setProperty("nmtvs.feeds.url", feeds);
        }
        TestSupport.waitUntil(() -> news.findViewById(R.id.errorText).getVisibility() == View.VISIBLE);
        RecyclerView list = news.findViewById(R.id.newsRV);
        assertEquals(0, list.getAdapter().getItemCount());
        // After the failure the list is empty, the error text is visible and the progress bar is
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, news.findViewById(R.id.progressBar).getVisibility());

        SwipeRefreshLayout swipe = news.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly, the way a pull gesture would, after
        // setRefreshing(true) shows the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Both pulls end with 4 items. The first replaces the empty error state, and the second
        // must not add the same articles again. The error text goes GONE once a refresh succeeds.
        for (int pull = 0; pull < 2; pull++) {
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            TestSupport.waitUntil(() -> !swipe.isRefreshing());
            assertEquals(4, list.getAdapter().getItemCount());
            assertEquals(View.GONE, news.findViewById(R.id.errorText).getVisibility());
        }
        assertEquals("Festival line-up announced", text(row(list, 2), R.id.titleTV));
    }

    @Test
    public void launchWithAnArticleOpensItAtOnceAndBackGoesToTheMainScreen() throws Exception {
        // With NEWS_URL set, the article opens in a Custom Tab during setup with no tap needed.
        // Back then finishes and starts MovieActivity.
        NewsActivity news = openNews(2, "http://news.example/awards/3");
        Intent tab = shadowOf(news).getNextStartedActivity();
        assertEquals("http://news.example/awards/3", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals("Awards", news.getTitle());

        news.onBackPressed();
        assertTrue(news.isFinishing());
        assertEquals(MovieActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedTopicKeepsItsTitleAndAnArticleWithoutLinkOpensNothing() throws Exception {
        // recreate() tears down and rebuilds the activity from the same intent. The title and the
        // Section attribute logged on a tap must still come from topic 1.
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class,
                new Intent(app, NewsActivity.class).putExtra("NEWS_TOPIC", 1)).setup();
        NewsActivity news = controller.recreate().get();
        assertEquals("Box Office", news.getTitle());
        RecyclerView list = news.findViewById(R.id.newsRV);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).performClick();
        List<Object> events = Answers.getInstance().events;
        assertEquals("Box Office", ((CustomEvent) events.get(events.size() - 1)).attributes.get("Section"));

        // Drains the intent started by the row tap. The assertNull that follows then sees only
        // what onListFragmentInteraction does with an empty Article, which must be nothing when
        // the article has no link.
        shadowOf(news).getNextStartedActivity();
        news.onListFragmentInteraction(null, new Article(), 0);
        assertNull(shadowOf(news).getNextStartedActivity());
    }

    @Test
    public void recycledRowDropsTheImageAndDetailOfTheArticleBefore() throws Exception {
        // A worked example of detail extraction. "<br/>First detail<p>more" gives "First detail",
        // the text between <br/> and <p>. "<p>Only a paragraph<br/>" gives "", because <p> comes
        // first.
        Article first = new Article();
        first.setDescImage(new File("src/main/res/drawable-xhdpi/ic_imdb.png").getAbsolutePath());
        first.setDescription("<br/>First detail<p>more");
        Article second = new Article();
        second.setDescription("<p>Only a paragraph<br/>");
        // Both articles are bound to one holder in turn, which mimics recycling. The second bind
        // must clear the first article's image and detail instead of keeping them. The adapter's
        // second argument is null here.
        NewsRVAdapter adapter = new NewsRVAdapter(Arrays.asList(first, second), null);
        // The activity is opened only so the holder can be created against a real newsRV parent.
        NewsActivity news = openNews(0, null);
        NewsRVAdapter.ViewHolder holder = adapter.onCreateViewHolder(news.findViewById(R.id.newsRV), 0);
        adapter.onBindViewHolder(holder, 0);
        // The image loads asynchronously, hence the wait. After the second bind, idling the looper
        // runs any pending work before the drawable is checked for null.
        TestSupport.waitUntil(() -> holder.imageView.getDrawable() != null);
        assertEquals("First detail", holder.detailTV.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(holder.imageView.getDrawable());
        assertEquals("", holder.detailTV.getText().toString());
    }
}
