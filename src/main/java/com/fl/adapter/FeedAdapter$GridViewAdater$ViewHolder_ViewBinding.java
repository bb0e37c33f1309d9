package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

/**
 * Binds the four views of one FeedAdapter grid cell (item_img).
 */
public class FeedAdapter$GridViewAdater$ViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.GridViewAdater.ViewHolder target;

  @UiThread
  public FeedAdapter$GridViewAdater$ViewHolder_ViewBinding(FeedAdapter.GridViewAdater.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the cell lacks the id or holds a view of another type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.fly_img = Utils.findRequiredViewAsType(source, R.id.fly_img, "field 'fly_img'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedAdapter.GridViewAdater.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared before any field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.iv_play = null;
    target.tv_introduce = null;
    target.fly_img = null;
  }
}
