/*
 * Connects TagSelectAdapter.ViewHolder's tag name and selection icon fields to views found by id,
 * and unbind sets them back to null. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class TagSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagSelectAdapter.ViewHolder target;

  @UiThread
  public TagSelectAdapter$ViewHolder_ViewBinding(TagSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or has a different view
    // type.
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tag = null;
    target.iv_tag = null;
  }
}
