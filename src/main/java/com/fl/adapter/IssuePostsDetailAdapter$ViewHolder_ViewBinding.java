/*
 * Binds a media-preview holder's image, play badge and cover-marker layout to the item's views,
 * and unbinds them by nulling each field. Construction runs on the UI thread with the inflated
 * item view as its source.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class IssuePostsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IssuePostsDetailAdapter.ViewHolder target;

  @UiThread
  public IssuePostsDetailAdapter$ViewHolder_ViewBinding(IssuePostsDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at binding time if a required id is missing or names a view of another type, rather
    // than failing later on first use.
    target.iv_issue_posts_detail = Utils.findRequiredViewAsType(source, R.id.iv_issue_posts_detail, "field 'iv_issue_posts_detail'", ImageView.class);
    target.iv_issue_posts_detail_paly = Utils.findRequiredViewAsType(source, R.id.iv_issue_posts_detail_paly, "field 'iv_issue_posts_detail_paly'", ImageView.class);
    target.lly_select_cover = Utils.findRequiredViewAsType(source, R.id.lly_select_cover, "field 'lly_select_cover'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssuePostsDetailAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_issue_posts_detail = null;
    target.iv_issue_posts_detail_paly = null;
    target.lly_select_cover = null;
  }
}
