/*
 * Holds a RecorderService reference; its run method does nothing.
 */
package com.iflytek.hipanda.record;

 class ServiceRunnable implements Runnable {

	 final RecorderService service;
	 
	 ServiceRunnable(RecorderService service) {
		this.service = service;
	}

	@Override
	public void run() {
	}

}
