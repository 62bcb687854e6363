/*
 * Wraps the movies REST API in a singleton that builds one OkHttp client and one Retrofit service
 * on first access and reuses them for every request. Each public method starts one API request.
 * Most of them queue the request and pass the parsed body, or null, to a callback. sendFeedback
 * reports only success as a Boolean, and getNewMoviesNow blocks the calling thread until the body
 * arrives.
 */
package com.app.nmtvs.network

import android.util.Log
import com.app.nmtvs.data.model.Feedback
import com.app.nmtvs.data.model.Post
import com.app.nmtvs.data.model.TimeChart
import com.app.nmtvs.data.model.WeekMovies
import com.app.nmtvs.network.model.ForeignMovie
import com.app.nmtvs.network.model.NMOTMovie
import com.app.nmtvs.network.model.NMOTShow
import com.app.nmtvs.util.AuthenticationInterceptor
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkCallHelper {

    /**
     * Assigned once in init; Retrofit creates it from the MoviesApi interface.
     */
    private val moviesApi: MoviesApi

    init {
        val builder = OkHttpClient.Builder()

        // Builds a Basic authorization value from the user and password pair and hands it to the
        // interceptor below.
        val authToken = Credentials.basic("API_USER", "API_PASSWORD")
        val interceptor = AuthenticationInterceptor(authToken)
        // Interceptors added to this builder run on every request sent through the client, so
        // every API call passes through this one.
        builder.addInterceptor(interceptor)

        val client = builder.build()

        val retrofit = Retrofit
            .Builder()
            .baseUrl(System.getProperty("nmtvs.movies.url", "http://movies-api.example:8080"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        moviesApi = retrofit.create(MoviesApi::class.java)
    }

    fun getNewMovies(page : String, onResponseReady : (NMOTMovie?) -> Unit) {
        val call : Call<NMOTMovie>
        call = moviesApi.getNewMovies(page)

        call.enqueue(object : Callback<NMOTMovie> {
            override fun onFailure(call: Call<NMOTMovie>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                onResponseReady(null)
            }

            override fun onResponse(call: Call<NMOTMovie>, response: Response<NMOTMovie>) {
                // body() is null for a non-2xx status, so the callback sees null for HTTP errors
                // as well as for network failures.
                onResponseReady(response.body())
            }

        })
    }

    fun getNewShows(page : String, onResponseReady : (NMOTShow?) -> Unit) {
        val call : Call<NMOTShow>
        call = moviesApi.getNewShow(page)

        call.enqueue(object : Callback<NMOTShow> {
            override fun onFailure(call: Call<NMOTShow>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                onResponseReady(null)
            }

            override fun onResponse(call: Call<NMOTShow>, response: Response<NMOTShow>) {
                // Same contract as getNewMovies: a null body stands for both an HTTP error and a
                // failed request.
                onResponseReady(response.body())
            }
        })

    }

    fun getForiegnMovies(page: String, onResponseReady: (ForeignMovie?) -> Unit) {
        val call = moviesApi.getForeignMovies(page)

        call.enqueue(object : Callback<ForeignMovie> {
            override fun onFailure(call: Call<ForeignMovie>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                onResponseReady(null)
            }

            override fun onResponse(
                call: Call<ForeignMovie>,
                response: Response<ForeignMovie>
            ) {
                onResponseReady(response.body())
            }
        })
    }

    /**
     * type and id go straight to the chart-posts request; the result comes back through the shared
     * enqueue helper.
     */
    fun getChartPosts(type: Int, id: String, onResponseReady: (List<Post>?) -> Unit) =
        enqueue(moviesApi.getChartPosts(type, id), onResponseReady)

    /**
     * Waits for the page, for callers already off the main thread; null when the request fails.
     */
    fun getNewMoviesNow(page: String): NMOTMovie? {
        return try {
            // execute() runs the request on the calling thread and throws IOException when the
            // network fails, which the catch turns into null; an error status also gives a null
            // body.
            moviesApi.getNewMovies(page).execute().body()
        } catch (t: Exception) {
            Log.e("NetworkCallHelper", "Exception : ", t)
            null
        }
    }

    fun sendFeedback(feedback: Feedback, onResponseReady: (Boolean) -> Unit) {
        moviesApi.sendFeedback(feedback).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                onResponseReady(false)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // isSuccessful is true only for status codes 200 to 299, so an HTTP error reports
                // false even though the call completed; the body is ignored.
                onResponseReady(response.isSuccessful)
            }
        })
    }

    fun getMostWatched(onResponseReady: (List<Post>?) -> Unit) =
        enqueue(moviesApi.getMostWatched(), onResponseReady)

    fun getMoviesOfWeek(onResponseReady: (List<WeekMovies>?) -> Unit) =
        enqueue(moviesApi.getMoviesOfWeek(), onResponseReady)

    fun getMoviesOfMonth(onResponseReady: (List<WeekMovies>?) -> Unit) =
        enqueue(moviesApi.getMoviesOfMonth(), onResponseReady)

    fun getCharts(type: Int, onResponseReady: (List<TimeChart>?) -> Unit) =
        enqueue(moviesApi.getCharts(type), onResponseReady)

    /**
     * Hands the body to the callback on the main thread, or null when the request fails.
     */
    private fun <T> enqueue(call: Call<T>, onResponseReady: (T?) -> Unit) {
        // Generic form of the callback pattern above, used by every endpoint written as an
        // expression function.
        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                // onFailure covers network errors and responses Gson could not parse; the
                // Throwable is only logged and never reaches the caller.
                onResponseReady(null)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                onResponseReady(response.body())
            }
        })
    }
}
