/*
 * Background loop that wakes every 1.5 seconds until isExit is set. If timeFlag was cleared, it
 * re-enables and wakes the auto-advance task, then sets timeFlag back to true.
 */
package com.iflytek.component.swithcer;

class AutoSwitchThread extends Thread {
	final SwithcerView view;

	AutoSwitchThread(SwithcerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (!view.isExit) {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (this.view.timeTaks) {
				if (!view.timeFlag) {
					view.timeTaks.enabled = true;
					view.timeTaks.notifyAll();
				}
			}
			view.timeFlag = true;
		}
	}
}
