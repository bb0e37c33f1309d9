/*
 * Connects ChangeAccountNumberActivity's five view fields to views found by id and sets them back
 * to null on unbind, so those fields are only valid between binding and unbinding.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class ChangeAccountNumberActivity_ViewBinding implements Unbinder {
  private ChangeAccountNumberActivity target;

  @UiThread
  public ChangeAccountNumberActivity_ViewBinding(ChangeAccountNumberActivity target) {
    // Searches from the window's decor view, which holds the content from setContentView; binding
    // before that point fails to find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAccountNumberActivity_ViewBinding(ChangeAccountNumberActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is not the declared
    // type. A layout without one of these five ids therefore fails at bind time instead of later.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.et_alipay = Utils.findRequiredViewAsType(source, R.id.et_alipay, "field 'et_alipay'", EditText.class);
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
    target.tv_binding = Utils.findRequiredViewAsType(source, R.id.tv_binding, "field 'tv_binding'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAccountNumberActivity target = this.target;
    // target is cleared before the fields, so any repeated unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views after unbind.
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.et_alipay = null;
    target.et_real_name = null;
    target.tv_binding = null;
  }
}
