// Stand-in for the Alibaba push SDK's service: a stable device id, and delivery of pushes to the
// app's receivers by broadcast, as the real service's channel would.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CloudPushService {
    private final Context mContext;

    public CloudPushService(Context context) {
        mContext = context;
    }

    /** Made once per install and kept in SharedPreferences. */
    public String getDeviceId() {
        SharedPreferences prefs = mContext.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public void deliverNotification(String title, String summary, Map<String, String> extraMap) {
        Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE);
        intent.putExtra(MessageReceiver.EXTRA_TYPE, MessageReceiver.TYPE_NOTIFICATION);
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        intent.putExtra("extraMap", extraMap == null ? null : new HashMap<>(extraMap));
        send(intent);
    }

    public void deliverMessage(CPushMessage message) {
        Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE);
        intent.putExtra(MessageReceiver.EXTRA_TYPE, MessageReceiver.TYPE_MESSAGE);
        intent.putExtra("message", message);
        send(intent);
    }

    /** extraMap is the notification's extras as a JSON object string. */
    public void deliverNotificationOpened(String title, String summary, String extraMap) {
        Intent intent = new Intent(MessageReceiver.ACTION_OPENED);
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        intent.putExtra("extraMap", extraMap);
        send(intent);
    }

    private void send(Intent intent) {
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }
}
