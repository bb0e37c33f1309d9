/*
 * Looks up the three views of IssuePostsCertityActivity by id and stores them in its fields, and
 * clears them on unbind(). Construction precedes any use of those fields; unbind() works once per
 * instance.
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

public class IssuePostsCertityActivity_ViewBinding implements Unbinder {
  private IssuePostsCertityActivity target;

  @UiThread
  public IssuePostsCertityActivity_ViewBinding(IssuePostsCertityActivity target) {
    // Searches the window's decor view, so each id must be present in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssuePostsCertityActivity_ViewBinding(IssuePostsCertityActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another class, so the activity never gets a null
    // field from here.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_issue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tv_issue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssuePostsCertityActivity target = this.target;
    // Fails on a second call because target was already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_issue = null;
  }
}
