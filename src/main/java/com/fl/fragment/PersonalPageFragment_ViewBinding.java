/*
 * Binds PersonalPageFragment's list view and pull-to-refresh frame from an inflated layout and
 * releases them on unbind. The constructor throws if either id is missing or is of the wrong
 * class, and unbind may be called only once before it nulls both fields.
 */
package com.fl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PersonalPageFragment_ViewBinding implements Unbinder {
  private PersonalPageFragment target;

  @UiThread
  public PersonalPageFragment_ViewBinding(PersonalPageFragment target, View source) {
    this.target = target;

    target.lvPersonalPage = Utils.findRequiredViewAsType(source, R.id.lv_personal_page, "field 'lvPersonalPage'", ListView.class);
    target.ptrCollectionList = Utils.findRequiredViewAsType(source, R.id.ptr_collection_list, "field 'ptrCollectionList'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPageFragment target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPersonalPage = null;
    target.ptrCollectionList = null;
  }
}
