/*
 * Fetches one TMDB resource, choosing its endpoint and Gson model class from an integer type, and
 * passes the parsed object to an onTaskCompleted listener on the main thread. doInBackground asks
 * getResultClass for the model and buildUrl for the address, then runs the call on the shared
 * client and parses the body. For type 14, buildUrl hands off to addDiscoverParams and getSortBy.
 * What each element of params means depends on the type.
 */
package com.app.nmtvs.util;

import android.os.AsyncTask;
import android.util.Log;

import com.app.nmtvs.data.model.Casts;
import com.app.nmtvs.data.model.Movies;
import com.app.nmtvs.data.model.TVShows;
import com.app.nmtvs.data.model.Trailers;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.injection.module.ApplicationModule;
import com.app.nmtvs.ui.interfaces.onTaskCompleted;
import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one TMDB request chosen by the task type and hands the parsed body to the listener on the
 * main thread. Any failure is delivered as null.
 */
public class CommonAsyncTask extends AsyncTask<String, Void, Object> {

    private static final String TAG = "CommonAsyncTask";
    /**
     * One client serves every task, so all instances share its connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private onTaskCompleted listener;
    private int type;

    public CommonAsyncTask(onTaskCompleted listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected Object doInBackground(String... params) {
        Class<?> resultClass = getResultClass();
        // A type with no model class, such as type 5, returns null before any network call.
        if (resultClass == null)
            return null;
        try {
            Request request = new Request.Builder().url(buildUrl(params)).build();
            Response response = client.newCall(request).execute();
            // The inner finally closes the response on every path, including the non-2xx return.
            try {
                if (!response.isSuccessful())
                    return null;
                return new Gson().fromJson(response.body().string(), resultClass);
            } finally {
                response.close();
            }
        } catch (Exception e) {
            // Besides network and JSON errors, this also catches failures while building the URL,
            // such as a year that parseInt rejects or params shorter than the type needs.
            Log.e(TAG, "type " + type + " failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (!isCancelled())
            listener.onTaskCompleted(result);
    }

    private Class<?> getResultClass() {
        // Types come in pairs that share a model: 4 and 14 give Movies, 6 and 13 give Casts, 7 and
        // 12 give Trailers, and 9 to 11 give TVShows.
        switch (type) {
            case 4:
            case 14:
                return Movies.class;
            case 6:
            case 13:
                return Casts.class;
            case 7:
            case 12:
                return Trailers.class;
            case 9:
            case 10:
            case 11:
                return TVShows.class;
        }
        return null;
    }

    private HttpUrl buildUrl(String[] params) {
        // Paths start at the host root of the base URL, as in TmdbApi.
        HttpUrl.Builder builder = HttpUrl.parse(new ApplicationModule().provideTmdbBaseUrl()).newBuilder();
        switch (type) {
            // For example, type 4 with "matrix" builds /3/search/movie?query=matrix&page=1, plus
            // the api_key added below.
            case 4:
                builder.encodedPath("/3/search/movie")
                        .addQueryParameter("query", params[0])
                        .addQueryParameter("page", "1");
                break;
            case 6:
                // addPathSegment encodes the id, so "550" gives /3/movie/550/credits and a "/"
                // inside an id cannot add a segment.
                builder.encodedPath("/3/movie").addPathSegment(params[0]).addPathSegment("credits");
                break;
            case 7:
                builder.encodedPath("/3/movie").addPathSegment(params[0]).addPathSegment("videos");
                break;
            case 9:
                builder.encodedPath("/3/tv/on_the_air").addQueryParameter("page", params[0]);
                break;
            case 10:
                builder.encodedPath("/3/tv/top_rated").addQueryParameter("page", params[0]);
                break;
            case 11:
                builder.encodedPath("/3/tv/popular").addQueryParameter("page", params[0]);
                break;
            case 12:
                builder.encodedPath("/3/tv").addPathSegment(params[0]).addPathSegment("videos");
                break;
            case 13:
                builder.encodedPath("/3/tv").addPathSegment(params[0]).addPathSegment("credits");
                break;
            case 14:
                addDiscoverParams(builder, params);
                break;
        }
        // The key is appended after the switch, so every type carries it as the last query
        // parameter.
        builder.addQueryParameter("api_key", AppApiHelper.API_KEY);
        return builder.build();
    }

    /**
     * params: page, type label, start year, end year, genre name, rating label, sort label.
     */
    private void addDiscoverParams(HttpUrl.Builder builder, String[] params) {
        // Any label other than "TV", in any letter case, selects movies.
        boolean isTV = params[1].equalsIgnoreCase("TV");
        String dateKey = isTV ? "first_air_date" : "primary_release_date";
        builder.encodedPath(isTV ? "/3/discover/tv" : "/3/discover/movie")
                .addQueryParameter("page", params[0]);

        // The start year may be picked later than the end year.
        int year1 = Integer.parseInt(params[2]);
        // A year that is not a plain integer throws here, and doInBackground then returns null.
        int year2 = Integer.parseInt(params[3]);
        // Years "2020" and "2010" give .gte 2010-01-01 and .lte 2020-12-31, in whichever order
        // they came.
        builder.addQueryParameter(dateKey + ".gte", Math.min(year1, year2) + "-01-01")
                .addQueryParameter(dateKey + ".lte", Math.max(year1, year2) + "-12-31");

        // getGenreId gives ids such as "28.0"; TMDB takes "28".
        String genreId = Utils.getGenreId(params[4]);
        // An empty id leaves out with_genres, so no genre filter is sent.
        if (!genreId.isEmpty())
            builder.addQueryParameter("with_genres", "" + (int) Double.parseDouble(genreId));

        builder.addQueryParameter("vote_average.gte", Utils.getRatingFromString(params[5]))
                .addQueryParameter("sort_by", getSortBy(params[6], isTV));
    }

    private String getSortBy(String label, boolean isTV) {
        // Matching ignores case, and any other label, including null, falls back to
        // popularity.desc.
        if ("Rating".equalsIgnoreCase(label))
            return "vote_average.desc";
        if ("Release Date".equalsIgnoreCase(label))
            return isTV ? "first_air_date.desc" : "primary_release_date.desc";
        if ("Revenue".equalsIgnoreCase(label))
            return "revenue.desc";
        return "popularity.desc";
    }
}
