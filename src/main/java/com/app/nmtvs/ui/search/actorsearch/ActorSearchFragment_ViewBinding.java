/*
 * Assigns ActorSearchFragment's empty view, list and progress bar from the inflated view when
 * constructed, and nulls them again in unbind.
 */
package com.app.nmtvs.ui.search.actorsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.nmtvs.R;

public class ActorSearchFragment_ViewBinding implements Unbinder {
  private ActorSearchFragment target;

  @UiThread
  public ActorSearchFragment_ViewBinding(ActorSearchFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source. The string names the field in that
    // error. The AsType variants below also check the view's class.
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorSearchFragment target = this.target;
    // Only one unbind is allowed. The next line clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
