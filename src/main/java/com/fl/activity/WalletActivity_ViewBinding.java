/*
 * Looks up eight views of WalletActivity by id when constructed, storing each in the activity's
 * matching field, and sets all eight back to null in unbind. The binding holds its target only
 * between the two calls, so it can be unbound once; since no listeners are attached here, clearing
 * fields is all unbind does.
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

/**
 * Binds the eight views WalletActivity uses. Its listeners are set in code, so none are bound
 * here.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The decor view is the search root, so this must follow setContentView, or the first lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or its view has another type;
    // fields are set in this order, so a failure leaves the earlier ones filled.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.tv_to_recharge = Utils.findRequiredViewAsType(source, R.id.tv_to_recharge, "field 'tv_to_recharge'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    target.tv_to_withdraw = Utils.findRequiredViewAsType(source, R.id.tv_to_withdraw, "field 'tv_to_withdraw'", TextView.class);
    target.tv_vacancy = Utils.findRequiredViewAsType(source, R.id.tv_vacancy, "field 'tv_vacancy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws, because target is cleared before any field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.tv_to_recharge = null;
    target.tv_contact = null;
    target.tv_sales = null;
    target.tv_to_withdraw = null;
    target.tv_vacancy = null;
  }
}
