/*
 * Connects CastImageActivity's pager and toolbar fields to their views and clears them again.
 * Binding finds each view by id under the given root and fails at once if one is missing or is of
 * another type; unbind() nulls both fields and may run only once.
 */
package com.app.nmtvs.ui.castdetail.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.nmtvs.R;

public class CastImageActivity_ViewBinding implements Unbinder {
  private CastImageActivity target;

  /**
   * Used by ButterKnife.bind(activity): the views are looked up in the window's decor view.
   */
  @UiThread
  public CastImageActivity_ViewBinding(CastImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CastImageActivity_ViewBinding(CastImageActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastImageActivity target = this.target;
    // A second unbind() throws, because the target reference was dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.toolbar = null;
  }
}
