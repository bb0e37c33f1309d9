/*
 * Binds the views of one post row to the fields of PersonalPostAdapter.ViewHolder and later clears
 * them. The constructor looks up each view by its id under the given source view and stores it in
 * the matching holder field. unbind nulls the same nineteen fields and drops the holder reference.
 * The pair must run in order: bind once, unbind at most once.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class PersonalPostAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. Set by the constructor and nulled by unbind, so a null
   * here means the bindings are already cleared.
   */
  private PersonalPostAdapter.ViewHolder target;

  @UiThread
  public PersonalPostAdapter$ViewHolder_ViewBinding(PersonalPostAdapter.ViewHolder target,
      View source) {
    // The holder is kept so unbind can clear the same object later. Each lookup below passes a
    // text naming the field, which the lookup reports if the view cannot be found or has the wrong
    // type.
    this.target = target;

    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic_1, "field 'ivPic1'", ImageView.class);
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic_2, "field 'ivPic2'", ImageView.class);
    target.ivPic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic_3, "field 'ivPic3'", ImageView.class);
    target.trRow1 = Utils.findRequiredViewAsType(source, R.id.tr_row_1, "field 'trRow1'", TableRow.class);
    target.ivPic4 = Utils.findRequiredViewAsType(source, R.id.iv_pic_4, "field 'ivPic4'", ImageView.class);
    target.ivPic5 = Utils.findRequiredViewAsType(source, R.id.iv_pic_5, "field 'ivPic5'", ImageView.class);
    target.ivPic6 = Utils.findRequiredViewAsType(source, R.id.iv_pic_6, "field 'ivPic6'", ImageView.class);
    target.trRow2 = Utils.findRequiredViewAsType(source, R.id.tr_row_2, "field 'trRow2'", TableRow.class);
    target.tvPostContent = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'tvPostContent'", TextView.class);
    target.llPostTags = Utils.findRequiredViewAsType(source, R.id.ll_post_tags, "field 'llPostTags'", LinearLayout.class);
    // The divider field is typed as a plain View, so this lookup uses the untyped variant with no
    // class check.
    target.vBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvPostTime'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied into a local and the field nulled before the views are cleared, so a
    // second call sees null and throws instead of clearing twice.
    PersonalPostAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic1 = null;
    target.ivPic2 = null;
    target.ivPic3 = null;
    target.trRow1 = null;
    target.ivPic4 = null;
    target.ivPic5 = null;
    target.ivPic6 = null;
    target.trRow2 = null;
    target.tvPostContent = null;
    target.llPostTags = null;
    target.vBottomDivider = null;
    target.ivStar = null;
    target.tvStar = null;
    target.ivComment = null;
    target.tvComment = null;
    target.ivLike = null;
    target.tvLike = null;
    target.tvPostTime = null;
    target.ivMore = null;
  }
}
