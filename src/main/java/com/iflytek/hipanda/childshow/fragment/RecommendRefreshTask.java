/*
 * Background job that calls PandaApplication.saveChildShowJSON three times, sleeping before each
 * call.
 */
package com.iflytek.hipanda.childshow.fragment;

import com.iflytek.hipanda.application.PandaApplication;

class RecommendRefreshTask implements Runnable {
	final RecommendFragment2 fragment;

	RecommendRefreshTask(RecommendFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		for (int i = 1; i < 4; i++) {
			// For i = 1, 2 and 3 this gives 10000, 15000 and 20000 ms, so saves land about 10, 25
			// and 45 seconds after start. An interrupt skips that save, and the loop goes on to
			// the next wait.
			long refreshTime = 1000 * 5 * (i + 1);
			try {
				Thread.sleep(refreshTime);
				PandaApplication.saveChildShowJSON();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
