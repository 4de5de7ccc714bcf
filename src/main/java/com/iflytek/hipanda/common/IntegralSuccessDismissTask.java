/*
 * Timer task that dismisses the integral success dialog from the Timer's thread when it fires.
 */
package com.iflytek.hipanda.common;

import java.util.TimerTask;

class IntegralSuccessDismissTask extends TimerTask {
	final DialogHelper.IntegralSuccessDialog dialog;
	
	IntegralSuccessDismissTask(DialogHelper.IntegralSuccessDialog dialog) {
		this.dialog = dialog;
	}
	
	public void run() {
		dialog.dismiss();
	}
}
