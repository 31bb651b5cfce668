/*
 * Logs each connectivity change it receives under the tag libpz, naming the active network's type
 * when one is connected and writing "none connected" otherwise.
 */
package com.evtenia.speed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives connectivity changes while the app is in the foreground and logs the active network.
 */
class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected logs the same line as having no network at
        // all.
        if (network != null && network.isConnected()) {
            PZLog.d("libpz", "network changed: " + network.getTypeName());
        } else {
            PZLog.d("libpz", "network changed: none connected");
        }
    }
}
