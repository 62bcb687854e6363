/*
 * Implements the API calls as a singleton that hands each one to the injected Retrofit interface
 * and adds the fixed API key, so callers pass only ids, queries and pages. Every method returns
 * the Observable from TmdbApi as it is, leaving subscription and error handling to the caller.
 */
package com.app.nmtvs.data.network;

import com.app.nmtvs.data.model.Actors;
import com.app.nmtvs.data.model.CastMovies;
import com.app.nmtvs.data.model.Movies;
import com.app.nmtvs.data.model.Person;
import com.app.nmtvs.data.model.Tagged_images;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppApiHelper implements ApiHelper {
    private final TmdbApi tmdbApi;

    /**
     * Sent as the api_key query parameter on every request made through this class.
     */
    public static final String API_KEY = "YOUR_TMDB_API_KEY";

    @Inject
    public AppApiHelper(TmdbApi tmdbApi) {
        this.tmdbApi = tmdbApi;
    }

    @Override
    public Observable<Person> getCastDetail(String personId) {
        return tmdbApi.getCastDetail(personId, API_KEY);
    }

    @Override
    public Observable<Tagged_images> getCastTaggedImages(String personId) {
        return tmdbApi.getCastTaggedImages(personId, API_KEY);
    }

    @Override
    public Observable<CastMovies> getCastMovies(String personId) {
        return tmdbApi.getCastMovies(personId, API_KEY);
    }

    @Override
    public Observable<Movies> searchMovies(String query, String page) {
        // TmdbApi takes the key between query and page, so the argument order here must match its
        // parameter list.
        return tmdbApi.searchMovies(query, API_KEY, page);
    }

    @Override
    public Observable<Actors> searchActors(String query, String page) {
        return tmdbApi.searchActors(query, API_KEY, page);
    }
}
