/*
 * Wires and clears the view fields of EditContactWayActivity for ButterKnife. The constructors
 * look up each bound id under a root view and cast it to the field's type, and unbind drops every
 * reference once. The ids and types here match the @BindView annotations in the activity, so the
 * two must change together.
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

public class EditContactWayActivity_ViewBinding implements Unbinder {
  private EditContactWayActivity target;

  @UiThread
  public EditContactWayActivity_ViewBinding(EditContactWayActivity target) {
    // With only the activity given, the window's decor view is the search root, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditContactWayActivity_ViewBinding(EditContactWayActivity target, View source) {
    this.target = target;

    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_see_for_price = Utils.findRequiredViewAsType(source, R.id.ed_see_for_price, "field 'ed_see_for_price'", EditText.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditContactWayActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.ed_phone = null;
    target.ed_see_for_price = null;
    target.tv_save = null;
    target.tv_cancel = null;
  }
}
