/*
 * Serves as the media-button event target that FloatWindowService registers by component name;
 * onReceive ignores a null intent and checks the action for ACTION_MEDIA_BUTTON.
 */
package com.iflytek.hipanda.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StreamMusicControlReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			String action = intent.getAction();
			if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			}
		}
	}
}
