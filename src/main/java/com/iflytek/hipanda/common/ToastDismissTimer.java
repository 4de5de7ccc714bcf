/*
 * Background loop that posts a FLAG_DISMISS message to the dialog's handler once a second while
 * dialog.flag stays true. Dismissal therefore runs on the handler's thread.
 */
package com.iflytek.hipanda.common;

import android.os.Message;

class ToastDismissTimer extends Thread {
	final ToastDialog dialog;
	
	ToastDismissTimer(ToastDialog dialog) {
		this.dialog = dialog;
	}
	
	public void run() {
		super.run();
		while (dialog.flag) {		
			try {
				sleep(1000);
				Message message = dialog.mHandler.obtainMessage();
				message.what = dialog.FLAG_DISMISS;
				dialog.mHandler.sendMessage(message); 
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
