/*
 * Wires SettingActivity's seven bound fields (header, feedback, blacklist, cache row and size,
 * logout) to views found by id, and nulls them on unbind so the activity no longer refers to them.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails during binding, and
    // the quoted field name appears in that error.
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_blacklist = Utils.findRequiredViewAsType(source, R.id.tv_blacklist, "field 'tv_blacklist'", TextView.class);
    target.lly_clear_cache = Utils.findRequiredViewAsType(source, R.id.lly_clear_cache, "field 'lly_clear_cache'", LinearLayout.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.tv_exit_login = Utils.findRequiredViewAsType(source, R.id.tv_exit_login, "field 'tv_exit_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding twice throws because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedback = null;
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_blacklist = null;
    target.lly_clear_cache = null;
    target.tv_cache_size = null;
    target.tv_exit_login = null;
  }
}
