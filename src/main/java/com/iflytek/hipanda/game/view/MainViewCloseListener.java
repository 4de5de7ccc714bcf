/*
 * When a view closes, re-enables the game scene and hides its touch layer's popup. Does nothing if
 * the scene or the touch layer is absent.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.control.CloseListener;

class MainViewCloseListener implements CloseListener {
	final LayerMain layerMain;
	
	MainViewCloseListener(LayerMain layerMain) {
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
