// Stand-in for the Alibaba push SDK: turns the push service's broadcasts back into callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    /** Tells a RECEIVE broadcast's kind: TYPE_NOTIFICATION or TYPE_MESSAGE. */
    static final String EXTRA_TYPE = "type";
    static final String TYPE_NOTIFICATION = "notification";
    static final String TYPE_MESSAGE = "message";

    /**
     * Only onMessage, onNotification and onNotificationOpened are ever called here; the SDK's
     * receiver also calls the removed, clicked-with-no-action and received-in-app callbacks for
     * their own events.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            if (TYPE_MESSAGE.equals(intent.getStringExtra(EXTRA_TYPE))) {
                onMessage(context, (CPushMessage) intent.getSerializableExtra("message"));
            } else {
                onNotification(context, title, summary, (Map<String, String>) intent.getSerializableExtra("extraMap"));
            }
        } else if (ACTION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, summary, intent.getStringExtra("extraMap"));
        }
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    public abstract void onMessage(Context context, CPushMessage cPushMessage);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    public abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extra);
}
