/*
 * Turns each connectivity broadcast into a NetChangeEvent on the default EventBus. The event holds
 * whether NetUtil finds a usable network at that moment, so subscribers get the current state
 * rather than what kind of change happened.
 */
package com.fl.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fl.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the screens through EventBus when the network comes and goes.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions sent to this receiver are ignored, so nothing is posted for them.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            EventBus.getDefault().post(new NetChangeEvent(NetUtil.isNetworkAvailable(context)));
        }
    }

    /**
     * One is posted for each connectivity broadcast. Its single field is fixed when it is built.
     */
    public static class NetChangeEvent {
        public boolean isNetAvaliable;

        public NetChangeEvent(boolean isNetAvaliable) {
            this.isNetAvaliable = isNetAvaliable;
        }
    }
}
