/*
 * Closes the player activity on any message it receives; the message contents are never inspected.
 */
package com.iflytek.hipanda.childshow.view;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
	final TopPlayerActivity activity;
	FinishHandler(TopPlayerActivity parent){
		this.activity = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.finish();
		
		super.handleMessage(msg);
		
	}
}
