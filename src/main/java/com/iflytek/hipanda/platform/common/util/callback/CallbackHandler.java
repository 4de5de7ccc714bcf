/*
 * Relays messages, on the looper passed in, to the owning response's callback: what 0 delivers
 * msg.obj with flag arg2, and what 1 delivers index arg1.
 */
package com.iflytek.hipanda.platform.common.util.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.hipanda.game.flash.DebugLog;

class CallbackHandler extends Handler {
	final HttpResponse owner;
	
	CallbackHandler(HttpResponse owner,Looper mainLooper) {
		super(mainLooper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		DebugLog.LogD("|"+owner.cancelled+"|"+owner.callback);
		// After cancellation, or when no callback is set, messages are dropped.
		if (!owner.cancelled && owner.callback != null) {
			switch (msg.what) {
			case 0:
				owner.callback.onItemResult((HttpResponse)msg.obj, msg.arg2);
				break;
			case 1:
				owner.callback.onIndexSelected(msg.arg1);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
