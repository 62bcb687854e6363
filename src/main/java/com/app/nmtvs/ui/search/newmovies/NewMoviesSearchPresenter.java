/*
 * Runs post searches against a search index and hands the results to its view. The constructor
 * subscribes to the app event bus, so each search event triggers showProgressBar and then
 * searchNewMovies. onDetach must be called to end that subscription. searchNewMovies queries the
 * "Posts" index asynchronously and turns the response's hits into Post objects with Gson. It
 * passes these to updateNewMovies, or passes an empty list when the request fails.
 */
package com.app.nmtvs.ui.search.newmovies;

import android.support.annotation.NonNull;
import android.util.Log;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.data.network.AppApiHelper;
import com.app.nmtvs.rxBus.RxBus;
import com.app.nmtvs.rxBus.events.SearchEvent;
import com.app.nmtvs.ui.base.BasePresenter;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMoviesSearchPresenter <V extends NewMoviesSearchMvpView> extends BasePresenter<V> implements NewMoviesSearchMvpPresenter<V> {

    private static final String TAG = "NewMoviesPresenter";

    /**
     * Held outside the composite so that onDetach can dispose it by itself.
     */
    private final Disposable busDisposable;

    @Inject
    public NewMoviesSearchPresenter(AppApiHelper appApiHelper, CompositeDisposable compositeDisposable) {
        super(appApiHelper, compositeDisposable);
        // Every SearchEvent on the bus shows the progress bar and then searches for the event's
        // string. Other bus events are ignored. onDetach ends the subscription.
        busDisposable = RxBus.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(o instanceof SearchEvent){
                    getMvpView().showProgressBar();
                    searchNewMovies(((SearchEvent) o).getSearchString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void onDetach() {
        // Kept apart from the composite, which the search fragment may hand over as null.
        busDisposable.dispose();
        super.onDetach();
    }

    @Override
    public void searchNewMovies(String search) {
        Index index = getIndex();
        // Asks for at most 50 hits in one page; no further pages are requested.
        Query query = new Query(search).setHitsPerPage(50);
        index.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {
                Log.i(TAG, "content = "+content);
                if(error == null && content != null)
                {
                    try {
                        JSONArray hits = (JSONArray) content.get("hits");
                        // A TypeToken is needed because List<Post> loses its element type at
                        // runtime, and without it Gson would not build Post objects.
                        Type listType = new TypeToken<List<Post>>() {}.getType();
                        List<Post> posts = new Gson().fromJson(hits.toString(),listType);
                        // The response arrives asynchronously, so the view is checked for null
                        // before use.
                        if(getMvpView()!=null)
                            getMvpView().updateNewMovies(posts);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, "error : ", error);
                    // An empty list makes the view show its empty state and hide the progress bar
                    // instead of waiting forever.
                    List<Post> posts = new ArrayList<>();
                    if(getMvpView()!=null)
                        getMvpView().updateNewMovies(posts);
                    if(error!=null)
                        Crashlytics.logException(error);
                    else if(content!=null)
                        Crashlytics.logException(new Exception("Exception on New Movies search, content is "+ content));
                }
            }
        });
    }

    @NonNull
    private Index getIndex() {
        // When the system property is set, the client talks only to that host; otherwise it uses
        // the library's default hosts. A new client is built for every search.
        String host = System.getProperty("nmtvs.algolia.host");
        Client client = host == null ? new Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY")
                : new Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY", new String[]{host});
        return client.getIndex("Posts");
    }

}
