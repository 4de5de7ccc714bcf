/*
 * Runnable that broadcasts a switch-page message asking for the child_show page, sent through the
 * AnimEntrance held by the receiver.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;

class ChildShowRunnable implements Runnable {

	private final SwitchPageReceiver mReceiver;

	ChildShowRunnable(SwitchPageReceiver receiver) {
		this.mReceiver = receiver;
	}

	@Override
	public void run() {
		Intent i = new Intent("com.iflytek.MESSAGE_SWITCH_PAGE");
		i.putExtra("switchPage", "child_show");
		this.mReceiver.entrance.sendBroadcast(i);
	}
}
