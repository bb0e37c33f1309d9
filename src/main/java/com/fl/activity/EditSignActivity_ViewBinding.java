/*
 * Looks up the five views of EditSignActivity and stores them in its fields, then clears them on
 * unbind(). The constructor must run before the activity uses those fields, and unbind() may run
 * only once per instance.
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

public class EditSignActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being filled; unbind() sets it to null, which is how a second unbind() call
   * is detected.
   */
  private EditSignActivity target;

  @UiThread
  public EditSignActivity_ViewBinding(EditSignActivity target) {
    // Searches from the window's decor view, so each id must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSignActivity_ViewBinding(EditSignActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has a different class, so no
    // field is left null here.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.ed_sign = Utils.findRequiredViewAsType(source, R.id.ed_sign, "field 'ed_sign'", EditText.class);
    target.tv_text_number = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tv_text_number'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.ed_sign = null;
    target.tv_text_number = null;
    target.tv_save = null;
  }
}
