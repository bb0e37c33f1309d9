/*
 * Binds the seven view fields of CommentPostsAvtivity to views in its layout by id, and nulls them
 * again on unbind. findRequiredViewAsType looks up each id and casts the view to the given class,
 * using the quoted field description in its error when a view is missing or of the wrong type.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class CommentPostsAvtivity_ViewBinding implements Unbinder {
  private CommentPostsAvtivity target;

  @UiThread
  public CommentPostsAvtivity_ViewBinding(CommentPostsAvtivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentPostsAvtivity_ViewBinding(CommentPostsAvtivity target, View source) {
    this.target = target;

    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.rlv_comment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlv_comment'", RecyclerView.class);
    target.et_comment_content = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'et_comment_content'", EditText.class);
    target.tv_comment_btn = Utils.findRequiredViewAsType(source, R.id.tv_comment_btn, "field 'tv_comment_btn'", TextView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPostsAvtivity target = this.target;
    // target is cleared first, so a second unbind fails fast with IllegalStateException instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code may use them once unbind has run.
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.rlv_comment = null;
    target.et_comment_content = null;
    target.tv_comment_btn = null;
    target.root_layout = null;
  }
}
