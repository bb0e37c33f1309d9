/*
 * Finds the back icon, the title and the body text in a root view, stores them in the activity's
 * fields, and clears those fields on unbind. The one-argument constructor takes the activity's
 * decor view as that root, so the content view must already be set.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

/**
 * Binds the title bar and the protocol text of IssueAttentionActivity.
 */
public class IssueAttentionActivity_ViewBinding implements Unbinder {
  private IssueAttentionActivity target;

  @UiThread
  public IssueAttentionActivity_ViewBinding(IssueAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueAttentionActivity_ViewBinding(IssueAttentionActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_issue_attention = Utils.findRequiredViewAsType(source, R.id.tv_issue_attention, "field 'tv_issue_attention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueAttentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_issue_attention = null;
  }
}
