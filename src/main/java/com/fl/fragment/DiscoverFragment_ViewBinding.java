/*
 * Connects DiscoverFragment's six view fields (indicator, pager, no-data image, text and panel,
 * and container) to the views with matching ids in the given root view. Each lookup checks the
 * view's type and throws if the view is missing or of another type. unbind nulls the target
 * reference and every field, so calling it twice throws IllegalStateException.
 */
package com.fl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // Lookups run in field order, so the first one that throws stops the constructor and leaves
    // every later field unset.
    target.discoverMagicIndicator = Utils.findRequiredViewAsType(source, R.id.discover_magic_indicator, "field 'discoverMagicIndicator'", MagicIndicator.class);
    target.vpDiscover = Utils.findRequiredViewAsType(source, R.id.vp_discover, "field 'vpDiscover'", ViewPager.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.llDiscoverContainer = Utils.findRequiredViewAsType(source, R.id.ll_discover_container, "field 'llDiscoverContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any repeated unbind is caught by the null check rather than
    // clearing the fields again.
    this.target = null;

    target.discoverMagicIndicator = null;
    target.vpDiscover = null;
    target.ivNodata = null;
    target.tvNodata = null;
    target.rlNodata = null;
    target.llDiscoverContainer = null;
  }
}
