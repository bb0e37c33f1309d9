/*
 * Binds the six views of PersonListActivity and routes clicks on the back arrow to its onClick().
 * unbind nulls every field, detaches that click listener and drops the stored view.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PersonListActivity_ViewBinding implements Unbinder {
  private PersonListActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View ivHeadBackView;

  @UiThread
  public PersonListActivity_ViewBinding(PersonListActivity target) {
    // Uses the window's decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonListActivity_ViewBinding(final PersonListActivity target, View source) {
    this.target = target;

    View view;
    // The id does double duty: it fills the ivHeadBack field and carries the click handler. Both
    // appear in the error text if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_head_back, "field 'ivHeadBack' and method 'onClick'");
    target.ivHeadBack = Utils.castView(view, R.id.iv_head_back, "field 'ivHeadBack'", ImageView.class);
    ivHeadBackView = view;
    // A debouncing listener drops clicks that arrive in quick succession. The activity's initView
    // later replaces this listener on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.lvPersonList = Utils.findRequiredViewAsType(source, R.id.lv_person_list, "field 'lvPersonList'", ListView.class);
    target.ptrPersonList = Utils.findRequiredViewAsType(source, R.id.ptr_person_list, "field 'ptrPersonList'", PtrClassicFrameLayout.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonListActivity target = this.target;
    // A repeated unbind throws, because the target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadBack = null;
    target.tvHeadTitle = null;
    target.lvPersonList = null;
    target.ptrPersonList = null;
    target.ivNodata = null;
    target.tvNodata = null;
    target.rlNodata = null;

    // Detaching the listener ensures the view no longer holds the activity through the anonymous
    // class.
    ivHeadBackView.setOnClickListener(null);
    ivHeadBackView = null;
  }
}
