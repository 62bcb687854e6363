/*
 * Connects the views of a NewMoviesSearchFragment's layout to its fields and later clears them.
 * The constructor looks up each id in the source view and writes the found view into the fragment.
 * unbind nulls the same four fields.
 */
package com.app.nmtvs.ui.search.newmovies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.nmtvs.R;

public class NewMoviesSearchFragment_ViewBinding implements Unbinder {
  private NewMoviesSearchFragment target;

  @UiThread
  public NewMoviesSearchFragment_ViewBinding(NewMoviesSearchFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.searchIV = Utils.findRequiredViewAsType(source, R.id.searchImage, "field 'searchIV'", ImageView.class);
    // empty_view is looked up as a plain View, so it gets no type check.
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMoviesSearchFragment target = this.target;
    // target doubles as the bound flag, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.progressBar = null;
    target.searchIV = null;
    target.empty_view = null;
  }
}
