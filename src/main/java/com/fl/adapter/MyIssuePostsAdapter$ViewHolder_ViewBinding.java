/*
 * Connects a MyIssuePostsAdapter row holder to its row's views. It reads the same fifteen ids from
 * item_feed that the FeedAdapter row binding reads, in a different order, and it has the same
 * rule: the fields hold views only between the constructor and unbind. unbind clears the holder
 * reference first and then nulls each field, so the holder keeps no row views afterwards.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

/**
 * Binds the fifteen view fields of a MyIssuePostsAdapter row holder (item_feed) and clears them
 * on unbind.
 */
public class MyIssuePostsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. Until then it is the holder this binding fills and clears.
   */
  private MyIssuePostsAdapter.ViewHolder target;

  @UiThread
  public MyIssuePostsAdapter$ViewHolder_ViewBinding(MyIssuePostsAdapter.ViewHolder target, View source) {
    // Kept so that unbind can reach the holder it filled.
    this.target = target;

    // Each lookup throws if the row lacks the id or holds a view of another type, so item_feed
    // must keep these ids with these types.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // The post grid must be a RecyclerView under rlv_gridView, as in FeedAdapter's row.
    target.rlvGridView = Utils.findRequiredViewAsType(source, R.id.rlv_gridView, "field 'rlvGridView'", RecyclerView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPostContent = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'tvPostContent'", TextView.class);
    // The only untyped lookup, so the divider may be any kind of View.
    target.vBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
    // The tags container must be a LinearLayout, or construction fails with 'llPostTags' named in
    // the message.
    target.llPostTags = Utils.findRequiredViewAsType(source, R.id.ll_post_tags, "field 'llPostTags'", LinearLayout.class);
  }

  /**
   * Runs on the UI thread and may be called only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the fields below can still be reached.
    MyIssuePostsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared before any field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared in the constructor's order, fifteen fields in all.
    target.ivAvatar = null;
    target.tvName = null;
    target.ivMore = null;
    target.rlvGridView = null;
    target.ivLike = null;
    target.tvLike = null;
    target.ivComment = null;
    target.tvComment = null;
    target.ivStar = null;
    target.tvStar = null;
    target.tvTime = null;
    target.tvPostContent = null;
    target.vBottomDivider = null;
    target.tvViewCount = null;
    target.llPostTags = null;
  }
}
