/*
 * Attaches MainActivity's views to its fields and routes taps on six of them to the activity's
 * onClick. The constructor looks up each view in the root, keeps the six clickable ones in its own
 * fields as well, and gives each a debouncing listener. unbind nulls the activity's fields, then
 * detaches and drops those six listeners, and it may run only once.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.R;

/**
 * Binds MainActivity's ten views and routes the four tab buttons and the search and mine icons
 * to onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These six references exist only so unbind can reach the views after the activity's fields are
   * nulled and take their listeners off.
   */
  private View ivSearchView;

  private View btnHomeView;

  private View btnFollowView;

  private View btnDiscoverView;

  private View btnCollectionView;

  private View ivMineView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs or every required lookup fails.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and keeps calling it until
   * unbind removes the listener.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type. The string names
    // the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener collapses rapid repeated taps so onClick runs once; the clicked
    // view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // vgTitlebar is looked up without a type check, so any View with this id is accepted.
    target.vgTitlebar = Utils.findRequiredView(source, R.id.vg_titlebar, "field 'vgTitlebar'");
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onClick'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", Button.class);
    btnHomeView = view;
    // The four tab buttons get the same listener as the search icon; onClick receives the tapped
    // button and must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_discover, "field 'btnDiscover' and method 'onClick'");
    target.btnDiscover = Utils.castView(view, R.id.btn_discover, "field 'btnDiscover'", Button.class);
    btnDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "field 'btnCollection' and method 'onClick'");
    target.btnCollection = Utils.castView(view, R.id.btn_collection, "field 'btnCollection'", Button.class);
    btnCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llBottom and activityMain are plain lookups with no listener, so unbind only nulls them.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onClick'");
    target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    ivMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared before any field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields can be nulled first because the listeners below are reached through the saved
    // view references, not through these fields.
    target.ivSearch = null;
    target.tvTitle = null;
    target.vgTitlebar = null;
    target.btnHome = null;
    target.btnFollow = null;
    target.btnDiscover = null;
    target.btnCollection = null;
    target.llBottom = null;
    target.ivMine = null;
    target.activityMain = null;

    // The anonymous listeners capture the target. Removing them lets the views drop the
    // activity after unbind.
    ivSearchView.setOnClickListener(null);
    // Each saved view is dropped right after its listener is removed, so the binding holds no
    // views once unbind returns.
    ivSearchView = null;
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    btnDiscoverView.setOnClickListener(null);
    btnDiscoverView = null;
    btnCollectionView.setOnClickListener(null);
    btnCollectionView = null;
    ivMineView.setOnClickListener(null);
    ivMineView = null;
  }
}
