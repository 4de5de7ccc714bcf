/*
 * Runnable that builds a new DataSyncTask for the app and calls sync(false, null) each time it
 * runs.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.util.DataSyncTask;

class DataSyncRunnable implements Runnable {
	final LayerMain layerMain;
	private final PandaMain app;
	
	DataSyncRunnable(LayerMain layerMain, PandaMain app) {
		this.layerMain = layerMain;
		this.app = app;
	}
	
	@Override
	public void run() {
		new DataSyncTask(app).sync(false, null);
	}
}
