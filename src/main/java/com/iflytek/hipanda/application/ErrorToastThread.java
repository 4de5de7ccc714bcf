/*
 * Shows an apology message on a new background thread, using the CrashHandler's context.
 */
package com.iflytek.hipanda.application;

import android.os.Looper;

import com.iflytek.hipanda.common.TipMsgHelper;

class ErrorToastThread extends Thread {
	final CrashHandler parent;

	ErrorToastThread(CrashHandler handler) {
		parent = handler;
	}

	@Override
	public void run() {
		// Message display code needs a Looper on this non-UI thread; loop() then blocks, so the
		// thread stays alive.
		Looper.prepare();
		TipMsgHelper.ShowMsg(parent.context, "很抱歉，出了点小问题，请联系我们");
		Looper.loop();
	}
}
