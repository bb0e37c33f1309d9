/*
 * Connects RechargeRecordAdapter.ViewHolder's two TextView fields to views found by id under the
 * item's root, and unbind sets them to null again. The constructor runs first, and unbind may be
 * called only once.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class RechargeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeRecordAdapter.ViewHolder target;

  @UiThread
  public RechargeRecordAdapter$ViewHolder_ViewBinding(RechargeRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view is not a
    // TextView.
    target.tv_recharge_content = Utils.findRequiredViewAsType(source, R.id.tv_recharge_content, "field 'tv_recharge_content'", TextView.class);
    target.tv_recharge_time = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tv_recharge_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any second unbind hits the exception above.
    this.target = null;

    target.tv_recharge_content = null;
    target.tv_recharge_time = null;
  }
}
