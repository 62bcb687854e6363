/*
 * Fragment-scoped subcomponent built from FragmentModule; it declares no injection targets or
 * exposed bindings.
 */
package com.app.nmtvs.injection.component;

import com.app.nmtvs.injection.PerFragment;
import com.app.nmtvs.injection.module.FragmentModule;

import dagger.Subcomponent;

@PerFragment
@Subcomponent(modules = {
        FragmentModule.class
})
public interface FragmentComponent {

}
