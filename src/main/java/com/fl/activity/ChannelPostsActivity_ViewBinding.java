/*
 * Wires ChannelPostsActivity's view fields to the views with the matching ids and sets them back
 * to null on unbind. One constructor searches the activity's decor view and delegates to the
 * second, which does the lookups; unbind may run only once per binding.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ChannelPostsActivity_ViewBinding implements Unbinder {
  private ChannelPostsActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  @UiThread
  public ChannelPostsActivity_ViewBinding(ChannelPostsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelPostsActivity_ViewBinding(ChannelPostsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has a different type; the field
    // description string is used in that error message.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.rb_orderBy_create_time = Utils.findRequiredViewAsType(source, R.id.rb_orderBy_create_time, "field 'rb_orderBy_create_time'", RadioButton.class);
    target.rb_orderBy_hotness = Utils.findRequiredViewAsType(source, R.id.rb_orderBy_hotness, "field 'rb_orderBy_hotness'", RadioButton.class);
    target.rg_orderBy = Utils.findRequiredViewAsType(source, R.id.rg_orderBy, "field 'rg_orderBy'", RadioGroup.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.rotate_header_list_view = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'", ListView.class);
  }

  /**
   * Clears target before nulling the fields, so a second call fails with IllegalStateException
   * instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChannelPostsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.rb_orderBy_create_time = null;
    target.rb_orderBy_hotness = null;
    target.rg_orderBy = null;
    target.mPtrFrame = null;
    target.rotate_header_list_view = null;
  }
}
