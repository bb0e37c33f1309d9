/*
 * Looks up the fifteen views IssuePostsDetailActivity uses and stores them in its fields, then
 * nulls each one on unbind(). They cover the header, the tag rows, a text counter and an EditText,
 * a RecyclerView, the price row, and a row with a CheckBox and two TextViews. The constructor must
 * complete before the activity reads any of these fields, and unbind() may be called only once.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class IssuePostsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views; set to null in unbind() so a second call is caught.
   */
  private IssuePostsDetailActivity target;

  @UiThread
  public IssuePostsDetailActivity_ViewBinding(IssuePostsDetailActivity target) {
    // Uses the decor view as root, so all fifteen ids must appear in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssuePostsDetailActivity_ViewBinding(IssuePostsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different class, so a layout
    // edit that drops or retypes a view fails here at bind time.
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.lly_show_tag = Utils.findRequiredViewAsType(source, R.id.lly_show_tag, "field 'lly_show_tag'", LinearLayout.class);
    target.lly_add_tag = Utils.findRequiredViewAsType(source, R.id.lly_add_tag, "field 'lly_add_tag'", LinearLayout.class);
    target.tv_add_tag = Utils.findRequiredViewAsType(source, R.id.tv_add_tag, "field 'tv_add_tag'", TextView.class);
    target.tv_text_number = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tv_text_number'", TextView.class);
    target.et_issue_describe = Utils.findRequiredViewAsType(source, R.id.et_issue_describe, "field 'et_issue_describe'", EditText.class);
    // Bound as the support-library RecyclerView, so the layout must use that class, not another
    // list view.
    target.rly_issue_show_image = Utils.findRequiredViewAsType(source, R.id.rly_issue_show_image, "field 'rly_issue_show_image'", RecyclerView.class);
    target.lly_setting_price = Utils.findRequiredViewAsType(source, R.id.lly_setting_price, "field 'lly_setting_price'", LinearLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_delete_time = Utils.findRequiredViewAsType(source, R.id.tv_delete_time, "field 'tv_delete_time'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    // The only CheckBox in the set; a plain View with this id in the layout would make the lookup
    // throw.
    target.cb_delete_time = Utils.findRequiredViewAsType(source, R.id.cb_delete_time, "field 'cb_delete_time'", CheckBox.class);
    target.lly_delete_time = Utils.findRequiredViewAsType(source, R.id.lly_delete_time, "field 'lly_delete_time'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssuePostsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind() throw at the check above.
    this.target = null;

    // Nulling each field releases the views, so the activity holds no view references after
    // unbinding.
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.lly_show_tag = null;
    target.lly_add_tag = null;
    target.tv_add_tag = null;
    target.tv_text_number = null;
    target.et_issue_describe = null;
    target.rly_issue_show_image = null;
    target.lly_setting_price = null;
    target.tv_price = null;
    target.tv_delete_time = null;
    target.timestamp = null;
    target.cb_delete_time = null;
    target.lly_delete_time = null;
  }
}
