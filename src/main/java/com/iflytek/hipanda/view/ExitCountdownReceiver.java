/*
 * Shows the exit-timer countdown sent by broadcast: each intent without the "exit" flag has its
 * remaining seconds written to the window's timer label as zero-padded mm:ss.
 */
package com.iflytek.hipanda.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExitCountdownReceiver extends BroadcastReceiver {
	final PlayMusicControlWindow window;

	public ExitCountdownReceiver(PlayMusicControlWindow window){
		this.window = window;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		synchronized (window) {
			if (!"exit".equals(intent.getStringExtra("exit_flag"))) {
				int restTime = intent.getIntExtra("restTime", 0);
				// Example: 125 seconds gives minutes "2" and seconds "5", padded to 02:05; minutes
				// above 99 stay as three digits.
				String restMin = restTime / 60 + "";
				String restSec = restTime % 60 + "";
				if (restMin.length() == 1) {
					restMin = "0" + restMin;
				}
				if (restSec.length() == 1) {
					restSec = "0" + restSec;
				}
				window.exitTimerText.setText(restMin + ":" + restSec);
			}

		}
	}

}
