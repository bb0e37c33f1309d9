/*
 * Binds SearchUserFragment's RecyclerView from the inflated layout and clears it again on unbind.
 * Binding throws if the id is missing or the view is not a RecyclerView.
 */
package com.fl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  @UiThread
  public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
    this.target = target;

    target.rlv_search_user = Utils.findRequiredViewAsType(source, R.id.rlv_search_user, "field 'rlv_search_user'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragment target = this.target;
    // target is cleared before the field, so a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_search_user = null;
  }
}
