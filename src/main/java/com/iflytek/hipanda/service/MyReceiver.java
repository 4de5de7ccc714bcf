/*
 * Broadcast receiver whose only effect is writing a fixed info line to the log.
 */
package com.iflytek.hipanda.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {		
			Log.i("MyReceiver", "开机启动");	
		}
}
