/*
 * Looks up three views of DialogTagSelectActivity by id when constructed and writes them straight
 * into its fields, then nulls those fields and its own target in unbind. A binding is used once:
 * construct it after the layout is set, and unbind it at most once.
 */
package com.fl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

/**
 * Binds the tag list and the two buttons of DialogTagSelectActivity.
 */
public class DialogTagSelectActivity_ViewBinding implements Unbinder {
  private DialogTagSelectActivity target;

  @UiThread
  public DialogTagSelectActivity_ViewBinding(DialogTagSelectActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogTagSelectActivity_ViewBinding(DialogTagSelectActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.rly_tag = Utils.findRequiredViewAsType(source, R.id.rly_tag, "field 'rly_tag'", RecyclerView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTagSelectActivity target = this.target;
    // A second unbind throws, because target is cleared before any field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rly_tag = null;
    target.tv_action = null;
    target.tv_cancel = null;
  }
}
