/*
 * Connects CollectionListFragment's five view fields to the views with matching ids inside the
 * given root view, and later clears them. The constructor looks up each id with a type check and
 * throws if a view is missing or of another type. unbind nulls the target reference and all five
 * fields, so a second call throws IllegalStateException.
 */
package com.fl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CollectionListFragment_ViewBinding implements Unbinder {
  private CollectionListFragment target;

  @UiThread
  public CollectionListFragment_ViewBinding(CollectionListFragment target, View source) {
    this.target = target;

    // The quoted field names are used only in the error message when a lookup fails.
    target.lvCollectionList = Utils.findRequiredViewAsType(source, R.id.lv_collection_list, "field 'lvCollectionList'", ListView.class);
    target.ptrCollectionList = Utils.findRequiredViewAsType(source, R.id.ptr_collection_list, "field 'ptrCollectionList'", PtrClassicFrameLayout.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the null check above.
    this.target = null;

    target.lvCollectionList = null;
    target.ptrCollectionList = null;
    target.ivNodata = null;
    target.tvNodata = null;
    target.rlNodata = null;
  }
}
