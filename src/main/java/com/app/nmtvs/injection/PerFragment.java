/*
 * Scope annotation for bindings that live as long as one fragment's component.
 */
package com.app.nmtvs.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
