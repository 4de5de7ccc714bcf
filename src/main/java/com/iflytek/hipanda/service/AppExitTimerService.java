/*
 * A bound service that runs a countdown task on a java.util.Timer, with clients reaching it
 * through the binder from onBind. startTimer stores the timeout, clears stopped and replaces any
 * running timer; cancelTimer zeroes the timeout, sets stopped and drops the timer. The stopped
 * flag is read and written under the service's monitor.
 */
package com.iflytek.hipanda.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class AppExitTimerService extends Service {
	private Timer timer;
	int timeout = 0;
	boolean stopped = true;
	Intent exitIntent = new Intent("com.iflytek.hipanda.service.AppExitTimerReceiver");
	private AppExitCountdownTask exitTask;

	@Override
	public IBinder onBind(Intent intent) {
		return new AppExitTimerBinder(this);
	}

	@Override
	public void onCreate() {
		timer = new Timer();
		stopped = true;
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onStart(Intent intent, int startId) {

	}

	public void startTimer(int seconds) {

		synchronized (this) {
			timeout = seconds;
			stopped = false;
			if (timer != null) {
				// A cancelled Timer cannot be scheduled again, so a new one is made for each
				// start.
				timer.cancel();
			}
			timer = new Timer();
			exitTask = new AppExitCountdownTask(this);

			// The first run happens at once (delay 0), then every 1000 ms.
			timer.schedule(exitTask, 0, 1000);
		}
	}

	public void cancelTimer() {
		if (timer != null) {
			synchronized (this) {
				timeout = 0;
				stopped = true;
				timer.cancel();
				// With timer null, a later cancelTimer call does nothing.
				timer = null;
			}
		}
	}

	public boolean isStopped() {
		synchronized (this) {
			return stopped;
		}
	}

	public boolean isTimerStopped() {
		return isStopped();
	}

	public boolean isTiming() {
		return !isStopped();
	}
}
