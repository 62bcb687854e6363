/*
 * Declares the movies backend's HTTP endpoints for Retrofit. Each method returns an unexecuted
 * Call, which the caller must run itself, either synchronously or by enqueueing it. Paged lists
 * put the page number, passed as a string, into the path.
 */
package com.app.nmtvs.network;

import com.app.nmtvs.network.model.ForeignMovie;
import com.app.nmtvs.network.model.NMOTMovie;
import com.app.nmtvs.network.model.NMOTShow;

import com.app.nmtvs.data.model.Feedback;
import com.app.nmtvs.data.model.Post;
import com.app.nmtvs.data.model.TimeChart;
import com.app.nmtvs.data.model.WeekMovies;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MoviesApi {

    @GET("/v1/movies/{page}")
    Call<NMOTMovie> getNewMovies(@Path("page")String page);

    @GET("/v1/show/{page}")
    Call<NMOTShow> getNewShow(@Path("page")String page);

    @GET("/v1/foreignmovies/{page}")
    Call<ForeignMovie> getForeignMovies(@Path("page")String page);

    /**
     * Same path as getCharts plus an id segment, so the two calls differ only by that trailing id.
     */
    @GET("/v1/charts/{type}/{id}")
    Call<List<Post>> getChartPosts(@Path("type") int type, @Path("id") String id);

    @POST("/v1/feedback")
    Call<ResponseBody> sendFeedback(@Body Feedback feedback);

    @GET("/v1/mostwatched")
    Call<List<Post>> getMostWatched();

    @GET("/v1/mow/week")
    Call<List<WeekMovies>> getMoviesOfWeek();

    @GET("/v1/mow/month")
    Call<List<WeekMovies>> getMoviesOfMonth();

    @GET("/v1/charts/{type}")
    Call<List<TimeChart>> getCharts(@Path("type") int type);

}
