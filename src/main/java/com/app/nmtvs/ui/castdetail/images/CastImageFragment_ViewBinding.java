/*
 * Fills CastImageFragment's image and progress bar fields from the fragment's view and clears them
 * on unbind(). There is only a view-taking constructor, so the caller supplies the root; a missing
 * view or a wrong type fails during binding.
 */
package com.app.nmtvs.ui.castdetail.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.nmtvs.R;

public class CastImageFragment_ViewBinding implements Unbinder {
  private CastImageFragment target;

  @UiThread
  public CastImageFragment_ViewBinding(CastImageFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.castIV, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind() throw.
    this.target = null;

    target.imageView = null;
    target.progressBar = null;
  }
}
