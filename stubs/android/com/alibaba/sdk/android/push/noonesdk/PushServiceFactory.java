// Stand-in for the Alibaba push SDK's factory: makes the one CloudPushService of the app.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService sService;

    public static void init(Context context) {
        sService = new CloudPushService(context.getApplicationContext());
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
