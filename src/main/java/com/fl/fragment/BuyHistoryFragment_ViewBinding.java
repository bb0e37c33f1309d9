/*
 * Binds BuyHistoryFragment's five annotated fields for ButterKnife: the constructor looks each
 * view up by id in the inflated layout and assigns it to the fragment. unbind releases them all
 * and may run only once.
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

public class BuyHistoryFragment_ViewBinding implements Unbinder {
  private BuyHistoryFragment target;

  @UiThread
  public BuyHistoryFragment_ViewBinding(BuyHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.lvBuyRecordList = Utils.findRequiredViewAsType(source, R.id.lv_buy_record_list, "field 'lvBuyRecordList'", ListView.class);
    target.ptrBuyRecordList = Utils.findRequiredViewAsType(source, R.id.ptr_buy_record_list, "field 'ptrBuyRecordList'", PtrClassicFrameLayout.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyHistoryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBuyRecordList = null;
    target.ptrBuyRecordList = null;
    target.ivNodata = null;
    target.tvNodata = null;
    target.rlNodata = null;
  }
}
