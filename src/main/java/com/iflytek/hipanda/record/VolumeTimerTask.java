/*
 * Each timer run, while recording is active, broadcasts the latest level from pendingCount under
 * the volume-change action with the extra key record_volume.
 */
package com.iflytek.hipanda.record;

import android.annotation.SuppressLint;
import android.content.Intent;

import java.util.TimerTask;

/**
 * 录音时定时广播当前音量
 *
 */
class VolumeTimerTask extends TimerTask {

	final RecorderService service;

	VolumeTimerTask(RecorderService service) {
		this.service = service;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void run() {
		if (service.recordingActive) {
			Intent intent = new Intent(
					"RECORD_VOLUME_CHANGE_ACTION");
			intent.putExtra("record_volume",
					service.pendingCount);
			service.sendBroadcast(intent);
		}
	}

}
