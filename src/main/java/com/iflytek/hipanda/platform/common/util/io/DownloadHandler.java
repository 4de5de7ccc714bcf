/*
 * Runs worker messages on the main looper: it finds the worker whose task id matches the
 * DownloadTask2 in msg.obj, updates it, forwards the event to the cache's listeners, and keeps the
 * task list and block size in step.
 */
package com.iflytek.hipanda.platform.common.util.io;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DownloadHandler extends Handler {
	final MediaCache owner;
	
	DownloadHandler(MediaCache owner,Looper mainLooper) {
		super(mainLooper);
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	
		// A null object means the queue is empty; any other object must be a DownloadTask2, since
		// the lookup below casts it.
		if (msg.obj == null) {
			owner.dispatchQueueEmpty();
			return;
		}
		
		// Find associated worker
		DownloadThread worker = null;
		for (DownloadThread e: owner.workers) {
			if (((DownloadTask2)msg.obj).taskId == e.taskId) {
				worker = e;
				break;
			}
		}
	
		// Handle message
		switch (msg.what) {
		case 1:
			if (worker != null) {
				worker.task = (DownloadTask2)msg.obj;
			}
			owner.dispatchStart(msg.obj);
			break;
			
		case 2:
			if (worker != null) {
				// arg2 is divided in integer math, so 2550 gives a speed of 25.
				worker.speed = msg.arg2 / 100;
			}
			owner.dispatchProgress(msg.obj, msg.arg1, msg.arg2);
			// Collect each worker speed and adjust blockSize
			double s = 0d;
			for (DownloadThread e: owner.workers) {
				if (e.isAlive()) s += e.speed;
			}
			// With targetSpeed 1024, a total of 1100 adds 100, a total under 512 takes 100, and
			// values between leave blockSize alone before the 20 to 500 clamp.
			if (s < 0.0001) {
				owner.blockSize = 20;
			}
			else if (owner.targetSpeed < s) {
				owner.blockSize += 100;
			}
			else if (owner.targetSpeed / 2 > s) {
				owner.blockSize -= 100;
			}
			if (owner.blockSize < 20) owner.blockSize = 20;
			if (owner.blockSize > 500) owner.blockSize = 500;
			break;
			
		case 3:
			if (worker != null) {
				worker.task = null;
			}
			owner.dispatchComplete(msg.obj);
			owner.tasks.remove((DownloadTask2)msg.obj);
			break;
			
		case 4:
			if (worker != null) {
				worker.task = null;
			}
			boolean success = msg.arg1 == 1;
			owner.dispatchFinish(msg.obj, success);
			// Failed tasks stay in the list.
			if (msg.arg1 == 1) owner.tasks.remove((DownloadTask2)msg.obj);
			break;
			
		case 5:
			owner.dispatchQueueEmpty();
			break;
			
		case 6:
			owner.dispatchPause((DownloadTask2)msg.obj);
			break;
			
		case 7:
			owner.dispatchError((DownloadTask2)msg.obj);
			break;
		}
	}
}
