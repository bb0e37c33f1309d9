/*
 * Binds the nine annotated view fields of WithdrawalsAcitivity by looking up each id in a root
 * view, and sets them back to null on unbind. The one-argument constructor uses the window's decor
 * view as that root, so it only finds the views once setContentView has run.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class WithdrawalsAcitivity_ViewBinding implements Unbinder {
  private WithdrawalsAcitivity target;

  @UiThread
  public WithdrawalsAcitivity_ViewBinding(WithdrawalsAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsAcitivity_ViewBinding(WithdrawalsAcitivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error when an id is absent or its view has another
    // type; the quoted field name is used in that message.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.tv_account_number = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'tv_account_number'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    target.tv_residue = Utils.findRequiredViewAsType(source, R.id.tv_residue, "field 'tv_residue'", TextView.class);
    target.tv_withdrawals = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals, "field 'tv_withdrawals'", TextView.class);
    target.tv_residue_app = Utils.findRequiredViewAsType(source, R.id.tv_residue_app, "field 'tv_residue_app'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsAcitivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.tv_account_number = null;
    target.tv_setting = null;
    target.tv_residue = null;
    target.tv_withdrawals = null;
    target.tv_residue_app = null;
    target.tv_action = null;
  }
}
