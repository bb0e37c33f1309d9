/*
 * Wires SelectImageForCamera's four bound view fields to views looked up by id and nulls them
 * again on unbind.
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

public class SelectImageForCamera_ViewBinding implements Unbinder {
  private SelectImageForCamera target;

  @UiThread
  public SelectImageForCamera_ViewBinding(SelectImageForCamera target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageForCamera_ViewBinding(SelectImageForCamera target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here, and the
    // quoted name identifies the field in that error.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.rly_image_camera = Utils.findRequiredViewAsType(source, R.id.rly_image_camera, "field 'rly_image_camera'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageForCamera target = this.target;
    // The target reference is cleared first, so a second unbind call throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.rly_image_camera = null;
  }
}
