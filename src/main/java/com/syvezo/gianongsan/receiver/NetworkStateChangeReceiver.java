/*
 * On each broadcast it receives, checks NetworkUtils for a connection. Only when one exists does
 * it send NETWORK_AVAILABLE_ACTION through LocalBroadcastManager, so in-app listeners for that
 * action can react; without a connection nothing is sent.
 */
package com.syvezo.gianongsan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrorex.utility.NetworkUtils;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
    public static final String NETWORK_AVAILABLE_ACTION = "network_available_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.hasConnection(context)) {
            Intent networkIntent = new Intent(NETWORK_AVAILABLE_ACTION);
            LocalBroadcastManager.getInstance(context).sendBroadcast(networkIntent);
        }
    }
}
