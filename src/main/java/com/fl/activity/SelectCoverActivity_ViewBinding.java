/*
 * Fills the five view fields of SelectCoverActivity from a root view and sets them to null again
 * on unbind, keeping the target only until then.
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

public class SelectCoverActivity_ViewBinding implements Unbinder {
  private SelectCoverActivity target;

  @UiThread
  public SelectCoverActivity_ViewBinding(SelectCoverActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCoverActivity_ViewBinding(SelectCoverActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the named
    // type; the field string names the field in that error.
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_select_cover_num = Utils.findRequiredViewAsType(source, R.id.tv_select_cover_num, "field 'tv_select_cover_num'", TextView.class);
    target.rlv_select_cover = Utils.findRequiredViewAsType(source, R.id.rlv_select_cover, "field 'rlv_select_cover'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCoverActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_head_right = null;
    target.tv_head_title = null;
    target.iv_head_back = null;
    target.tv_select_cover_num = null;
    target.rlv_select_cover = null;
  }
}
