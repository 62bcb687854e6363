/*
 * Holds one user's review of a movie; every field has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package com.app.nmtvs.data.model

data class Review (
    val review: String = "",
    val username : String = "",
    val userId   : String = "",
    val userImageUrl: String = "",
    val movieName : String = "",
    val movieId : String = "",
    val posterUrl : String = "",
    val time : Long = 0L
) {
    /**
     * Keys match the property names; time is not put in the map.
     */
    fun toMap(): HashMap<String, Any> =
         hashMapOf(
             "review" to review,
             "username" to username,
             "userId" to userId,
             "movieId" to movieId,
             "posterUrl" to posterUrl,
             "movieName" to movieName,
             "userImageUrl" to userImageUrl
         )

    }
