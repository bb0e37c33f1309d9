/*
 * Fills MyIssuePostActivity's header, refresh frame and list fields by id and clears them on
 * unbind. A missing or wrongly typed view throws with the field name during ButterKnife.bind in
 * onCreate.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyIssuePostActivity_ViewBinding implements Unbinder {
    private MyIssuePostActivity target;

    @UiThread
    public MyIssuePostActivity_ViewBinding(MyIssuePostActivity target) {
        // Searches the window's decor view, so binding works only after setContentView has set the
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIssuePostActivity_ViewBinding(MyIssuePostActivity target, View source) {
        this.target = target;

        target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
        target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
        // The frame is looked up by its own id and cast to the pull-to-refresh class, so the
        // layout has to declare that class for this id.
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.rotate_header_list_view = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'", ListView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        MyIssuePostActivity target = this.target;
        // Nulling target on the first call makes a second unbind throw rather than silently
        // succeed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_head_back = null;
        target.tv_head_title = null;
        target.mPtrFrame = null;
        target.rotate_header_list_view = null;

    }

}
