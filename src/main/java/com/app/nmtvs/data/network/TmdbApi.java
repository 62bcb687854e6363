package com.app.nmtvs.data.network;

import com.app.nmtvs.data.model.Actors;
import com.app.nmtvs.data.model.CastMovies;
import com.app.nmtvs.data.model.Movies;
import com.app.nmtvs.data.model.Person;
import com.app.nmtvs.data.model.Reviews;
import com.app.nmtvs.data.model.TVShowDetail;
import com.app.nmtvs.data.model.TVShowEpisodes;
import com.app.nmtvs.data.model.Tagged_images;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Observable methods send the request on subscription, while Call methods need execute or enqueue.
 * Paths starting with a slash resolve from the host root of the base URL.
 */
public interface TmdbApi {

    /**
     * Get cast details
     **/
    @GET("/3/person/{personId}/?append_to_response=images")
    Observable<Person> getCastDetail(
            @Path("personId") String personId,
            @Query("api_key") String apiKey

    );

    /**
     * Get cast images
     **/
    @GET("/3/person/{personId}/tagged_images")
    Observable<Tagged_images> getCastTaggedImages(
            @Path("personId") String personId,
            @Query("api_key") String apiKey
    );

    /**
     * Get cast movies
     **/
    @GET("/3/person/{personId}/movie_credits")
    Observable<CastMovies> getCastMovies(
            @Path("personId") String personId,
            @Query("api_key") String apiKey
    );


    /**
     * Get reviews of the specific movie
     * @param apiKey the api key for the tmdb
     * @param movie_id the id of the movie
     * @return retrofit2.Call
     */
    @GET("/3/movie/{movie_id}/reviews")
    Call<Reviews> getMovieReviews(@Path("movie_id") String movie_id, @Query("api_key") String apiKey,@Query("page") String page);

    /**
     * Get TV show details for a given TV show ID
     * @param tv_id tv show id
     * @param apiKey Tmdb API key
     * @return Call
     */
    @GET("/3/tv/{tv_id}?language=en-US")
    Call<TVShowDetail> getTVShowSeasons(@Path("tv_id") String tv_id, @Query("api_key") String apiKey);

    /**
     * Get TV show episode details for a given TV show ID and season number
     * @param tv_id tv show id
     * @param season_number season number
     * @param apiKey Tmdb API key
     * @return Call
     */
    @GET("/3/tv/{tv_id}/season/{season_number}?language=en-US")
    Call<TVShowEpisodes> getSeasonDetail(@Path("tv_id") String tv_id, @Path("season_number") String season_number,
                                         @Query("api_key") String apiKey);

    /**
     * The fixed language query is merged with query, api_key and page. Page is sent exactly as
     * given, with no range check here.
     */
    @GET("/3/search/movie?language=en-US")
    Observable<Movies> searchMovies(
            @Query("query") String query,
            @Query("api_key") String apiKey,
            @Query("page") String page
    );

    /**
     * Same shape as searchMovies, but it hits the person search endpoint and returns Actors.
     */
    @GET("/3/search/person?language=en-US")
    Observable<Actors> searchActors(
            @Query("query") String query,
            @Query("api_key") String apiKey,
            @Query("page") String page
    );
}
