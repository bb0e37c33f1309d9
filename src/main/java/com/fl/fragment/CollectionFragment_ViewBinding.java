/*
 * Binds CollectionFragment's six annotated view fields, the tab indicator, pager, no-data views
 * and content container, by looking up each id in the inflated layout. unbind releases those
 * references so the fragment stops holding the old views.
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

public class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment target;

  @UiThread
  public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class, and the
    // error message names the field.
    target.collectionMagicIndicator = Utils.findRequiredViewAsType(source, R.id.collection_magic_indicator, "field 'collectionMagicIndicator'", MagicIndicator.class);
    target.vpCollection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vpCollection'", ViewPager.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.llCollectionContainer = Utils.findRequiredViewAsType(source, R.id.ll_collection_container, "field 'llCollectionContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionFragment target = this.target;
    // Bindings can be cleared only once; calling unbind a second time throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionMagicIndicator = null;
    target.vpCollection = null;
    target.ivNodata = null;
    target.tvNodata = null;
    target.rlNodata = null;
    target.llCollectionContainer = null;
  }
}
