/*
 * Fills MyIssuePoatsMoreActivity's six view fields from the layout by id and clears them on
 * unbind. A missing view, or one of the wrong class, raises an exception that names the field, so
 * a broken layout shows up as soon as onCreate binds.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class MyIssuePoatsMoreActivity_ViewBinding implements Unbinder {
    private MyIssuePoatsMoreActivity target;

    @UiThread
    public MyIssuePoatsMoreActivity_ViewBinding(MyIssuePoatsMoreActivity target) {
        // Searches the window's decor view, so it finds views only after the activity has called
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIssuePoatsMoreActivity_ViewBinding(MyIssuePoatsMoreActivity target, View source) {
        this.target = target;

        target.rlv_select_pay = Utils.findRequiredViewAsType(source, R.id.rlv_select_pay, "field 'rlv_select_pay'", RelativeLayout.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
        target.tv_alipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tv_alipay'", TextView.class);
        target.tv_top1 = Utils.findRequiredViewAsType(source, R.id.tv_top1, "field 'tv_top1'", TextView.class);
        // Bound as a plain View, so no class check applies to it.
        target.v_top1 = Utils.findRequiredView(source, R.id.v_top1, "field 'v_top1'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIssuePoatsMoreActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlv_select_pay = null;
        target.tv_cancel = null;
        target.tv_wx = null;

        target.tv_alipay = null;

        target.tv_top1 = null;
        target.v_top1 = null;
    }
}
