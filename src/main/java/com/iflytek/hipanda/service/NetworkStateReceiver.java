/*
 * Listens for connectivity broadcasts and shows a long "no network" toast when neither mobile nor
 * Wi-Fi is connected, but only when it was built with a non-null activity.
 */
package com.iflytek.hipanda.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.iflytek.hipanda.common.DialogHelper.NoNetworkDialog;

public class NetworkStateReceiver extends BroadcastReceiver {
    NoNetworkDialog noNetworkDialog = null;
    Activity activity;
    public NetworkStateReceiver(Activity activity) {
        this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        
        if (activity != null) {
			// Both network infos must exist. getNetworkInfo returns null for a type the device
			// lacks, and in that case no toast appears even when offline.
			if (mobNetworkInfo != null && wifiNetworkInfo != null &&
	        		!mobNetworkInfo.isConnected() && !wifiNetworkInfo.isConnected()) {
				Toast.makeText(context, "当前无网络", Toast.LENGTH_LONG).show();
			} 
		}
    }

}
