/*
 * Butter Knife binding for PersonalPageActivity. The constructors find the three annotated views
 * by id under a root view and assign them into the activity's package-visible fields, and unbind
 * sets those fields back to null. The one-argument form uses the window's decor view as the root.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class PersonalPageActivity_ViewBinding implements Unbinder {
  private PersonalPageActivity target;

  @UiThread
  public PersonalPageActivity_ViewBinding(PersonalPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPageActivity_ViewBinding(PersonalPageActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception that is thrown when the id is
    // missing or the view has a different type.
    target.ivLeftArray = Utils.findRequiredViewAsType(source, R.id.iv_left_array, "field 'ivLeftArray'", ImageView.class);
    target.ivRightMore = Utils.findRequiredViewAsType(source, R.id.iv_right_more, "field 'ivRightMore'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPageActivity target = this.target;
    // unbind can run only once: the second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftArray = null;
    target.ivRightMore = null;
    target.flContainer = null;
  }
}
