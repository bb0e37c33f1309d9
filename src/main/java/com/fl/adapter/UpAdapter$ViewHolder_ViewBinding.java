/*
 * Finds each view the adapter's row holder needs inside an inflated row by its resource id and
 * stores it in the holder's fields, and unbind sets all of those fields back to null. The
 * constructor must run before the holder is used. unbind works once per binding: it clears the
 * stored target, so a second call throws.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class UpAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The first unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private UpAdapter.ViewHolder target;

  @UiThread
  public UpAdapter$ViewHolder_ViewBinding(UpAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and it puts the quoted field name into that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
    target.llPicsContainer = Utils.findRequiredViewAsType(source, R.id.ll_pics_container, "field 'llPicsContainer'", LinearLayout.class);
    target.hsvPics = Utils.findRequiredViewAsType(source, R.id.hsv_pics, "field 'hsvPics'", HorizontalScrollView.class);
    target.llTagContainer = Utils.findRequiredViewAsType(source, R.id.ll_tag_container, "field 'llTagContainer'", LinearLayout.class);
    target.llTagsContainer = Utils.findRequiredViewAsType(source, R.id.ll_tags_container, "field 'llTagsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpAdapter.ViewHolder target = this.target;
    // Clearing target before the holder's views makes a second unbind fail here rather than null
    // an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvViewCount = null;
    target.llPicsContainer = null;
    target.hsvPics = null;
    target.llTagContainer = null;
    target.llTagsContainer = null;
  }
}
