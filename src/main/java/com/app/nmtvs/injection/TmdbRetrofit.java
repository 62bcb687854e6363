package com.app.nmtvs.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A qualifier for the Retrofit instance used for the TMDb API.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface TmdbRetrofit {
}
