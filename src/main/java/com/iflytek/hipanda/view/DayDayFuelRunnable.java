/*
 * Runnable that broadcasts a switch-page message asking for the daydayfuel_2level page, sent
 * through the receiver's AnimEntrance.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;

class DayDayFuelRunnable implements Runnable {

	private final SwitchPageReceiver mReceiver;

	DayDayFuelRunnable(SwitchPageReceiver receiver) {
		this.mReceiver = receiver;
	}

	@Override
	public void run() {
		Intent i = new Intent("com.iflytek.MESSAGE_SWITCH_PAGE");
		i.putExtra("switchPage", "daydayfuel_2level");
		this.mReceiver.entrance.sendBroadcast(i);
	}
}
