/*
 * Binds UpFragment's list, its pull-to-refresh frame and the three views of its no-data panel from
 * the inflated layout, and clears them again. The constructor throws if any id is missing or is of
 * the wrong class. unbind drops the fragment reference first and then nulls all five fields, so it
 * can run only once and a second call throws.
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

public class UpFragment_ViewBinding implements Unbinder {
  private UpFragment target;

  @UiThread
  public UpFragment_ViewBinding(UpFragment target, View source) {
    this.target = target;

    target.lvUp = Utils.findRequiredViewAsType(source, R.id.lv_up, "field 'lvUp'", ListView.class);
    target.ptrUp = Utils.findRequiredViewAsType(source, R.id.ptr_up, "field 'ptrUp'", PtrClassicFrameLayout.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Exactly the five fields set by the constructor are cleared, leaving the fragment with no
    // references to these views.
    target.lvUp = null;
    target.ptrUp = null;
    target.ivNodata = null;
    target.tvNodata = null;
    target.rlNodata = null;
  }
}
