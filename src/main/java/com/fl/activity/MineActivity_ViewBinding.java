/*
 * Fills MineActivity's bound view fields by looking each id up under a root view with a type
 * check, and clears them again in unbind. ButterKnife.bind on the activity uses the window's decor
 * view as that root.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // Uses the window's decor view as the root, so the views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under the root or the view has another
    // type. The quoted field name goes into that error message.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_mine_introduce = Utils.findRequiredViewAsType(source, R.id.tv_mine_introduce, "field 'tv_mine_introduce'", TextView.class);
    target.tv_edit_material = Utils.findRequiredViewAsType(source, R.id.tv_edit_material, "field 'tv_edit_material'", TextView.class);
    target.lly_mine_setting = Utils.findRequiredViewAsType(source, R.id.lly_mine_setting, "field 'lly_mine_setting'", LinearLayout.class);
    target.lly_mine_issue_manage = Utils.findRequiredViewAsType(source, R.id.lly_mine_issue_manage, "field 'lly_mine_issue_manage'", LinearLayout.class);
    target.lly_mine_issue_message = Utils.findRequiredViewAsType(source, R.id.lly_mine_issue_message, "field 'lly_mine_issue_message'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call is detected by the check above.
    this.target = null;

    // Dropping the view references stops the activity from holding views after unbinding. Any
    // access to these fields afterwards sees null.
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.iv_avatar = null;
    target.tv_user_name = null;
    target.tv_mine_introduce = null;
    target.tv_edit_material = null;
    target.lly_mine_setting = null;
    target.lly_mine_issue_manage = null;
    target.lly_mine_issue_message = null;
  }
}
