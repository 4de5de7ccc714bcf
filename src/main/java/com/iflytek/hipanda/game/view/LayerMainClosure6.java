package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.util.DataSyncTask;

class LayerMainClosure6 implements Runnable {
	final LayerMain layerMain;
	private final PandaMain app;
	
	LayerMainClosure6(LayerMain layerMain, PandaMain app) {
		this.layerMain = layerMain;
		this.app = app;
	}
	
	@Override
	public void run() {
		new DataSyncTask(app).sync(false, null);
	}
}
