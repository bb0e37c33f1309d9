/*
 * ButterKnife binding for EditInformationActivity. The constructor finds each view by its id under
 * a root view and casts it to the field's type, and unbind releases all nineteen fields and the
 * target. A missing id or a view of another type makes findRequiredViewAsType throw during
 * binding, and the description string names the failing field in that error.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class EditInformationActivity_ViewBinding implements Unbinder {
  private EditInformationActivity target;

  @UiThread
  public EditInformationActivity_ViewBinding(EditInformationActivity target) {
    // Passing the decor view searches the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInformationActivity_ViewBinding(EditInformationActivity target, View source) {
    this.target = target;

    // Each id and type here must match the @BindView field in the activity. For example,
    // tv_nickname is bound as an EditText, so a different view type under that id in the layout
    // makes binding fail.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.tv_head_left = Utils.findRequiredViewAsType(source, R.id.tv_head_left, "field 'tv_head_left'", TextView.class);
    target.fly_user_img = Utils.findRequiredViewAsType(source, R.id.fly_user_img, "field 'fly_user_img'", RelativeLayout.class);
    target.fly_gender = Utils.findRequiredViewAsType(source, R.id.fly_gender, "field 'fly_gender'", RelativeLayout.class);
    target.fly_sign = Utils.findRequiredViewAsType(source, R.id.fly_sign, "field 'fly_sign'", RelativeLayout.class);
    target.fly_contact = Utils.findRequiredViewAsType(source, R.id.fly_contact, "field 'fly_contact'", RelativeLayout.class);
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_img_url = Utils.findRequiredViewAsType(source, R.id.tv_img_url, "field 'tv_img_url'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", EditText.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_see_price = Utils.findRequiredViewAsType(source, R.id.tv_see_price, "field 'tv_see_price'", TextView.class);
    target.rlv_select_pay = Utils.findRequiredViewAsType(source, R.id.rlv_select_pay, "field 'rlv_select_pay'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_alipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tv_alipay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInformationActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any later use of them fails with a
    // NullPointerException.
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.tv_head_left = null;
    target.fly_user_img = null;
    target.fly_gender = null;
    target.fly_sign = null;
    target.fly_contact = null;
    target.iv_user_img = null;
    target.tv_img_url = null;
    target.tv_gender = null;
    target.tv_nickname = null;
    target.tv_sign = null;
    target.tv_phone = null;
    target.tv_see_price = null;
    target.rlv_select_pay = null;
    target.tv_cancel = null;
    target.tv_wx = null;
    target.tv_alipay = null;
  }
}
