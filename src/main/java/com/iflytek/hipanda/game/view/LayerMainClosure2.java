package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.control.CloseListener;

class LayerMainClosure2 implements CloseListener {
	final LayerMain layerMain;
	
	LayerMainClosure2(LayerMain layerMain) {
		this.layerMain = layerMain;
	}
	
	@Override
	public void onClosed() {
		if (GameScene.getScene() != null) {
			GameScene.getScene().setEnable(true);
			
			LayerTouch touchLayer = GameScene.getScene().getTouchLayer();
			if (touchLayer != null) {
				touchLayer.popHide(true);
			}
		}
	}
}
