/*
 * Links the title, time and content TextViews of a message-row holder to views found by id in the
 * item layout. On unbind it drops those links and the holder reference. Each lookup throws if its
 * view is missing or is not a TextView, and a second unbind throws as well.
 */
package com.fl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.R;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_message_item_title = Utils.findRequiredViewAsType(source, R.id.tv_message_item_title, "field 'tv_message_item_title'", TextView.class);
    target.tv_message_item_time = Utils.findRequiredViewAsType(source, R.id.tv_message_item_time, "field 'tv_message_item_time'", TextView.class);
    target.tv_message_item_content = Utils.findRequiredViewAsType(source, R.id.tv_message_item_content, "field 'tv_message_item_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the guard above.
    this.target = null;

    target.tv_message_item_title = null;
    target.tv_message_item_time = null;
    target.tv_message_item_content = null;
  }
}
