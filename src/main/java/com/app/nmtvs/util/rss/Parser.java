/*
 * Fetches a feed URL on the shared client, turns the body into Article objects, and reports either
 * the list or an error to the callback set through onFinish. parse makes one pass over the pull
 * events. An item start tag opens an Article, the title, link, description and pubDate tags inside
 * it fill its fields, and the item end tag appends it. Tags outside an item, such as the channel
 * title, are skipped because no article is open.
 */
package com.app.nmtvs.util.rss;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an RSS 2.0 feed and reads its items. The listener may be set after execute; it is read
 * only when the result is delivered, on the main thread.
 */
public class Parser extends AsyncTask<String, Void, ArrayList<Article>> {

    private static final String TAG = "Parser";
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Captures the quoted src value of an img tag, in either quote style and any letter case; for
     * example, <IMG alt=x src='a.jpg'> gives a.jpg.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    private OnTaskCompleted onComplete;

    public interface OnTaskCompleted {
        void onTaskCompleted(ArrayList<Article> list);

        void onError();
    }

    public void onFinish(OnTaskCompleted onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    protected ArrayList<Article> doInBackground(String... urls) {
        try {
            // Only the first URL is fetched. A malformed URL makes the builder throw, which ends
            // in onError.
            Response response = client.newCall(new Request.Builder().url(urls[0]).build()).execute();
            try {
                if (!response.isSuccessful())
                    return null;
                return parse(response.body().string());
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "feed failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Article> articles) {
        if (onComplete == null)
            return;
        // An empty list still goes to onTaskCompleted; only a failed fetch or parse reaches
        // onError.
        if (articles != null)
            onComplete.onTaskCompleted(articles);
        else
            onComplete.onError();
    }

    private ArrayList<Article> parse(String xml) throws Exception {
        // Locale.US lets English day and month names parse whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        ArrayList<Article> articles = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        // Without namespace processing a prefixed tag keeps its full name, so it never matches
        // title or link.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));

        Article article = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if (name.equals("item")) {
                    article = new Article();
                } else if (article != null) {
                    if (name.equals("title")) {
                        // nextText leaves the parser on the end tag, which the next() at the
                        // bottom of the loop steps past.
                        article.setTitle(parser.nextText().trim());
                    } else if (name.equals("link")) {
                        article.setLink(parser.nextText().trim());
                    } else if (name.equals("description")) {
                        // nextText throws if the description holds child elements rather than
                        // escaped or CDATA text, and the whole feed then fails.
                        String description = parser.nextText();
                        article.setDescription(description);
                        Matcher matcher = IMG_SRC.matcher(description);
                        if (matcher.find())
                            article.setDescImage(matcher.group(1));
                    } else if (name.equals("pubDate")) {
                        try {
                            article.setPubDate(dateFormat.parse(parser.nextText().trim()));
                        } catch (ParseException e) {
                            // A date in another format leaves pubDate null, and the article is
                            // still kept.
                            Log.w(TAG, "bad pubDate", e);
                        }
                    }
                }
            } else if (event == XmlPullParser.END_TAG && name.equals("item") && article != null) {
                articles.add(article);
                article = null;
            }
            event = parser.next();
        }
        return articles;
    }
}
