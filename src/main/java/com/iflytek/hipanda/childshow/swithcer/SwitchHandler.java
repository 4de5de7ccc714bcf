/*
 * Drives PhotoSwitcherView: each what-0 message advances the gallery one image and queues the next
 * advance 3000 ms later.
 */
package com.iflytek.hipanda.childshow.swithcer;

import android.os.Handler;
import android.os.Message;

class SwitchHandler extends Handler {
	final PhotoSwitcherView switcher;

	SwitchHandler(PhotoSwitcherView anImageActivity) {
		switcher = anImageActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				switcher.advance();
				switcher.scheduleNext(3000);
				break;
		}
	}
};
