/*
 * Dismisses the toast dialog when a message carrying its FLAG_DISMISS code arrives, on the
 * handler's thread; other codes are ignored.
 */
package com.iflytek.hipanda.common;

import android.os.Handler;
import android.os.Message;

class ToastDismissHandler extends Handler {
	final ToastDialog dialog;

	ToastDismissHandler(ToastDialog dialog) {
		this.dialog = dialog;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == dialog.FLAG_DISMISS){
			 dialog.dismiss();
		}
	}
}
