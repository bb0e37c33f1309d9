/*
 * Attaches the six views of a comment row holder to the matching views in the item layout and
 * detaches them on unbind. The six are the avatar, name, time, content, reply-to name and the
 * row's linear container. Each lookup fails with an exception if the id is absent or the view has
 * another type, so the layout must contain all six.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_comment_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tv_comment_name'", TextView.class);
    target.tv_comment_time = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tv_comment_time'", TextView.class);
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", TextView.class);
    target.tv_comment_answer_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_answer_name, "field 'tv_comment_answer_name'", TextView.class);
    target.lly_comment = Utils.findRequiredViewAsType(source, R.id.lly_comment, "field 'lly_comment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // Guards against a second unbind: the first call sets target to null, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the holder no longer references its views after unbinding.
    target.iv_avatar = null;
    target.tv_comment_name = null;
    target.tv_comment_time = null;
    target.tv_comment_content = null;
    target.tv_comment_answer_name = null;
    target.lly_comment = null;
  }
}
