/*
 * Each run asks the owner to send the next seek-progress update, unless the owner has been
 * stopped.
 */
package com.iflytek.hipanda.record;

class ProgressRunnable implements Runnable {
	final RecordController2 owner;

	ProgressRunnable(RecordController2 recordController2) {
		owner = recordController2;
	}

	@Override
	public void run() {
		if (!owner.stopped) {
			owner.updateSeekProgress();
		}
	}
}
