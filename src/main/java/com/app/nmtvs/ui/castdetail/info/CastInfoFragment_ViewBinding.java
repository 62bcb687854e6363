/*
 * Looks up the fragment's seven view fields in the inflated layout and assigns them, then clears
 * them on unbind. It is created when ButterKnife.bind is called with the fragment and its root
 * view.
 */
package com.app.nmtvs.ui.castdetail.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.nmtvs.R;

public class CastInfoFragment_ViewBinding implements Unbinder {
  private CastInfoFragment target;

  @UiThread
  public CastInfoFragment_ViewBinding(CastInfoFragment target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing from the layout, naming the quoted field in
    // the error. The AsType variants also check that the view has the expected class.
    target.birthdayTV = Utils.findRequiredViewAsType(source, R.id.birthdayTV, "field 'birthdayTV'", TextView.class);
    target.pobTV = Utils.findRequiredViewAsType(source, R.id.pobTV, "field 'pobTV'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.biographyTV = Utils.findRequiredViewAsType(source, R.id.biographyTV, "field 'biographyTV'", TextView.class);
    target.info_layout = Utils.findRequiredView(source, R.id.info_layout, "field 'info_layout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imagesHolderView = Utils.findRequiredView(source, R.id.imagesHolderView, "field 'imagesHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CastInfoFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the discarded layout.
    target.birthdayTV = null;
    target.pobTV = null;
    target.progressBar = null;
    target.biographyTV = null;
    target.info_layout = null;
    target.recyclerView = null;
    target.imagesHolderView = null;
  }
}
