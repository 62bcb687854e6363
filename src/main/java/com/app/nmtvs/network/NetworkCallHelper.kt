package com.app.nmtvs.network

import android.util.Log
import com.app.nmtvs.data.model.Post
import com.app.nmtvs.data.model.TimeChart
import com.app.nmtvs.data.model.WeekMovies
import com.app.nmtvs.network.model.ForeignMovie
import com.app.nmtvs.network.model.NMOTMovie
import com.app.nmtvs.network.model.NMOTShow
import com.app.nmtvs.util.AuthenticationInterceptor
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkCallHelper {

    private val moviesApi: MoviesApi

    init {
        val builder = OkHttpClient.Builder()

        val authToken = Credentials.basic("API_USER", "API_PASSWORD")
        val interceptor = AuthenticationInterceptor(authToken)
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

    fun getChartPosts(type: Int, id: String, onResponseReady: (List<Post>?) -> Unit) {
        moviesApi.getChartPosts(type, id).enqueue(object : Callback<List<Post>> {
            override fun onFailure(call: Call<List<Post>>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                onResponseReady(null)
            }

            override fun onResponse(call: Call<List<Post>>, response: Response<List<Post>>) {
                onResponseReady(response.body())
            }
        })
    }

    fun getMostWatched(onResponseReady: (List<Post>?) -> Unit) {
        moviesApi.getMostWatched().enqueue(object : Callback<List<Post>> {
            override fun onFailure(call: Call<List<Post>>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                onResponseReady(null)
            }

            override fun onResponse(call: Call<List<Post>>, response: Response<List<Post>>) {
                onResponseReady(response.body())
            }
        })
    }

    fun getMoviesOfWeek(onResponseReady: (List<WeekMovies>?) -> Unit) {
        moviesApi.getMoviesOfWeek().enqueue(object : Callback<List<WeekMovies>> {
            override fun onFailure(call: Call<List<WeekMovies>>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                onResponseReady(null)
            }

            override fun onResponse(call: Call<List<WeekMovies>>, response: Response<List<WeekMovies>>) {
                onResponseReady(response.body())
            }
        })
    }

    fun getMoviesOfMonth(onResponseReady: (List<WeekMovies>?) -> Unit) {
        moviesApi.getMoviesOfMonth().enqueue(object : Callback<List<WeekMovies>> {
            override fun onFailure(call: Call<List<WeekMovies>>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                onResponseReady(null)
            }

            override fun onResponse(call: Call<List<WeekMovies>>, response: Response<List<WeekMovies>>) {
                onResponseReady(response.body())
            }
        })
    }

    fun getCharts(type: Int, onResponseReady: (List<TimeChart>?) -> Unit) {
        moviesApi.getCharts(type).enqueue(object : Callback<List<TimeChart>> {
            override fun onFailure(call: Call<List<TimeChart>>, t: Throwable) {
                Log.e("NetworkCallHelper", "Exception : ", t)
                onResponseReady(null)
            }

            override fun onResponse(call: Call<List<TimeChart>>, response: Response<List<TimeChart>>) {
                onResponseReady(response.body())
            }
        })
    }
}
