/*
 * Binds the two TextViews of a black-list row holder to the matching views in its inflated item
 * layout, and clears them again on unbind. The constructor runs on the UI thread with the item
 * view as its source.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class BlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.ViewHolder target;

  @UiThread
  public BlackListAdapter$ViewHolder_ViewBinding(BlackListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_black_name = Utils.findRequiredViewAsType(source, R.id.tv_black_name, "field 'tv_black_name'", TextView.class);
    target.tv_move_out = Utils.findRequiredViewAsType(source, R.id.tv_move_out, "field 'tv_move_out'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_black_name = null;
    target.tv_move_out = null;
  }
}
