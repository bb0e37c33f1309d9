/*
 * Connects the five view fields of SelectCoverAdapter.ViewHolder to views found by id in the item
 * layout. unbind sets them back to null so the holder drops its references to the views. Each
 * lookup requires the id to exist with the stated view type, and a second unbind throws
 * IllegalStateException because target is already cleared.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class SelectCoverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCoverAdapter.ViewHolder target;

  @UiThread
  public SelectCoverAdapter$ViewHolder_ViewBinding(SelectCoverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType reports the field name in its error when the id is missing or the
    // view has a different type.
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    target.iv_camera_select = Utils.findRequiredViewAsType(source, R.id.iv_camera_select, "field 'iv_camera_select'", ImageView.class);
    target.iv_paly = Utils.findRequiredViewAsType(source, R.id.iv_paly, "field 'iv_paly'", ImageView.class);
    target.rly_parent = Utils.findRequiredViewAsType(source, R.id.rly_parent, "field 'rly_parent'", RelativeLayout.class);
    target.lly_select_cover = Utils.findRequiredViewAsType(source, R.id.lly_select_cover, "field 'lly_select_cover'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCoverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeated unbind fail at the check above rather
    // than silently succeed.
    this.target = null;

    target.iv_camera = null;
    target.iv_camera_select = null;
    target.iv_paly = null;
    target.rly_parent = null;
    target.lly_select_cover = null;
  }
}
