/*
 * Timer task that dismisses the purchase success dialog from the Timer's own thread when it fires.
 */
package com.iflytek.hipanda.common;

import java.util.TimerTask;

class BuySuccessDismissTask extends TimerTask {
	final DialogHelper.BuySuccessDialog dialog;
	
	BuySuccessDismissTask(DialogHelper.BuySuccessDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.dismiss();
	}

}
