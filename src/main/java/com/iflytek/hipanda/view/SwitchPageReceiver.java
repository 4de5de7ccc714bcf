/*
 * Broadcast receiver in AnimEntrance that, for the in-child-mode switch-page action, starts
 * MainWindow, finishes AnimEntrance and then, 500 ms later through entrance's handler, re-sends
 * the requested page as a plain switch-page broadcast.
 */
package com.iflytek.hipanda.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SwitchPageReceiver extends BroadcastReceiver {
	final AnimEntrance entrance;

	SwitchPageReceiver(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action, or a switchPage value other than daydayfuel_2level or child_show, is
		// ignored; the re-sent action differs from this one, so this check does not match it.
		if ("com.iflytek.MESSAGE_SWITCH_PAGE_IN_CHILDMODE".equals(intent.getAction())) {
			if ("daydayfuel_2level".equals(intent
					.getStringExtra("switchPage"))) {
				Intent _i = new Intent(entrance, MainWindow.class);
				entrance.startActivity(_i);
				entrance.finish();
				entrance.handler.postDelayed(new DayDayFuelRunnable(this), 500);
			} else if ("child_show".equals(intent
					.getStringExtra("switchPage"))) {
				Intent _i = new Intent(entrance, MainWindow.class);
				entrance.startActivity(_i);
				entrance.finish();
				entrance.handler.postDelayed(new ChildShowRunnable(this), 500);
			}
		}
	}

}
