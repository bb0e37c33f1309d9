/*
 * Fills the three view fields of SalesNumberActivity from a root view and clears them again on
 * unbind; the target is kept only so that unbind can reach it.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class SalesNumberActivity_ViewBinding implements Unbinder {
  private SalesNumberActivity target;

  @UiThread
  public SalesNumberActivity_ViewBinding(SalesNumberActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesNumberActivity_ViewBinding(SalesNumberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, so
    // the layout and the field must match.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.rlv_sales = Utils.findRequiredViewAsType(source, R.id.rlv_sales, "field 'rlv_sales'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesNumberActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.rlv_sales = null;
  }
}
