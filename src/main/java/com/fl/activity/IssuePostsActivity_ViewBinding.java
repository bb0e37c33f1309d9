/*
 * Looks up the ten views IssuePostsActivity marks with @BindView and stores them in its fields,
 * then nulls them on unbind(). The constructor has to finish before initView touches the fields.
 * After unbind() the activity holds no view references, and a second call throws.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class IssuePostsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; cleared first in unbind() so repeat calls can be detected.
   */
  private IssuePostsActivity target;

  @UiThread
  public IssuePostsActivity_ViewBinding(IssuePostsActivity target) {
    // Uses the decor view as search root, so each id must exist in the inflated
    // activity_issue_posts content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssuePostsActivity_ViewBinding(IssuePostsActivity target, View source) {
    this.target = target;

    // Each call fails with an exception if the id is missing or the view is not of the requested
    // class, so a layout change surfaces here rather than as a null field later.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_issue_rule = Utils.findRequiredViewAsType(source, R.id.tv_issue_rule, "field 'tv_issue_rule'", TextView.class);
    target.tv_issue_certify = Utils.findRequiredViewAsType(source, R.id.tv_issue_certify, "field 'tv_issue_certify'", TextView.class);
    target.tv_issue_progress = Utils.findRequiredViewAsType(source, R.id.tv_issue_progress, "field 'tv_issue_progress'", TextView.class);
    target.tv_issue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tv_issue'", TextView.class);
    target.rlv_select_pay = Utils.findRequiredViewAsType(source, R.id.rlv_select_pay, "field 'rlv_select_pay'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_alipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tv_alipay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssuePostsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind() hits the check above.
    this.target = null;

    // Dropping the references lets the views be collected while the activity object may still be
    // reachable.
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_issue_rule = null;
    target.tv_issue_certify = null;
    target.tv_issue_progress = null;
    target.tv_issue = null;
    target.rlv_select_pay = null;
    target.tv_cancel = null;
    target.tv_wx = null;
    target.tv_alipay = null;
  }
}
