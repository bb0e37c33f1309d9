/*
 * Sets VideoActivity's one video view field from its window when built, and nulls it in unbind,
 * which may run once.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

/**
 * Binds the video view VideoActivity plays into.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Throws, naming vvContent, if vv_content is missing from the layout or is not a VideoView.
    target.vvContent = Utils.findRequiredViewAsType(source, R.id.vv_content, "field 'vvContent'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws, because target is cleared before any field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use vvContent after unbind, as it is now null.
    target.vvContent = null;
  }
}
