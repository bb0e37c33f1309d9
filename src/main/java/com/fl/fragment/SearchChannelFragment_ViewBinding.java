/*
 * Binds SearchChannelFragment's RecyclerView from the inflated layout and clears it again on
 * unbind. Binding throws if the id is missing or the view is not a RecyclerView.
 */
package com.fl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class SearchChannelFragment_ViewBinding implements Unbinder {
  private SearchChannelFragment target;

  @UiThread
  public SearchChannelFragment_ViewBinding(SearchChannelFragment target, View source) {
    this.target = target;

    target.rlv_search_channel = Utils.findRequiredViewAsType(source, R.id.rlv_search_channel, "field 'rlv_search_channel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChannelFragment target = this.target;
    // target is cleared before the field, so any second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_search_channel = null;
  }
}
