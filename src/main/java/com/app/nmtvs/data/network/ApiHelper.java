/*
 * Declares the reactive calls the app makes for person details, tagged images and movie credits,
 * and for paged movie or person searches, each returning an Observable of a model.
 */
package com.app.nmtvs.data.network;

import com.app.nmtvs.data.model.Actors;
import com.app.nmtvs.data.model.CastMovies;
import com.app.nmtvs.data.model.Movies;
import com.app.nmtvs.data.model.Person;
import com.app.nmtvs.data.model.Tagged_images;

import io.reactivex.Observable;

public interface ApiHelper {
    Observable<Person> getCastDetail(String personId);

    Observable<Tagged_images> getCastTaggedImages(String personId);

    Observable<CastMovies> getCastMovies(String personId);

    Observable<Movies> searchMovies(String query, String page);

    Observable<Actors> searchActors(String query, String page);
}
