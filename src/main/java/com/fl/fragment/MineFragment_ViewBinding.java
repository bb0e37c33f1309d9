/*
 * Connects MineFragment's view fields to the views of an inflated layout and routes clicks on the
 * login button to the fragment. The constructor looks up each id in the given source view and
 * assigns the result to the matching field on the fragment. Its only state is the fragment and the
 * login button view. unbind must follow the constructor and may run only once: it drops the
 * fragment reference, nulls every field it assigned and detaches the click listener, and a second
 * call throws.
 */
package com.fl.fragment;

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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * The login button view, kept separately so unbind can still remove its click listener after the
   * fragment's field has been cleared.
   */
  private View btnLoginView;

  /**
   * Every lookup is required: if an id is missing from source or the view is not of the requested
   * class, the ButterKnife helper throws, and the quoted text names the field in that error. Must
   * run on the UI thread.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.iv_head_back = Utils.findRequiredViewAsType(source, R.id.iv_head_back, "field 'iv_head_back'", ImageView.class);
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.tv_head_right = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tv_head_right'", TextView.class);
    target.lly_user_means = Utils.findRequiredViewAsType(source, R.id.lly_user_means, "field 'lly_user_means'", LinearLayout.class);
    target.fly_login = Utils.findRequiredViewAsType(source, R.id.fly_login, "field 'fly_login'", RelativeLayout.class);
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_mine_introduce = Utils.findRequiredViewAsType(source, R.id.tv_mine_introduce, "field 'tv_mine_introduce'", TextView.class);
    target.tv_edit_material = Utils.findRequiredViewAsType(source, R.id.tv_edit_material, "field 'tv_edit_material'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_followers_count = Utils.findRequiredViewAsType(source, R.id.tv_followers_count, "field 'tv_followers_count'", TextView.class);
    target.lly_mine_setting = Utils.findRequiredViewAsType(source, R.id.lly_mine_setting, "field 'lly_mine_setting'", LinearLayout.class);
    target.lly_mine_issue_manage = Utils.findRequiredViewAsType(source, R.id.lly_mine_issue_manage, "field 'lly_mine_issue_manage'", LinearLayout.class);
    target.lly_mine_issue_message = Utils.findRequiredViewAsType(source, R.id.lly_mine_issue_message, "field 'lly_mine_issue_message'", LinearLayout.class);
    target.lly_mine_message_list = Utils.findRequiredViewAsType(source, R.id.lly_mine_message_list, "field 'lly_mine_message_list'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvLoginTips = Utils.findRequiredViewAsType(source, R.id.tv_login_tips, "field 'tvLoginTips'", TextView.class);
    // The login button is looked up once as a plain View so the same instance can fill the typed
    // field, be kept for unbind and receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener ignores clicks that arrive right after one has been handled, so a
    // quick double tap reaches the fragment's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.tvMineSetting = Utils.findRequiredViewAsType(source, R.id.tv_mine_setting, "field 'tvMineSetting'", TextView.class);
    target.tvMineIssueManage = Utils.findRequiredViewAsType(source, R.id.tv_mine_issue_manage, "field 'tvMineIssueManage'", TextView.class);
    target.tvMineIssueMessage = Utils.findRequiredViewAsType(source, R.id.tv_mine_issue_message, "field 'tvMineIssueMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // target is read and cleared before anything else, so a second unbind fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the fragment keeps no references to
    // these views afterwards.
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.lly_user_means = null;
    target.fly_login = null;
    target.iv_user_img = null;
    target.tv_user_name = null;
    target.tv_mine_introduce = null;
    target.tv_edit_material = null;
    target.tv_like_count = null;
    target.tv_followers_count = null;
    target.lly_mine_setting = null;
    target.lly_mine_issue_manage = null;
    target.lly_mine_issue_message = null;
    target.lly_mine_message_list = null;
    target.ivAvatar = null;
    target.tvLoginTips = null;
    target.btnLogin = null;
    target.ivWallet = null;
    target.tvMineSetting = null;
    target.tvMineIssueManage = null;
    target.tvMineIssueMessage = null;

    // The listener is removed through the saved view, which is still held here even though
    // btnLogin was nulled above.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
