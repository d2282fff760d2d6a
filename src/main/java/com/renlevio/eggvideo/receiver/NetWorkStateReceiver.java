/*
 * Shows the network-broken toast on a connectivity broadcast when neither the mobile nor the Wi-Fi
 * network is connected.
 */
package com.renlevio.eggvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlevio.eggvideo.utils.ToastUtil;

public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // If the system returns no NetworkInfo for either type, nothing is shown, even when the
        // other network is down.
        if (mobNetInfo != null && wifiNetInfo != null) {
            if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                ToastUtil.showNetworkBrokenToast();
            } else if (!wifiNetInfo.isConnected() && mobNetInfo.isConnected()) {
            }
        }
    }
}
