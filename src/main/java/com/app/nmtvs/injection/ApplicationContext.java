package com.app.nmtvs.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A qualifier for a context that lives as long as the {@link android.app.Application}. Do not use
 * it in the code where the alternatives are available.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
