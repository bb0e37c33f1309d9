/*
 * Binds the four view fields of DialogShareActivity to views by id, failing with a descriptive
 * error when a view is missing or has the wrong type. unbind nulls those fields and may be called
 * only once.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class DialogShareActivity_ViewBinding implements Unbinder {
  private DialogShareActivity target;

  @UiThread
  public DialogShareActivity_ViewBinding(DialogShareActivity target) {
    // Uses the decor view as the search root, so it is valid only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShareActivity_ViewBinding(DialogShareActivity target, View source) {
    this.target = target;

    target.rlv_select_pay = Utils.findRequiredViewAsType(source, R.id.rlv_select_pay, "field 'rlv_select_pay'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_alipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tv_alipay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShareActivity target = this.target;
    // target is cleared first, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_select_pay = null;
    target.tv_cancel = null;
    target.tv_wx = null;
    target.tv_alipay = null;
  }
}
