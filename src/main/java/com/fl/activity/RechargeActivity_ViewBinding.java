/*
 * Butter Knife binding for the ten views that RechargeActivity marks with @BindView. The
 * constructor finds each id under the root and assigns it to the matching package-visible field.
 * Through Utils, it throws if a view is missing or has a different type. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the target reference before
 * nulling the fields, so a second call throws instead of running again.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when activity_recharge lacks
    // the id or holds a view of another type.
    target.lly_add_recharge = Utils.findRequiredViewAsType(source, R.id.lly_add_recharge, "field 'lly_add_recharge'", LinearLayout.class);
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.rlv_select_pay = Utils.findRequiredViewAsType(source, R.id.rlv_select_pay, "field 'rlv_select_pay'", RelativeLayout.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_alipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tv_alipay'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // Bound with findRequiredView and no cast, because v_line is declared as a plain View.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.lly_add_first_recharge_parent = Utils.findRequiredViewAsType(source, R.id.lly_add_first_recharge_parent, "field 'lly_add_first_recharge_parent'", LinearLayout.class);
    target.lly_add_first_recharge = Utils.findRequiredViewAsType(source, R.id.lly_add_first_recharge, "field 'lly_add_first_recharge'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lly_add_recharge = null;
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.rlv_select_pay = null;
    target.tv_wx = null;
    target.tv_alipay = null;
    target.tv_cancel = null;
    target.v_line = null;
    target.lly_add_first_recharge_parent = null;
    target.lly_add_first_recharge = null;
  }
}
