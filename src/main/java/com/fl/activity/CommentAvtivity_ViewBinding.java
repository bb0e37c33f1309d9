/*
 * Wires CommentAvtivity's view fields to the views with the matching ids and sets them back to
 * null on unbind. One constructor searches the activity's decor view and delegates to the second,
 * which does the lookups; unbind may run only once per binding.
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

public class CommentAvtivity_ViewBinding implements Unbinder {
  private CommentAvtivity target;

  @UiThread
  public CommentAvtivity_ViewBinding(CommentAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentAvtivity_ViewBinding(CommentAvtivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, naming the field from the
    // description string.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.rlv_comment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlv_comment'", RecyclerView.class);
    target.et_comment_content = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'et_comment_content'", EditText.class);
    target.tv_comment_btn = Utils.findRequiredViewAsType(source, R.id.tv_comment_btn, "field 'tv_comment_btn'", TextView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
  }

  /**
   * Clearing target first makes a second unbind throw IllegalStateException rather than null the
   * fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentAvtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.rlv_comment = null;
    target.et_comment_content = null;
    target.tv_comment_btn = null;
    target.root_layout = null;
  }
}
