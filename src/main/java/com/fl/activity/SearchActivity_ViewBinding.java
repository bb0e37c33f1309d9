/*
 * Copies seven views of SearchActivity's window into its fields when constructed and sets them
 * back to null in unbind. Between the two calls the binding keeps the activity as its target, and
 * after unbind it refuses to run again. Only fields are touched: no listener is attached, so
 * unbind has nothing else to detach.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;
import com.fl.view.UnderlinePageIndicator;

/**
 * Binds the seven views SearchActivity uses. Its listeners are set in code, so none are bound
 * here.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Any of the seven lookups throws, naming its field, if the id is missing or the view is of
    // another type, and the fields set before it stay assigned.
    target.UnderlinePageIndicator = Utils.findRequiredViewAsType(source, R.id.UnderlinePageIndicator, "field 'UnderlinePageIndicator'", UnderlinePageIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is cleared before any field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.UnderlinePageIndicator = null;
    target.view_pager = null;
    target.iv_head_back = null;
    target.et_search = null;
    target.tv_user = null;
    target.tv_channel = null;
    target.tv_head_title = null;
  }
}
