/*
 * Connects four views of a camera-roll grid holder to their item views: the thumbnail, the
 * selection marker, the play badge and the parent layout. On unbind it clears those references.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class ImageCameraAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageCameraAdapter.ViewHolder target;

  @UiThread
  public ImageCameraAdapter$ViewHolder_ViewBinding(ImageCameraAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or names a view of another type.
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    target.iv_camera_select = Utils.findRequiredViewAsType(source, R.id.iv_camera_select, "field 'iv_camera_select'", ImageView.class);
    target.iv_paly = Utils.findRequiredViewAsType(source, R.id.iv_paly, "field 'iv_paly'", ImageView.class);
    target.rly_parent = Utils.findRequiredViewAsType(source, R.id.rly_parent, "field 'rly_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCameraAdapter.ViewHolder target = this.target;
    // A repeat unbind throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_camera = null;
    target.iv_camera_select = null;
    target.iv_paly = null;
    target.rly_parent = null;
  }
}
