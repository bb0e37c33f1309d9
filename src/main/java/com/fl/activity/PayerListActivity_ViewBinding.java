/*
 * Assigns the three @BindView fields of PayerListActivity from a view tree, and nulls them again
 * on unbind.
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

public class PayerListActivity_ViewBinding implements Unbinder {
  private PayerListActivity target;

  @UiThread
  public PayerListActivity_ViewBinding(PayerListActivity target) {
    // Uses the window's decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayerListActivity_ViewBinding(PayerListActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or of another type. The quoted field name goes into that error
    // message.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.rlv_payer = Utils.findRequiredViewAsType(source, R.id.rlv_payer, "field 'rlv_payer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayerListActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.rlv_payer = null;
  }
}
