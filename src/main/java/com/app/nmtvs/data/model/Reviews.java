package com.app.nmtvs.data.model;

/**
 * One page of TMDB reviews of a movie, the body type of TmdbApi.getMovieReviews; nothing reads
 * its fields yet.
 */
public class Reviews {
}
