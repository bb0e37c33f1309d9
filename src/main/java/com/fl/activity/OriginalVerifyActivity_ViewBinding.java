/*
 * Fills OriginalVerifyActivity's view fields by id: header title, back button, protocol text,
 * upload button, the two scroll views, avatar, user name, badge, status text and the verify-again
 * button. The back, upload and verify-again views also get click listeners that forward to the
 * activity's onClick. These listeners are ButterKnife's debouncing kind, which ignores a second
 * click that comes right after the first. The binding keeps its own references to those three
 * views so that unbind can detach their listeners as well as null the activity's fields.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.R;

public class OriginalVerifyActivity_ViewBinding implements Unbinder {
  private OriginalVerifyActivity target;

  /**
   * Held only so that unbind can remove the listener set on this view.
   */
  private View ivHeadBackView;

  private View btnUploadAvatorView;

  private View btnOriginalVerifyAgainView;

  @UiThread
  public OriginalVerifyActivity_ViewBinding(OriginalVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginalVerifyActivity_ViewBinding(final OriginalVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    // The description names both the field and the method, so an error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.iv_head_back, "field 'ivHeadBack' and method 'onClick'");
    // castView checks the view found above against ImageView and throws with the field name on a
    // mismatch.
    target.ivHeadBack = Utils.castView(view, R.id.iv_head_back, "field 'ivHeadBack'", ImageView.class);
    ivHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so a single onClick in the activity serves all three
        // buttons.
        target.onClick(p0);
      }
    });
    target.tvOriginalVerifyProtocol = Utils.findRequiredViewAsType(source, R.id.tv_original_verify_protocol, "field 'tvOriginalVerifyProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_avator, "field 'btnUploadAvator' and method 'onClick'");
    target.btnUploadAvator = Utils.castView(view, R.id.btn_upload_avator, "field 'btnUploadAvator'", Button.class);
    btnUploadAvatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svUnverify = Utils.findRequiredViewAsType(source, R.id.sv_unverify, "field 'svUnverify'", ScrollView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivOriginVerify = Utils.findRequiredViewAsType(source, R.id.iv_origin_verify, "field 'ivOriginVerify'", ImageView.class);
    target.tvOriginalVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_original_verify_status, "field 'tvOriginalVerifyStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_original_verify_again, "field 'btnOriginalVerifyAgain' and method 'onClick'");
    target.btnOriginalVerifyAgain = Utils.castView(view, R.id.btn_original_verify_again, "field 'btnOriginalVerifyAgain'", Button.class);
    btnOriginalVerifyAgainView = view;
    // Same debounced forwarding as for the back and upload views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svVerify = Utils.findRequiredViewAsType(source, R.id.sv_verify, "field 'svVerify'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.tvHeadTitle = null;
    target.ivHeadBack = null;
    target.tvOriginalVerifyProtocol = null;
    target.btnUploadAvator = null;
    target.svUnverify = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.ivOriginVerify = null;
    target.tvOriginalVerifyStatus = null;
    target.btnOriginalVerifyAgain = null;
    target.svVerify = null;

    // Each listener is an anonymous class that holds the activity, so it is cleared to stop the
    // view from keeping the activity reachable.
    ivHeadBackView.setOnClickListener(null);
    ivHeadBackView = null;
    btnUploadAvatorView.setOnClickListener(null);
    btnUploadAvatorView = null;
    btnOriginalVerifyAgainView.setOnClickListener(null);
    btnOriginalVerifyAgainView = null;
  }
}
