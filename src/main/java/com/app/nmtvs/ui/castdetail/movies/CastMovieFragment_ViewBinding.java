/*
 * Binds CastMovieFragment's progress bar, grid and empty-state text to views found under the given
 * root, and clears the three fields on unbind(). Each lookup requires its view: an absent id or a
 * different widget class fails at binding time rather than later.
 */
package com.app.nmtvs.ui.castdetail.movies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.nmtvs.R;

public class CastMovieFragment_ViewBinding implements Unbinder {
  private CastMovieFragment target;

  @UiThread
  public CastMovieFragment_ViewBinding(CastMovieFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.EmptyTextView = Utils.findRequiredViewAsType(source, R.id.EmptyTextView, "field 'EmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the target reachable for the clears below after the field is nulled,
    // and the null check makes a second call throw.
    CastMovieFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.gridView = null;
    target.EmptyTextView = null;
  }
}
